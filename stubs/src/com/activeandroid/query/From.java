// Stand-in for ActiveAndroid's From (library not served): the table and WHERE of a Select/Delete.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.List;

public class From {
    private final Class<? extends Model> table;
    private final boolean delete;
    private String where;
    private String[] args;

    From(Class<? extends Model> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    /** {@code sql} with ? placeholders; the arguments are bound as parameters. */
    public From where(String sql, Object... args) {
        where = sql;
        this.args = new String[args.length];
        for (int i = 0; i < args.length; i++) this.args[i] = String.valueOf(args[i]);
        return this;
    }

    /** The matching rows; for a Delete, removes them and returns an empty list. */
    public <T extends Model> List<T> execute() {
        return ActiveAndroid.execute(table, where, args, delete);
    }
}
