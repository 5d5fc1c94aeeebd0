package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.commons.util.Log

/**
 * Logger tagged DatecsReaderTouchV1, created on first use.
 */
internal val Log.Companion.DatecsReaderTouchV1: Log by lazy { Log["DatecsReaderTouchV1"] }
