/*
 * Adapts MainModule.provideClient to Dagger's Factory interface. get() first resolves an
 * HttpIntercepter from its provider, then asks the module to build an OkHttpClient around it. This
 * class keeps no instance, so each get() call builds a new client. The static proxy method calls
 * the module directly with an interceptor the caller supplies.
 */
package arena.ticket.air.airticketarena.injections;

import arena.ticket.air.airticketarena.helpers.HttpIntercepter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MainModule_ProvideClientFactory implements Factory<OkHttpClient> {
  private final MainModule module;

  private final Provider<HttpIntercepter> intercepterProvider;

  public MainModule_ProvideClientFactory(MainModule module, Provider<HttpIntercepter> intercepterProvider) {
    // Checked only when Java assertions are enabled; otherwise a null argument surfaces later as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
    assert intercepterProvider != null;
    this.intercepterProvider = intercepterProvider;
  }

  @Override
  public OkHttpClient get() {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // returns null.
    return Preconditions.checkNotNull(
        module.provideClient(intercepterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(MainModule module, Provider<HttpIntercepter> intercepterProvider) {
    return new MainModule_ProvideClientFactory(module, intercepterProvider);
  }

  /** Proxies {@link MainModule#provideClient(HttpIntercepter)}. */
  public static OkHttpClient proxyProvideClient(MainModule instance, HttpIntercepter interceptor) {
    return instance.provideClient(interceptor);
  }
}
