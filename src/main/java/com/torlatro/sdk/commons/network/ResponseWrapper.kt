/*
 * Adapts the client's Response<String> to NetworkClient.Response by passing body, error body, code
 * and success straight through; invalidateUrl clears the cached service base and does nothing when
 * url is null.
 */
package com.torlatro.sdk.commons.network

class ResponseWrapper(
    private val url: ServiceUrl?,
    private val response: com.zalsavel.android.net.Response<String>
) : NetworkClient.Response {
    override fun body(): String? {
        return response.body
    }

    override fun errorBody(): String? {
        return response.errorBody
    }

    override val code: Int
        get() = response.code

    override fun invalidateUrl() {
        url?.invalidate()
    }

    override fun isSuccessful(): Boolean = response.isSuccessful
}
