/*
 * An SQLiteOpenHelper for launcher.db, version 1, with one apps table whose columns mirror
 * IconInfo's fields. A caller opens it, reads with getApps or replaces with saveApps, then closes
 * it through the inherited close.
 */
package com.lw.nextgeneartion3.launcher.d;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lw.nextgeneartion3.launcher.model.IconInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored app list, so that a start after the first reads it instead of asking the
 * PackageManager again.
 */
public class PlaylistDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "apps";
    /**
     * Null until open runs, so getApps and saveApps need open first.
     */
    private SQLiteDatabase db;

    public PlaylistDatabase(Context context) {
        // Version 1 means onCreate runs only when the database file is first created.
        super(context, "launcher.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order must match the cursor indexes 0 to 5 that getApps reads.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, label TEXT, package TEXT, class TEXT, position INTEGER, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    /**
     * The stored apps in their order; empty when none are stored.
     */
    public List<IconInfo> getApps(Context context) {
        List<IconInfo> apps = new ArrayList<>();
        // Null columns select every column in creation order. Rows come back sorted by position,
        // and try-with-resources closes the cursor.
        try (Cursor cursor = db.query(TABLE, null, null, null, null, null, "position")) {
            while (cursor.moveToNext()) {
                apps.add(new IconInfo(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5)));
            }
        }
        return apps;
    }

    /**
     * Replaces the stored apps with these.
     */
    public void saveApps(List<IconInfo> apps) {
        // Every row is deleted before the inserts, so the table holds exactly the given list. An
        // insert that repeats a primary key fails and returns -1.
        db.delete(TABLE, null, null);
        for (IconInfo app : apps) {
            ContentValues values = new ContentValues();
            values.put("id", app.getId());
            values.put("label", app.getLabel());
            values.put("package", app.getPackageName());
            values.put("class", app.getClassName());
            values.put("position", app.getPosition());
            values.put("type", app.getType());
            db.insert(TABLE, null, values);
        }
    }
}
