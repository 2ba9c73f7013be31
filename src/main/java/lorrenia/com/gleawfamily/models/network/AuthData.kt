/*
 * Holds the codes the server flagged as invalid; null when the key is absent.
 */
package lorrenia.com.gleawfamily.models.network

import com.google.gson.annotations.SerializedName

data class AuthData(@SerializedName("invalid_code") val invalidCode:List<String>?)
