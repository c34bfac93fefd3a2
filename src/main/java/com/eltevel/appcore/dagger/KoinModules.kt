/*
 * A Koin module that registers a Store, an exit counter, a preview view model and no-op wallpaper
 * auto-change hooks. The ads providers are fetched from the Dagger component each time they are
 * requested.
 */
package com.eltevel.appcore.dagger

import android.content.Context
import com.eltevel.appcore.preview.BasePreviewViewModel
import com.obsavo.android.dagger.Store
import com.obsavo.android.helpers.actions.SharedPreferencesCounter
import java.io.File
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.obsavo.notifications.AutoChangeWallpaperIdProvider
import pl.obsavo.notifications.AutoChangeWallpaperSetUseCase

fun getDavidWallpapersModule() = module {

    single {
        Store(get<Context>())
    }

    single(named("EXIT_COUNTER")) {
        SharedPreferencesCounter("EXIT", get())
    }

    factory {
        daggerAppComponent.adsPatternProvider
    }

    factory {
        daggerAppComponent.adsTimeProvider
    }

    factory {
        // Builds a new view model on each request from three dependencies resolved by type.
        BasePreviewViewModel(get(), get(), get())
    }

    single<AutoChangeWallpaperIdProvider> {
        object : AutoChangeWallpaperIdProvider {
            /**
             * Always returns null, so this hook never supplies a wallpaper to auto-change.
             */
            override fun getWallpaperUrlToAutochange(skipInterval: Boolean): String? = null
        }
    }

    single<AutoChangeWallpaperSetUseCase> {
        object : AutoChangeWallpaperSetUseCase {
            /**
             * Ignores the file, so no wallpaper is ever set through this hook.
             */
            override fun setFileAsWallpaper(file: File) = Unit
        }
    }
}
