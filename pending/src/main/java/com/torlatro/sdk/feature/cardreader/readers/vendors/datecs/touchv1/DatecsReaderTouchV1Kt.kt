/*
 * Lazily creates one logger tagged "DatecsReaderTouchV1" and exposes it as a Log companion
 * extension.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.commons.util.Log

private val DatecsReaderTouchV1Delegate = lazy { Log.get("DatecsReaderTouchV1") }

internal val Log.Companion.DatecsReaderTouchV1: Log by DatecsReaderTouchV1Delegate
