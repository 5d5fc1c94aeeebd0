/*
 * Wraps URL text and parses it with java.net.URI only when a part such as host or path is read.
 * parse checks for a scheme and host up front, and Builder appends encoded query pairs to a base
 * URL.
 */
package com.zalsavel.android.net

import java.net.URI

/**
 * An absolute URL; [url] is its full text.
 */
class HttpUrl(val url: String) {
    /**
     * The constructor does no checking, so malformed text throws URISyntaxException on the first
     * part read.
     */
    private val uri: URI by lazy { URI(url) }

    val scheme: String get() = uri.scheme ?: ""
    val host: String get() = uri.host ?: ""
    /**
     * This is -1 when the URL names no port.
     */
    val port: Int get() = uri.port
    /**
     * Empty segments drop out, so "/a//b/" gives [a, b]; segments stay percent-encoded.
     */
    val pathSegments: List<String> get() = (uri.rawPath ?: "").split('/').filter { it.isNotEmpty() }

    override fun toString() = url
    override fun equals(other: Any?) = other is HttpUrl && other.url == url
    override fun hashCode() = url.hashCode()

    /**
     * Adds query parameters (form encoded) to a base URL.
     */
    @RequestDsl
    class Builder(private val base: HttpUrl) {
        private val params = mutableListOf<Pair<String, String>>()

        fun queryParam(name: String, value: String) = apply { params += name to value }

        fun build(): HttpUrl {
            if (params.isEmpty()) return base
            val query = params.joinToString("&") { "${it.first.urlEncode()}=${it.second.urlEncode()}" }
            // A base that already has a query, such as "x?a=1", gets "&b=2" rather than a second
            // "?".
            val separator = if (base.url.contains('?')) "&" else "?"
            return HttpUrl(base.url + separator + query)
        }
    }

    companion object {
        /**
         * Throws IllegalArgumentException for a text that is no absolute URL.
         */
        fun parse(url: String): HttpUrl {
            val uri = URI(url)
            require(uri.scheme != null && uri.host != null) { "Not an absolute URL: $url" }
            return HttpUrl(url)
        }
    }
}
