package com.zalsavel.android.net

/**
 * A response: [body] on success (2xx), [errorBody] otherwise, and the response it follows up
 * (after an authentication retry) as [priorResponse].
 */
class Response<T>(
    val code: Int,
    val body: T?,
    val errorBody: String?,
    val headers: Headers,
    val request: Request,
    val priorResponse: Response<*>?,
) {
    val isSuccessful: Boolean get() = code in 200..299

    override fun toString() = "Response(code=$code, request=$request)"
}
