/*
 * Holds cookies in an in-memory map per key; save replaces, not merges, the stored list.
 */
package com.torlatro.sdk.commons.network

import com.zalsavel.android.net.CookiesStorage
import com.zalsavel.android.net.HttpCookie

internal class InMemoryCookieJar : CookiesStorage {
    private val cookies = mutableMapOf<String, List<HttpCookie>>()

    /**
     * Unknown keys give an empty list.
     */
    override fun get(key: String): List<HttpCookie> = cookies[key] ?: listOf()

    override fun save(key: String, cookies: List<HttpCookie>) {
        this.cookies[key] = cookies
    }
}
