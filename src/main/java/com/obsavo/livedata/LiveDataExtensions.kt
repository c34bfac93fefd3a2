/*
 * Helpers that build LiveData or SingleLiveEvent holding a starting value, check whether a value
 * is stored, and filter a stream through a MediatorLiveData.
 */
package com.obsavo.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

fun <T> liveDataOf(value: T): LiveData<T> {
    return mutableLiveDataOf(value)
}

fun <T> emptyLiveData(): LiveData<T> = MutableLiveData()

/**
 * postValue hands the value to the main thread, so right after this returns the value is still
 * null and hasValue reports false until the main looper runs.
 */
fun <T> mutableLiveDataOf(value: T): MutableLiveData<T> = MutableLiveData<T>().also { it.postValue(value) }

fun <T> LiveData<T>.hasValue(): Boolean = value != null

fun <T> LiveData<T>.hasNoValue(): Boolean = value == null

/**
 * Values that fail the predicate are dropped, so the result keeps its older value; accepted ones
 * are posted and arrive later on the main thread.
 */
fun <T> LiveData<T>.filter(predicate: (T) -> Boolean): LiveData<T> {
    return MediatorLiveData<T>().also { stream ->
        stream.addSource(this) { result ->
            if (predicate(result)) stream.postValue(result)
        }
    }
}

fun <T> singleLiveEventOf(value: T): SingleLiveEvent<T> {
    return SingleLiveEvent<T>().also { it.postValue(value) }
}

/**
 * Emits null as a signal; must run on the main thread.
 */
fun <T> SingleLiveEvent<T>.call() {
    value = null
}
