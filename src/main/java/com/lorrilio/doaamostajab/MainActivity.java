/*
 * Builds one list screen in code. onCreate reads the favourites flag from the launching Intent and
 * picks the matching SQLiteAdapter query. It hands the rows and the flag to SmsRecyclerAdapter,
 * and the menu methods reuse that flag. The favourites screen is another instance of this same
 * activity.
 */
package com.lorrilio.doaamostajab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.lorrilio.doaamostajab.Adapters.SmsRecyclerAdapter;
import com.lorrilio.doaamostajab.DB.SQLiteAdapter;

/**
 * Lists every message, or only the favourites when started with the extra "Is_Fav" true. The
 * options menu of the full list opens the favourites.
 */
public class MainActivity extends Activity {
    static final int MENU_FAVOURITES = 1;
    boolean Is_Fav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so a launch without the extra shows the full list.
        Is_Fav = getIntent().getBooleanExtra("Is_Fav", false);
        SQLiteAdapter dataSource = new SQLiteAdapter(this);
        RecyclerView smsList = new RecyclerView(this);
        smsList.setAdapter(new SmsRecyclerAdapter(this,
                Is_Fav ? dataSource.get_Fav_Msg() : dataSource.getAllMsg(), Is_Fav));
        setContentView(smsList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The favourites screen adds no menu item, so it cannot open another copy of itself from
        // the menu.
        if (!Is_Fav)
            menu.add(Menu.NONE, MENU_FAVOURITES, Menu.NONE, "Favourites");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_FAVOURITES)
            return super.onOptionsItemSelected(item);
        startActivity(new Intent(this, MainActivity.class).putExtra("Is_Fav", true));
        return true;
    }
}
