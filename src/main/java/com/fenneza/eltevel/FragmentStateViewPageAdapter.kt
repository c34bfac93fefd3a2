/*
 * ViewPager2 adapter backed by a ListAdapter. The list's count drives getItemCount, and each item
 * is returned as its page fragment. The registered observer refreshes the pager whenever the list
 * reports a change.
 */
package com.fenneza.eltevel

import android.database.DataSetObserver
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.obsavo.android.logic.impl.ListAdapter

class FragmentStateViewPageAdapter(
    fm: Fragment,
    val adapter: ListAdapter<*>
) : FragmentStateAdapter(fm) {
    private val observer = object : DataSetObserver() {
        override fun onChanged() = this@FragmentStateViewPageAdapter.notifyDataSetChanged()
    }

    init {
        adapter.registerObserver(observer)
    }

    override fun getItemCount(): Int = adapter.count

    override fun createFragment(position: Int): Fragment {
        // Items must be Fragment instances, or the cast throws ClassCastException.
        return adapter.getItem(position) as Fragment
    }
}
