package com.obsavo.android.logic.impl

import android.database.DataSetObservable
import android.database.DataSetObserver

/**
 * Holds a list of items; every fillValue replaces it and notifies the registered observers.
 */
class ListAdapter<T> {
    private val observable = DataSetObservable()
    private var items: List<T> = emptyList()

    val count: Int
        get() = items.size

    /**
     * Throws IndexOutOfBoundsException unless 0 <= position < count.
     */
    fun getItem(position: Int): T = items[position]

    fun fillValue(list: List<T>) {
        // The list is kept by reference, so later changes to it are not notified.
        items = list
        observable.notifyChanged()
    }

    fun registerObserver(observer: DataSetObserver) {
        observable.registerObserver(observer)
    }
}
