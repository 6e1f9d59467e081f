package app.analytics.handler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Events waiting to be sent, kept in a database with their project token and the time they were
 * stored. Its methods lock the store itself.
 */
public final class DataStore extends SQLiteOpenHelper {
    public DataStore(Context context) {
        super(context, "thinkingdata", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, token TEXT NOT NULL, created INTEGER NOT NULL, data TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void add(String token, String data) {
        ContentValues values = new ContentValues();
        values.put("token", token);
        values.put("created", System.currentTimeMillis());
        values.put("data", data);
        getWritableDatabase().insert("events", null, values);
    }

    /** The token's oldest events, at most limit, by row id in the order they were stored. */
    public synchronized Map<Long, String> oldest(String token, int limit) {
        Map<Long, String> rows = new LinkedHashMap<>();
        try (Cursor cursor = getReadableDatabase().query("events", new String[]{"_id", "data"}, "token = ?",
                new String[]{token}, null, null, "_id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                rows.put(cursor.getLong(0), cursor.getString(1));
            }
        }
        return rows;
    }

    public synchronized void remove(Collection<Long> ids) {
        SQLiteDatabase db = getWritableDatabase();
        for (Long id : ids) {
            db.delete("events", "_id = ?", new String[]{String.valueOf(id)});
        }
    }

    /** Drops every event stored before the given time (milliseconds). */
    public synchronized void deleteBefore(long time) {
        getWritableDatabase().delete("events", "created < ?", new String[]{String.valueOf(time)});
    }
}
