package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update

import com.torlatro.sdk.commons.util.Log

/**
 * Created on first use and shared. Each reader observer takes its own child logger by tag.
 */
internal val Log.Companion.readerUpdater: Log by lazy { Log.get("ReaderUpdater") }
