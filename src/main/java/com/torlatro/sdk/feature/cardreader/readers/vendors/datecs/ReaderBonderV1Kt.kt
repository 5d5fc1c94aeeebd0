/*
 * Declares the lazily created DatecsV1Bonder logger used by ReaderBonderV1.
 */
@file:JvmName("ReaderBonderV1Kt")

package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.util.Log

val Log.Companion.DatecsV1Bonder by lazy { Log["DatecsV1Bonder"] }
