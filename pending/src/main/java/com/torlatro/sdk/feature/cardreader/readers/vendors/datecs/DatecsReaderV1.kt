package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.util.Log

/**
 * Built on first access, then reused; lazy initialization is synchronized by default.
 */
internal val Log.Companion.DatecsReaderV1 by lazy { Log.get("DatecsReaderV1") }
