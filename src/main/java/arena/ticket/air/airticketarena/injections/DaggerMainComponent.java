/*
 * Wires the object graph for MainModule: initialize builds one Provider per dependency, and each
 * inject method pushes those providers' values into a view model's fields. Providers wrapped in
 * DoubleCheck create their value once and return it afterwards, so the database, repository, HTTP
 * stack and services are shared by every view model injected through the same component. Network
 * access is layered: a client-less Retrofit feeds TokenService, which feeds TokenManager, then the
 * interceptor, the OkHttpClient and the main Retrofit, from which all other services are built. A
 * component is obtained only through Builder, after a MainModule is supplied.
 */
package arena.ticket.air.airticketarena.injections;

import android.content.Context;

import arena.ticket.air.airticketarena.config.database.MainDatabase;
import arena.ticket.air.airticketarena.helpers.HttpIntercepter;
import arena.ticket.air.airticketarena.helpers.SPDataHelper;
import arena.ticket.air.airticketarena.helpers.TokenManager;
import arena.ticket.air.airticketarena.repositories.airports.AirportRepository;
import arena.ticket.air.airticketarena.services.bids.BidService;
import arena.ticket.air.airticketarena.services.country.CountryService;
import arena.ticket.air.airticketarena.services.fellowship.FellowService;
import arena.ticket.air.airticketarena.services.flights.FlightService;
import arena.ticket.air.airticketarena.services.token.TokenService;
import arena.ticket.air.airticketarena.services.users.UserService;
import arena.ticket.air.airticketarena.views.airlines.AirlinesViewModel;
import arena.ticket.air.airticketarena.views.authenticate.login.LoginViewModel;
import arena.ticket.air.airticketarena.views.authenticate.login.LoginViewModel_MembersInjector;
import arena.ticket.air.airticketarena.views.authenticate.register.RegisterViewModel;
import arena.ticket.air.airticketarena.views.authenticate.register.RegisterViewModel_MembersInjector;
import arena.ticket.air.airticketarena.views.authenticate.verification.PhoneNumberViewModel;
import arena.ticket.air.airticketarena.views.authenticate.verification.PhoneNumberViewModel_MembersInjector;
import arena.ticket.air.airticketarena.views.authenticate.verification.VerificationViewModel;
import arena.ticket.air.airticketarena.views.authenticate.verification.VerificationViewModel_MembersInjector;
import arena.ticket.air.airticketarena.views.bid.BidViewModel;
import arena.ticket.air.airticketarena.views.bid.BidViewModel_MembersInjector;
import arena.ticket.air.airticketarena.views.bid.index.BidsViewModel;
import arena.ticket.air.airticketarena.views.bid.index.BidsViewModel_MembersInjector;
import arena.ticket.air.airticketarena.views.dashboard.DashboardViewModel;
import arena.ticket.air.airticketarena.views.dashboard.DashboardViewModel_MembersInjector;
import arena.ticket.air.airticketarena.views.fellowship.AddFellowshipViewModel;
import arena.ticket.air.airticketarena.views.fellowship.AddFellowshipViewModel_MembersInjector;
import arena.ticket.air.airticketarena.views.fellowship.aoe.AddFellowViewModel;
import arena.ticket.air.airticketarena.views.fellowship.aoe.AddFellowViewModel_MembersInjector;
import arena.ticket.air.airticketarena.views.fellowship.index.FellowshipViewModel;
import arena.ticket.air.airticketarena.views.fellowship.index.FellowshipViewModel_MembersInjector;
import arena.ticket.air.airticketarena.views.flights.FlightsViewModel;
import arena.ticket.air.airticketarena.views.flights.FlightsViewModel_MembersInjector;
import arena.ticket.air.airticketarena.views.main.MainViewModel;
import arena.ticket.air.airticketarena.views.main.MainViewModel_MembersInjector;
import arena.ticket.air.airticketarena.views.settings.SettingsViewModel;
import arena.ticket.air.airticketarena.views.settings.SettingsViewModel_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class DaggerMainComponent implements MainComponent {
  /**
   * Not wrapped in DoubleCheck, so the module's context method runs on every get. The providers
   * that need a context are memoized, so each of them asks for it only once.
   */
  private Provider<Context> applicationContextProvider;

  private Provider<MainDatabase> providesMainDatabaseProvider;

  private Provider<AirportRepository> providesAirportRepositoryProvider;

  private MembersInjector<FlightsViewModel> flightsViewModelMembersInjector;

  private Provider<SPDataHelper> providesSPDataHelperProvider;

  /**
   * Within this component, only TokenService is built from this Retrofit. As a result,
   * TokenService does not depend on the interceptor chain, which itself needs TokenManager and
   * thus TokenService, and no dependency cycle forms.
   */
  private Provider<Retrofit> providesHttpServiceWithoutClientProvider;

  private Provider<TokenService> providesTokenServiceProvider;

  private Provider<TokenManager> providesTokenManagerProvider;

  private Provider<HttpIntercepter> provideHttpInterceptorProvider;

  private Provider<OkHttpClient> provideClientProvider;

  /**
   * Retrofit built on the intercepted OkHttpClient, and the source of the flight, bid, fellow,
   * user and country services.
   */
  private Provider<Retrofit> providesHttpServiceProvider;

  private Provider<FlightService> providesFlightServiceProvider;

  private MembersInjector<BidViewModel> bidViewModelMembersInjector;

  private Provider<BidService> providesBidServiceProvider;

  private MembersInjector<BidsViewModel> bidsViewModelMembersInjector;

  private Provider<FellowService> providesFellowServiceProvider;

  private Provider<UserService> providesUserServiceProvider;

  private MembersInjector<AddFellowshipViewModel> addFellowshipViewModelMembersInjector;

  private MembersInjector<AddFellowViewModel> addFellowViewModelMembersInjector;

  private MembersInjector<FellowshipViewModel> fellowshipViewModelMembersInjector;

  private MembersInjector<LoginViewModel> loginViewModelMembersInjector;

  private MembersInjector<RegisterViewModel> registerViewModelMembersInjector;

  private Provider<CountryService> providesCountryCodeServiceProvider;

  private MembersInjector<PhoneNumberViewModel> phoneNumberViewModelMembersInjector;

  private MembersInjector<VerificationViewModel> verificationViewModelMembersInjector;

  private MembersInjector<SettingsViewModel> settingsViewModelMembersInjector;

  private MembersInjector<MainViewModel> mainViewModelMembersInjector;

  private MembersInjector<DashboardViewModel> dashboardViewModelMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which guarantees that mainModule is set
   * before initialize reads it.
   */
  private DaggerMainComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each factory captures the Provider fields it is given at creation
   * time. Every provider must therefore be assigned before any provider or injector that depends
   * on it, or null would be passed along.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(final Builder builder) {
    this.applicationContextProvider =
        MainModule_ApplicationContextFactory.create(builder.mainModule);

    // DoubleCheck memoizes the factory, so the component opens one MainDatabase: the first get
    // creates it and later calls return the same object.
    this.providesMainDatabaseProvider =
        DoubleCheck.provider(
            MainModule_ProvidesMainDatabaseFactory.create(
                builder.mainModule, applicationContextProvider));

    // The repository is built from the shared database and is itself shared, so FlightsViewModel
    // and DashboardViewModel receive the same instance.
    this.providesAirportRepositoryProvider =
        DoubleCheck.provider(
            MainModule_ProvidesAirportRepositoryFactory.create(
                builder.mainModule, providesMainDatabaseProvider));

    this.flightsViewModelMembersInjector =
        FlightsViewModel_MembersInjector.create(providesAirportRepositoryProvider);

    this.providesSPDataHelperProvider =
        DoubleCheck.provider(
            MainModule_ProvidesSPDataHelperFactory.create(
                builder.mainModule, applicationContextProvider));

    this.providesHttpServiceWithoutClientProvider =
        DoubleCheck.provider(
            MainModule_ProvidesHttpServiceWithoutClientFactory.create(builder.mainModule));

    this.providesTokenServiceProvider =
        DoubleCheck.provider(
            MainModule_ProvidesTokenServiceFactory.create(
                builder.mainModule, providesHttpServiceWithoutClientProvider));

    // TokenManager combines the context, the SPDataHelper and TokenService. The same instance is
    // later handed to the interceptor and to MainViewModel.
    this.providesTokenManagerProvider =
        DoubleCheck.provider(
            MainModule_ProvidesTokenManagerFactory.create(
                builder.mainModule,
                applicationContextProvider,
                providesSPDataHelperProvider,
                providesTokenServiceProvider));

    // Interceptor, client and main Retrofit form a chain of memoized providers, so one
    // OkHttpClient with one interceptor serves every service built below.
    this.provideHttpInterceptorProvider =
        DoubleCheck.provider(
            MainModule_ProvideHttpInterceptorFactory.create(
                builder.mainModule, providesTokenManagerProvider));

    this.provideClientProvider =
        DoubleCheck.provider(
            MainModule_ProvideClientFactory.create(
                builder.mainModule, provideHttpInterceptorProvider));

    this.providesHttpServiceProvider =
        DoubleCheck.provider(
            MainModule_ProvidesHttpServiceFactory.create(builder.mainModule, provideClientProvider));

    // FlightService feeds BidViewModel, not FlightsViewModel, which gets the airport repository
    // instead.
    this.providesFlightServiceProvider =
        DoubleCheck.provider(
            MainModule_ProvidesFlightServiceFactory.create(
                builder.mainModule, providesHttpServiceProvider));

    this.bidViewModelMembersInjector =
        BidViewModel_MembersInjector.create(providesFlightServiceProvider);

    this.providesBidServiceProvider =
        DoubleCheck.provider(
            MainModule_ProvidesBidServiceFactory.create(
                builder.mainModule, providesHttpServiceProvider));

    this.bidsViewModelMembersInjector = BidsViewModel_MembersInjector.create(providesBidServiceProvider);

    this.providesFellowServiceProvider =
        DoubleCheck.provider(
            MainModule_ProvidesFellowServiceFactory.create(
                builder.mainModule, providesHttpServiceProvider));

    this.providesUserServiceProvider =
        DoubleCheck.provider(
            MainModule_ProvidesUserServiceFactory.create(
                builder.mainModule, providesHttpServiceProvider));

    // AddFellowshipViewModel is the only view model here that takes three services: fellow, bid
    // and user.
    this.addFellowshipViewModelMembersInjector =
        AddFellowshipViewModel_MembersInjector.create(
            providesFellowServiceProvider, providesBidServiceProvider, providesUserServiceProvider);

    this.addFellowViewModelMembersInjector =
        AddFellowViewModel_MembersInjector.create(providesFellowServiceProvider);

    this.fellowshipViewModelMembersInjector =
        FellowshipViewModel_MembersInjector.create(providesFellowServiceProvider);

    // LoginViewModel receives the same SPDataHelper instance that TokenManager was built with.
    this.loginViewModelMembersInjector =
        LoginViewModel_MembersInjector.create(providesUserServiceProvider, providesSPDataHelperProvider);

    this.registerViewModelMembersInjector =
        RegisterViewModel_MembersInjector.create(providesUserServiceProvider);

    // Built from the main Retrofit, so country lookups also go through the intercepted client.
    this.providesCountryCodeServiceProvider =
        DoubleCheck.provider(
            MainModule_ProvidesCountryCodeServiceFactory.create(
                builder.mainModule, providesHttpServiceProvider));

    this.phoneNumberViewModelMembersInjector =
        PhoneNumberViewModel_MembersInjector.create(
            providesUserServiceProvider, providesCountryCodeServiceProvider);

    this.verificationViewModelMembersInjector =
        VerificationViewModel_MembersInjector.create(providesUserServiceProvider);

    this.settingsViewModelMembersInjector = SettingsViewModel_MembersInjector.create(providesUserServiceProvider);

    this.mainViewModelMembersInjector = MainViewModel_MembersInjector.create(providesTokenManagerProvider, providesUserServiceProvider);

    this.dashboardViewModelMembersInjector = DashboardViewModel_MembersInjector.create(providesAirportRepositoryProvider);
  }

  /**
   * Each inject method only sets fields on a view model the caller has already created; it never
   * constructs one. Calling it again sets the fields again from the same providers.
   */
  @Override
  public void inject(FlightsViewModel flightsViewModel) {
    flightsViewModelMembersInjector.injectMembers(flightsViewModel);
  }

  @Override
  public void inject(AirlinesViewModel airlinesViewModel) {
    // AirlinesViewModel has no injectable fields, so a no-op injector is used and the call changes
    // nothing.
    MembersInjectors.<AirlinesViewModel>noOp().injectMembers(airlinesViewModel);
  }

  @Override
  public void inject(BidViewModel bidViewModel) {
    bidViewModelMembersInjector.injectMembers(bidViewModel);
  }

  @Override
  public void inject(BidsViewModel bidsViewModel) {
    bidsViewModelMembersInjector.injectMembers(bidsViewModel);
  }

  @Override
  public void inject(AddFellowshipViewModel addFellowshipViewModel) {
    addFellowshipViewModelMembersInjector.injectMembers(addFellowshipViewModel);
  }

  @Override
  public void inject(AddFellowViewModel addFellowViewModel) {
    addFellowViewModelMembersInjector.injectMembers(addFellowViewModel);
  }

  @Override
  public void inject(FellowshipViewModel fellowshipViewModel) {
    fellowshipViewModelMembersInjector.injectMembers(fellowshipViewModel);
  }

  @Override
  public void inject(LoginViewModel loginViewModel) {
    loginViewModelMembersInjector.injectMembers(loginViewModel);
  }

  @Override
  public void inject(RegisterViewModel registerViewModel) {
    registerViewModelMembersInjector.injectMembers(registerViewModel);
  }

  @Override
  public void inject(PhoneNumberViewModel phoneNumberViewModel) {
    phoneNumberViewModelMembersInjector.injectMembers(phoneNumberViewModel);
  }

  @Override
  public void inject(VerificationViewModel verificationViewModel) {
    verificationViewModelMembersInjector.injectMembers(verificationViewModel);
  }

  @Override
  public void inject(SettingsViewModel settingsViewModel) {
    settingsViewModelMembersInjector.injectMembers(settingsViewModel);
  }

  @Override
  public void inject(MainViewModel mainViewModel) {
    // MainViewModel gets the TokenManager shared with the HTTP interceptor, plus the user service.
    mainViewModelMembersInjector.injectMembers(mainViewModel);
  }

  @Override
  public void inject(DashboardViewModel dashboardViewModel) {
    dashboardViewModelMembersInjector.injectMembers(dashboardViewModel);
  }

  /**
   * Collects the single required MainModule. build may be called more than once, and each call
   * creates a separate component with its own memoized providers and so its own singletons.
   */
  public static final class Builder {
    private MainModule mainModule;

    private Builder() {}

    public MainComponent build() {
      // A missing module is reported here at build time, rather than as a null failure later
      // inside a factory.
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    public Builder mainModule(MainModule mainModule) {
      // Passing null fails at once with NullPointerException from checkNotNull, instead of leaving
      // the module unset until build.
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }
  }
}
