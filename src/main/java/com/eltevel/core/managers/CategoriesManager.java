/*
 * Supplies the category list to callers through a single lazily created instance. getCategories
 * signals the start of loading to the callback. It then answers from the held items when wasLoaded
 * is set, and otherwise requests the categories through Retrofit's CategoryRepository in
 * StaticValues.Language. The download passes the response items straight to the callback, or
 * reports failure with a null list.
 */
package com.eltevel.core.managers;

import com.eltevel.core.StaticValues;
import com.eltevel.core.interfaces.IContentLoaderCallback;
import com.eltevel.core.models.Category;
import com.eltevel.core.models.response.CategoryResponse;
import com.eltevel.core.repositories.retrofit.CategoryRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesManager extends BaseApiManager {

    private List<Category> items;
    private boolean wasLoaded;
    /**
     * volatile makes a thread that skips the lock see a fully constructed instance.
     */
    private static volatile CategoriesManager mInstance;


    private CategoriesManager() {
        wasLoaded = false;
        items = new ArrayList<>();
    }
    /**
     * Double-checked locking: the outer test avoids locking once the instance exists, and the
     * inner test stops two racing threads from both constructing one.
     */
    public static CategoriesManager getInstance() {
        if(mInstance == null) {
            synchronized (CategoriesManager.class) {
                if (mInstance == null) {
                    mInstance = new CategoriesManager();
                }
            }
        }
        return mInstance;
    }

    public void getCategories(IContentLoaderCallback<List<Category>> callback) {
        // onStartLoading always comes before onLoadEnded, even when the answer comes from memory
        // and is delivered synchronously.
        callback.onStartLoading();
        if (wasLoaded) {
            callback.onLoadEnded(true, items);
        } else {
            downloadCategories(callback);
        }
    }

    private void downloadCategories(IContentLoaderCallback<List<Category>> callback) {
        CategoryRepository repo = getmRestAdapter().create(CategoryRepository.class);
        // enqueue runs the request asynchronously, so onLoadEnded arrives later on Retrofit's
        // callback thread rather than inside getCategories.
        repo.getCategories(StaticValues.Language, 0).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                // A response without a body, such as an error status, is reported the same way as
                // a network failure.
                if (response.body() != null) {
                    callback.onLoadEnded(true, response.body().Items);
                } else {
                    callback.onLoadEnded(false, null);
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                // Transport errors and conversion errors land here, and the Throwable is dropped.
                callback.onLoadEnded(false, null);
            }
        });
    }
}
