/*
 * Fills the mainDatabase field of an already built AirportRepositoryImpl from a Provider. This
 * happens either through the instance made by create or through the static injectMainDatabase
 * helper. Each injection calls the provider's get once, so whether repositories share a database
 * depends on that provider.
 */
package arena.ticket.air.airticketarena.repositories.airports;

import arena.ticket.air.airticketarena.config.database.MainDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AirportRepositoryImpl_MembersInjector implements MembersInjector<AirportRepositoryImpl> {
  private final Provider<MainDatabase> mainDatabaseProvider;

  public AirportRepositoryImpl_MembersInjector(Provider<MainDatabase> mainDatabaseProvider) {  
    // The assert runs only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, at get.
    assert mainDatabaseProvider != null;
    this.mainDatabaseProvider = mainDatabaseProvider;
  }

  public static MembersInjector<AirportRepositoryImpl> create(Provider<MainDatabase> mainDatabaseProvider) {  
      return new AirportRepositoryImpl_MembersInjector(mainDatabaseProvider);
  }

  @Override
  public void injectMembers(AirportRepositoryImpl instance) {  
    // A null target gets a NullPointerException with a message before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mainDatabase = mainDatabaseProvider.get();
  }

  /**
   * Unlike injectMembers, this has no explicit null check on the instance.
   */
  public static void injectMainDatabase(AirportRepositoryImpl instance, Provider<MainDatabase> mainDatabaseProvider) {  
    instance.mainDatabase = mainDatabaseProvider.get();
  }
}
