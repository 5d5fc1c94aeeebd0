/*
 * Builds the main-thread loop eagerly, but starts the background thread only on first access.
 */
package com.zalsavel.payments.android.core

import android.os.Handler
import android.os.Looper

internal val mainEventLooper = EventsLoopImpl(
    Platform.version, Platform.clock, Handler(Looper.getMainLooper()))

internal val backgroundEventLooper = lazy { EventsLoop.create("background") }
