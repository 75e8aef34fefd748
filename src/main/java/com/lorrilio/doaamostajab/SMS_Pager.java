/*
 * Builds a ViewPager in code over the message list passed in the Intent. The anonymous
 * PagerAdapter creates one TextView per page when the pager asks for it and removes it when the
 * pager drops that page. The TextView itself serves as the page key.
 */
package com.lorrilio.doaamostajab;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrilio.doaamostajab.coreData.sms;

import java.util.ArrayList;

/**
 * Shows the messages of "SMS_List" one a page, opening at "Selected_sms_Index".
 */
public class SMS_Pager extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching Intent must carry this extra, because getCount uses the list with no null
        // check.
        final ArrayList<sms> smsList = getIntent().getParcelableArrayListExtra("SMS_List");
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return smsList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the added TextView as the key, so checking identity is
                // enough to match a page to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView smsTxt = new TextView(SMS_Pager.this);
                smsTxt.setText(smsList.get(position).getSmsTxt());
                smsTxt.setTextSize(22);
                smsTxt.setPadding(32, 32, 32, 32);
                container.addView(smsTxt);
                return smsTxt;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This call comes after setAdapter because ViewPager ignores setCurrentItem while it has
        // no adapter. With no index extra the pager opens at page 0.
        pager.setCurrentItem(getIntent().getIntExtra("Selected_sms_Index", 0));
        setContentView(pager);
    }
}
