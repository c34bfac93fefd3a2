// Stand-in for ActiveAndroid's Model (library not served): a row of its @Table, saved by row id.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public abstract class Model {
    private Long rowId;

    /** Inserts the row, or updates it when it was saved or loaded before. */
    public final void save() {
        SQLiteDatabase db = ActiveAndroid.db(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : ActiveAndroid.columns(getClass())) {
                Object v = f.get(this);
                String name = f.getAnnotation(Column.class).name();
                if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
                else if (v instanceof Integer) values.put(name, (Integer) v);
                else if (v instanceof Long) values.put(name, (Long) v);
                else if (v == null) values.putNull(name);
                else values.put(name, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String table = ActiveAndroid.tableName(getClass());
        if (rowId == null) rowId = db.insert(table, null, values);
        else db.update(table, values, "Id = ?", new String[]{rowId.toString()});
    }

    void load(Cursor cursor) throws IllegalAccessException {
        rowId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        for (Field f : ActiveAndroid.columns(getClass())) {
            int i = cursor.getColumnIndexOrThrow(f.getAnnotation(Column.class).name());
            Class<?> t = f.getType();
            // Fields of other types, such as double or a Model reference, stay unchanged here
            // although save() stored them as text; ActiveAndroid reads them back.
            if (cursor.isNull(i) && !t.isPrimitive()) f.set(this, null);
            else if (t == int.class || t == Integer.class) f.set(this, cursor.getInt(i));
            else if (t == long.class || t == Long.class) f.set(this, cursor.getLong(i));
            else if (t == boolean.class || t == Boolean.class) f.set(this, cursor.getInt(i) != 0);
            else if (t == String.class) f.set(this, cursor.getString(i));
        }
    }
}
