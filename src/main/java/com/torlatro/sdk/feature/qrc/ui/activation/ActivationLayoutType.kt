/*
 * Chooses between two activation layouts by checking a boolean resource, the screen reader state
 * and font scaling.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

import android.content.Context
import com.zalsavel.ui.extentions.isScreenReaderOn
import com.torlatro.sdk.commons.accessibility.isFontScaleEnabled
import com.torlatro.sdk.feature.qrc.R

internal enum class ActivationLayoutType {
    Accessibility,
    Default,
}

internal fun Context.toLayoutType(): ActivationLayoutType {
    val isPortraitOnly = resources.getBoolean(R.bool.activation_is_portrait_only)
    val isScreenReaderOn = isScreenReaderOn()
    val isFontSizeEnabled = isFontScaleEnabled()

    // Default needs all three conditions: the portrait-only resource is true, no screen reader is
    // on and font scaling is off. For example, a screen reader alone yields Accessibility.
    return if (isPortraitOnly && !isScreenReaderOn && !isFontSizeEnabled) {
        ActivationLayoutType.Default
    } else {
        ActivationLayoutType.Accessibility
    }
}
