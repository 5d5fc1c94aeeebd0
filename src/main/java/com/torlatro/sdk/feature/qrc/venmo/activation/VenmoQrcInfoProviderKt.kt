/*
 * Adds a create factory on the companion so callers get the internal implementation through its
 * interface.
 */
@file:JvmName("VenmoQrcInfoProviderKt")

package com.torlatro.sdk.feature.qrc.venmo.activation

import android.content.Context

fun VenmoQrcInfoProvider.Companion.create(context: Context): VenmoQrcInfoProvider = VenmoQrcInfoProviderImpl(context)
