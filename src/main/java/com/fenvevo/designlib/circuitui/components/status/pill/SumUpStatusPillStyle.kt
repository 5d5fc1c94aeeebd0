/*
 * Lists the status pill styles, each as four theme attribute ids. Unlike the status line styles,
 * all four are public and no method picks a pair, so choosing by theme is left to the reader of
 * the style. For every style except Neutral, the classic pair is a Strong background with OnStrong
 * content. The brand refresh pair uses the same colour's non-Strong background with its matching
 * foreground.
 */
package com.fenvevo.designlib.circuitui.components.status.pill

import androidx.annotation.AttrRes
import com.fenvevo.designlib.circuitui.R

/**
 * Theme attributes of a status pill: the classic pair (backgroundColor, contentColor) and the brand
 * refresh pair. SumUpStatusPill resolves them against the current theme.
 */
enum class SumUpStatusPillStyle(
    @AttrRes val backgroundColor: Int,
    @AttrRes val contentColor: Int,
    @AttrRes val brandRefreshBackgroundColor: Int,
    @AttrRes val brandRefreshContentColor: Int,
) {
    /**
     * Neutral is the only style whose classic and brand refresh pairs are the same.
     */
    Neutral(
        R.attr.circuitUi_tokens_background_Highlight,
        R.attr.circuitUi_tokens_foreground_Normal,
        R.attr.circuitUi_tokens_background_Highlight,
        R.attr.circuitUi_tokens_foreground_Normal,
    ),
    /**
     * For example, classic gives a Success_Strong background with OnStrong content, while brand
     * refresh gives a Success background with Success content.
     */
    Confirm(
        R.attr.circuitUi_tokens_background_Success_Strong,
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.attr.circuitUi_tokens_background_Success,
        R.attr.circuitUi_tokens_foreground_Success,
    ),
    Notify(
        R.attr.circuitUi_tokens_background_Warning_Strong,
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.attr.circuitUi_tokens_background_Warning,
        R.attr.circuitUi_tokens_foreground_Warning,
    ),
    Alert(
        R.attr.circuitUi_tokens_background_Danger_Strong,
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.attr.circuitUi_tokens_background_Danger,
        R.attr.circuitUi_tokens_foreground_Danger,
    ),
    Promo(
        R.attr.circuitUi_tokens_background_Promo_Strong,
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.attr.circuitUi_tokens_background_Promo,
        R.attr.circuitUi_tokens_foreground_Promo,
    ),
}
