/*
 * Dagger factory returning the module's "ADS"-tagged WPLogger on each get, a new logger every
 * call, needing no inputs beyond the module.
 */
package com.obsavo.wallpaper_support.dagger;

import com.obsavo.android.dialogs.WPLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdsConfigModule_GetLoggerFactory implements Factory<WPLogger> {
  private final AdsConfigModule module;

  public AdsConfigModule_GetLoggerFactory(AdsConfigModule module) {
    this.module = module;
  }

  @Override
  public WPLogger get() {
    return getLogger(module);
  }

  public static AdsConfigModule_GetLoggerFactory create(AdsConfigModule module) {
    return new AdsConfigModule_GetLoggerFactory(module);
  }

  public static WPLogger getLogger(AdsConfigModule instance) {
    // A null from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.getLogger());
  }
}
