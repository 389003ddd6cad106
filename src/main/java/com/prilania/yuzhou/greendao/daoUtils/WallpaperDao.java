/*
 * Keeps browse, download and collection records of wallpapers in one SQLite table and tells them
 * apart by the kind column. Browse and download calls only append rows, so repeats pile up. The
 * collection call first deletes any collection row with the same name and url, so each pair keeps
 * a single collection row. getWallpaperInCollection reads those rows back as entities.
 */
package com.prilania.yuzhou.greendao.daoUtils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prilania.yuzhou.entity.WallpaperEntity;

import java.util.ArrayList;
import java.util.List;

public class WallpaperDao extends SQLiteOpenHelper {
    public WallpaperDao(Context context) {
        super(context, "wallpaper.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns by position are 0 kind, 1 name, 2 url, 3 vtbType, 4 isCollection, 5
        // collectionKey and 6 secondKey; insert and the reader rely on this order.
        db.execSQL("CREATE TABLE wallpaper (kind TEXT, name TEXT, url TEXT, vtbType TEXT, isCollection INTEGER, collectionKey TEXT, secondKey TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void setWallpaperInBrowseRecords(WallpaperEntity entity) {
        insert("browse", entity, entity.getIsCollection(), entity.getCollectionKey(), "");
    }

    public void setWallpaperInDownLoad(WallpaperEntity entity) {
        insert("download", entity, entity.getIsCollection(), entity.getCollectionKey(), "");
    }

    /**
     * The new row takes its flag and key from the arguments, not from the entity, so the same
     * entity can be stored as collected or uncollected.
     */
    public void setWallpaperInCollection(WallpaperEntity entity, boolean isCollection, String collectionKey, String secondKey) {
        getWritableDatabase().delete("wallpaper", "kind = 'collection' AND name = ? AND url = ?", new String[]{entity.getName(), entity.getUrl()});
        insert("collection", entity, isCollection, collectionKey, secondKey);
    }

    public List<WallpaperEntity> getWallpaperInCollection(String name, String url, boolean isCollection) {
        List<WallpaperEntity> found = new ArrayList<>();
        // The flag is bound as "1" or "0" so that it matches the integers insert writes.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM wallpaper WHERE kind = 'collection' AND name = ? AND url = ? AND isCollection = ?",
                new String[]{name, url, isCollection ? "1" : "0"})) {
            while (cursor.moveToNext()) {
                // Only vtbType and collectionKey come from the row, as columns 3 and 5; name, url
                // and flag are copied from the query arguments.
                found.add(new WallpaperEntity(name, url, cursor.getString(3), isCollection, cursor.getString(5)));
            }
        }
        return found;
    }

    private void insert(String kind, WallpaperEntity entity, boolean isCollection, String collectionKey, String secondKey) {
        getWritableDatabase().execSQL("INSERT INTO wallpaper VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[]{kind,
                entity.getName(), entity.getUrl(), entity.getVtbType(), isCollection ? 1 : 0, collectionKey, secondKey});
    }
}
