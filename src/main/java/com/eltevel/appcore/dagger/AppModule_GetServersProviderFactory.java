/*
 * Dagger factory that produces the ServersProvider by handing a Context from contextProvider to
 * the module's getServersProvider. Each get() asks the context provider again and calls the module
 * again. A null result is turned into an exception by checkNotNullFromProvides, and any reuse of
 * the produced value depends on the component's wrapping.
 */
package com.eltevel.appcore.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetServersProviderFactory implements Factory<ServersProvider> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_GetServersProviderFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ServersProvider get() {
    return getServersProvider(module, contextProvider.get());
  }

  // The javax.inject form is wrapped by Providers.asDaggerProvider, so both overloads end with the
  // same Dagger Provider field.
  public static AppModule_GetServersProviderFactory create(AppModule module,
      javax.inject.Provider<Context> contextProvider) {
    return new AppModule_GetServersProviderFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static AppModule_GetServersProviderFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_GetServersProviderFactory(module, contextProvider);
  }

  // ServersProvider has no import, so it resolves to a type in this same package.
  public static ServersProvider getServersProvider(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.getServersProvider(context));
  }
}
