/*
 * Dagger factory that builds the PatternValueHolder through the module's getPatternValueHolder,
 * passing a Store fetched from storeProvider on each get(). checkNotNullFromProvides turns a null
 * return from the module into an exception. The factory holds no instance, so single-instance
 * behaviour comes only from the component's wrapping of this factory and of the Store provider.
 */
package com.eltevel.appcore.dagger;

import com.eltevel.appcore.PatternValueHolder;
import com.obsavo.android.dagger.Store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetPatternValueHolderFactory implements Factory<PatternValueHolder> {
  private final AppModule module;

  private final Provider<Store> storeProvider;

  public AppModule_GetPatternValueHolderFactory(AppModule module, Provider<Store> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  @Override
  public PatternValueHolder get() {
    return getPatternValueHolder(module, storeProvider.get());
  }

  // This overload accepts a javax.inject.Provider and converts it with Providers.asDaggerProvider;
  // the overload below takes a Dagger Provider directly.
  public static AppModule_GetPatternValueHolderFactory create(AppModule module,
      javax.inject.Provider<Store> storeProvider) {
    return new AppModule_GetPatternValueHolderFactory(module, Providers.asDaggerProvider(storeProvider));
  }

  public static AppModule_GetPatternValueHolderFactory create(AppModule module,
      Provider<Store> storeProvider) {
    return new AppModule_GetPatternValueHolderFactory(module, storeProvider);
  }

  // Used by get() and callable directly by generated code that already holds a module and a Store.
  public static PatternValueHolder getPatternValueHolder(AppModule instance, Store store) {
    return Preconditions.checkNotNullFromProvides(instance.getPatternValueHolder(store));
  }
}
