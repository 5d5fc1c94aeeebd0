/*
 * Exposes PayPal QR aliases: the shared Qrc events loop, a PayPalQrc-tagged log, and a nullable
 * delegate slot.
 */
package com.torlatro.sdk.feature.qrc.paypal

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.qrc.Qrc

val EventsLoop.Companion.PayPalQrc: EventsLoop by lazy { EventsLoop.Qrc }

internal val Log.Companion.PayPalQrc: Log by lazy { Log["PayPalQrc"] }
internal var delegate: PayPalQrcFeatureDelegate? = null
