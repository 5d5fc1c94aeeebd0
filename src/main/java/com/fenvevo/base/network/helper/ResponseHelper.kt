/*
 * Maps Retrofit responses to ApiResponse. A success with a body becomes Success with its HTTP
 * code. A failure becomes Error using the server's "message" field, or a fixed message otherwise.
 */
package com.fenvevo.base.network.helper

import com.fenvevo.base.network.model.ApiResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/**
 * Returns a [com.fenvevo.base.network.model.ApiResponse.Error] with the server response error message
 */
@Suppress("TooGenericExceptionCaught")
fun <T> Response<*>.getErrorFromResponse(): ApiResponse.Error<T> {
    val sc = code()
    return errorBody()?.let {
        try {
            // string() consumes the error body, so it can be read only once. A non-JSON body or a
            // missing "message" key throws JSONException and lands in the catch.
            val jObjError = JSONObject(it.string())
            ApiResponse.Error(
                jObjError.getString("message"),
                responseCode = sc,
            )
        } catch (e: JSONException) {
            ApiResponse.Error("Parsing server error response failed", responseCode = sc)
        }
    } ?: ApiResponse.Error("Server returned invalid error response.", responseCode = sc)
}

/**
 * Returns a [com.fenvevo.base.network.model.ApiResponse] based of
 * The Retrofit Response
 * success [ResponseBody] codes
 */
fun <T> Response<T>.getResponseFromBody(
    errorMessageClass: String?,
): ApiResponse<T> {
    return if (isSuccessful) {
        // A successful response with no body, such as a 204, becomes an Error without a response
        // code.
        body()?.let {
            ApiResponse.Success(data = it, responseCode = code())
        } ?: ApiResponse.Error(
            "Server returned a malformed $errorMessageClass response",
        )
    } else {
        getErrorFromResponse()
    }
}
