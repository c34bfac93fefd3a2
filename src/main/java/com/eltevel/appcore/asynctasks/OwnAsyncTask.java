/*
 * An empty AsyncTask subclass that adds no behaviour of its own.
 */
package com.eltevel.appcore.asynctasks;

import android.os.AsyncTask;

public abstract class OwnAsyncTask<P, Pr, R> extends AsyncTask<P, Pr, R> {
}
