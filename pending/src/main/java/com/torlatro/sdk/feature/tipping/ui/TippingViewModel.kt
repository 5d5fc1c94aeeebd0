package com.torlatro.sdk.feature.tipping.ui

import com.torlatro.sdk.commons.util.Log

/**
 * Created on first access, with logging switched on for this tag.
 */
internal val Log.Companion.TippingViewModel: Log by lazy { Log["TippingViewModel"].also { it.enabled = true } }
