package lorrenia.com.gleawfamily.networking;

import android.provider.Settings;

import com.google.gson.JsonObject;
import lorrenia.com.gleawfamily.LorreniaApplication;
import lorrenia.com.gleawfamily.utils.PreferenceHelper;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import java.io.IOException;

import retrofit2.Call;

/**
 * On a 401 or 403 it fetches a token, stores it under API_TOKEN and retries the request once with
 * it. Any other status, or a failed token call or one without a token, returns the first response
 * unchanged.
 */
public class TokenRefreshInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Request req = chain.request();
        // On an auth failure, fetch a new token and retry the request with it
        if ((response.code() == 401 || response.code() == 403) && !req.url().encodedPath().endsWith("/auth")) {
            // The token call is made through the same shared client, so it also passes through
            // this interceptor, which returns a refused token call as it is.
            Call<JsonObject> call = fetchToken();
            retrofit2.Response<JsonObject> tokenResponse = call.execute();
            if (tokenResponse.isSuccessful()) {
                Request.Builder retryRequest = null;
                if(tokenResponse.body() != null && tokenResponse.body().has("token")) {
                    PreferenceHelper.putString(LorreniaApplication.getInstance(), PreferenceHelper.PrefFile.LORRENIA_PREFERENCE, PreferenceHelper.PrefKey.API_TOKEN, tokenResponse.body().get("token").getAsString());
                    retryRequest = req.newBuilder();
                    retryRequest.header("token", tokenResponse.body().get("token").getAsString());
                    retryRequest.method(req.method(), req.body());
                }
                if(retryRequest != null) {
                    response.close();
                    response = chain.proceed(retryRequest.build());
                }
            }
        }
        return response;
    }

    private Call<JsonObject> fetchToken() {
        // The device's ANDROID_ID is sent to getToken along with the checksum.
        String androidId = Settings.Secure.getString(LorreniaApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);

        return ApiClient.getDirectoryService().getToken("YOUR_API_CHECKSUM", androidId);
    }

}
