package lorrenia.com.gleawfamily.networking;

import android.provider.Settings;

import b.d.a.m_2;

import lorrenia.com.gleawfamily.LorreniaApplication;
import lorrenia.com.gleawfamily.utils.PreferenceHelper;

import j.a0;
import j.c0;
import j.u;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * On a 401 or 403 it fetches a token, stores it under API_TOKEN and retries the request once with
 * it. Any other status, or a failed token call, returns the first response unchanged.
 */
public class TokenRefreshInterceptor implements u {

    @Override
    public c0 a(u.a_2 chain) throws IOException {
        c0 response = chain.a(chain.request());
        a0 req = chain.request();
        // On an auth failure, fetch a new token and retry the request with it
        if (response.v() == 401 || response.v() == 403) {
            // The token call is made through the same shared client, so it also passes through
            // this interceptor.
            Call<m_2> call = fetchToken();
            Response<m_2> tokenResponse = call.execute();
            if (tokenResponse.isSuccessful()) {
                PreferenceHelper.putString(LorreniaApplication.getInstance(), PreferenceHelper.PrefFile.LORRENIA_PREFERENCE, PreferenceHelper.PrefKey.API_TOKEN, tokenResponse.body().a("token").d());
                a0.a_2 req2 = null;
                if(tokenResponse.body() != null) {
                    req2 = req.f();
                    req2.b("token", tokenResponse.body().a("token").d());
                    req2.a(req.e(), req.a());
                }
                if(req2 != null) {
                    response = chain.a(req2.a());
                }
            }
        }
        return response;
    }

    private Call<m_2> fetchToken() {
        // The device's ANDROID_ID is sent to getToken along with the checksum.
        String android_id = Settings.Secure.getString(LorreniaApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);

        return ApiClient.getDirectoryService().getToken("YOUR_API_CHECKSUM", android_id);
    }

}
