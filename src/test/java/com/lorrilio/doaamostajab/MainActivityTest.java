/*
 * Robolectric tests that drive the real activities over the shipped database. Each test starts a
 * full-list MainActivity and gets row views through the list's ListView adapter. It then clicks
 * row buttons and checks the started Intents, toasts, clipboard and database. Screens reached by
 * an Intent are built from that recorded Intent, and the database is read through fresh
 * SQLiteAdapter instances.
 */
package com.lorrilio.doaamostajab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilio.doaamostajab.Adapters.SmsRecyclerAdapter;
import com.lorrilio.doaamostajab.DB.SQLiteAdapter;
import com.lorrilio.doaamostajab.coreData.sms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected tints for the heart: full red for a favourite, black at alpha 137 otherwise, both
     * with SRC_ATOP.
     */
    private static final PorterDuffColorFilter RED = new PorterDuffColorFilter(Color.argb(255, 255, 0, 0), PorterDuff.Mode.SRC_ATOP);
    private static final PorterDuffColorFilter GREY = new PorterDuffColorFilter(Color.argb(137, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);

    /**
     * JUnit builds a new test instance for each test method, so every test gets a freshly set-up
     * full list.
     */
    private MainActivity main = Robolectric.setupActivity(MainActivity.class);

    private static View content(Activity activity) {
        // Returns the first child of the content frame, which is the view given to setContentView:
        // the list in MainActivity, the ViewPager in SMS_Pager.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private View card(MainActivity activity, int position) {
        RecyclerView list = (RecyclerView) content(activity);
        // Passes no convertView, so each call creates and binds a new holder. The view it returns
        // is not attached to the list.
        return list.getAdapter().getView(position, null, list);
    }

    private Intent clickAndGetStarted(View card, int id) {
        card.findViewById(id).performClick();
        // Returns the next Intent the main activity started, or null. Each read consumes the
        // Intent it returns.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void listShowsEveryMessageWithItsCategoryAndAGreyHeart() {
        ArrayList<sms> shipped = new SQLiteAdapter(main).getAllMsg();
        assertEquals(shipped.size(), ((RecyclerView) content(main)).getAdapter().getCount());
        for (int i = 0; i < shipped.size(); i++) {
            View card = card(main, i);
            assertEquals(shipped.get(i).getSmsTxt(), ((TextView) card.findViewById(R.id.smsTxt)).getText().toString());
            assertEquals(main.getString(R.string.app_name), ((TextView) card.findViewById(R.id.smsCategory)).getText().toString());
            assertEquals(GREY, ((ImageView) card.findViewById(R.id.btn_fav)).getColorFilter());
        }
    }

    @Test
    public void cardTapOpensThePagerAtThatMessage() {
        // Index 2 gives the opening page a neighbour on each side.
        Intent pagerIntent = clickAndGetStarted(card(main, 2), R.id.sms_component);
        assertEquals(SMS_Pager.class.getName(), pagerIntent.getComponent().getClassName());
        assertEquals(2, pagerIntent.getIntExtra("Selected_sms_Index", -1));
        SMS_Pager pager = Robolectric.buildActivity(SMS_Pager.class, pagerIntent).setup().get();
        ViewPager viewPager = (ViewPager) content(pager);
        ArrayList<sms> shipped = new SQLiteAdapter(main).getAllMsg();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            TextView page = (TextView) viewPager.getChildAt(i);
            // Pages sit one pager width apart. Offsetting each page's left edge by the scroll
            // gives 2 for the current page, 1 for the one before and 3 for the one after.
            int position = 2 + (page.getLeft() - viewPager.getScrollX()) / viewPager.getWidth();
            assertEquals(shipped.get(position).getSmsTxt(), page.getText().toString());
        }
        // Three children are the opened page plus one neighbour on each side, matching ViewPager's
        // default offscreen limit of 1.
        assertEquals(3, viewPager.getChildCount());
    }

    @Test
    public void heartTogglesTheFavouriteAndTheFavouritesScreenHidesItWhenUnset() {
        // getAllMsg returns ids 1 to 4 in order, as SQLiteAdapterTest shows, so row 1 is id 2.
        View card = card(main, 1);
        card.findViewById(R.id.btn_fav).performClick();
        assertEquals(RED, ((ImageView) card.findViewById(R.id.btn_fav)).getColorFilter());
        assertEquals(2, new SQLiteAdapter(main).get_Fav_Msg().get(0).getSmsID());
        // Marks id 3 as a second favourite, so the favourites screen below has two rows.
        card(main, 2).findViewById(R.id.btn_fav).performClick();

        shadowOf(main).clickMenuItem(MainActivity.MENU_FAVOURITES);
        // clickMenuItem only records the started Intent. Building an activity from that Intent
        // runs onCreate with Is_Fav true.
        MainActivity favourites = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView favList = (RecyclerView) content(favourites);
        assertEquals(2, favList.getAdapter().getCount());
        View favCard = card(favourites, 0);
        assertEquals(RED, ((ImageView) favCard.findViewById(R.id.btn_fav)).getColorFilter());
        favCard.findViewById(R.id.btn_fav).performClick();
        // On the favourites screen, clearing the heart hides the card and clears the flag in the
        // database, which leaves one favourite.
        assertEquals(View.GONE, favCard.findViewById(R.id.sms_component).getVisibility());
        assertEquals(1, new SQLiteAdapter(main).get_Fav_Msg().size());
        // The hidden card's holder, recycled for the other favourite, shows again.
        assertEquals(View.VISIBLE, favList.getAdapter().getView(1, favCard, favList).findViewById(R.id.sms_component).getVisibility());
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        View card = card(main, 0);
        // The row's text is read after the click, and the clipboard must hold exactly that text.
        card.findViewById(R.id.btn_copy).performClick();
        String text = ((TextView) card.findViewById(R.id.smsTxt)).getText().toString();
        assertEquals(text, main.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("تم نسخ النص بنجاح", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whatsAppSharesOnlyWhenInstalled() {
        View card = card(main, 0);
        card.findViewById(R.id.btn_whats).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        // With WhatsApp not installed, the click only shows a toast. Null here shows that no
        // Intent was started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering the package with the shadow PackageManager makes the same click take the
        // sharing path.
        shadowOf(main.getPackageManager()).installPackage(whatsApp);
        Intent chooser = clickAndGetStarted(card, R.id.btn_whats);
        // The chooser wraps the actual ACTION_SEND Intent in EXTRA_INTENT, so the package and text
        // are read from that inner Intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(((TextView) card.findViewById(R.id.smsTxt)).getText().toString(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareSendsTheAppNameAndTheTextWithANewline() {
        View card = card(main, 3);
        Intent chooser = clickAndGetStarted(card, R.id.btn_share);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(main.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Share adds a newline after the text, while the WhatsApp path sends the text unchanged.
        assertEquals(((TextView) card.findViewById(R.id.smsTxt)).getText() + "\n", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void itemClickReportsTheRowPosition() {
        RecyclerView list = (RecyclerView) content(main);
        final int[] clicked = {-1};
        // Uses a separate adapter over the same rows, because the adapter MainActivity installed
        // has no listener the test can reach.
        SmsRecyclerAdapter adapter = new SmsRecyclerAdapter(main, new SQLiteAdapter(main).getAllMsg(), false);
        adapter.setOnItemClickListener(new SmsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SmsRecyclerAdapter.ItemViewHolder item, int position) {
                clicked[0] = position;
            }
        });
        list.setAdapter(adapter);
        View row = list.getAdapter().getView(0, null, list);
        // Row 0's view is passed back as convertView for position 2, so its holder is reused and
        // rebound. The listener must report 2, the position it was rebound to, not 0.
        list.getAdapter().getView(2, row, list).performClick();
        assertEquals(2, clicked[0]);
    }
}
