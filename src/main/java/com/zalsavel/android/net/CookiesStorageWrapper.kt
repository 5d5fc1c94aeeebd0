/*
 * Adapts a CookiesStorage to java.net.CookieStore by buffering cookie changes per host in memory
 * and writing them through only when commit is called. add records expired cookies as names to
 * delete and live ones as converted cookies. commit merges stored cookies with these changes and
 * saves the result per host. get reads straight from storage, so uncommitted additions are not
 * visible until commit, and the remaining CookieStore methods throw.
 */
package com.zalsavel.android.net

import java.net.CookieStore
import java.net.URI

internal class CookiesStorageWrapper(private val storage: CookiesStorage) : CookieStore {
    /**
     * Keyed by URI host; the first list holds cookie names to delete and the second holds cookies
     * to add, both pending until commit.
     */
    private val cookies: MutableMap<String, Pair<MutableList<String>, MutableList<HttpCookie>>> = mutableMapOf()

    override fun add(uri: URI, cookie: java.net.HttpCookie) {
        cookies.getOrPut(uri.host) {
            Pair(mutableListOf(), mutableListOf())
        }.let {
            if (cookie.hasExpired()) {
                // An expired cookie cancels any pending addition with the same name and marks that
                // name for removal from storage.
                it.second.removeAll { added -> added.name == cookie.name }
                it.first.add(cookie.name)
            } else {
                it.second.add(cookie.toHttpCookie())
            }
        }
    }

    fun commit() {
        cookies.forEach {
            LinkedHashMap<String, HttpCookie>().apply {
                // Starts from the live stored cookies, keyed by name, so a duplicate name keeps
                // only its last entry.
                putAll(storage.get(it.key).filter { cookie -> !cookie.hasExpired() }.map { cookie -> cookie.name to cookie })
                it.value.first.forEach { name ->
                    remove(name)
                }
                // Additions go in after deletions, so they overwrite stored cookies of the same
                // name, and a name both deleted and re-added ends up kept.
                putAll(it.value.second.mapNotNull { cookie -> if (cookie.hasExpired()) null else cookie.name to cookie })
            }.also { result ->
                storage.save(it.key, result.values.toList())
            }
        }
    }

    override fun get(uri: URI): List<java.net.HttpCookie> = storage.get(uri.host)
        .filter { !it.hasExpired() }
        .map { it.toNetCookie() }
        .toMutableList()

    override fun getCookies(): List<java.net.HttpCookie> = throw AssertionError("Current implementation should never call this method")

    override fun remove(uri: URI?, cookie: java.net.HttpCookie): Boolean {
        throw AssertionError("Current implementation should never call this method")
    }

    override fun getURIs(): List<URI> = throw AssertionError("Current implementation should never call this method")

    override fun removeAll(): Boolean = throw AssertionError("Current implementation should never call this method")

    /**
     * Converts maxAge seconds to an absolute time in milliseconds, e.g. maxAge 60 at time T gives
     * T + 60000; a zero or negative maxAge is passed on unchanged.
     */
    private fun java.net.HttpCookie.toHttpCookie() = HttpCookie(
        name,
        value,
        if (maxAge <= 0L) maxAge else System.currentTimeMillis() + maxAge * 1000,
        this.domain,
        this.path,
        this.secure
    )
}
