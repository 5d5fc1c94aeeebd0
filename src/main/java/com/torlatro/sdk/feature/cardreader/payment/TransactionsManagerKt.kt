@file:JvmName("TransactionsManagerKt")

package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log

/**
 * A single lazily created log with this tag.
 */
val Log.Companion.TransactionsManager: Log by lazy { Log.get("TransactionsManager") }

/**
 * Created on first access only.
 */
internal val transactionsEventsLoop = lazy { EventsLoop.create("transactions") }
