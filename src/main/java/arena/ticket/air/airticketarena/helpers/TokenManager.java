package arena.ticket.air.airticketarena.helpers;

import android.content.Context;

import arena.ticket.air.airticketarena.models.User;
import arena.ticket.air.airticketarena.services.token.TokenService;

import java.io.IOException;

import retrofit2.Response;

/**
 * Owns the stored token: whether there is one, clearing it, and renewing it through TokenService.
 */
public class TokenManager {
    private static final String BEARER = "Bearer ";

    private SPDataHelper dataHelper;
    private Context context;
    private TokenService tokenService;

    public TokenManager(SPDataHelper dataHelper, Context context, TokenService tokenService) {
        this.dataHelper = dataHelper;
        this.context = context;
        this.tokenService = tokenService;
    }

    public boolean hasToken() {
        return HelperFunctions.notEmpty(dataHelper.getToken());
    }

    public String getToken() {
        return dataHelper.getToken();
    }

    public void clearToken() {
        dataHelper.clearToken();
    }

    /**
     * Asks for a new token with the stored one; the new one comes in the reply's Authorization
     * header. Runs on the caller's thread. When renewal fails the token is cleared. A call that
     * failed with an older token finds it already renewed by another call.
     */
    public synchronized boolean refreshToken(String failedToken) {
        if (hasToken() && !getToken().equals(failedToken)) {
            return true;
        }
        try {
            Response<ApiHelper<User>> response = tokenService.refreshToken(BEARER + getToken()).execute();
            String token = response.headers().get("Authorization");
            if (response.isSuccessful() && HelperFunctions.notEmpty(token)) {
                dataHelper.saveToken(token.startsWith(BEARER) ? token.substring(BEARER.length()) : token);
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        clearToken();
        return false;
    }
}
