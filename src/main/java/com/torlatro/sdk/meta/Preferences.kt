package com.torlatro.sdk.meta

import android.content.Context

internal interface Prefs {
    /**
     * The stored value of key; else cached (when given), else a new value from create. The result is
     * stored.
     */
    fun getOrPut(key: String, cached: String?, create: () -> String): String
}

/**
 * Prefs in a private shared preferences file of the given name.
 */
internal class Preferences(context: Context, name: String) : Prefs {
    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    @Synchronized
    override fun getOrPut(key: String, cached: String?, create: () -> String): String {
        prefs.getString(key, null)?.let { return it }
        val value = cached ?: create()
        prefs.edit().putString(key, value).apply()
        return value
    }
}
