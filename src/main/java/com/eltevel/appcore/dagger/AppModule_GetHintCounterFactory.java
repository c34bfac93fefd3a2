/*
 * Dagger factory that builds the hint SharedPreferencesCounter from the module's getHintCounter,
 * fed with a Store taken from storeProvider on every get(). A null result from the module is
 * rejected by checkNotNullFromProvides. The factory keeps no instance itself, so whether the Store
 * and the counter are shared depends on how the component wraps the providers.
 */
package com.eltevel.appcore.dagger;

import com.obsavo.android.dagger.Store;
import com.obsavo.android.helpers.actions.SharedPreferencesCounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetHintCounterFactory implements Factory<SharedPreferencesCounter> {
  private final AppModule module;

  private final Provider<Store> storeProvider;

  public AppModule_GetHintCounterFactory(AppModule module, Provider<Store> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  @Override
  public SharedPreferencesCounter get() {
    return getHintCounter(module, storeProvider.get());
  }

  // This overload adapts a javax.inject.Provider through Providers.asDaggerProvider, while the
  // next one stores a Dagger Provider as given; both build the same factory.
  public static AppModule_GetHintCounterFactory create(AppModule module,
      javax.inject.Provider<Store> storeProvider) {
    return new AppModule_GetHintCounterFactory(module, Providers.asDaggerProvider(storeProvider));
  }

  public static AppModule_GetHintCounterFactory create(AppModule module,
      Provider<Store> storeProvider) {
    return new AppModule_GetHintCounterFactory(module, storeProvider);
  }

  // Static entry point that lets generated code call the module method directly without building a
  // factory.
  public static SharedPreferencesCounter getHintCounter(AppModule instance, Store store) {
    return Preconditions.checkNotNullFromProvides(instance.getHintCounter(store));
  }
}
