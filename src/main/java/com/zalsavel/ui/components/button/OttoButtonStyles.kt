package com.zalsavel.ui.components.button

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.torlatro.sdk.R

/**
 * The colours of each button style. The XML b_style value picks a constant by ordinal, so
 * reordering the constants changes which style each layout gets.
 */
enum class OttoButtonStyles(
    @ColorRes val strokeColor: Int,
    @ColorRes val backgroundTint: Int,
    @ColorRes val rippleColor: Int,
    @DimenRes val strokeWidth: Int,
    @ColorRes val iconTint: Int,
    @ColorRes val textColor: Int,
) {
    PRIMARY(
        R.color.button_primary_background,
        R.color.button_primary_background,
        R.color.button_primary_ripple,
        R.dimen.button_stroke_width,
        R.color.button_primary_content,
        R.color.button_primary_content,
    ),
    INLINE(
        R.color.transparent,
        R.color.transparent,
        R.color.button_inline_ripple,
        R.dimen.button_stroke_width_none,
        R.color.button_inline_content,
        R.color.button_inline_content,
    ),
    INLINE_DESTRUCTIVE(
        R.color.transparent,
        R.color.transparent,
        R.color.button_destructive_ripple,
        R.dimen.button_stroke_width_none,
        R.color.button_destructive_content,
        R.color.button_destructive_content,
    ),
}
