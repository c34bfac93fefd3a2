/*
 * Dagger Factory that hands out the interceptor set from NetworkModule.emptyInterceptors. get asks
 * the module again on every call, and a null from the module ends in a NullPointerException from
 * checkNotNullFromProvides.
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
public final class NetworkModule_EmptyInterceptorsFactory implements Factory<Set<Interceptor>> {
  private final NetworkModule module;

  public NetworkModule_EmptyInterceptorsFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Set<Interceptor> get() {
    return emptyInterceptors(module);
  }

  public static NetworkModule_EmptyInterceptorsFactory create(NetworkModule module) {
    return new NetworkModule_EmptyInterceptorsFactory(module);
  }

  // Static entry for when a module instance is already at hand, so no factory object is needed; a
  // null instance fails on the call itself.
  public static Set<Interceptor> emptyInterceptors(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.emptyInterceptors());
  }
}
