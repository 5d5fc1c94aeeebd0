/*
 * Holds the DatecsReaderV3 logger, created on first use and then reused.
 */
@file:JvmName("DatecsReaderV3Kt")

package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.util.Log

val Log.Companion.DatecsReaderV3: Log by lazy { Log.get("DatecsReaderV3") }
