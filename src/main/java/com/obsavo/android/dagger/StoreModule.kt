/*
 * Provides a new Store over the shared "store" preferences file on each request.
 */
package com.obsavo.android.dagger

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class StoreModule {

    @Provides
    fun getStore(context: Context): Store = Store(context)
}
