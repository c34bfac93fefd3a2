/*
 * A callback pair for a load: one call at the start, then one with the success flag and the
 * result.
 */
package com.eltevel.core.interfaces;

public interface IContentLoaderCallback<T> {
    void onStartLoading();

    void onLoadEnded(boolean success, T result);
}
