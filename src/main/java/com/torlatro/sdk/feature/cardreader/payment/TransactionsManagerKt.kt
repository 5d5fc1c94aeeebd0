@file:JvmName("TransactionsManagerKt")

package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log

/**
 * A single lazily created log with this tag.
 */
val Log.Companion.TransactionsManager: Log by lazy { Log.get("TransactionsManager") }

/** The transactions' log; each transaction and its reader steps log under a child of it. */
internal val Log.Companion.transaction: Log by lazy { Log.get("Transaction") }

/**
 * Created on first access only.
 */
internal val transactionsEventsLoop = lazy { EventsLoop.create("transactions") }
