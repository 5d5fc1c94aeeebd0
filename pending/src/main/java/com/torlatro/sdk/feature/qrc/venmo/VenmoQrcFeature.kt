/*
 * Provides lazily created Venmo QRC helpers: a private event loop reusing the qrc loop and a
 * "VenmoQrc"-tagged logger.
 */
package com.torlatro.sdk.feature.qrc.venmo

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.qrc.qrc

private val EventsLoop.Companion.VenmoQrc by lazy { EventsLoop.qrc }
internal val Log.Companion.VenmoQrc by lazy { Log.get("VenmoQrc") }
