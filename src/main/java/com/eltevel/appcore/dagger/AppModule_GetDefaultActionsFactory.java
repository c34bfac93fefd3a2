/*
 * Dagger factory that supplies the DefaultActionProvider by calling the module's
 * getDefaultActions. Both get() and the static getDefaultActions route through
 * checkNotNullFromProvides, which throws if the module returns null. Each call builds a new value;
 * caching is left to the component that wraps this factory.
 */
package com.eltevel.appcore.dagger;

import com.obsavo.android.dagger.DefaultActionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetDefaultActionsFactory implements Factory<DefaultActionProvider> {
  private final AppModule module;

  public AppModule_GetDefaultActionsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DefaultActionProvider get() {
    return getDefaultActions(module);
  }

  public static AppModule_GetDefaultActionsFactory create(AppModule module) {
    return new AppModule_GetDefaultActionsFactory(module);
  }

  public static DefaultActionProvider getDefaultActions(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getDefaultActions());
  }
}
