/*
 * Dagger factory that yields the per-install id through DeviceConfigModule.getUniqueAppId, passing
 * a Context from its provider. Each get reads the preferences again, so after clearUniqueAppId the
 * next get creates and saves a new id.
 */
package com.obsavo.android.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceConfigModule_GetUniqueAppIdFactory implements Factory<String> {
  private final DeviceConfigModule module;

  private final Provider<Context> contextProvider;

  public DeviceConfigModule_GetUniqueAppIdFactory(DeviceConfigModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return getUniqueAppId(module, contextProvider.get());
  }

  public static DeviceConfigModule_GetUniqueAppIdFactory create(DeviceConfigModule module,
      javax.inject.Provider<Context> contextProvider) {
    // Wraps a javax.inject provider into Dagger's Provider type.
    return new DeviceConfigModule_GetUniqueAppIdFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static DeviceConfigModule_GetUniqueAppIdFactory create(DeviceConfigModule module,
      Provider<Context> contextProvider) {
    return new DeviceConfigModule_GetUniqueAppIdFactory(module, contextProvider);
  }

  public static String getUniqueAppId(DeviceConfigModule instance, Context context) {
    // A null id would throw here; the module's elvis fallback always produces a string.
    return Preconditions.checkNotNullFromProvides(instance.getUniqueAppId(context));
  }
}
