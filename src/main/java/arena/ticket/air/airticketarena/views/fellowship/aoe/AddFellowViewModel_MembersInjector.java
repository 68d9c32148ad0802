/*
 * Sets the single FellowService field of an AddFellowViewModel from a Dagger provider. create or
 * the constructor stores the provider, and injectMembers reads it once per call and assigns the
 * result directly to the view model's field. The static injectFellowService does the same for a
 * provider passed in by the caller.
 */
package arena.ticket.air.airticketarena.views.fellowship.aoe;

import arena.ticket.air.airticketarena.services.fellowship.FellowService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddFellowViewModel_MembersInjector implements MembersInjector<AddFellowViewModel> {
  private final Provider<FellowService> fellowServiceProvider;

  public AddFellowViewModel_MembersInjector(Provider<FellowService> fellowServiceProvider) {
    // The assert checks only when JVM assertions are enabled; otherwise a null provider fails
    // later at get().
    assert fellowServiceProvider != null;
    this.fellowServiceProvider = fellowServiceProvider;
  }

  public static MembersInjector<AddFellowViewModel> create(
      Provider<FellowService> fellowServiceProvider) {
    return new AddFellowViewModel_MembersInjector(fellowServiceProvider);
  }

  @Override
  public void injectMembers(AddFellowViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fellowService = fellowServiceProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check on the instance.
   */
  public static void injectFellowService(
      AddFellowViewModel instance, Provider<FellowService> fellowServiceProvider) {
    instance.fellowService = fellowServiceProvider.get();
  }
}
