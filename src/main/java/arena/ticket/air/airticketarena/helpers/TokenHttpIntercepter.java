/*
 * Unlike HttpIntercepter, it reads the token straight from SPDataHelper and passes a 401 through
 * without retrying.
 */
package arena.ticket.air.airticketarena.helpers;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the stored token as the Authorization header, without renewing it.
 */
public class TokenHttpIntercepter implements Interceptor {

    @Inject
    SPDataHelper spDataHelper;

    public TokenHttpIntercepter(SPDataHelper spDataHelper) {
        this.spDataHelper = spDataHelper;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A null, empty or blank token leaves the request unchanged.
        if (HelperFunctions.notEmpty(spDataHelper.getToken())) {
            request = request.newBuilder()
                    .header("Authorization", "Bearer " + spDataHelper.getToken())
                    .build();
        }
        return chain.proceed(request);
    }
}
