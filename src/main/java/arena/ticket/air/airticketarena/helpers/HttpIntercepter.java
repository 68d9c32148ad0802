/*
 * Reads the token before the call, sends the request signed with it, and on a 401 asks
 * TokenManager to renew. The call is then sent once more with the new token.
 */
package arena.ticket.air.airticketarena.helpers;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs every API call with the stored token. On a 401 the token is renewed once and the call is
 * sent again.
 */
public class HttpIntercepter implements Interceptor {

    @Inject
    TokenManager mTokenManager;

    public HttpIntercepter(TokenManager tokenManager) {
        this.mTokenManager = tokenManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The token the call goes out with lets refreshToken see that another call has already
        // renewed it.
        String token = mTokenManager.getToken();
        Response response = chain.proceed(sign(chain.request()));
        if (response.code() == 401 && mTokenManager.hasToken() && mTokenManager.refreshToken(token)) {
            // The first response must be closed before the chain proceeds again.
            response.close();
            response = chain.proceed(sign(chain.request()));
        }
        return response;
    }

    /**
     * With no stored token the request goes out unsigned.
     */
    private Request sign(Request request) {
        if (!mTokenManager.hasToken()) {
            return request;
        }
        return request.newBuilder()
                .header("Authorization", "Bearer " + mTokenManager.getToken())
                .build();
    }
}
