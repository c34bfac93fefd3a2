/*
 * Builds the vote URL from the id, the app category and a 1 or 0 added flag. It then enqueues the
 * request on the injected OkHttp client, so the call runs off the calling thread. Failures are
 * dropped silently.
 */
package com.eltevel.core.managers;

import com.eltevel.appcore.dagger.AppComponentKt;
import com.eltevel.core.StaticValues;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports a favourite added or removed to the vote server; the answer is not read.
 */
public class RateManager {
    public void favorite(int id, boolean added) {
        String url = StaticValues.ServerVoteAddress + "lubi.php?id=" + id + "&app=" + StaticValues.AppCategoryId + "&dodaj=" + (added ? 1 : 0);
        AppComponentKt.getDaggerAppComponent().getOkHttpBuilder().getHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response releases its connection even though the body is never read.
                response.close();
            }
        });
    }
}
