/*
 * Assembles a TokenManager from three dependencies. Each get() resolves the Context, the
 * SPDataHelper and the TokenService from their providers, in that order, then calls
 * MainModule.providesTokenManager. Because TokenService sits on the Retrofit without
 * HttpIntercepter, none of these dependencies leads back to the interceptor that itself needs a
 * TokenManager. The factory holds providers only, not results.
 */
package arena.ticket.air.airticketarena.injections;

import android.content.Context;

import arena.ticket.air.airticketarena.helpers.SPDataHelper;
import arena.ticket.air.airticketarena.helpers.TokenManager;
import arena.ticket.air.airticketarena.services.token.TokenService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvidesTokenManagerFactory implements Factory<TokenManager> {
  private final MainModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SPDataHelper> spDataHelperProvider;

  /**
   * Provider of the service used by TokenManager; in MainModule it is built on the "retrofit"
   * instance.
   */
  private final Provider<TokenService> tokenServiceProvider;

  public MainModule_ProvidesTokenManagerFactory(
      MainModule module,
      Provider<Context> contextProvider,
      Provider<SPDataHelper> spDataHelperProvider,
      Provider<TokenService> tokenServiceProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert spDataHelperProvider != null;
    this.spDataHelperProvider = spDataHelperProvider;
    assert tokenServiceProvider != null;
    this.tokenServiceProvider = tokenServiceProvider;
  }

  @Override
  public TokenManager get() {
    // Java evaluates these arguments left to right, so a failure in the context provider stops
    // before the helper or service is built. A null TokenManager throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesTokenManager(
            contextProvider.get(), spDataHelperProvider.get(), tokenServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TokenManager> create(
      MainModule module,
      Provider<Context> contextProvider,
      Provider<SPDataHelper> spDataHelperProvider,
      Provider<TokenService> tokenServiceProvider) {
    return new MainModule_ProvidesTokenManagerFactory(
        module, contextProvider, spDataHelperProvider, tokenServiceProvider);
  }

  /** Proxies {@link MainModule#providesTokenManager(Context, SPDataHelper, TokenService)}. */
  public static TokenManager proxyProvidesTokenManager(
      MainModule instance, Context context, SPDataHelper dataHelper, TokenService service) {
    // The module reorders these arguments for the TokenManager constructor: helper, context,
    // service.
    return instance.providesTokenManager(context, dataHelper, service);
  }
}
