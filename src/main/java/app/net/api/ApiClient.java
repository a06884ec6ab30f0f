/*
 * Builds one shared Retrofit instance at class load, with a logging OkHttp client, a checked base
 * URL and a Gson converter. createService then adds the Accept-JSON interceptor to the shared
 * client builder once, rebuilds the client and Retrofit so the header applies, and returns a proxy
 * for the given interface. Every service shares this static state.
 */
package app.net.api;

import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String BASE_URL = "http://hospital.example:5050/api/";

    public static HttpLoggingInterceptor loggingInterceptor;
    public static OkHttpClient.Builder clientBuilder;
    public static Retrofit.Builder retrofitBuilder;
    public static Retrofit retrofit;

    static {

        loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and full bodies of every request and response on this
        // client, the multipart uploads among them.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(90000L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(90000L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(90000L, TimeUnit.SECONDS);
        clientBuilder.interceptors().add(loggingInterceptor);

        retrofitBuilder = new Retrofit.Builder();
        // The base URL has to parse and end with a slash
        Objects.requireNonNull(BASE_URL, "baseUrl == null");
        HttpUrl baseUrl = HttpUrl.parse(BASE_URL);
        if (baseUrl == null) {
            throw new IllegalArgumentException("Illegal URL: " + BASE_URL);
        }
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.pathSegments();
        // A base URL ending in /api/ parses to the segments [api, ""], so the check passes.
        // Without the trailing slash the last segment would be api and class loading fails here.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(clientBuilder.build());
        GsonConverterFactory converterFactory = GsonConverterFactory.create(new Gson());
        Objects.requireNonNull(converterFactory, "factory == null");
        retrofitBuilder.addConverterFactory(converterFactory);

        // A short-timeout client is built here but not kept
        OkHttpClient.Builder isOnlineClient = new OkHttpClient.Builder();
        isOnlineClient.connectTimeout(20L, TimeUnit.SECONDS);
        isOnlineClient.readTimeout(20L, TimeUnit.SECONDS);
        isOnlineClient.build();

        retrofit = retrofitBuilder.build();

    }

    public static <S> S createService(Class<S> serviceClass) {

        boolean hasAcceptJson = false;
        // Scanning first makes repeated calls idempotent. addHeader appends, so adding the
        // interceptor on every call would stack duplicate Accept headers.
        for (Object interceptor : clientBuilder.interceptors()) {
            if (interceptor instanceof AcceptJsonInterceptor) {
                hasAcceptJson = true;
                break;
            }
        }
        if (!hasAcceptJson) {
            clientBuilder.interceptors().add(new AcceptJsonInterceptor());

            // The client built in the static block copied the interceptor list when it was built.
            // It must be rebuilt, and Retrofit with it, for the new interceptor to take effect.
            retrofitBuilder.client(clientBuilder.build());

            retrofit = retrofitBuilder.build();
        }
        return retrofit.create(serviceClass);
    }
}
