/*
 * Builds the AirportRepository through MainModule.providesAirportRepository. get() asks its
 * provider for a MainDatabase, then hands it to the module, which wraps it in an
 * AirportRepositoryImpl. The factory stores no result, so repeated get() calls yield separate
 * repositories over whatever database the provider returns.
 */
package arena.ticket.air.airticketarena.injections;

import arena.ticket.air.airticketarena.config.database.MainDatabase;
import arena.ticket.air.airticketarena.repositories.airports.AirportRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvidesAirportRepositoryFactory implements Factory<AirportRepository> {
  private final MainModule module;

  private final Provider<MainDatabase> mainDatabaseProvider;

  public MainModule_ProvidesAirportRepositoryFactory(
      MainModule module, Provider<MainDatabase> mainDatabaseProvider) {
    assert module != null;
    this.module = module;
    assert mainDatabaseProvider != null;
    this.mainDatabaseProvider = mainDatabaseProvider;
  }

  @Override
  public AirportRepository get() {
    // The database is obtained first, so a failure building Room surfaces here before any
    // repository exists. A null result from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesAirportRepository(mainDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AirportRepository> create(
      MainModule module, Provider<MainDatabase> mainDatabaseProvider) {
    return new MainModule_ProvidesAirportRepositoryFactory(module, mainDatabaseProvider);
  }

  /** Proxies {@link MainModule#providesAirportRepository(MainDatabase)}. */
  public static AirportRepository proxyProvidesAirportRepository(
      MainModule instance, MainDatabase mainDatabase) {
    // Bypasses the provider and the null check; the caller's database goes straight to the module.
    return instance.providesAirportRepository(mainDatabase);
  }
}
