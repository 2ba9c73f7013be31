/*
 * Declares the POST endpoints Retrofit turns into HTTP calls against its base URL, most of them
 * form-encoded. The two auth calls send api_key and device_id and get a raw JsonObject back.
 * Nearly every other call sends a token and device_id with its own fields. Replies come back as
 * Call, Single or Observable. The Rx types need an RxJava call adapter on the Retrofit instance.
 * Calls that leave out a defaulted argument send that default value, so api_key falls back to a
 * fixed literal.
 */
package lorrenia.com.gleawfamily.networking

import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.Single
import lorrenia.com.gleawfamily.models.ImageUploadResponse
import lorrenia.com.gleawfamily.models.network.ApiResponse
import lorrenia.com.gleawfamily.models.network.ApiResponseForDirectory
import lorrenia.com.gleawfamily.models.network.CheckAuthCodeRS
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import java.util.HashMap

interface LorreniaDirectoryService {
    /**
     * Returns a Call the caller must run with execute or enqueue; it hits the same auth endpoint
     * as getApiToken.
     */
    @FormUrlEncoded
    @POST("auth")
    fun getToken(@Field("api_key") apiKey: String, @Field("device_id") deviceId: String): Call<JsonObject>

    /**
     * Single emits the one token reply or an error, so callers get exactly one result per
     * subscription.
     */
    @FormUrlEncoded
    @POST("auth")
    fun getApiToken(@Field("api_key") apiKey: String, @Field("device_id") deviceId: String): Single<JsonObject>

    /**
     * Defaults sort by name ascending and send the two search fields as indexed keys
     * search_fields[0] and search_fields[1].
     */
    @FormUrlEncoded
    @POST("fetchGroupDirectory")
    fun fetchGroupDirectories(@Field("device_id") deviceId: String,
                      @Field("token") token: String,
                      @Field("group_id") groupId: String,
                      @Field("version_number") versionNumber: String,
                      @Field("sort_field") sortField: String = "name",
                      @Field("search_fields[0]") searchField0: String = "name",
                      @Field("search_fields[1]") searchField1: String = "lorrenia_code",
                      @Field("order") order: String = "ASC",
                      @Field("api_key") apiKey: String = "YOUR_API_KEY"): Observable<ApiResponseForDirectory>

    /**
     * The fetch value goes out unchanged as a form field; the reply is parsed as ApiResponse.
     */
    @FormUrlEncoded
    @POST("getDirectoryGroup")
    fun getApiResponse(@Field("token") token: String,
              @Field("device_id") deviceId: String,
              @Field("fetch") fetch: String): Observable<ApiResponse>

    /**
     * categoryId comes after the defaulted apiKey, so callers who skip apiKey must pass categoryId
     * by name.
     */
    @FormUrlEncoded
    @POST("fetchGroupByCategory")
    fun fetchGroupByCategoryId(@Field("device_id") deviceId: String,
                               @Field("token") token: String,
                               @Field("api_key") apiKey: String = "YOUR_API_KEY",
                               @Field("directory_group_category_id") categoryId: String): Observable<ApiResponse>

    /**
     * Each list element is sent as its own repeated auth_code[] field, and an empty list sends
     * none.
     */
    @FormUrlEncoded
    @POST("fetchAuthCodeGroup")
    fun fetchAuthCodeGroup(@Field("device_id") deviceId: String,
                           @Field("token") token: String,
                           @Field("api_key") apiKey: String = "YOUR_API_KEY",
                           @Field("auth_code[]") authCodes: List<String>): Observable<ApiResponse>

    /**
     * Sends a single auth_code value, unlike the list-based auth calls.
     */
    @FormUrlEncoded
    @POST("validateAuthCode")
    fun validateAuthCode(@Field("device_id") deviceId: String,
                           @Field("token") token: String,
                           @Field("api_key") apiKey: String = "YOUR_API_KEY",
                           @Field("auth_code") authCode: String): Observable<ApiResponse>

    /**
     * Retrofit rejects a null key or value in the field map.
     */
    @FormUrlEncoded
    @POST("checkDirectoryGroup")
    fun putAllGroups(@Field("token") token: String,
                         @Field("device_id") deviceId: String,
                         @FieldMap map: HashMap<String,String>): Observable<ApiResponse>

    /**
     * Same endpoint as fetchGroupDirectories, plus the have and fetch fields for loading more
     * results.
     */
    @FormUrlEncoded
    @POST("fetchGroupDirectory")
    fun fetchGroupDirectoriesWithLoadmore(@Field("device_id") deviceId: String,
                                          @Field("token") token: String,
                                          @Field("group_id") groupId: String,
                                          @Field("version_number") versionNumber: String,
                                          @Field("have") have: String,
                                          @Field("fetch") fetch: String,
                                          @Field("search_fields[0]") searchField0: String = "name",
                                          @Field("search_fields[1]") searchField1: String = "lorrenia_code",
                                          @Field("sort_field") sortField: String = "name",
                                          @Field("order") order: String = "ASC",
                                          @Field("api_key") apiKey: String = "YOUR_API_KEY"): Observable<ApiResponseForDirectory>

    /**
     * Sends search_fields[] once per list element instead of indexed keys, and adds the search
     * term with no have or fetch fields.
     */
    @FormUrlEncoded
    @POST("fetchGroupDirectory")
    fun fetchGroupDirectoriesWithSearchLoadMore(@Field("device_id") deviceId: String,
                                          @Field("token") token: String,
                                          @Field("group_id") groupId: String,
                                          @Field("version_number") versionNumber: String,
                                          @Field("search") searchKey: String,
                                          @Field("search_fields[]") searchFields: List<String> = listOf("name","lorrenia_code"),
                                          @Field("sort_field") sortField: String = "name",
                                          @Field("order") order: String = "ASC",
                                          @Field("api_key") apiKey: String = "YOUR_API_KEY"): Observable<ApiResponseForDirectory>

    @Multipart
    @POST("localImage")
    fun uploadCommunityShareImage(@Part file: MultipartBody.Part): Observable<ImageUploadResponse>

    /**
     * Same upload as uploadCommunityShareImage, but as a Call the caller runs itself.
     */
    @Multipart
    @POST("localImage")
    fun uploadCommunityShareImageByCall(@Part file: MultipartBody.Part): Call<ImageUploadResponse>

    /**
     * Posts to localThumb instead of localImage; otherwise it matches
     * uploadCommunityShareImageByCall.
     */
    @Multipart
    @POST("localThumb")
    fun uploadCommunityShareThumbByCall(@Part file: MultipartBody.Part): Call<ImageUploadResponse>

    /**
     * Each map entry becomes its own form field next to token and device_id; the Single emits one
     * reply.
     */
    @FormUrlEncoded
    @POST("share_directory_request")
    fun communityShare(@Field("token") token: String,
                                          @Field("device_id") deviceId: String,
                                          @FieldMap fields: HashMap<String,String>): Single<ApiResponse>

    /**
     * The reply's data.invalidCode lists the submitted codes the server rejected, and status and
     * message fall back to their defaults.
     */
    @FormUrlEncoded
    @POST("checkAuthCodes")
    fun checkAuthCode(@Field("device_id") deviceId: String,
                       @Field("token") token: String,
                        @Field("api_key") apiKey: String = "YOUR_API_KEY",
                       @Field("auth_code[]") authCodes:List<String>): Observable<CheckAuthCodeRS>

    /**
     * Sends only the device, token and api_key fields; no group or category is given.
     */
    @FormUrlEncoded
    @POST("fetchPublicGroup")
    fun fetchPreBuildGroup(@Field("device_id") deviceId: String,
                       @Field("token") token: String,
                           @Field("api_key") apiKey: String = "YOUR_API_KEY"): Observable<ApiResponse>

    /**
     * Parsed like the directory fetches, keyed by group_id and version_number.
     */
    @FormUrlEncoded
    @POST("fetchDeletedDirectory")
    fun fetchDeletedDirectory(@Field("device_id") deviceId: String,
                                           @Field("token") token: String,
                                           @Field("group_id") groupId: String,
                                           @Field("version_number") versionNumber: String): Observable<ApiResponseForDirectory>
}
