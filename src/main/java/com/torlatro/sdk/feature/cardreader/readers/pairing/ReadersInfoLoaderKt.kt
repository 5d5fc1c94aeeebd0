/*
 * Exposes a lazily created logger named ReadersInfoLoader on the Log companion.
 */
@file:JvmName("ReadersInfoLoaderKt")

package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.commons.util.Log

private val readersInfoLoaderLog by lazy { Log["ReadersInfoLoader"] }

internal val Log.Companion.readersInfoLoader get() = readersInfoLoaderLog
