/*
 * Supplies the REST service proxy used across the app: one Retrofit instance with Gson conversion
 * and RxJava2 call adapters over an OkHttp client. The client's interceptors run in the order they
 * are added: logging, then token refresh, then the access header. Callers go through
 * getDirectoryService, which builds the Retrofit lazily and rebuilds it only when the configured
 * base URL changes.
 */
package lorrenia.com.gleawfamily.networking;

import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;
    private static String BASE_URL = "https://directory.example/admin/Rest/";

    /**
     * Built once for the base URL (system property lorrenia.rest.url, else BASE_URL) and then reused,
     * so every service from getDirectoryService shares the same interceptors and the ten-minute timeouts.
     */
    private static Retrofit getRetrofit() {
        String baseUrl = System.getProperty("lorrenia.rest.url", BASE_URL);
        // Comparing with the stored base URL lets a changed lorrenia.rest.url property take effect
        // on the next call; the value must end in a slash or Retrofit's builder throws.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(buildLoggingInterceptor());
            // Added before the header interceptor, so both its first attempt and its retry pass
            // through that interceptor and carry the header.
            httpClient.addInterceptor(new TokenRefreshInterceptor());
            httpClient.readTimeout(10, TimeUnit.MINUTES);
            httpClient.writeTimeout(10, TimeUnit.MINUTES);

            // Marks every request as coming from the PRO app
            httpClient.addInterceptor(chain -> {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();
                requestBuilder.header("HTTP_X_ACCESS_FOR", "PRO");
                requestBuilder.method(original.method(), original.body());
                return chain.proceed(requestBuilder.build());
            });

            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(baseUrl)
                    .client(httpClient.build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        }
        return retrofit;
    }


    private static HttpLoggingInterceptor buildLoggingInterceptor() {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        // At level NONE, requests and responses pass through without being logged.
        logger.setLevel(HttpLoggingInterceptor.Level.NONE);

        return logger;
    }


    public static LorreniaDirectoryService getDirectoryService() {
        // Each call returns a new proxy, but every proxy made from one Retrofit shares its client.
        return getRetrofit().create(LorreniaDirectoryService.class);
    }
}
