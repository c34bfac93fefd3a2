/*
 * Sets the app up in onCreate. After super.onCreate it fills the intent and id fields that
 * ApplicationBase declares, and reads the category id from resources. It then starts Fresco, ads
 * and App Center crash reporting, and finally starts Koin with the modules from getModules.
 */
package com.fenneza.eltevel

import android.content.Intent
import com.eltevel.appcore.ApplicationBase
import com.eltevel.appcore.dagger.getDavidWallpapersModule
import com.eltevel.core.StaticValues
import com.facebook.drawee.backends.pipeline.Fresco
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes
import com.obsavo.android.koin.getWpActivityModule
import com.obsavo.android.koin.getWpApplicationModule
import com.obsavo.android.koin.getWpFragmentModule
import com.obsavo.wallpaper_support.ads.AdsUtils
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.module.Module

class AppBase : ApplicationBase() {
    override fun onCreate() {
        super.onCreate()
        mMainIntentAction = Intent(this, NewMainActivity::class.java)
        mPreviewIntentAction = "com.eltevel.broken_heart.previewActivity"
        mApplicationId = "com.eltevel.broken_heart"
        val appId = resources.getString(R.string.id_app)
        // The id_app resource must hold a decimal integer, because toInt throws otherwise.
        StaticValues.AppCategoryId = appId.toInt()
        Fresco.initialize(this)
        AdsUtils.initialize(this)
        // Undeliverable Rx errors are swallowed
        RxJavaPlugins.setErrorHandler { }
        AppCenter.start(
            this, "APPCENTER_APP_SECRET",
            Crashes::class.java
        )
        startKoin {
            androidLogger()
            androidContext(this@AppBase)
            // With overriding off, two modules that declare the same definition make Koin fail at
            // startup, instead of one quietly replacing the other.
            allowOverride(false)
            modules(getModules())
        }
    }

    private fun getModules(): List<Module> {
        return listOf(
            viewModelModule,
            getWpApplicationModule(),
            getWpActivityModule(),
            getWpFragmentModule(),
            getDavidWallpapersModule()
        )
    }
}
