/*
 * Provides a logger tagged "PresentCardFragment", created lazily on first access and then shared.
 */
@file:JvmName("PresentCardFragmentKt")

package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import com.torlatro.sdk.commons.util.Log

private val presentCardFragmentDelegate = lazy { Log.get("PresentCardFragment") }

internal val Log.Companion.presentCardFragment by presentCardFragmentDelegate
