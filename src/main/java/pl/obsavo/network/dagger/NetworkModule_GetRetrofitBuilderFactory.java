/*
 * Dagger Factory that supplies a RetrofitBuilder by handing NetworkModule.getRetrofitBuilder the
 * HttpClientProvider taken from its own provider. The client provider is read on each get call,
 * not when the factory is made. A null builder from the module is turned into a
 * NullPointerException by checkNotNullFromProvides.
 */
package pl.obsavo.network.dagger;

import pl.obsavo.network.retrofit.HttpClientProvider;
import pl.obsavo.network.retrofit.RetrofitBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_GetRetrofitBuilderFactory implements Factory<RetrofitBuilder> {
  private final NetworkModule module;

  private final Provider<HttpClientProvider> httpClientProviderProvider;

  public NetworkModule_GetRetrofitBuilderFactory(NetworkModule module,
      Provider<HttpClientProvider> httpClientProviderProvider) {
    this.module = module;
    this.httpClientProviderProvider = httpClientProviderProvider;
  }

  @Override
  public RetrofitBuilder get() {
    // Building the factory asks nothing of the client provider; only this call does, once per get.
    return getRetrofitBuilder(module, httpClientProviderProvider.get());
  }

  // Overload for a javax.inject Provider; Providers.asDaggerProvider adapts it to the Dagger type
  // the constructor takes.
  public static NetworkModule_GetRetrofitBuilderFactory create(NetworkModule module,
      javax.inject.Provider<HttpClientProvider> httpClientProviderProvider) {
    return new NetworkModule_GetRetrofitBuilderFactory(module, Providers.asDaggerProvider(httpClientProviderProvider));
  }

  public static NetworkModule_GetRetrofitBuilderFactory create(NetworkModule module,
      Provider<HttpClientProvider> httpClientProviderProvider) {
    return new NetworkModule_GetRetrofitBuilderFactory(module, httpClientProviderProvider);
  }

  public static RetrofitBuilder getRetrofitBuilder(NetworkModule instance, HttpClientProvider httpClientProvider) {
    return Preconditions.checkNotNullFromProvides(instance.getRetrofitBuilder(httpClientProvider));
  }
}
