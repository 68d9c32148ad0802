/*
 * Sets the mTokenManager field of an already constructed HttpIntercepter from a Provider, either
 * through the MembersInjector instance or through the static helper.
 */
package arena.ticket.air.airticketarena.helpers;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class HttpIntercepter_MembersInjector implements MembersInjector<HttpIntercepter> {
  private final Provider<TokenManager> mTokenManagerProvider;

  public HttpIntercepter_MembersInjector(Provider<TokenManager> mTokenManagerProvider) {
    assert mTokenManagerProvider != null;
    this.mTokenManagerProvider = mTokenManagerProvider;
  }

  public static MembersInjector<HttpIntercepter> create(Provider<TokenManager> mTokenManagerProvider) {
    return new HttpIntercepter_MembersInjector(mTokenManagerProvider);
  }

  @Override
  public void injectMembers(HttpIntercepter instance) {
    // A null target is rejected with NullPointerException. Each call takes its value from
    // provider.get(), so whether instances are shared is decided by that provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTokenManager = mTokenManagerProvider.get();
  }

  public static void injectMTokenManager(HttpIntercepter instance, Provider<TokenManager> mTokenManagerProvider) {
    instance.mTokenManager = mTokenManagerProvider.get();
  }
}
