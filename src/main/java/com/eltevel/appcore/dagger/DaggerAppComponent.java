/*
 * Dagger component that wires the app's object graph from the application, the ads, store,
 * network, device config and file manager modules. The builder collects the caller-supplied parts,
 * and build() creates the implementation, which builds all providers once in a fixed order. Most
 * providers are wrapped in DoubleCheck, so each value is created on first request and then reused
 * for the component's lifetime. The public getters and inject() only read from these providers,
 * except getDeviceLanguage, which calls its module every time.
 */
package com.eltevel.appcore.dagger;

import android.app.Application;
import android.content.Context;

import com.eltevel.appcore.PatternValueHolder;
import com.eltevel.appcore.SplashscreenActivity;
import com.eltevel.appcore.SplashscreenActivity_MembersInjector;
import com.obsavo.android.DeviceConfig;
import com.obsavo.android.dagger.DefaultActionProvider;
import com.obsavo.android.dagger.DeviceConfigModule;
import com.obsavo.android.dagger.DeviceConfigModule_ClearUniqueAppIdFactory;
import com.obsavo.android.dagger.DeviceConfigModule_GetDeviceConfigProviderFactory;
import com.obsavo.android.dagger.DeviceConfigModule_GetDeviceLanguageFactory;
import com.obsavo.android.dagger.DeviceConfigModule_GetUniqueAppIdFactory;
import com.obsavo.android.dagger.Store;
import com.obsavo.android.dagger.StoreModule;
import com.obsavo.android.dagger.StoreModule_GetStoreFactory;
import com.obsavo.android.dialogs.WPLogger;
import com.obsavo.android.helpers.actions.SharedPreferencesCounter;
import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider;
import com.obsavo.wallpaper_support.ads.AdsTimeProvider;
import com.obsavo.wallpaper_support.dagger.AdsConfigModule;
import com.obsavo.wallpaper_support.dagger.AdsConfigModule_GetAdsPatternProviderFactory;
import com.obsavo.wallpaper_support.dagger.AdsConfigModule_GetAdsTimeProviderFactory;
import com.obsavo.wallpaper_support.dagger.AdsConfigModule_GetLoggerFactory;
import com.obsavo.wallpaper_support.dagger.FileManagerModule;
import com.obsavo.wallpaper_support.dagger.FileManagerModule_GetFileManagerFactory;
import com.obsavo.wallpaper_support.files.FileManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetFactory;

import pl.obsavo.network.dagger.NetworkModule;
import pl.obsavo.network.dagger.NetworkModule_EmptyInterceptorsFactory;
import pl.obsavo.network.dagger.NetworkModule_EmptyNetworkInterceptorsFactory;
import pl.obsavo.network.dagger.NetworkModule_GetHttpClientFactory;
import pl.obsavo.network.dagger.NetworkModule_GetRetrofitBuilderFactory;
import pl.obsavo.network.retrofit.HttpClientProvider;
import pl.obsavo.network.retrofit.RetrofitBuilder;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  // Each call returns a fresh builder, so separate builds produce separate graphs with their own
  // cached instances.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // The application, file manager module and network module must be set before build(). AppModule,
  // AdsConfigModule, StoreModule and DeviceConfigModule are created inside build(), so callers
  // cannot replace them.
  private static final class Builder implements AppComponent.Builder {
    private FileManagerModule fileManagerModule;

    private NetworkModule networkModule;

    private Application application;

    @Override
    public Builder application(Application application) {
      // Null is rejected here at once, before build() is called.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder fileModule(FileManagerModule module) {
      this.fileManagerModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder networkModule(NetworkModule module) {
      this.networkModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public AppComponent build() {
      // Each check throws if its setter was never called, so a partly configured builder fails at
      // build() rather than on first use.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(fileManagerModule, FileManagerModule.class);
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      return new AppComponentImpl(new AppModule(), fileManagerModule, new AdsConfigModule(), new StoreModule(), networkModule, new DeviceConfigModule(), application);
    }
  }

  // Holds one provider per binding. Fields are assigned during construction and never changed
  // afterwards, so every getter returns values from the same graph.
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Kept only because getDeviceLanguage calls the module directly instead of through a stored
     * provider.
     */
    private final DeviceConfigModule deviceConfigModule;

    private final AppComponentImpl appComponentImpl = this;

    private Provider<Application> applicationProvider;

    private Provider<AdsPatternShowProvider> getAdsPatternProvider;

    private Provider<AdsTimeProvider> getAdsTimeProvider;

    private Provider<WPLogger> getLoggerProvider;

    /**
     * Raw provider types are used for the interceptor sets and their sources, so their element
     * types are not checked here.
     */
    private Provider networkInterceptorsSetProvider;

    private Provider emptyNetworkInterceptorsProvider;

    private Provider interceptorsSetProvider;

    private Provider emptyInterceptorsProvider;

    private Provider<HttpClientProvider> getHttpClientProvider;

    private Provider<RetrofitBuilder> getRetrofitBuilderProvider;

    private Provider<DefaultActionProvider> getDefaultActionsProvider;

    private Provider<Context> provideContextProvider;

    private Provider<DeviceConfig> getDeviceConfigProvider;

    private Provider<String> getUniqueAppIdProvider;

    private Provider<Boolean> clearUniqueAppIdProvider;

    private Provider<FileManager> getFileManagerProvider;

    private Provider<ServersProvider> getServersProvider;

    private Provider<Store> getStoreProvider;

    private Provider<SharedPreferencesCounter> getHintCounterProvider;

    private Provider<PatternValueHolder> getPatternValueHolderProvider;

    private AppComponentImpl(AppModule appModuleParam, FileManagerModule fileManagerModuleParam,
        AdsConfigModule adsConfigModuleParam, StoreModule storeModuleParam,
        NetworkModule networkModuleParam, DeviceConfigModule deviceConfigModuleParam,
        Application applicationParam) {
      this.deviceConfigModule = deviceConfigModuleParam;

      initialize(appModuleParam, fileManagerModuleParam, adsConfigModuleParam, storeModuleParam, networkModuleParam, deviceConfigModuleParam, applicationParam);

    }

    /**
     * Initialization is split across three methods that run in sequence. Each provider must be
     * created after the providers it reads, or it would capture a null field.
     */
    private void initialize(final AppModule appModuleParam,
        final FileManagerModule fileManagerModuleParam,
        final AdsConfigModule adsConfigModuleParam, final StoreModule storeModuleParam,
        final NetworkModule networkModuleParam, final DeviceConfigModule deviceConfigModuleParam,
        final Application applicationParam) {
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // The logger comes first because both ads providers read it, and DoubleCheck makes all three
      // share the same logger instance.
      this.getLoggerProvider = DoubleCheck.provider(AdsConfigModule_GetLoggerFactory.create(adsConfigModuleParam));
      this.getAdsPatternProvider = DoubleCheck.provider(AdsConfigModule_GetAdsPatternProviderFactory.create(adsConfigModuleParam, getLoggerProvider));
      initialize2(appModuleParam, fileManagerModuleParam, adsConfigModuleParam, storeModuleParam, networkModuleParam, deviceConfigModuleParam, applicationParam);
    }

    private void initialize2(final AppModule appModuleParam,
        final FileManagerModule fileManagerModuleParam,
        final AdsConfigModule adsConfigModuleParam, final StoreModule storeModuleParam,
        final NetworkModule networkModuleParam, final DeviceConfigModule deviceConfigModuleParam,
        final Application applicationParam) {
      this.getAdsTimeProvider = DoubleCheck.provider(AdsConfigModule_GetAdsTimeProviderFactory.create(adsConfigModuleParam, getLoggerProvider));
      this.emptyNetworkInterceptorsProvider = NetworkModule_EmptyNetworkInterceptorsFactory.create(networkModuleParam);
      // builder(0, 1) declares no single-element contributions and one collection contribution, so
      // the network interceptor set holds exactly what the empty-interceptors factory returns.
      // This provider is not wrapped in DoubleCheck; it is read through the cached HTTP client
      // provider.
      this.networkInterceptorsSetProvider = SetFactory.builder(0, 1)
          .addCollectionProvider(emptyNetworkInterceptorsProvider)
          .build();
      this.emptyInterceptorsProvider = NetworkModule_EmptyInterceptorsFactory.create(networkModuleParam);
      // Built the same way as the network interceptor set, but for the application interceptors.
      this.interceptorsSetProvider = SetFactory.builder(0, 1)
          .addCollectionProvider(emptyInterceptorsProvider)
          .build();
      // The HTTP client depends on both interceptor sets, and the Retrofit builder depends on the
      // cached client, so all Retrofit builders from this component share one client.
      this.getHttpClientProvider = DoubleCheck.provider(NetworkModule_GetHttpClientFactory.create(networkModuleParam, networkInterceptorsSetProvider, interceptorsSetProvider));
      this.getRetrofitBuilderProvider = DoubleCheck.provider(NetworkModule_GetRetrofitBuilderFactory.create(networkModuleParam, getHttpClientProvider));
      this.getDefaultActionsProvider = DoubleCheck.provider(AppModule_GetDefaultActionsFactory.create(appModuleParam));
      initialize3(appModuleParam, fileManagerModuleParam, adsConfigModuleParam, storeModuleParam, networkModuleParam, deviceConfigModuleParam, applicationParam);
    }

    private void initialize3(final AppModule appModuleParam,
        final FileManagerModule fileManagerModuleParam,
        final AdsConfigModule adsConfigModuleParam, final StoreModule storeModuleParam,
        final NetworkModule networkModuleParam, final DeviceConfigModule deviceConfigModuleParam,
        final Application applicationParam) {
      // Every Context-based provider below reads this one, so they all receive the same Context
      // derived from the Application on first use.
      this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam, applicationProvider));
      this.getDeviceConfigProvider = DoubleCheck.provider(DeviceConfigModule_GetDeviceConfigProviderFactory.create(deviceConfigModuleParam, provideContextProvider));
      this.getUniqueAppIdProvider = DoubleCheck.provider(DeviceConfigModule_GetUniqueAppIdFactory.create(deviceConfigModuleParam, provideContextProvider));
      this.clearUniqueAppIdProvider = DoubleCheck.provider(DeviceConfigModule_ClearUniqueAppIdFactory.create(deviceConfigModuleParam, provideContextProvider));
      this.getFileManagerProvider = DoubleCheck.provider(FileManagerModule_GetFileManagerFactory.create(fileManagerModuleParam, provideContextProvider));
      this.getServersProvider = DoubleCheck.provider(AppModule_GetServersProviderFactory.create(appModuleParam, provideContextProvider));
      // The store is created before the hint counter and pattern value holder, because both read
      // it and share the single cached Store.
      this.getStoreProvider = DoubleCheck.provider(StoreModule_GetStoreFactory.create(storeModuleParam, provideContextProvider));
      this.getHintCounterProvider = DoubleCheck.provider(AppModule_GetHintCounterFactory.create(appModuleParam, getStoreProvider));
      this.getPatternValueHolderProvider = DoubleCheck.provider(AppModule_GetPatternValueHolderFactory.create(appModuleParam, getStoreProvider));
    }

    @Override
    public AdsPatternShowProvider getAdsPatternProvider() {
      return getAdsPatternProvider.get();
    }

    @Override
    public AdsTimeProvider getAdsTimeProvider() {
      return getAdsTimeProvider.get();
    }

    @Override
    public WPLogger getLogger() {
      return getLoggerProvider.get();
    }

    @Override
    public RetrofitBuilder getRetrofitBuilder() {
      return getRetrofitBuilderProvider.get();
    }

    @Override
    public DefaultActionProvider getDefaultActions() {
      return getDefaultActionsProvider.get();
    }

    @Override
    public DeviceConfig getDeviceConfigProvider() {
      return getDeviceConfigProvider.get();
    }

    @Override
    public String getDeviceLanguage() {
      // Not cached: the module is asked for the language on every call.
      return DeviceConfigModule_GetDeviceLanguageFactory.getDeviceLanguage(deviceConfigModule);
    }

    @Override
    public String getUniqueAppId() {
      return getUniqueAppIdProvider.get();
    }

    @Override
    public boolean clearUniqueAppId() {
      // Cached like the rest, so the module's clear step runs at most once per component, and
      // later calls return the first result.
      return clearUniqueAppIdProvider.get();
    }

    @Override
    public FileManager getFileManager() {
      return getFileManagerProvider.get();
    }

    @Override
    public ServersProvider getServersProvider() {
      return getServersProvider.get();
    }

    @Override
    public void inject(SplashscreenActivity activity) {
      injectSplashscreenActivity(activity);
    }

    @Override
    public SharedPreferencesCounter getHintCounter() {
      return getHintCounterProvider.get();
    }

    @Override
    public PatternValueHolder getPatternValueHolder() {
      return getPatternValueHolderProvider.get();
    }

    @Override
    public HttpClientProvider getOkHttpBuilder() {
      // Exposes the same cached client that the Retrofit builder uses.
      return getHttpClientProvider.get();
    }

    @Override
    public Context getContext() {
      return provideContextProvider.get();
    }

    /**
     * Sets the activity's servers provider to the component's shared ServersProvider instance, so
     * every injected activity gets the same object.
     */
    private SplashscreenActivity injectSplashscreenActivity(SplashscreenActivity instance) {
      SplashscreenActivity_MembersInjector.injectServersProvider(instance, getServersProvider.get());
      return instance;
    }
  }
}
