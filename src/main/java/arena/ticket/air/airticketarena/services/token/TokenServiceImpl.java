/*
 * Forwards refreshToken to a wrapped TokenService, whose field is set by the constructor and may
 * later be overwritten by member injection.
 */
package arena.ticket.air.airticketarena.services.token;

import arena.ticket.air.airticketarena.helpers.ApiHelper;
import arena.ticket.air.airticketarena.models.User;

import javax.inject.Inject;

import retrofit2.Call;

public class TokenServiceImpl implements TokenService {

    @Inject
    TokenService tokenService;

    public TokenServiceImpl(TokenService tokenService) {
        this.tokenService = tokenService;
    }

    @Override
    public Call<ApiHelper<User>> refreshToken(String token) {
        // Returns the delegate's Call without running it; the caller must enqueue or execute it.
        return tokenService.refreshToken(token);
    }
}
