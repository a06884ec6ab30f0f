/*
 * Adds an Accept header asking for application/json to every outgoing request by rebuilding it,
 * then passes the copy down the OkHttp chain.
 */
package app.net.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AcceptJsonInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("Accept", "application/json");
        return chain.proceed(builder.build());
    }
}
