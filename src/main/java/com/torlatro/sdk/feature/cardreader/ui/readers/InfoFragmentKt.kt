/*
 * Provides Log.infoFragment, computed once on first read from Log["InfoFragment"] and then reused.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import com.torlatro.sdk.commons.util.Log

private val infoFragmentDelegate = lazy { Log["InfoFragment"] }

internal val Log.Companion.infoFragment get() = infoFragmentDelegate.value
