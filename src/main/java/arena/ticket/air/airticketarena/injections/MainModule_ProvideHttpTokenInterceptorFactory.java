/*
 * Turns MainModule.provideHttpTokenInterceptor into a Factory of TokenHttpIntercepter that needs
 * only an SPDataHelper. get() fetches the helper from its provider on every call and builds a
 * fresh interceptor, keeping nothing between calls. proxyProvideHttpTokenInterceptor does the same
 * with a helper the caller already holds.
 */
package arena.ticket.air.airticketarena.injections;

import arena.ticket.air.airticketarena.helpers.SPDataHelper;
import arena.ticket.air.airticketarena.helpers.TokenHttpIntercepter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideHttpTokenInterceptorFactory
    implements Factory<TokenHttpIntercepter> {
  private final MainModule module;

  /**
   * Unqualified provider; whichever SPDataHelper binding the component passes in is used as-is.
   */
  private final Provider<SPDataHelper> spDataHelperProvider;

  public MainModule_ProvideHttpTokenInterceptorFactory(
      MainModule module, Provider<SPDataHelper> spDataHelperProvider) {
    assert module != null;
    this.module = module;
    assert spDataHelperProvider != null;
    this.spDataHelperProvider = spDataHelperProvider;
  }

  @Override
  public TokenHttpIntercepter get() {
    // Throws NullPointerException with this message when the module returns null, so callers never
    // receive null.
    return Preconditions.checkNotNull(
        module.provideHttpTokenInterceptor(spDataHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TokenHttpIntercepter> create(
      MainModule module, Provider<SPDataHelper> spDataHelperProvider) {
    return new MainModule_ProvideHttpTokenInterceptorFactory(module, spDataHelperProvider);
  }

  /** Proxies {@link MainModule#provideHttpTokenInterceptor(SPDataHelper)}. */
  public static TokenHttpIntercepter proxyProvideHttpTokenInterceptor(
      MainModule instance, SPDataHelper dataHelper) {
    return instance.provideHttpTokenInterceptor(dataHelper);
  }
}
