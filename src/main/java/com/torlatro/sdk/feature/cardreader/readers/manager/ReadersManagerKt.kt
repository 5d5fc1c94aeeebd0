/*
 * Provides a lazily created logger and two named event loops as companion extension properties;
 * each is built on first read and reused afterwards.
 */
package com.torlatro.sdk.feature.cardreader.readers.manager

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log

private val readersManagerDelegate = lazy { Log.get("ReadersManager") }
private val readersDelegate = lazy { EventsLoop.create("readers-manager") }
private val transportDelegate = lazy { EventsLoop.create("readers-transport") }

internal val Log.Companion.readersManager by readersManagerDelegate

internal val EventsLoop.Companion.readers by readersDelegate

internal val EventsLoop.Companion.transport by transportDelegate
