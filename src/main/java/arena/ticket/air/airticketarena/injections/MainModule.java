package arena.ticket.air.airticketarena.injections;

import android.arch.persistence.room.Room;
import android.content.Context;

import arena.ticket.air.airticketarena.TicketsApplication;
import arena.ticket.air.airticketarena.config.AssetSQLiteOpenHelperFactory;
import arena.ticket.air.airticketarena.config.database.MainDatabase;
import arena.ticket.air.airticketarena.helpers.HttpIntercepter;
import arena.ticket.air.airticketarena.helpers.SPDataHelper;
import arena.ticket.air.airticketarena.helpers.TokenHttpIntercepter;
import arena.ticket.air.airticketarena.helpers.TokenManager;
import arena.ticket.air.airticketarena.repositories.airports.AirportRepository;
import arena.ticket.air.airticketarena.repositories.airports.AirportRepositoryImpl;
import arena.ticket.air.airticketarena.services.bids.BidService;
import arena.ticket.air.airticketarena.services.bids.BidServiceImpl;
import arena.ticket.air.airticketarena.services.country.CountryService;
import arena.ticket.air.airticketarena.services.country.CountryServiceImpl;
import arena.ticket.air.airticketarena.services.fellowship.FellowService;
import arena.ticket.air.airticketarena.services.fellowship.FellowServiceImpl;
import arena.ticket.air.airticketarena.services.flights.FlightService;
import arena.ticket.air.airticketarena.services.flights.FlightServiceImpl;
import arena.ticket.air.airticketarena.services.token.TokenService;
import arena.ticket.air.airticketarena.services.token.TokenServiceImpl;
import arena.ticket.air.airticketarena.services.users.UserService;
import arena.ticket.air.airticketarena.services.users.UserServiceImpl;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class MainModule {
    /**
     * The API address; the "api.url" system property points it elsewhere, as tests and the start do.
     * It is read when the Retrofit instances are built, so a property set after this class loads counts.
     */
    static String apiUrl() {
        return System.getProperty("api.url", "https://api.client.flightbooking.example/api/");
    }

    private TicketsApplication ticketsApplication;

    /**
     * The application is kept for the module's lifetime and served as the Context binding.
     */
    public MainModule(TicketsApplication ticketsApplication){
        this.ticketsApplication = ticketsApplication;
    }

    /**
     * Unscoped, but it always returns the same application object.
     */
    @Provides
    Context applicationContext(){
        return this.ticketsApplication;
    }

    @Provides
    @Singleton
    AirportRepository providesAirportRepository(MainDatabase mainDatabase){
        return new AirportRepositoryImpl(mainDatabase);
    }

    @Provides
    @Singleton
    UserService providesUserService(@Named("clientRetrofit") Retrofit httpService){
        return new UserServiceImpl(httpService.create(UserService.class));
    }

    @Provides
    @Singleton
    CountryService providesCountryCodeService(@Named("clientRetrofit") Retrofit httpService){
        return new CountryServiceImpl(httpService.create(CountryService.class));
    }

    @Provides
    @Singleton
    FlightService providesFlightService(@Named("clientRetrofit") Retrofit httpService){
        return new FlightServiceImpl(httpService.create(FlightService.class));
    }

    @Provides
    @Singleton
    FellowService providesFellowService(@Named("clientRetrofit") Retrofit httpService){
        return new FellowServiceImpl(httpService.create(FellowService.class));
    }

    @Provides
    @Singleton
    BidService providesBidService(@Named("clientRetrofit") Retrofit httpService){
        return new BidServiceImpl(httpService.create(BidService.class));
    }

    @Provides
    @Singleton
    TokenService providesTokenService(@Named("retrofit") Retrofit httpService){
        return new TokenServiceImpl(httpService.create(TokenService.class));
    }

    @Provides
    @Singleton
    SPDataHelper providesSPDataHelper(Context context){
        // The application context is passed so the helper outlives any screen that requested it.
        return new SPDataHelper(context.getApplicationContext());
    }

    @Provides
    @Singleton
    TokenManager providesTokenManager(Context context, SPDataHelper dataHelper, TokenService service){
        return new TokenManager(dataHelper, context, service);
    }

    @Provides
    @Singleton
    HttpIntercepter provideHttpInterceptor(TokenManager tokenManager){
        return new HttpIntercepter(tokenManager);
    }

    @Provides
    @Singleton
    TokenHttpIntercepter provideHttpTokenInterceptor(SPDataHelper dataHelper){
        return new TokenHttpIntercepter(dataHelper);
    }

    /**
     * Every call made through "clientRetrofit" passes through HttpIntercepter before it is sent.
     */
    @Provides
    @Singleton
    OkHttpClient provideClient(HttpIntercepter interceptor){
        return new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();
    }

    @Provides
    @Named("clientRetrofit")
    @Singleton
    Retrofit providesHttpService(OkHttpClient client){
        return new Retrofit.Builder()
                .baseUrl(apiUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Provides
    @Named("retrofit")
    @Singleton
    Retrofit providesHttpServiceWithoutClient(){
        // Same base URL as "clientRetrofit" but with Retrofit's default client, so these requests
        // skip HttpIntercepter.
        return new Retrofit.Builder()
                .baseUrl(apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    MainDatabase providesMainDatabase(Context context){
        return
            Room.databaseBuilder(context.getApplicationContext(), MainDatabase.class, "arena.db")
                .openHelperFactory(new AssetSQLiteOpenHelperFactory())
                .build();
    }
}
