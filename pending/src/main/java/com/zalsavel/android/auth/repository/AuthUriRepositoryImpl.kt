/*
 * Persists AuthUri values as JSON strings in a private SharedPreferences file, with one entry per
 * class. Saving takes the key from the runtime class of the value, while reads and deletes take it
 * from the class passed in, so both must name the same concrete subtype to reach the same entry.
 */
package com.zalsavel.android.auth.repository

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import com.zalsavel.android.a.d
import com.zalsavel.android.a.n
import com.zalsavel.android.auth.AuthUri

import kotlin.reflect.KClass

@SuppressLint("ApplySharedPref")
internal class AuthUriRepositoryImpl(context: Context,
                                     private val jsonSerializer: n = n.a(),
                                     private val jsonDeserializer: d = d.a(),
                                     private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_AUTH_URI, Context.MODE_PRIVATE)) : AuthUriRepository {

    override fun getAuthUri(type: KClass<out AuthUri>): AuthUri? {
        // A missing key gives null without calling the deserializer.
        return prefs.getString(getPrefKeyForType(type), null)?.let {
            jsonDeserializer.a(it, type)
        }
    }

    override fun saveAuthUri(authUri: AuthUri) {
        // commit writes synchronously on the calling thread, and the ApplySharedPref lint that
        // flags this is suppressed on the class.
        prefs.edit().putString(getPrefKeyForType(authUri::class), jsonSerializer.a(authUri)).commit()
    }

    override fun deleteAuthUri(type: KClass<out AuthUri>) {
        prefs.edit().remove(getPrefKeyForType(type)).commit()
    }

    private fun getPrefKeyForType(type: KClass<out AuthUri>): String {
        return "${AUTH_URI}_${type.java.canonicalName}"
    }

    companion object {
        private const val PREFS_AUTH_URI = "PREFS_AUTH_URI"
        private const val AUTH_URI = "AUTH_URI"
    }
}
