/*
 * Supplies a Boolean by calling DeviceConfigModule.clearUniqueAppId with a Context obtained from
 * the stored provider on each get(). The create overloads accept either provider type, and the
 * static helper invokes the module method directly.
 */
package com.obsavo.android.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceConfigModule_ClearUniqueAppIdFactory implements Factory<Boolean> {
  private final DeviceConfigModule module;

  private final Provider<Context> contextProvider;

  public DeviceConfigModule_ClearUniqueAppIdFactory(DeviceConfigModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Boolean get() {
    // Nothing is cached, so each get() fetches the context again and re-runs the module method.
    return clearUniqueAppId(module, contextProvider.get());
  }

  public static DeviceConfigModule_ClearUniqueAppIdFactory create(DeviceConfigModule module,
      javax.inject.Provider<Context> contextProvider) {
    // Wraps the javax provider so both overloads reach one constructor.
    return new DeviceConfigModule_ClearUniqueAppIdFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static DeviceConfigModule_ClearUniqueAppIdFactory create(DeviceConfigModule module,
      Provider<Context> contextProvider) {
    return new DeviceConfigModule_ClearUniqueAppIdFactory(module, contextProvider);
  }

  public static boolean clearUniqueAppId(DeviceConfigModule instance, Context context) {
    // The primitive result is autoboxed when returned from get().
    return instance.clearUniqueAppId(context);
  }
}
