/*
 * Binds a list of sms items to cards in a RecyclerView, each card with favourite, copy, send and
 * share buttons, and a tap on the card opens SMS_Pager at that item's index. The favourite button
 * flips the item's isFav flag both in memory and in the database through a new SQLiteAdapter. In
 * favourites mode (Is_Fav) the adapter hides cards whose flag is 0. The copy, send and share
 * buttons first call displayInterstitial, which shows the interstitial requested in the
 * constructor only once it has loaded. The list is held by reference and passed whole to the
 * pager.
 */
package com.lorrilio.doaamostajab.Adapters;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lorrilio.doaamostajab.DB.SQLiteAdapter;
import com.lorrilio.doaamostajab.R;
import com.lorrilio.doaamostajab.SMS_Pager;
import com.lorrilio.doaamostajab.coreData.sms;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SmsRecyclerAdapter extends RecyclerView.Adapter<SmsRecyclerAdapter.ItemViewHolder> {
    boolean  IS_Spical;
    SharedPreferences save;
    SharedPreferences.Editor editor;
    Gson gson;
    /**
     * True when the adapter shows the favourites list: binding hides cards whose isFav is 0, and
     * unfavouriting a card hides it at once.
     */
    boolean Is_Fav ;
    /**
     * Callback for a tap on the whole row. ItemViewHolder.onClick forwards the holder and its
     * position, and does nothing when no listener is set.
     */
    public static interface OnItemClickListener {
        public void onItemClick(ItemViewHolder item, int position);
    }

    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * Requested once per adapter instance, in the constructor; displayInterstitial shows it only
     * after loading completes, so early clicks show no ad.
     */
    private InterstitialAd interstitial ;
    /**
     * Assigned directly from the constructor argument, so the caller and this adapter share one
     * list; favourite toggles change its items in place.
     */
    private ArrayList<sms> smsItemList;

    public SmsRecyclerAdapter(Context context, ArrayList<sms> smsItemList, boolean Is_Fav) {
        this.smsItemList = smsItemList;
        this.mContext = context;
        this.Is_Fav = Is_Fav ;
        interstitial = new InterstitialAd(mContext);
        interstitial.setAdUnitId(mContext.getResources().getString(R.string.fullAds_id));
        // The request starts here, so the ad loads while the list is on screen; the context must
        // supply the fullAds_id string resource.
        interstitial.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list_item, parent,false);
        return new ItemViewHolder(view, this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected CardView sms_component ;
        protected  TextView smsTxt ;
        protected ImageView  isNew ;
        protected ImageView  btn_fav ;
        protected ImageView  btn_copy ;
        protected ImageView  btn_whats ;
        protected  TextView smsCategory ;
        protected  ImageView btn_share ;
        private SmsRecyclerAdapter parent;
         /**
          * Looks up every child view once per holder so later binds reuse the references; the
          * parent reference lets a click reach the adapter's current listener.
          */
         public ItemViewHolder(View view,  SmsRecyclerAdapter parent) {
            super(view);
            itemView.setOnClickListener(this);
            this.parent = parent;
             sms_component = view.findViewById(R.id.sms_component);
            smsTxt = view.findViewById(R.id.smsTxt);
             smsCategory = view.findViewById(R.id.smsCategory);
            isNew = view.findViewById(R.id.isNew);
            btn_fav = view.findViewById(R.id.btn_fav);
            btn_copy = view.findViewById(R.id.btn_copy);
            btn_whats = view.findViewById(R.id.btn_whats);
            btn_share = view.findViewById(R.id.btn_share);


         }

        @Override
        public void onClick(View v) {

            // The listener is read at click time, so a listener set after the holders exist still
            // takes effect.
            OnItemClickListener listener = parent.getOnItemClickListener();
            if (listener != null) {
                listener.onItemClick(this, getPosition());
            }
        }
    }

  // ********************************* Bind View Holder *******************************************
    @Override
    public void onBindViewHolder(final ItemViewHolder customViewHolder, final int pos) {
    // Item and pos are captured by the click listeners below; because holders are recycled, each
    // bind installs new listeners that replace those of the previous item.
    final sms Item = smsItemList.get(pos);
        customViewHolder.smsTxt.setText(Item.getSmsTxt());
        // The empty-string concatenation turns the category into text, so a null category shows as
        // the word null.
        customViewHolder.smsCategory.setText(""+Item.getSmsCategory());
        // A value of 1 gets a solid red tint; any other value gets a translucent black tint (alpha
        // 137 of 255).
        if(Item.isFav()==1){
            customViewHolder.btn_fav.setColorFilter(Color.argb(255,255,0,0));
        }else{
            customViewHolder.btn_fav.setColorFilter(Color.argb(137,0,0,0));
        }

           customViewHolder.sms_component.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager receives the whole list plus the tapped index, so it can page to
                // neighbouring items; FLAG_ACTIVITY_NEW_TASK allows starting from a context that
                // is not an Activity.
                Intent I = new Intent(mContext, SMS_Pager.class);
                I.putParcelableArrayListExtra("SMS_List", smsItemList);
                I.putExtra(  "Selected_sms_Index",pos);
                I.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(I);
            }
        });

        customViewHolder.btn_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new SQLiteAdapter, which creates and opens the database
                // before the update runs, and closes it afterwards.
                SQLiteAdapter dataSource = new SQLiteAdapter(mContext);
                // Updates the in-memory item first and then the MESSAGES row, so the tint, the
                // list and the database agree without a reload. Example: isFav 0 leads to a red
                // tint, setisFav(1), and FAV=1 for this ID.
                if(Item.isFav() ==0) {

                    YoYo.with(Techniques.Pulse)
                            .duration(500)
                            .playOn(customViewHolder.btn_fav);
                    customViewHolder.btn_fav.setColorFilter(Color.argb(255,255,0,0));
                    Item.setisFav(1);
                    dataSource.Update_Fav_Msg(Item.getSmsID(),1);



                }else {
                    YoYo.with(Techniques.Pulse)
                            .duration(500)
                            .playOn(customViewHolder.btn_fav);
                    Item.setisFav(0);
                    customViewHolder.btn_fav.setColorFilter(Color.argb(137,0,0,0));
                    dataSource.Update_Fav_Msg(Item.getSmsID(),0);

                }
                dataSource.close();
                // In the favourites list the view is set GONE, but the item stays in smsItemList,
                // so getItemCount still includes it; binding sets the visibility again.
                if(Is_Fav)
                    animateGone(customViewHolder.sms_component);





            }
        });
        customViewHolder.btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String CopiedTxt =  Item.getSmsTxt();
                displayInterstitial();
                // Below API 11 only the text ClipboardManager exists; from API 11 on, the text is
                // wrapped in a labelled plain-text ClipData.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mContext.getSystemService( Context.CLIPBOARD_SERVICE);
                    clipboard.setText(CopiedTxt);

                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", CopiedTxt);
                    clipboard.setPrimaryClip(clip);
                }


                // The same toast follows both clipboard branches.
                Toast.makeText(mContext,"تم نسخ النص بنجاح",Toast.LENGTH_SHORT).show();
            }
        });
        customViewHolder.btn_whats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("hzmerror","Whats app");
                displayInterstitial();
                PackageManager pm = mContext.getPackageManager();
                try {

                    // If getPackageInfo throws, this intent is never started and the catch shows a
                    // toast instead.
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("text/plain");
                    String text = Item.getSmsTxt();
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    //Check if package exists or not. If not then code
                    //in catch block will be called
                    waIntent.setPackage("com.whatsapp");

                    waIntent.putExtra(Intent.EXTRA_TEXT, text);
                    waIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // createChooser wraps the package-bound intent, and NEW_TASK is added because
                    // mContext may not be an Activity.
                    mContext.startActivity(Intent.createChooser(waIntent, "مشاركة مع"));

                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(mContext, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        customViewHolder.btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("hzmerror","share");
                displayInterstitial();
                // The app name is used as the subject, and a trailing newline is appended to the
                // message text.
                share(mContext.getResources().getString(R.string.app_name), Item.getSmsTxt() + "\n");


            }
        });

        // Visibility is set again on every bind because holders are recycled, so a card hidden for
        // one item must not stay hidden for the next. Example: Is_Fav true with isFav 0 gives
        // GONE, while Is_Fav false always gives VISIBLE.
        customViewHolder.sms_component.setVisibility(Is_Fav && Item.isFav() == 0 ? View.GONE : View.VISIBLE);
        animateVisible(customViewHolder.sms_component,pos);


    }

    /**
     * Cancels any running animation, moves the view 100 px down and makes it transparent, then
     * slides it up and fades it in over 200 ms. The delay grows 10 ms per position, so position 5
     * starts after 50 ms.
     */
    private void animateVisible(View view, int pos){
        view.animate().cancel();
        view.setTranslationY(100);
        view.setAlpha(0);
        view.animate()
                .alpha(1)
                .translationY(0)
                .setDuration(200)
                .setStartDelay(pos*10);
    }
    /**
     * Cancels any running animation, resets offset and alpha, queues a 200 ms fade with a 10 ms
     * delay, and sets the view GONE straight away.
     */
    private void animateGone(View view){
        view.animate().cancel();
        view.setTranslationY(100);
        view.setAlpha(0);
        view.animate()
                .alpha(1)
                .translationX(0)
                .setDuration(200)
                .setStartDelay(10);
        view.setVisibility(View.GONE);
    }
    private void shareTextViaFacebook (String txt)
    {
        try
        {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, txt);
            List<ResolveInfo> activityList = mContext.getPackageManager().queryIntentActivities(shareIntent, 0);
            for (final ResolveInfo app : activityList)
            {
                if ((app.activityInfo.name).contains("facebook"))
                {
                    final ActivityInfo activity = app.activityInfo;
                    final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                    shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.setComponent(name);
                    mContext.startActivity(shareIntent);
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
            // A null list counts as zero items, so RecyclerView shows nothing instead of failing.
            return (null != smsItemList ? smsItemList.size() : 0);
    }


    //************************************* Edditional functions *********************************************

    public void share(String subject, String text){
        // Sends plain text through a chooser so the user picks the receiving app; NEW_TASK allows
        // starting it from a context that is not an Activity.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(Intent.createChooser(intent, "مشاركة مع :"));
    }


    public void displayInterstitial()
    {
        // If the ad is still loading or failed to load, nothing is shown and the click carries on.
        if(interstitial.isLoaded())
        {
            interstitial.show();
        }

    }




}
