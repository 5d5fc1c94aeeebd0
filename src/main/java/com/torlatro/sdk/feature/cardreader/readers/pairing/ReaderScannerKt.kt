/*
 * Gives Log's companion a shared ReaderScanner logger, created by Log.get on first use.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.commons.util.Log

internal val Log.Companion.ReaderScanner: Log by lazy { Log.get("ReaderScanner") }
