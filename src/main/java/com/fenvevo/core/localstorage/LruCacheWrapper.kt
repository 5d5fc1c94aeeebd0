package com.fenvevo.core.localstorage

import android.util.LruCache

/**
 * Provides LRU based caching with capacity for [capacity] entries using Android's in-memory implementation
 *
 * @see [android.util.LruCache]
 */
abstract class LruCacheWrapper<T : Any, R>(capacity: Int = 10) {

    private val cache: LruCache<T, R> = LruCache<T, R>(capacity)

    /**
     * Android's LruCache throws NullPointerException for a null key or value, and evicts the least
     * recently used entry once full.
     */
    fun set(key: T, value: R) {
        cache.put(key, value)
    }

    operator fun get(key: T): R? = cache.get(key)

    fun evict(key: T): R? = cache.remove(key)

    fun evictAll() {
        cache.evictAll()
    }

    fun getSnapshot(): Map<T, R> {
        return cache.snapshot()
    }
}
