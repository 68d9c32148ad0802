/*
 * Fills the fellowService field of an existing FellowServiceImpl from a Provider, through
 * injectMembers or the static injectFellowService. Each injection calls get once, so the delegate
 * depends on what the provider returns then.
 */
package arena.ticket.air.airticketarena.services.fellowship;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FellowServiceImpl_MembersInjector implements MembersInjector<FellowServiceImpl> {
  private final Provider<FellowService> fellowServiceProvider;

  public FellowServiceImpl_MembersInjector(Provider<FellowService> fellowServiceProvider) {  
    // The assert runs only when assertions are enabled; otherwise a null provider fails later, at
    // get.
    assert fellowServiceProvider != null;
    this.fellowServiceProvider = fellowServiceProvider;
  }

  public static MembersInjector<FellowServiceImpl> create(Provider<FellowService> fellowServiceProvider) {  
      return new FellowServiceImpl_MembersInjector(fellowServiceProvider);
  }

  @Override
  public void injectMembers(FellowServiceImpl instance) {  
    if (instance == null) {
      // A null target fails fast, before the provider is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fellowService = fellowServiceProvider.get();
  }

  /**
   * Static form that skips the null check on the instance.
   */
  public static void injectFellowService(FellowServiceImpl instance, Provider<FellowService> fellowServiceProvider) {  
    instance.fellowService = fellowServiceProvider.get();
  }
}
