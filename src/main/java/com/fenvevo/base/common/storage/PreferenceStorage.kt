/*
 * Key-value storage of strings, ints, longs and booleans, with one put overload per type.
 * getString has no default and gives null, while the other readers take a default.
 */
package com.fenvevo.base.common.storage

/**
 * Key-value storage of one preferences file.
 */
interface PreferenceStorage {
    fun put(key: String, value: String)

    fun put(key: String, value: Int)

    fun put(key: String, value: Long)

    fun put(key: String, value: Boolean)

    fun remove(key: String)

    fun contains(key: String): Boolean

    fun getString(key: String): String?

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun getInt(key: String, defaultValue: Int): Int

    fun getLong(key: String, defaultValue: Long): Long
}
