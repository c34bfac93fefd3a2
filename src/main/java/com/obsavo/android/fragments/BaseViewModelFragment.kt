/*
 * Base fragment that collects Rx subscriptions in one CompositeDisposable and exposes the view
 * lifecycle owner to view-model code, disposing everything when the fragment is destroyed.
 */
package com.obsavo.android.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.obsavo.viewmodel.DisposablesOwner
import com.obsavo.viewmodel.LifecycleOwnerProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseViewModelFragment : Fragment(), LifecycleOwnerProvider, DisposablesOwner {
    override val disposables = CompositeDisposable()
    /**
     * Reading this before the view is created or after it is destroyed throws.
     */
    override val lifecycleOwner: LifecycleOwner get() = viewLifecycleOwner

    override fun onDestroy() {
        // Runs in onDestroy, not onDestroyView, so subscriptions survive view recreation while the
        // fragment lives.
        disposables.dispose()
        super.onDestroy()
    }
}
