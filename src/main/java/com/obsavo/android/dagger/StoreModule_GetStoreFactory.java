/*
 * Dagger factory that creates a Store via StoreModule.getStore with a Context pulled from its
 * provider at each get. No instance is kept, so each get returns a new Store, though every Store
 * reads and writes the same preferences file.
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
public final class StoreModule_GetStoreFactory implements Factory<Store> {
  private final StoreModule module;

  private final Provider<Context> contextProvider;

  public StoreModule_GetStoreFactory(StoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Store get() {
    return getStore(module, contextProvider.get());
  }

  public static StoreModule_GetStoreFactory create(StoreModule module,
      javax.inject.Provider<Context> contextProvider) {
    // Either provider type ends up as Dagger's Provider in the field.
    return new StoreModule_GetStoreFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static StoreModule_GetStoreFactory create(StoreModule module,
      Provider<Context> contextProvider) {
    return new StoreModule_GetStoreFactory(module, contextProvider);
  }

  public static Store getStore(StoreModule instance, Context context) {
    // checkNotNullFromProvides throws if the module ever returns null.
    return Preconditions.checkNotNullFromProvides(instance.getStore(context));
  }
}
