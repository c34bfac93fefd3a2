// Stand-in for ActiveAndroid (library not served): a small ORM on android.database.sqlite.
package com.activeandroid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> created = new HashSet<>();

    private ActiveAndroid() {
    }

    /** Opens (or reopens, for a new Application) the database and creates the models' tables. */
    public static synchronized void initialize(Configuration configuration) {
        // Unlike ActiveAndroid, which ignores initialize while already initialized, this closes
        // the open database and reopens it.
        if (helper != null) helper.close();
        created.clear();
        // Version is fixed at 1 and both callbacks are empty, so ActiveAndroid's version setting
        // and migration scripts have no effect; tables come from db().
        helper = new SQLiteOpenHelper(configuration.context, configuration.databaseName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        for (Class<? extends Model> model : configuration.models) db(model);
    }

    /** Does nothing when already initialized. */
    public static synchronized void initialize(Context context) {
        if (helper == null) initialize(new Configuration.Builder(context).create());
    }

    /** The open database, with the table of {@code model} created if missing. */
    static synchronized SQLiteDatabase db(Class<?> model) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (created.add(model)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(tableName(model)).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(model)) {
                Class<?> t = f.getType();
                boolean integer = t == int.class || t == long.class || t == boolean.class
                        || t == Integer.class || t == Long.class || t == Boolean.class;
                // All types but int, long, boolean and their boxes get TEXT, where ActiveAndroid
                // gives float and double REAL.
                sql.append(", ").append(f.getAnnotation(Column.class).name()).append(integer ? " INTEGER" : " TEXT");
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    /** Runs a Select or Delete of From on {@code model}'s table. */
    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> execute(Class<? extends Model> model, String where, String[] args, boolean delete) {
        SQLiteDatabase db = db(model);
        List<T> rows = new ArrayList<>();
        if (delete) {
            db.delete(tableName(model), where, args);
            return rows;
        }
        try (Cursor cursor = db.query(tableName(model), null, where, args, null, null, "Id")) {
            while (cursor.moveToNext()) {
                Model row = model.getDeclaredConstructor().newInstance();
                row.load(cursor);
                rows.add((T) row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return rows;
    }

    static String tableName(Class<?> model) {
        Table table = model.getAnnotation(Table.class);
        return table != null ? table.name() : model.getSimpleName();
    }

    static List<Field> columns(Class<?> model) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = model; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }
}
