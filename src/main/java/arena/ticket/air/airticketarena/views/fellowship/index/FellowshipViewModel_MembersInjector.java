/*
 * Sets FellowshipViewModel's fellowService field from a Provider, either through injectMembers or
 * through the static injectFellowService. Both call provider.get() each time they run.
 * injectMembers rejects a null instance with a NullPointerException, and the static method has no
 * such check.
 */
package arena.ticket.air.airticketarena.views.fellowship.index;

import arena.ticket.air.airticketarena.services.fellowship.FellowService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FellowshipViewModel_MembersInjector
    implements MembersInjector<FellowshipViewModel> {
  private final Provider<FellowService> fellowServiceProvider;

  public FellowshipViewModel_MembersInjector(Provider<FellowService> fellowServiceProvider) {
    // This check runs only when JVM assertions are enabled.
    assert fellowServiceProvider != null;
    this.fellowServiceProvider = fellowServiceProvider;
  }

  public static MembersInjector<FellowshipViewModel> create(
      Provider<FellowService> fellowServiceProvider) {
    return new FellowshipViewModel_MembersInjector(fellowServiceProvider);
  }

  @Override
  public void injectMembers(FellowshipViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fellowService = fellowServiceProvider.get();
  }

  public static void injectFellowService(
      FellowshipViewModel instance, Provider<FellowService> fellowServiceProvider) {
    instance.fellowService = fellowServiceProvider.get();
  }
}
