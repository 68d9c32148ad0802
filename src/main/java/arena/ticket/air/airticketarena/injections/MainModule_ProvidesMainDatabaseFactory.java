/*
 * Creates the Room database for the component. get() obtains a Context from its provider, and
 * MainModule.providesMainDatabase builds a MainDatabase named "arena.db" on that context's
 * application context. No instance is kept here, so calling get() twice yields two Room objects
 * over the same file.
 */
package arena.ticket.air.airticketarena.injections;

import android.content.Context;

import arena.ticket.air.airticketarena.config.database.MainDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvidesMainDatabaseFactory implements Factory<MainDatabase> {
  private final MainModule module;

  private final Provider<Context> contextProvider;

  public MainModule_ProvidesMainDatabaseFactory(
      MainModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainDatabase get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.providesMainDatabase(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainDatabase> create(MainModule module, Provider<Context> contextProvider) {
    return new MainModule_ProvidesMainDatabaseFactory(module, contextProvider);
  }

  /** Proxies {@link MainModule#providesMainDatabase(Context)}. */
  public static MainDatabase proxyProvidesMainDatabase(MainModule instance, Context context) {
    return instance.providesMainDatabase(context);
  }
}
