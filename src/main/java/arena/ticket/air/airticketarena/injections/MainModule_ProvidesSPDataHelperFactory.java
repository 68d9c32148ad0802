/*
 * Provides SPDataHelper by taking a Context from its provider and letting
 * MainModule.providesSPDataHelper build the helper on that context's application context. get()
 * repeats this on every call and keeps nothing; the static proxy accepts a Context directly.
 */
package arena.ticket.air.airticketarena.injections;

import android.content.Context;

import arena.ticket.air.airticketarena.helpers.SPDataHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvidesSPDataHelperFactory implements Factory<SPDataHelper> {
  private final MainModule module;

  /**
   * Whatever Context arrives, the module unwraps it, so the helper is handed only the application
   * context.
   */
  private final Provider<Context> contextProvider;

  public MainModule_ProvidesSPDataHelperFactory(
      MainModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SPDataHelper get() {
    // Returns a non-null helper or throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesSPDataHelper(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SPDataHelper> create(MainModule module, Provider<Context> contextProvider) {
    return new MainModule_ProvidesSPDataHelperFactory(module, contextProvider);
  }

  /** Proxies {@link MainModule#providesSPDataHelper(Context)}. */
  public static SPDataHelper proxyProvidesSPDataHelper(MainModule instance, Context context) {
    return instance.providesSPDataHelper(context);
  }
}
