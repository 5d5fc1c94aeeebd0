package com.fenvevo.base.common.cache

import android.util.LruCache

/**
 * Creates a cache with a given element size and provide access to its basic methods
 *
 * @param maxSize for caches that do not override [sizeOf], this is
 * the maximum number of entries in the cache. For all other caches,
 * this is the maximum sum of the sizes of the entries in this cache.
 * @param T the type of the key to be cached
 * @param R the type of the value to be stored
 */
abstract class LruCacheWrapper<T : Any, R>(
    maxSize: Int = 10,
) {
    /**
     * sizeOf is not overridden, so maxSize counts entries and must be positive. With the default
     * of 10, the eleventh distinct put evicts the least recently used entry.
     */
    private val cache = LruCache<T, R>(maxSize)

    /**
     * Clear the cache, call [entryRemoved] on each removed entry
     */
    fun evictAll() = cache.evictAll()

    /**
     * Returns the value for [key] if it exists in the cache or can be
     * created by [create]. If Returns null if no value is cached or
     * created for [key]
     */
    operator fun get(key: T): R? = cache[key]

    /**
     * Return a copy of the current contents of the cache, ordered from least recently accessed to
     * most recently accessed.
     */
    val snapshot: Map<T, R>
        get() = cache.snapshot()

    /**
     * Send a [create] result to the cache
     */
    operator fun set(key: T, value: R) {
        // LruCache rejects null keys and values, so a nullable R still cannot be stored as null.
        cache.put(key, value)
    }
}
