/*
 * Fills the tokenService field of an existing TokenServiceImpl from a Provider, replacing whatever
 * the constructor stored.
 */
package arena.ticket.air.airticketarena.services.token;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TokenServiceImpl_MembersInjector
    implements MembersInjector<TokenServiceImpl> {
  private final Provider<TokenService> tokenServiceProvider;

  public TokenServiceImpl_MembersInjector(Provider<TokenService> tokenServiceProvider) {
    // This check runs only with assertions enabled; otherwise a null provider fails later, when
    // get() is called.
    assert tokenServiceProvider != null;
    this.tokenServiceProvider = tokenServiceProvider;
  }

  public static MembersInjector<TokenServiceImpl> create(
      Provider<TokenService> tokenServiceProvider) {
    return new TokenServiceImpl_MembersInjector(tokenServiceProvider);
  }

  @Override
  public void injectMembers(TokenServiceImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so each instance receives whatever the provider returns
    // at that moment.
    instance.tokenService = tokenServiceProvider.get();
  }

  public static void injectTokenService(
      TokenServiceImpl instance, Provider<TokenService> tokenServiceProvider) {
    // Unlike injectMembers, this static form has no null check, so a null instance fails on the
    // field write.
    instance.tokenService = tokenServiceProvider.get();
  }
}
