/*
 * Factory for the Retrofit named "retrofit". It has no dependencies, so get() just calls
 * MainModule.providesHttpServiceWithoutClient, which reads apiUrl() at that moment and builds a
 * new Retrofit with no custom OkHttpClient.
 */
package arena.ticket.air.airticketarena.injections;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class MainModule_ProvidesHttpServiceWithoutClientFactory implements Factory<Retrofit> {
  private final MainModule module;

  public MainModule_ProvidesHttpServiceWithoutClientFactory(MainModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Retrofit get() {
    // Each call builds a separate Retrofit; the result is checked for null as in the other
    // factories.
    return Preconditions.checkNotNull(
        module.providesHttpServiceWithoutClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(MainModule module) {
    return new MainModule_ProvidesHttpServiceWithoutClientFactory(module);
  }

  /** Proxies {@link MainModule#providesHttpServiceWithoutClient()}. */
  public static Retrofit proxyProvidesHttpServiceWithoutClient(MainModule instance) {
    return instance.providesHttpServiceWithoutClient();
  }
}
