/*
 * Holds the DatecsReaderV1 logger, created on first use and then reused.
 */
@file:JvmName("DatecsReaderV1Kt")

package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.util.Log

val Log.Companion.DatecsReaderV1: Log by lazy { Log.get("DatecsReaderV1") }
