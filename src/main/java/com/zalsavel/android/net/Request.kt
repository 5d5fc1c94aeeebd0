/*
 * Holds a request's URL, method, headers and body. Builder gathers these, build adds the body's
 * Content-Type header when it is missing, and newBuilder loads a request back into a builder so it
 * can be changed and rebuilt.
 */
package com.zalsavel.android.net

/**
 * An HTTP request. The Content-Type of the body is sent as a header.
 */
class Request(
    val url: HttpUrl,
    val method: HttpMethod,
    val headers: Headers,
    val body: RequestBody?,
) {
    fun newBuilder() = Builder().also {
        it.url = url
        it.method = method
        it.headers.putAll(headers)
        it.body = body
    }

    override fun toString() = "Request(${method.value} $url)"

    @RequestDsl
    class Builder {
        var url: HttpUrl? = null
        var method: HttpMethod = HttpMethod.GET
        val headers: Headers = Headers()
        var body: RequestBody? = null

        fun headers(block: Headers.() -> Unit) = apply { headers.block() }

        fun header(name: String, value: String) = apply {
            headers.header {
                this.name = name
                this.value = value
            }
        }

        fun build(): Request {
            val requestBody = body
            // A Content-Type header set by the caller wins; the body's own type is added only when
            // none is set.
            if (requestBody != null && !headers.containsKey("Content-Type")) {
                header("Content-Type", requestBody.contentType.value)
            }
            // Only the URL is required; the method defaults to GET.
            return Request(requireNotNull(url) { "url must not be null" }, method, headers, requestBody)
        }
    }
}

/**
 * Builds a request: the block gets the builder as its argument (`request { it.url = ... }`).
 */
fun request(block: (Request.Builder) -> Unit): Request = Request.Builder().also(block).build()
