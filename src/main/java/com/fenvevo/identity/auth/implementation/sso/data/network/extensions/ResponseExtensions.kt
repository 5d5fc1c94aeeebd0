/*
 * Converts a Retrofit Response into an ApiResponse: a successful status with a body becomes
 * Success, and anything else becomes an Error with a readable message.
 */
package com.fenvevo.identity.auth.implementation.sso.data.network.extensions

import com.fenvevo.identity.auth.implementation.sso.data.network.model.ApiResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

internal fun <T> Response<T>.getResponseFromBody(errorMessageClass: String?): ApiResponse<T> {
    return if (isSuccessful) {
        val body = body()
        if (body != null) {
            ApiResponse.Success(body)
        } else {
            // A successful status can still have no body, as with 204; a null errorMessageClass
            // prints as "null".
            ApiResponse.Error("Server returned a malformed $errorMessageClass response")
        }
    } else {
        getErrorFromResponse()
    }
}

internal fun <T> Response<T>.getErrorFromResponse(): ApiResponse.Error<T> {
    val errorBody = errorBody()
    return if (errorBody != null) {
        try {
            // The error body must be a JSON object with a string "message"; non-JSON or a missing
            // key ends in the catch.
            val jsonObj = JSONObject(errorBody.string())
            ApiResponse.Error(jsonObj.getString("message"))
        } catch (e: JSONException) {
            ApiResponse.Error("Parsing server error response failed")
        }
    } else {
        ApiResponse.Error("Server returned invalid error response.")
    }
}
