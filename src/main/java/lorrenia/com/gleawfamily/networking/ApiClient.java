package lorrenia.com.gleawfamily.networking;

import j.a0;
import j.i0.a_2;
import j.x;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;
    private static String BASE_URL = "https://directory.example/admin/Rest/";

    /**
     * Built once and then reused, so every service from getDirectoryService shares the same
     * interceptors and the ten-minute timeouts.
     */
    private static Retrofit getRetrofit() {
        if (retrofit == null) {
            x.b_2 httpClient = new x.b_2();
            httpClient.a(buildLoggingInterceptor());
            httpClient.a(new TokenRefreshInterceptor());
            httpClient.b(10, TimeUnit.MINUTES);
            httpClient.c(10, TimeUnit.MINUTES);

            // Marks every request as coming from the PRO app
            httpClient.a(chain -> {
                a0 original = chain.request();
                a0.a_2 requestBuilder = original.f();
                requestBuilder.b("HTTP_X_ACCESS_FOR", "PRO");
                requestBuilder.a(original.e(), original.a());
                return chain.a(requestBuilder.a());
            });

            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(BASE_URL)
                    .client(httpClient.a())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        }
        return retrofit;
    }


    private static a_2 buildLoggingInterceptor() {
        a_2 logger = new a_2();
        logger.a(a_2.a_3.NONE);

        return logger;
    }


    /**
     * Each call creates a new service object, but all of them share the single Retrofit instance
     * built above.
     */
    public static LorreniaDirectoryService getDirectoryService() {
        return getRetrofit().create(LorreniaDirectoryService.class);
    }
}
