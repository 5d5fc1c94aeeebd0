package com.zalsavel.android.net

/**
 * Keeps the cookies of a client by host.
 */
interface CookiesStorage {
    fun get(key: String): List<HttpCookie>
    fun save(key: String, cookies: List<HttpCookie>)
}
