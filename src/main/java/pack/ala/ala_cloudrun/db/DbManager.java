/*
 * Keeps runs on the phone in their own SQLite file, apart from AppStore's database. Table record
 * holds the current run's points as Gson JSON, one row per second. Table sport_file holds finished
 * runs as JSON AlaFile objects, each with an uploaded flag of 0 or 1. Points go in through
 * addRecord and come back in order through getRecords. Saved files are listed by getFilesToUpload
 * until setUploaded marks them by name.
 */
package pack.ala.ala_cloudrun.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alatech.alalib.bean.file.ActivityPointLayer;
import com.alatech.alalib.bean.file.AlaFile;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pack.ala.ala_cloudrun.application.ApplicationManager;

/**
 * The runs on the phone (sport.db): the records of the run going on, one a second, and the runs
 * saved as sport files with whether the cloud has them yet.
 */
public class DbManager extends SQLiteOpenHelper {
    private static DbManager instance;
    private final Context context;
    private final Gson gson = new Gson();

    private DbManager(Context context) {
        super(context, "sport.db", null, 1);
        this.context = context;
    }

    public static synchronized DbManager getInstance() {
        // The instance follows the current application context; if that context object changes, a
        // new helper is opened on it.
        if (instance == null || instance.context != ApplicationManager.getAppContext()) {
            instance = new DbManager(ApplicationManager.getAppContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With second as the primary key, the table holds at most one point per second of the run.
        db.execSQL("CREATE TABLE record (second INTEGER PRIMARY KEY, point TEXT NOT NULL)");
        db.execSQL("CREATE TABLE sport_file (name TEXT PRIMARY KEY, content TEXT NOT NULL, uploaded INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Forgets the records of the run; saved runs stay.
     */
    public void deleteAll() {
        getWritableDatabase().delete("record", null, null);
    }

    public void addRecord(ActivityPointLayer point) {
        ContentValues values = new ContentValues();
        // pointSecond must be integer text, or parseInt throws NumberFormatException; a point for
        // a second already stored replaces the old one.
        values.put("second", Integer.parseInt(point.getPointSecond()));
        values.put("point", gson.toJson(point));
        getWritableDatabase().insertWithOnConflict("record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The records of the run, oldest first.
     */
    public List<ActivityPointLayer> getRecords() {
        List<ActivityPointLayer> points = new ArrayList<>();
        // Ordering by second returns the points in run order, whatever order they were inserted
        // in.
        try (Cursor cursor = getReadableDatabase().query("record", new String[]{"point"}, null, null, null, null, "second")) {
            while (cursor.moveToNext()) {
                points.add(gson.fromJson(cursor.getString(0), ActivityPointLayer.class));
            }
        }
        return points;
    }

    public void saveFile(String name, AlaFile file) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("content", gson.toJson(file));
        values.put("uploaded", 0);
        // CONFLICT_REPLACE rewrites the whole row, so saving under an existing name sets uploaded
        // back to 0 and the run is listed for upload again.
        getWritableDatabase().insertWithOnConflict("sport_file", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The saved run of that name, or null.
     */
    public AlaFile getFile(String name) {
        try (Cursor cursor = getReadableDatabase().query("sport_file", new String[]{"content"}, "name = ?",
                new String[]{name}, null, null, null)) {
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), AlaFile.class) : null;
        }
    }

    /**
     * The saved runs the cloud does not have yet, by name, oldest first.
     */
    public Map<String, AlaFile> getFilesToUpload() {
        // LinkedHashMap keeps the cursor's order, which is sorted by name.
        Map<String, AlaFile> files = new LinkedHashMap<>();
        try (Cursor cursor = getReadableDatabase().query("sport_file", new String[]{"name", "content"}, "uploaded = 0",
                null, null, null, "name")) {
            while (cursor.moveToNext()) {
                files.put(cursor.getString(0), gson.fromJson(cursor.getString(1), AlaFile.class));
            }
        }
        return files;
    }

    public void setUploaded(String name) {
        ContentValues values = new ContentValues();
        values.put("uploaded", 1);
        // An unknown name updates no row, and nothing reports that.
        getWritableDatabase().update("sport_file", values, "name = ?", new String[]{name});
    }
}
