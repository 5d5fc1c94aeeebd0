package com.zalsavel.ui.components.message

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.torlatro.sdk.R

/**
 * Designs for style of an Otto Message
 * [DEFAULT] is a neutral design
 * [INFO] is a helpful design
 * [SUCCESS] is a positive design
 * [WARNING] is a negative/caution design
 * [ERROR] is a negative/error design
 */
enum class OttoMessageComponentStyles(
    val value: Int,
    @DrawableRes val background: Int,
    @ColorRes val iconColor: Int,
    @DrawableRes val defaultLeadingIcon: Int
) {
    /**
     * value is what findByValue matches against the msg_style integer, so values must stay unique.
     * Only the first match is returned.
     */
    DEFAULT(
        0,
        R.drawable.background_corner_radius_medium_default,
        R.color.iconDefault,
        R.drawable.otto_icon_circles_info_filled_m
    ),
    INFO(
        1,
        R.drawable.background_corner_radius_medium_info,
        R.color.iconInfo,
        R.drawable.otto_icon_circles_info_filled_m
    ),
    SUCCESS(
        2,
        R.drawable.background_corner_radius_medium_success,
        R.color.iconSuccessSmall,
        R.drawable.otto_icon_circles_circle_tick_filled_m
    ),
    WARNING(
        3,
        R.drawable.background_corner_radius_medium_warning,
        R.color.iconWarningSmall,
        R.drawable.otto_icon_circles_warning_filled_m
    ),
    ERROR(
        4,
        R.drawable.background_corner_radius_medium_error,
        R.color.iconErrorSmall,
        R.drawable.otto_icon_symbols_error_filled_m
    );

    /**
     * An unknown integer falls back to DEFAULT instead of failing, e.g. 7 resolves to DEFAULT.
     */
    companion object {
        fun findByValue(value: Int): OttoMessageComponentStyles {
            values().firstOrNull { it.value == value }?.let {
                return it
            }
            return DEFAULT
        }
    }
}
