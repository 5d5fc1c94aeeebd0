/*
 * Holds the Venmo QRC delegate, which must be set before its first read, plus lazily created
 * VenmoQrc loop and logger accessors.
 */
@file:JvmName("VenmoQrcFeatureKt")

package com.torlatro.sdk.feature.qrc.venmo

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.qrc.Qrc

internal lateinit var delegate: VenmoQrcFeatureDelegate

/**
 * Reuses the Qrc event loop instead of creating a separate one.
 */
private val venmoQrcLoop by lazy { EventsLoop.Qrc }
private val venmoQrcLog by lazy { Log.get("VenmoQrc") }

internal val EventsLoop.Companion.VenmoQrc: EventsLoop
    get() = venmoQrcLoop

internal val Log.Companion.VenmoQrc: Log
    get() = venmoQrcLog
