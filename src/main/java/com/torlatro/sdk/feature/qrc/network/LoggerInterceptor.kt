/*
 * Logs each request and response passing through the OkHttp chain with method, URL, status and,
 * where it can be read without harming the call, the body text. Each logging step is wrapped in
 * try/catch, so a logging error is only logged and never stops the call. An error from proceed is
 * logged and then rethrown.
 */
package com.torlatro.sdk.feature.qrc.network

import com.torlatro.sdk.commons.util.Log
import java.nio.charset.Charset
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okio.Buffer

class LoggerInterceptor(private val logger: Log) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            // Writing the body into a Buffer consumes it, so duplex and one-shot bodies are
            // skipped because they could not be written again for the real call. A request with no
            // body logs Empty.
            val requestBodyString = request.body?.run {
                when {
                    hasUnknownBodyEncoding(request.headers) -> "Omitted (Unknown Encoding)"
                    isDuplex() -> "Omitted (Duplex)"
                    isOneShot() -> "Omitted (One-Shot)"
                    else -> {
                        Buffer().run {
                            writeTo(this)
                            readString(Charset.forName("UTF-8"))
                        }
                    }
                }
            } ?: "Empty"

            logger.d("App -> Backend ${request.method} ${request.url} Body: $requestBodyString")
        } catch (e: Exception) {
            logger.d("App -> Backend ${request.method} ${request.url}", e)
        }

        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            logger.d("App <- Backend ${request.method} ${request.url}", e)
            throw e
        }

        try {
            val responseBody = response.body
            val headers = response.headers
            val responseBodyString = when {
                responseBody == null -> "Empty"
                !response.promisesBody() -> "Omitted (Promise)"
                hasUnknownBodyEncoding(response.headers) -> "Omitted (Unknown Encoding)"
                else -> responseBody.run {
                    val body = source()
                    // Requesting Long.MAX_VALUE buffers the whole body in the source's buffer
                    // without consuming it. A gzip body is then reported only by its buffered byte
                    // size, and a contentLength of 0 logs Omitted (Unknown).
                    body.request(Long.MAX_VALUE)
                    val buffer = body.buffer
                    when {
                        "gzip".equals(headers["Content-Encoding"], ignoreCase = true) -> {
                            "Gzip (Length ${buffer.size} bytes)"
                        }
                        // Reads a copy so the body stays readable for the caller
                        contentLength() != 0L -> buffer.clone().readString(Charset.forName("UTF-8"))
                        else -> "Omitted (Unknown)"
                    }
                }
            }

            logger.d("App <- Backend ${request.method} ${request.url} ${response.code} Body: $responseBodyString")
        } catch (e: Exception) {
            logger.d("App <- Backend ${request.method} ${request.url} ${response.code}", e)
        }

        return response
    }

    /**
     * No Content-Encoding header counts as known. Identity and gzip, in any letter case, also
     * count as known, so a value such as br returns true and the body is omitted.
     */
    private fun hasUnknownBodyEncoding(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"] ?: return false

        return !contentEncoding.equals("identity", ignoreCase = true) &&
            !contentEncoding.equals("gzip", ignoreCase = true)
    }
}
