// Stand-in for ActiveAndroid's Configuration (library not served): database name and models.
package com.activeandroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Configuration {
    final Context context;
    /**
     * Always Application.db; ActiveAndroid would take a name from the builder or the AA_DB_NAME
     * manifest meta-data.
     */
    final String databaseName = "Application.db";
    final List<Class<? extends Model>> models;

    private Configuration(Context context, List<Class<? extends Model>> models) {
        this.context = context;
        this.models = models;
    }

    public static class Builder {
        private final Context context;
        private final List<Class<? extends Model>> models = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        @SafeVarargs
        public final Builder addModelClasses(Class<? extends Model>... classes) {
            models.addAll(Arrays.asList(classes));
            return this;
        }

        public Configuration create() {
            return new Configuration(context, models);
        }
    }
}
