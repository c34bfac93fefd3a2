/*
 * Declares the Dagger application graph and a global accessor for it. daggerAppComponent reads the
 * component held by the application base on every access, and getDaggerAppComponent returns that
 * same object. The component joins AppModule with the ads, store, network, device-config and file
 * modules, exposes app-wide objects and injects the splash activity. Its builder takes the
 * Application instance plus network and file-manager module instances before build.
 */
package com.eltevel.appcore.dagger

import android.app.Application
import android.content.Context
import com.eltevel.appcore.ApplicationBase
import com.eltevel.appcore.PatternValueHolder
import com.eltevel.appcore.SplashscreenActivity
import com.obsavo.android.dagger.BaseApplicationController
import com.obsavo.android.dagger.DeviceConfigComponent
import com.obsavo.android.dagger.DeviceConfigModule
import com.obsavo.android.dagger.StoreModule
import com.obsavo.android.helpers.actions.SharedPreferencesCounter
import com.obsavo.wallpaper_support.dagger.AdsConfigComponent
import com.obsavo.wallpaper_support.dagger.AdsConfigModule
import com.obsavo.wallpaper_support.dagger.FileManagerModule
import com.obsavo.wallpaper_support.files.FileManager
import dagger.BindsInstance
import dagger.Component
import pl.obsavo.network.dagger.NetworkComponent
import pl.obsavo.network.dagger.NetworkModule
import pl.obsavo.network.retrofit.HttpClientProvider

/**
 * The component the application built in onCreate.
 */
val daggerAppComponent: AppComponent
    /**
     * The JvmName gives Java callers a getter named daggerAppComponent instead of the default
     * getter name.
     */
    @JvmName("daggerAppComponent") get() = ApplicationBase.getApplicationBase().daggerComponent

/**
 * This takes the getter name that the JvmName above leaves free.
 */
fun getDaggerAppComponent() = daggerAppComponent

@Component(modules =
[
    AppModule::class,
    AdsConfigModule::class,
    StoreModule::class,
    NetworkModule::class,
    DeviceConfigModule::class,
    FileManagerModule::class
])
interface AppComponent : NetworkComponent, AdsConfigComponent, BaseApplicationController, DeviceConfigComponent {

    val context : Context

    val serversProvider : ServersProvider

    val patternValueHolder : PatternValueHolder

    val hintCounter: SharedPreferencesCounter

    val okHttpBuilder : HttpClientProvider

    val fileManager : FileManager

    fun inject(injector: SplashscreenActivity)

    @Component.Builder
    interface Builder {
        // Binds the Application into the graph, so AppModule.provideContext can return it as the
        // Context.
        @BindsInstance
        fun application(application: Application): Builder

        fun networkModule(networkModule: NetworkModule) : Builder

        fun fileModule(fileManagerModule: FileManagerModule) : Builder

        fun build() : AppComponent
    }
}
