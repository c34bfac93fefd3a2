/*
 * Dagger factory that builds an AdsPatternShowProvider through
 * AdsConfigModule.getAdsPatternProvider, with a WPLogger drawn from its provider. Each get makes a
 * new provider whose pattern starts empty and index at 0, so pattern state lives only in the
 * instance the caller keeps.
 */
package com.obsavo.wallpaper_support.dagger;

import com.obsavo.android.dialogs.WPLogger;
import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdsConfigModule_GetAdsPatternProviderFactory implements Factory<AdsPatternShowProvider> {
  private final AdsConfigModule module;

  private final Provider<WPLogger> loggerProvider;

  public AdsConfigModule_GetAdsPatternProviderFactory(AdsConfigModule module,
      Provider<WPLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AdsPatternShowProvider get() {
    return getAdsPatternProvider(module, loggerProvider.get());
  }

  public static AdsConfigModule_GetAdsPatternProviderFactory create(AdsConfigModule module,
      javax.inject.Provider<WPLogger> loggerProvider) {
    // javax.inject providers are adapted to Dagger's Provider so get calls one type.
    return new AdsConfigModule_GetAdsPatternProviderFactory(module, Providers.asDaggerProvider(loggerProvider));
  }

  public static AdsConfigModule_GetAdsPatternProviderFactory create(AdsConfigModule module,
      Provider<WPLogger> loggerProvider) {
    return new AdsConfigModule_GetAdsPatternProviderFactory(module, loggerProvider);
  }

  public static AdsPatternShowProvider getAdsPatternProvider(AdsConfigModule instance, WPLogger logger) {
    // Throws if the module hands back null instead of an instance.
    return Preconditions.checkNotNullFromProvides(instance.getAdsPatternProvider(logger));
  }
}
