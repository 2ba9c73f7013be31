/*
 * Pairs an auth code with its category id and name; the mutable flags let callers change
 * visibility and validity in place.
 */
package lorrenia.com.gleawfamily.models

data class AuthCategoryModel(val authCode:String,
                             val categoryName:String,
                             val categoryId:String,
                             var showCategory:Boolean,
                             var showAuthCode:Boolean,
                             var isValidAuthCode:Boolean = false)
