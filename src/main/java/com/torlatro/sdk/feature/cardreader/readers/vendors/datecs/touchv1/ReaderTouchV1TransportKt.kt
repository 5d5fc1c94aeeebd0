/*
 * Lazily builds the Touch V1 transport logger from Log.DatecsReaderTouchV1 on first access and
 * exposes it as a Log extension.
 */
@file:JvmName("ReaderTouchV1TransportKt")

package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.commons.util.Log

private val DatecsReaderTouchV1TransportDelegate = lazy { Log.DatecsReaderTouchV1.get("Transport") }

internal val Log.Companion.datecsReaderTouchV1Transport by DatecsReaderTouchV1TransportDelegate
