/*
 * Lists the pill color schemes. attributeValue is the integer that SumUpStatusPill matches against
 * its sumupStatusStyle XML attribute, contentColor is the theme attribute resolved for the text,
 * and colorAttributeRes is the theme attribute whose color tints the background. Every style
 * except Neutral uses the OnStrong text color over a strong background.
 */
package com.fenvevo.designlib.circuitui.models

import androidx.annotation.AttrRes
import com.fenvevo.designlib.circuitui.R

enum class SumUpStatusStyle(
    internal val attributeValue: Int,
    internal val contentColor: Int,
    @AttrRes internal val colorAttributeRes: Int,
) {
    Confirm(
        0,
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.attr.circuitUi_tokens_background_Success_Strong,
    ),
    Neutral(
        1,
        R.attr.circuitUi_tokens_foreground_Normal,
        R.attr.circuitUi_tokens_background_Highlight,
    ),
    Notify(
        2,
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.attr.circuitUi_tokens_background_Warning_Strong,
    ),
    Alert(
        3,
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.attr.circuitUi_tokens_background_Danger_Strong,
    ),
    Promo(
        4,
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.attr.circuitUi_tokens_background_Promo_Strong,
    ),
    Special(
        5,
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.attr.circuitUi_tokens_background_Strong,
    ),
}
