/*
 * Three button types, each pairing a text colour resource and a background drawable for the normal
 * case with a second pair for the destructive case, plus the top inset used when pressed.
 */
package com.fenvevo.designlib.circuitui.models

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.fenvevo.designlib.circuitui.R

/**
 * topInsetPressedMargin holds a dimension resource id, not pixels; convert it, e.g. with
 * Context.getDimensionAsInt, before using it as a margin.
 */
enum class SumUpButtonType(
    @ColorRes val textColorRes: Int,
    @ColorRes val textColorDestructiveRes: Int,
    @DrawableRes val backgroundRes: Int,
    @DrawableRes val backgroundDestructiveRes: Int,
    val topInsetPressedMargin: Int
) {
    PRIMARY(
        R.color.sumup_btn_primary_text,
        R.color.sumup_btn_primary_destructive_text,
        R.drawable.sumup_btn_primary_background,
        R.drawable.sumup_btn_primary_destructive_background,
        R.dimen.button_pressed_top_inset_spacing_primary
    ),
    SECONDARY(
        R.color.sumup_btn_secondary_text,
        R.color.sumup_btn_secondary_destructive_text,
        R.drawable.sumup_btn_secondary_background,
        R.drawable.sumup_btn_secondary_destructive_background,
        R.dimen.button_pressed_top_inset_spacing_secondary
    ),
    TERTIARY(
        R.color.sumup_btn_tertiary_text,
        R.color.sumup_btn_tertiary_destructive_text,
        R.drawable.sumup_btn_tertiary_background,
        R.drawable.sumup_btn_tertiary_destructive_background,
        R.dimen.button_pressed_top_inset_spacing_tertiary
    )
}
