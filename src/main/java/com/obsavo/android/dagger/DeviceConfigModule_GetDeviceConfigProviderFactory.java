/*
 * Dagger factory that builds a DeviceConfig by calling DeviceConfigModule.getDeviceConfigProvider
 * with a Context taken from its provider on each get. Nothing is cached here, so every get yields
 * a new DeviceConfig. The static method lets callers reach the module without a factory instance,
 * and the create overloads accept either javax.inject or Dagger providers.
 */
package com.obsavo.android.dagger;

import android.content.Context;
import com.obsavo.android.DeviceConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceConfigModule_GetDeviceConfigProviderFactory implements Factory<DeviceConfig> {
  private final DeviceConfigModule module;

  private final Provider<Context> contextProvider;

  public DeviceConfigModule_GetDeviceConfigProviderFactory(DeviceConfigModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceConfig get() {
    return getDeviceConfigProvider(module, contextProvider.get());
  }

  public static DeviceConfigModule_GetDeviceConfigProviderFactory create(DeviceConfigModule module,
      javax.inject.Provider<Context> contextProvider) {
    // A javax.inject provider is wrapped so the field always holds Dagger's own Provider type.
    return new DeviceConfigModule_GetDeviceConfigProviderFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static DeviceConfigModule_GetDeviceConfigProviderFactory create(DeviceConfigModule module,
      Provider<Context> contextProvider) {
    return new DeviceConfigModule_GetDeviceConfigProviderFactory(module, contextProvider);
  }

  public static DeviceConfig getDeviceConfigProvider(DeviceConfigModule instance, Context context) {
    // checkNotNullFromProvides throws if the module returns null, so the failure shows here rather
    // than at a later use.
    return Preconditions.checkNotNullFromProvides(instance.getDeviceConfigProvider(context));
  }
}
