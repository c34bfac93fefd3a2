/*
 * Builds Koin modules: fragment and activity scopes that return the scope's owner under several of
 * its supertypes, plus one app-wide PostExecutionThread.
 */
package com.obsavo.android.koin

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.obsavo.android.activities.BaseLogicActivity
import com.obsavo.android.fragments.BaseInitializerFragment
import com.obsavo.android.fragments.BaseViewModelFragment
import com.obsavo.viewmodel.executor.PostExecutionThread
import com.obsavo.viewmodel.executor.UiThread
import org.koin.dsl.module

// Scoped instances are taken from the first parameter passed when the scope is resolved.
fun getWpFragmentModule() = module {
    scope<BaseInitializerFragment> {
        // Each line binds the same object under another type, so asking for Fragment or
        // BaseViewModelFragment in this scope yields the owner.
        scoped { (fragment: Fragment) -> fragment }
        scoped { (fragment: BaseInitializerFragment) -> fragment }
        scoped { (fragment: BaseViewModelFragment) -> fragment }
    }
}

fun getWpActivityModule() = module {
    scope<BaseLogicActivity> {
        // Same pattern for activities, covering four types from Activity down to
        // BaseLogicActivity.
        scoped { (activity: Activity) -> activity }
        scoped { (activity: AppCompatActivity) -> activity }
        scoped { (activity: FragmentActivity) -> activity }
        scoped { (activity: BaseLogicActivity) -> activity }
    }
}

fun getWpApplicationModule() = module {
    // Created once and shared by every injection of PostExecutionThread.
    single<PostExecutionThread> { UiThread() }
}
