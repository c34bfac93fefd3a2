/*
 * Dagger Factory for the interceptor set from NetworkModule.emptyNetworkInterceptors. Each get
 * call asks the module anew, and a null set is stopped by checkNotNullFromProvides with a
 * NullPointerException instead of reaching the consumer.
 */
package pl.obsavo.network.dagger;

import java.util.Set;
import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_EmptyNetworkInterceptorsFactory implements Factory<Set<Interceptor>> {
  private final NetworkModule module;

  public NetworkModule_EmptyNetworkInterceptorsFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Set<Interceptor> get() {
    return emptyNetworkInterceptors(module);
  }

  public static NetworkModule_EmptyNetworkInterceptorsFactory create(NetworkModule module) {
    return new NetworkModule_EmptyNetworkInterceptorsFactory(module);
  }

  // Same check as get, without a factory instance; a null module instance fails when its method is
  // called.
  public static Set<Interceptor> emptyNetworkInterceptors(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.emptyNetworkInterceptors());
  }
}
