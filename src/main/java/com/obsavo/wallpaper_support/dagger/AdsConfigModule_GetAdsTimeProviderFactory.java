/*
 * Dagger factory that builds an AdsTimeProvider through AdsConfigModule.getAdsTimeProvider, with a
 * WPLogger from its provider at each get. A new instance has a zero break and no last-shown time,
 * so isBreakPassed answers true until markAdShown is called.
 */
package com.obsavo.wallpaper_support.dagger;

import com.obsavo.android.dialogs.WPLogger;
import com.obsavo.wallpaper_support.ads.AdsTimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdsConfigModule_GetAdsTimeProviderFactory implements Factory<AdsTimeProvider> {
  private final AdsConfigModule module;

  private final Provider<WPLogger> loggerProvider;

  public AdsConfigModule_GetAdsTimeProviderFactory(AdsConfigModule module,
      Provider<WPLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AdsTimeProvider get() {
    return getAdsTimeProvider(module, loggerProvider.get());
  }

  public static AdsConfigModule_GetAdsTimeProviderFactory create(AdsConfigModule module,
      javax.inject.Provider<WPLogger> loggerProvider) {
    // A javax.inject provider is wrapped into Dagger's Provider type.
    return new AdsConfigModule_GetAdsTimeProviderFactory(module, Providers.asDaggerProvider(loggerProvider));
  }

  public static AdsConfigModule_GetAdsTimeProviderFactory create(AdsConfigModule module,
      Provider<WPLogger> loggerProvider) {
    return new AdsConfigModule_GetAdsTimeProviderFactory(module, loggerProvider);
  }

  public static AdsTimeProvider getAdsTimeProvider(AdsConfigModule instance, WPLogger logger) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.getAdsTimeProvider(logger));
  }
}
