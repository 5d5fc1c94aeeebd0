/*
 * Adds a lazily built Log.readerSettings logger tagged ReaderSettings, created on first access.
 */
@file:JvmName("ReaderSettingsKt")

package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.commons.util.Log

internal val Log.Companion.readerSettings by lazy { Log.get("ReaderSettings") }
