package com.lorrilio.doaamostajab.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database shipped in assets. It is copied into the app's database folder on first use
 * only, so later starts keep the favourites written into the copy.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "doaa.db";
    private final Context myContext;

    public DataBaseHelper(Context context) {
        // Raising this version runs the empty onUpgrade, so an existing copy keeps its old rows.
        super(context, DB_NAME, null, 1);
        this.myContext = context;
    }

    /**
     * Call before the first open; an existing file is never replaced, even by a newer asset.
     */
    public void createDataBase() throws IOException {
        File dbFile = myContext.getDatabasePath(DB_NAME);
        if (dbFile.exists())
            return;
        // The databases folder can be missing on a fresh install; FileOutputStream does not create
        // it.
        dbFile.getParentFile().mkdirs();
        try (InputStream in = myContext.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) > 0)
                out.write(buffer, 0, length);
        }
    }

    /**
     * Opening failures surface as android's SQLException.
     */
    public void openDataBase() throws java.sql.SQLException {
        getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
