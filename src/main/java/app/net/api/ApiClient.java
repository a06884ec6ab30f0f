package app.net.api;

import f.f.b.e_2;

import j.v;
import j.z;

import java.util.List;
import java.util.concurrent.TimeUnit;

import m.o;
import m.q;

public class ApiClient {

    public static final String BASE_URL = "http://hospital.example:5050/api/";

    public static j.l0.a loggingInterceptor;
    public static z.a clientBuilder;
    public static o.b retrofitBuilder;
    public static o retrofit;

    static {

        loggingInterceptor = new j.l0.a();
        loggingInterceptor.b_3 = j.l0.a.a_2.BODY;

        clientBuilder = new z.a();
        clientBuilder.y = j.k0.b.a("timeout", 90000L, TimeUnit.SECONDS);
        clientBuilder.x = j.k0.b.a("timeout", 90000L, TimeUnit.SECONDS);
        clientBuilder.z_2 = j.k0.b.a("timeout", 90000L, TimeUnit.SECONDS);
        clientBuilder.c.add(loggingInterceptor);

        retrofitBuilder = new o.b();
        // The base URL has to parse and end with a slash
        q.a(BASE_URL, "baseUrl == null");
        v baseUrl = v.l.b(BASE_URL);
        if (baseUrl == null) {
            throw new IllegalArgumentException("Illegal URL: " + BASE_URL);
        }
        q.a(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.g;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        retrofitBuilder.c = baseUrl;
        retrofitBuilder.a(clientBuilder.a());
        m.r.a.a converterFactory = new m.r.a.a(new e_2());
        q.a(converterFactory, "factory == null");
        retrofitBuilder.d.add(converterFactory);

        // A short-timeout client is built here but not kept
        z.a isOnlineClient = new z.a();
        isOnlineClient.y = j.k0.b.a("timeout", 20L, TimeUnit.SECONDS);
        isOnlineClient.x = j.k0.b.a("timeout", 20L, TimeUnit.SECONDS);
        isOnlineClient.a();

        retrofit = retrofitBuilder.a();

    }

    public static <S> S createService(Class<S> serviceClass) {

        boolean hasAcceptJson = false;
        for (Object interceptor : clientBuilder.c) {
            if (interceptor instanceof AcceptJsonInterceptor) {
                hasAcceptJson = true;
                break;
            }
        }
        if (!hasAcceptJson) {
            clientBuilder.c.add(new AcceptJsonInterceptor());

            retrofitBuilder.a(clientBuilder.a());

            retrofit = retrofitBuilder.a();
        }
        return retrofit.a(serviceClass);
    }
}
