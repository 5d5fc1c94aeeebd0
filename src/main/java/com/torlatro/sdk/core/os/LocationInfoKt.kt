/*
 * Gives Log a location logger, created once on first use.
 */
@file:JvmName("LocationInfoKt")

package com.torlatro.sdk.core.os

import com.torlatro.sdk.commons.util.Log

private val locationLog by lazy { Log.get("Location") }

internal val Log.Companion.location: Log get() = locationLog
