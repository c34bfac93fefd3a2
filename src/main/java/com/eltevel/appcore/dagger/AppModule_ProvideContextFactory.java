/*
 * Dagger factory that turns the bound Application into the Context the rest of the graph uses, by
 * calling the module's provideContext. Each get() reads the Application from applicationProvider
 * and calls the module again. checkNotNullFromProvides rejects a null result, and sharing of the
 * returned Context depends on how the component wraps this factory.
 */
package com.eltevel.appcore.dagger;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideContextFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(module, applicationProvider.get());
  }

  // The javax.inject overload is converted with Providers.asDaggerProvider, and the Dagger
  // overload below stores its argument as is.
  public static AppModule_ProvideContextFactory create(AppModule module,
      javax.inject.Provider<Application> applicationProvider) {
    return new AppModule_ProvideContextFactory(module, Providers.asDaggerProvider(applicationProvider));
  }

  public static AppModule_ProvideContextFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideContextFactory(module, applicationProvider);
  }

  // Shared by get() and by generated code that already holds the Application.
  public static Context provideContext(AppModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext(application));
  }
}
