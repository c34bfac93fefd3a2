/*
 * Dagger members injector that fills SplashscreenActivity's serversProvider field from a provider.
 * It is built through one of two factory methods, one taking a Dagger provider and one taking a
 * javax provider, and injectMembers does the assignment.
 */
package com.eltevel.appcore;

import com.eltevel.appcore.dagger.ServersProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SplashscreenActivity_MembersInjector implements MembersInjector<SplashscreenActivity> {
  private final Provider<ServersProvider> serversProvider;

  public SplashscreenActivity_MembersInjector(Provider<ServersProvider> serversProvider) {
    this.serversProvider = serversProvider;
  }

  public static MembersInjector<SplashscreenActivity> create(
      Provider<ServersProvider> serversProvider) {
    return new SplashscreenActivity_MembersInjector(serversProvider);
  }

  public static MembersInjector<SplashscreenActivity> create(
      javax.inject.Provider<ServersProvider> serversProvider) {
    // Wraps the javax provider as a Dagger provider so both factories build the same injector.
    return new SplashscreenActivity_MembersInjector(Providers.asDaggerProvider(serversProvider));
  }

  @Override
  public void injectMembers(SplashscreenActivity instance) {
    // Asks the provider for an instance on each injection, so each activity gets whatever the
    // provider returns at that moment.
    injectServersProvider(instance, serversProvider.get());
  }

  public static void injectServersProvider(SplashscreenActivity instance,
      ServersProvider serversProvider) {
    // Assigns the field directly; this works because the field is package-private and the injector
    // is in the same package.
    instance.serversProvider = serversProvider;
  }
}
