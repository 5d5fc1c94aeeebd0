/*
 * Builds the activation storage over a private SharedPreferences file whose name the caller
 * chooses.
 */
package com.torlatro.sdk.feature.qrc.storage

import android.content.Context

internal fun ActivationStorage.Companion.create(context: Context, preferencesName: String): ActivationStorage =
    ActivationStorageImpl(
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    )
