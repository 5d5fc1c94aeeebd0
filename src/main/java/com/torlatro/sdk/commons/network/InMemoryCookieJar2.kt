/*
 * Stores OkHttp cookies in memory keyed only by host, so ports and paths share one list.
 */
package com.torlatro.sdk.commons.network

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

internal class InMemoryCookieJar2 : CookieJar {
    private val cookies = mutableMapOf<String, List<Cookie>>()

    override fun loadForRequest(url: HttpUrl): List<Cookie> = cookies[url.toUri().host] ?: mutableListOf()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Each response replaces that host's previous cookies.
        this.cookies[url.toUri().host] = cookies
    }
}
