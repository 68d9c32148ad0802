/*
 * Sets the spDataHelper field of an already constructed TokenHttpIntercepter from a Provider,
 * either through the MembersInjector instance or through the static helper.
 */
package arena.ticket.air.airticketarena.helpers;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class TokenHttpIntercepter_MembersInjector implements MembersInjector<TokenHttpIntercepter> {
  private final Provider<SPDataHelper> spDataHelperProvider;

  public TokenHttpIntercepter_MembersInjector(Provider<SPDataHelper> spDataHelperProvider) {
    assert spDataHelperProvider != null;
    this.spDataHelperProvider = spDataHelperProvider;
  }

  public static MembersInjector<TokenHttpIntercepter> create(Provider<SPDataHelper> spDataHelperProvider) {
    return new TokenHttpIntercepter_MembersInjector(spDataHelperProvider);
  }

  @Override
  public void injectMembers(TokenHttpIntercepter instance) {
    // A null target fails here with NullPointerException before anything is assigned. The helper
    // comes from provider.get() on every call, so whether it is shared depends on that provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.spDataHelper = spDataHelperProvider.get();
  }

  public static void injectSpDataHelper(TokenHttpIntercepter instance, Provider<SPDataHelper> spDataHelperProvider) {
    instance.spDataHelper = spDataHelperProvider.get();
  }
}
