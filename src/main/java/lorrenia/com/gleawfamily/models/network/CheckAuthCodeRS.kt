/*
 * Gson maps the checkAuthCodes reply into this: a status flag, a message and the invalid-code
 * payload.
 */
package lorrenia.com.gleawfamily.models.network

import com.google.gson.annotations.SerializedName

data class CheckAuthCodeRS(@SerializedName("data")val data:AuthData,
                           @SerializedName("message")val message:String = "",
                           @SerializedName("status")val status:Boolean = false)
