package com.torlatro.sdk.ui

import android.app.Activity
import com.torlatro.sdk.features.Action

/**
 * Returns null for any activity that is not a TorlatroActivity.
 */
val Activity.action: Action?
    get() = (this as? TorlatroActivity)?.runningAction
