/*
 * Dagger factory that returns the default locale's language from DeviceConfigModule on each get,
 * needing nothing but the module. The locale is read anew on every get, so a changed default
 * locale shows up on the next call.
 */
package com.obsavo.android.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceConfigModule_GetDeviceLanguageFactory implements Factory<String> {
  private final DeviceConfigModule module;

  public DeviceConfigModule_GetDeviceLanguageFactory(DeviceConfigModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return getDeviceLanguage(module);
  }

  public static DeviceConfigModule_GetDeviceLanguageFactory create(DeviceConfigModule module) {
    return new DeviceConfigModule_GetDeviceLanguageFactory(module);
  }

  public static String getDeviceLanguage(DeviceConfigModule instance) {
    // Throws instead of passing on a null from the module.
    return Preconditions.checkNotNullFromProvides(instance.getDeviceLanguage());
  }
}
