/*
 * Dagger factory: each get asks the module again, with no caching here. A null from the module
 * becomes a NullPointerException carrying the message below.
 */
package arena.ticket.air.airticketarena.injections;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Context binding through MainModule.applicationContext; only the module is held.
 */
public final class MainModule_ApplicationContextFactory implements Factory<Context> {
  private final MainModule module;

  public MainModule_ApplicationContextFactory(MainModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.applicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(MainModule module) {
    return new MainModule_ApplicationContextFactory(module);
  }

  /** Proxies {@link MainModule#applicationContext()}. */
  public static Context proxyApplicationContext(MainModule instance) {
    // Calls the module directly, without the null check that get makes.
    return instance.applicationContext();
  }
}
