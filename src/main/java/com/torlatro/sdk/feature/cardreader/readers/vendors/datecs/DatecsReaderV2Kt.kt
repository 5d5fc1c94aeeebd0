/*
 * Holds the DatecsReaderV2 logger, created on first use and then reused.
 */
@file:JvmName("DatecsReaderV2Kt")

package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.util.Log

val Log.Companion.DatecsReaderV2: Log by lazy { Log.get("DatecsReaderV2") }
