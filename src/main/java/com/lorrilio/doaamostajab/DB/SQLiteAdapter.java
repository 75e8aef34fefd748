/*
 * Reads and updates a SQLite database of messages and categories, turning rows into sms objects.
 * The constructor has DataBaseHelper create and open the database. Every query method calls open()
 * first to get a handle from the helper, then walks a cursor through cursorToSms. Update_Fav_Msg
 * writes one row's FAV flag, while get_Fav_Msg and get_Spi_Msg join MESSAGES with MSG_CAT to pick
 * rows; callers finish with close().
 */
package com.lorrilio.doaamostajab.DB;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lorrilio.doaamostajab.R;
import com.lorrilio.doaamostajab.coreData.sms;

import java.io.IOException;
import java.util.ArrayList;

public class SQLiteAdapter {
    SharedPreferences save;
    SharedPreferences.Editor editor;
    private DataBaseHelper dbHelper;
    private SQLiteDatabase database;
    private String Category_Table_Name = "MSG_CAT";
    /**
     * cursorToSms looks these names up by index 0, 1 and 2, so any query whose rows go through it
     * must return an ID, a MESSAGE and a FAV column.
     */
    private String[] all_Msg_Columns = {"ID", "MESSAGE", "FAV"};
    private String Msg_Table_Name = "MESSAGES";

    Context context;

    public SQLiteAdapter(Context context) {
        this.context = context;

        dbHelper = new DataBaseHelper(context);

        // An IOException from createDataBase becomes an Error that aborts construction; an android
        // SQLException from opening is rethrown, while a java.sql.SQLException is only printed and
        // construction goes on.
        try {
            dbHelper.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        try {
            dbHelper.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }catch (java.sql.SQLException e){
            e.printStackTrace();
        }
    }

    public void open() throws SQLException {

        // Replaces the cached handle on each call; every query method calls this first, so
        // database is set before it is used.
        database = dbHelper.getReadableDatabase();
        Log.e("Path ",database.getPath());
    }

    public void close() {

        dbHelper.close();
    }

    // ************************************* All Messages Functions ***************************************

    public ArrayList<sms> getAllMsg() {
        open();
        ArrayList<sms> Allsms_Info = new ArrayList<>();

        // All null arguments mean every row with no filter or ordering.
        Cursor cursor = database.query(Msg_Table_Name, all_Msg_Columns, null, null, null, null, null);

        // On an empty result isAfterLast is already true, so the loop never runs and an empty list
        // is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            sms data = cursorToSms(cursor);
            Log.e("data msg ="+data.toString(),""+data.toString());

            Allsms_Info.add(data);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
       Log.e("1","1");
        Log.e("all size msg =" + Allsms_Info.size(), "   555");
        return Allsms_Info;
    }

    public void Update_Fav_Msg(long id, int value) {
        open();
        // The values are joined straight into the SQL text. Example: id 7 and value 1 give update
        // MESSAGES set FAV =1 where ID = 7.
        String query = "update " + Msg_Table_Name + " set FAV =" + value
                + " where ID = " + id;

        database.execSQL(query);
        Log.e("result : ", "" + query);

    }
    public ArrayList<sms> get_Spi_Msg(ArrayList<Integer> SpiIds) {

        ArrayList<sms> AllSpi_Msg = new ArrayList<>();
        open();
        // Runs one join per ID, so the output follows the order of SpiIds; an ID with no message
        // or no matching category adds nothing, and a repeated ID adds its row again.
        for (int i = 0; i < SpiIds.size(); i++) {
            String sqlQuery = "SELECT a.ID,a.MESSAGE,a.Fav,b.NAME FROM "+ Msg_Table_Name+" a " +
                    " JOIN "+Category_Table_Name+" b " +
                    "ON a.MSG_CAT=b.ID WHERE  a.ID = " +String.valueOf(SpiIds.get(i));
            Cursor cursor =database.rawQuery(sqlQuery, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                sms data = cursorToSms(cursor);

                AllSpi_Msg.add(data);

                cursor.moveToNext();

            }
            // make sure to close the cursor
            cursor.close();
        }
        return AllSpi_Msg;
    }
    public ArrayList<sms> get_Fav_Msg() {
        ArrayList<sms> AllFav_Msg  = new ArrayList<>();
        open();

            // The inner join drops favourites whose MSG_CAT has no matching category row.
            String sqlQuery = "SELECT msg.ID,msg.MESSAGE,msg.Fav,cat.NAME " +
                    "FROM Messages msg  JOIN  msg_cat cat ON msg.MSG_CAT=cat.ID " +
                    "WHERE  msg.FAV = 1";
            Log.e("select fav", sqlQuery);
            Cursor cursor = database.rawQuery(sqlQuery, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Log.e("11","11 : "+cursor.getCount());

                sms data = cursorToSms(cursor);
                Log.e("Fav : ", data.toString());
                AllFav_Msg.add(data);

                cursor.moveToNext();

            }
            // make sure to close the cursor
            cursor.close();

        return AllFav_Msg;
    }


    private sms cursorToSms(Cursor cursor) {
        sms One_Sms_Info = new sms();
        One_Sms_Info.setSmsID(cursor.getInt(cursor
                .getColumnIndex(all_Msg_Columns[0])));
        One_Sms_Info.setSmsTxt(cursor.getString(cursor
                .getColumnIndex(all_Msg_Columns[1])));
        One_Sms_Info.setisFav(cursor.getInt(cursor
                .getColumnIndex(all_Msg_Columns[2])));
        // The category is always the app_name string; no column is read for it, so a joined NAME
        // column does not reach the sms object.
        One_Sms_Info.setSmsCategory( context.getResources().getString(R.string.app_name) );


        return One_Sms_Info;
    }

}
