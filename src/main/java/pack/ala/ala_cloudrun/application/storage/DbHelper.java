/*
 * Opens the app's own SQLite file and, on first use, creates the one table AppStore uses; the
 * table and column names are shared with AppStore through the package-visible constants.
 */
package pack.ala.ala_cloudrun.application.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: one key-value table that AppStore reads and writes.
 */
public class DbHelper extends SQLiteOpenHelper {
    static final String TABLE_STORE = "store";
    static final String COLUMN_KEY = "key";
    static final String COLUMN_VALUE = "value";
    private static final String DB_NAME = "ala_cloudrun.db";
    private static final int DB_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making key the primary key lets AppStore's CONFLICT_REPLACE insert act as an update.
        db.execSQL("CREATE TABLE " + TABLE_STORE + " (" + COLUMN_KEY + " TEXT PRIMARY KEY, " + COLUMN_VALUE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
