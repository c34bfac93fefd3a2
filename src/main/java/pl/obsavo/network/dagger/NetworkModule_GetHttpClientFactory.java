/*
 * Dagger Factory that makes the HttpClientProvider by passing NetworkModule.getHttpClient two
 * interceptor sets, each from its own provider, with the network set first and the plain set
 * second. Nothing is read in the constructor: each get call pulls both sets at that moment and
 * asks the module again. Both create overloads end in the same constructor, and a null result from
 * the module fails with a NullPointerException.
 */
package pl.obsavo.network.dagger;

import java.util.Set;
import okhttp3.Interceptor;
import pl.obsavo.network.retrofit.HttpClientProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_GetHttpClientFactory implements Factory<HttpClientProvider> {
  private final NetworkModule module;

  // The constructor, both create overloads and getHttpClient all take the network set before the
  // plain one; the two have the same type, so swapping them would still compile but hand each set
  // to the wrong parameter.
  private final Provider<Set<Interceptor>> networkInterceptorsProvider;

  private final Provider<Set<Interceptor>> interceptorsProvider;

  public NetworkModule_GetHttpClientFactory(NetworkModule module,
      Provider<Set<Interceptor>> networkInterceptorsProvider,
      Provider<Set<Interceptor>> interceptorsProvider) {
    this.module = module;
    this.networkInterceptorsProvider = networkInterceptorsProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public HttpClientProvider get() {
    return getHttpClient(module, networkInterceptorsProvider.get(), interceptorsProvider.get());
  }

  // The javax.inject overload wraps each argument with Providers.asDaggerProvider, so both
  // overloads store the same kind of provider.
  public static NetworkModule_GetHttpClientFactory create(NetworkModule module,
      javax.inject.Provider<Set<Interceptor>> networkInterceptorsProvider,
      javax.inject.Provider<Set<Interceptor>> interceptorsProvider) {
    return new NetworkModule_GetHttpClientFactory(module, Providers.asDaggerProvider(networkInterceptorsProvider), Providers.asDaggerProvider(interceptorsProvider));
  }

  public static NetworkModule_GetHttpClientFactory create(NetworkModule module,
      Provider<Set<Interceptor>> networkInterceptorsProvider,
      Provider<Set<Interceptor>> interceptorsProvider) {
    return new NetworkModule_GetHttpClientFactory(module, networkInterceptorsProvider, interceptorsProvider);
  }

  public static HttpClientProvider getHttpClient(NetworkModule instance, Set<Interceptor> networkInterceptors, Set<Interceptor> interceptors) {
    return Preconditions.checkNotNullFromProvides(instance.getHttpClient(networkInterceptors, interceptors));
  }
}
