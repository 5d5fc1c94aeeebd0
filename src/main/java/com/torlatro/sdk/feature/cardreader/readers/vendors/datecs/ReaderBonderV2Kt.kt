/*
 * Declares a lazily created logger tagged DatecsV2Bonder on Log.Companion.
 */
@file:JvmName("ReaderBonderV2Kt")

package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.util.Log

val Log.Companion.DatecsV2Bonder by lazy { Log["DatecsV2Bonder"] }
