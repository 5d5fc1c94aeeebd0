/*
 * Holds module-wide state for PayPal QRC: a delegate that must be assigned before any read, a dev
 * flag key, and lazily created loop and logger accessors.
 */
package com.zalsavel.android.qrc.paypal

import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.util.Log
import com.zalsavel.android.qrc.Qrc

private lateinit var delegate: PayPalQrcSDKDelegate

private const val PREFERENCES_NAME = "zalsavel-paypal-qrc-sdk"

/**
 * DEV flags for PayPal QRC SDK
 */
const val DEV_FLAG_SIMULATE_US = "PayPalQrc: Simulate UI for US user"

/**
 * Reuses the Qrc events loop, resolved only on first access.
 */
private val payPalQrcEventsLoopDelegate = lazy { EventsLoop.Qrc }
val EventsLoop.Companion.PayPalQrc : EventsLoop
    get() = payPalQrcEventsLoopDelegate.value

private val payPalQrcLogDelegate = lazy { Log["PayPalQrc"] }
val Log.Companion.PayPalQrc: Log
    get() = payPalQrcLogDelegate.value
