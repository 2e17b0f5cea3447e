/*
 * Holds one process-wide helper set by init and hands out its writable database to static read
 * helpers. Those helpers turn each cursor row into an object through a Mapper. query is the base,
 * first keeps the head of its list, and load narrows first to an id. On the first open, onCreate
 * creates the four tables and fills food from the tab-separated seed asset.
 */
package com.valberen.dietplan.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite database: foods, plans, plan items and shopping items. The foods are read from
 * the seed asset foods.tsv when the database is created.
 */
public class Database extends SQLiteOpenHelper {
    /**
     * The order of the fields in each seed line. The tag column is not among them, so seeded foods
     * start with a null tag.
     */
    private static final String[] FOOD_COLUMNS =
            {"no", "name", "cate", "serving", "calories", "protein", "carb", "fat", "data"};
    /**
     * Null until init runs; get throws NullPointerException before then.
     */
    private static Database instance;
    private final Context context;

    private Database(Context context) {
        super(context, "dietplan.db", null, 1);
        this.context = context;
    }

    public static void init(Context context) {
        // Keeping the application context means the helper holds no activity.
        instance = new Database(context.getApplicationContext());
    }

    public static SQLiteDatabase get() {
        return instance.getWritableDatabase();
    }

    /** Reads the rows of a table that match, one object a row. */
    public static <T> List<T> query(String table, String where, String[] args, String orderBy, Mapper<T> mapper) {
        List<T> rows = new ArrayList<>();
        // Null columns selects all of them. The mapper reads the cursor's current row, and
        // try-with-resources closes the cursor even if the mapper throws.
        try (Cursor c = get().query(table, null, where, args, null, null, orderBy)) {
            while (c.moveToNext()) rows.add(mapper.map(c));
        }
        return rows;
    }

    /** Reads the first row that matches, or null. */
    public static <T> T first(String table, String where, String[] args, Mapper<T> mapper) {
        // All matching rows are read and only the first is kept; with no order given, SQLite
        // decides which row comes first.
        List<T> rows = query(table, where, args, null, mapper);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Reads the row with that id, or null. */
    public static <T> T load(String table, long id, Mapper<T> mapper) {
        // Needs an id column, so this works for plan, plan_item and shop_item but not food, which
        // is keyed by no.
        return first(table, "id = ?", new String[]{String.valueOf(id)}, mapper);
    }

    public interface Mapper<T> {
        T map(Cursor c);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE food (no TEXT PRIMARY KEY, name TEXT, cate TEXT, serving TEXT,"
                + " calories REAL, protein REAL, carb REAL, fat REAL, tag TEXT, data TEXT)");
        db.execSQL("CREATE TABLE plan (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, tag TEXT,"
                + " image TEXT, url TEXT)");
        db.execSQL("CREATE TABLE plan_item (id INTEGER PRIMARY KEY AUTOINCREMENT, plan_id INTEGER,"
                + " day INTEGER, period INTEGER, food_no TEXT)");
        db.execSQL("CREATE TABLE shop_item (id INTEGER PRIMARY KEY AUTOINCREMENT, list_id INTEGER,"
                + " name TEXT, tag TEXT, checked INTEGER)");
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open("foods.tsv"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A limit of -1 keeps trailing empty fields, so a line ending in tabs still yields
                // all nine entries; a line with fewer than nine fields throws
                // ArrayIndexOutOfBoundsException.
                String[] fields = line.split("\t", -1);
                ContentValues values = new ContentValues();
                for (int i = 0; i < FOOD_COLUMNS.length; i++) {
                    // An empty field is stored as NULL, so, for example, an empty calories field
                    // reads back as 0 through getDouble.
                    values.put(FOOD_COLUMNS[i], fields[i].isEmpty() ? null : fields[i]);
                }
                // A repeated no breaks the primary key, and insertOrThrow throws.
                db.insertOrThrow("food", null, values);
            }
        } catch (IOException e) {
            // A read failure becomes an unchecked exception, so opening the database fails.
            throw new IllegalStateException("The seed data cannot be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
