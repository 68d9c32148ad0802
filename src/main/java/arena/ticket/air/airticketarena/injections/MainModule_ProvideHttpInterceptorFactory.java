/*
 * Wraps MainModule.provideHttpInterceptor as a Factory. Each get() pulls a TokenManager from the
 * provider and passes it to the module, which wraps it in a new HttpIntercepter. A TokenManager
 * needs SPDataHelper, Context and TokenService, so resolving it may build that whole chain too.
 */
package arena.ticket.air.airticketarena.injections;

import arena.ticket.air.airticketarena.helpers.HttpIntercepter;
import arena.ticket.air.airticketarena.helpers.TokenManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideHttpInterceptorFactory implements Factory<HttpIntercepter> {
  private final MainModule module;

  private final Provider<TokenManager> tokenManagerProvider;

  public MainModule_ProvideHttpInterceptorFactory(
      MainModule module, Provider<TokenManager> tokenManagerProvider) {
    // Java assert, active only with assertions enabled; a null module would otherwise fail on the
    // first get().
    assert module != null;
    this.module = module;
    assert tokenManagerProvider != null;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public HttpIntercepter get() {
    // A null result from the module becomes a NullPointerException with the message below, never a
    // null HttpIntercepter.
    return Preconditions.checkNotNull(
        module.provideHttpInterceptor(tokenManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpIntercepter> create(
      MainModule module, Provider<TokenManager> tokenManagerProvider) {
    return new MainModule_ProvideHttpInterceptorFactory(module, tokenManagerProvider);
  }

  /** Proxies {@link MainModule#provideHttpInterceptor(TokenManager)}. */
  public static HttpIntercepter proxyProvideHttpInterceptor(
      MainModule instance, TokenManager tokenManager) {
    return instance.provideHttpInterceptor(tokenManager);
  }
}
