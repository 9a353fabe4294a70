/*
 * Key-value store over DbHelper's single table, with every value saved as text and objects turned
 * into JSON by Gson first. One shared instance is kept per DbHelper, and asking with a different
 * helper replaces it. Writing null deletes the key, so reading it back gives null, the same as for
 * a key never written.
 */
package pack.ala.ala_cloudrun.application.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

/**
 * What the app keeps between starts, as text or as JSON objects under a key.
 */
public class AppStore {
    private static AppStore instance;
    private final DbHelper dbHelper;
    private final Gson gson = new Gson();

    private AppStore(DbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public static synchronized AppStore getInstance(DbHelper dbHelper) {
        if (instance == null || instance.dbHelper != dbHelper) {
            instance = new AppStore(dbHelper);
        }
        return instance;
    }

    public String getString(String key) {
        try (Cursor cursor = dbHelper.getReadableDatabase().query(DbHelper.TABLE_STORE,
                new String[]{DbHelper.COLUMN_VALUE}, DbHelper.COLUMN_KEY + " = ?", new String[]{key}, null, null, null)) {
            // The key is the table's primary key, so at most one row can match.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void putString(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(DbHelper.COLUMN_KEY, key);
        values.put(DbHelper.COLUMN_VALUE, value);
        // Because the key is the primary key, CONFLICT_REPLACE overwrites an earlier value instead
        // of failing.
        dbHelper.getWritableDatabase().insertWithOnConflict(DbHelper.TABLE_STORE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public <T> T getObject(String key, Class<T> type) {
        String json = getString(key);
        // A missing key gives null without calling Gson; otherwise Gson builds the object from the
        // stored JSON.
        return json == null ? null : gson.fromJson(json, type);
    }

    public void putObject(String key, Object value) {
        putString(key, value == null ? null : gson.toJson(value));
    }

    public void remove(String key) {
        dbHelper.getWritableDatabase().delete(DbHelper.TABLE_STORE, DbHelper.COLUMN_KEY + " = ?", new String[]{key});
    }
}
