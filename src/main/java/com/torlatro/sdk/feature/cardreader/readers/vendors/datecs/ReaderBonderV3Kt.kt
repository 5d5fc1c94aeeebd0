@file:JvmName("ReaderBonderV3Kt")

package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.util.Log

/**
 * Logger tagged DatecsV3Bonder, created on first access.
 */
val Log.Companion.datecsV3Bonder by lazy { Log["DatecsV3Bonder"] }
