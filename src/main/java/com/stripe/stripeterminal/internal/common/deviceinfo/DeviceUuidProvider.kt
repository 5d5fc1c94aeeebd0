/*
 * Returns a random UUID kept in private shared preferences; the first call generates and stores
 * it, and later calls read it back.
 */
package com.stripe.stripeterminal.internal.common.deviceinfo

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

internal fun Context.getDeviceUuid(): String =
    getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).run {
        getString(PREF_UNIQUE_ID, null) ?: createDeviceUuid()
    }

private fun SharedPreferences.createDeviceUuid() =
    UUID.randomUUID().toString().apply {
        // apply() writes asynchronously, but the new UUID is returned at once.
        edit().putString(PREF_UNIQUE_ID, this).apply()
    }

private const val PREF_UNIQUE_ID = "pref_unique_id"
private const val SHARED_PREFS = "stripe_terminal_shared_prefs"
