/*
 * Builds a new Retrofit for the current server request address on every call, without caching it.
 */
package com.eltevel.core.managers;

import com.eltevel.core.StaticValues;
import com.eltevel.core.communication.HttpClient;

import retrofit2.Retrofit;

public class BaseApiManager {
    protected Retrofit getmRestAdapter() {
        return HttpClient.INSTANCE.getRetrofitBuilder(StaticValues.getServerRequestAddress()).build();
    }
}
