package com.torlatro.sdk.commons.network

import okhttp3.Cookie
import org.json.JSONException
import java.io.File
import java.io.IOException

public interface NetworkClient {

    public fun getCookiesForRequest(path: String): List<Cookie>

    /**
     * Sends a request to network.
     *
     * @param path path to the endpoint.
     * @param json json to send.
     */
    public fun request(path: String, json: String, callback: Callback)

    /**
     * Sends a request to network.
     *
     * @param path path to the endpoint.
     * @param params map of parameters.
     */
    public fun request(path: String, params: Map<String, String>, callback: Callback)

    /**
     * Uploads a file to network.
     *
     * @param path path to the endpoint.
     * @param file file to be uploaded.
     */
    public fun upload(path: String, name: String, file: File, contentType: String, fileName: String, callback: Callback)

    /**
     * Callback for requests results.
     */
    public interface Callback {

        /**
         * Invoked when a network exception occurred talking to the server or when an unexpected
         * exception occurred creating the request or processing the response.
         */
        @Throws(IOException::class, JSONException::class)
        public fun onFailure(e: IOException)

        /**
         * Invoked when the HTTP response has been received.
         */
        public fun onResponse(response: Response)
    }

    /**
     * Representation of network response.
     */
    public interface Response {

        /**
         * Reading the code may throw IOException, even after a response was received.
         */
        @get:Throws(IOException::class)
        public val code: Int

        public fun isSuccessful(): Boolean

        /**
         * Either body may be null, so callers handle absence as well as IOException.
         */
        @Throws(IOException::class)
        public fun body(): String?

        @Throws(IOException::class)
        public fun errorBody(): String?

        public fun invalidateUrl()
    }
}
