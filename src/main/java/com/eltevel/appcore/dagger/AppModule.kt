/*
 * A Dagger module that builds the servers provider, hint counter and pattern holder over the
 * shared Store. It also supplies the default action provider and exposes the Application as the
 * Context.
 */
package com.eltevel.appcore.dagger

import android.app.Application
import android.content.Context
import com.eltevel.appcore.PatternValueHolder
import com.obsavo.android.dagger.DefaultActionProvider
import com.obsavo.android.dagger.Store
import com.obsavo.android.helpers.actions.SharedPreferencesCounter
import dagger.Module
import dagger.Provides

@Module
class AppModule {

    @Provides
    @ActivityScope
    fun getServersProvider(context: Context): ServersProvider {
        return ServersProviderImpl(context)
    }

    @Provides
    @ActivityScope
    fun getHintCounter(store: Store) : SharedPreferencesCounter {
        // Uses the name "HINT", which keeps it apart from the "EXIT" counter that the Koin module
        // creates.
        return SharedPreferencesCounter("HINT", store)
    }

    @Provides
    @ActivityScope
    fun getPatternValueHolder(store: Store) : PatternValueHolder {
        return PatternValueHolder(store)
    }

    @Provides
    @JvmSuppressWildcards
    fun getDefaultActions() : DefaultActionProvider {
        return AppDefaultActionProvider()
    }

    @Provides
    @ActivityScope
    @JvmSuppressWildcards
    fun provideContext(application: Application): Context {
        return application
    }
}
