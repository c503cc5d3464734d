// Stand-in for the device's MediaStore, for the start and the tests: Robolectric's own media
// provider cannot index real files. This provider keeps the videos under a folder in SQLite, one
// row a file with its parent folder as bucket, and answers the app's queries and deletes.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

public class MediaStoreStandIn extends ContentProvider {
    private static MediaStoreStandIn store;
    private SQLiteDatabase db;

    /** Installs the store for authority "media" and indexes every video file under root. */
    public static void install(File root) {
        store = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        store.indexTree(root);
    }

    private void indexTree(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                indexTree(file);
            } else if (file.getName().matches("(?i).*\\.(mp4|mkv|webm|3gp|avi|mov|m4v|ts)")) {
                index(file);
            }
        }
    }

    /** The content uri of the file's row, made when the file is not yet indexed. */
    public static Uri index(File file) {
        String[] path = {file.getPath()};
        try (Cursor cursor = store.db.query("video", new String[]{"_id"}, "_data = ?", path, null, null, null)) {
            if (cursor.moveToFirst()) {
                return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("bucket_display_name", file.getParentFile().getName());
        values.put("date_modified", file.lastModified() / 1000);
        values.put("_size", file.length());
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, store.db.insert("video", null, values));
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT, date_modified INTEGER, _size INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("video");
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** A row's uri removes the row and its file. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] id = {String.valueOf(ContentUris.parseId(uri))};
        try (Cursor cursor = db.query("video", new String[]{"_data"}, "_id = ?", id, null, null, null)) {
            if (cursor.moveToFirst()) {
                new File(cursor.getString(0)).delete();
            }
        }
        return db.delete("video", "_id = ?", id);
    }

    @Override
    public String getType(Uri uri) {
        return "video/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
