/*
 * Maps each status line style to four theme attribute ids and chooses between the classic pair and
 * the brand refresh pair by the theme of the given context. The choice is made at call time. The
 * getters return attribute ids, not colours, so callers still resolve them against the theme. Each
 * getter checks the theme flag on its own context.
 */
package com.fenvevo.designlib.circuitui.components.status.line

import android.content.Context
import androidx.annotation.AttrRes
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

/**
 * Theme attributes for the icon of a status line: the circle behind the icon and the icon tint,
 * each with a brand refresh variant. The text colour is the same for every style.
 */
enum class SumUpStatusLineStyle(
    @AttrRes private val iconBackgroundColor: Int,
    @AttrRes private val iconTintColor: Int,
    @AttrRes private val brandRefreshIconBackgroundColor: Int,
    @AttrRes private val brandRefreshIconTintColor: Int,
) {
    /**
     * The classic pair gives the circle a foreground token and the icon a background token. The
     * brand refresh pair swaps them. Confirm, Notify, Alert and Promo follow the same pattern.
     */
    Neutral(
        R.attr.circuitUi_tokens_foreground_Normal,
        R.attr.circuitUi_tokens_background_Highlight,
        R.attr.circuitUi_tokens_background_Highlight,
        R.attr.circuitUi_tokens_foreground_Normal,
    ),
    Confirm(
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.attr.circuitUi_tokens_background_Success_Strong,
        R.attr.circuitUi_tokens_background_Success_Strong,
        R.attr.circuitUi_tokens_foreground_OnStrong,
    ),
    /**
     * Positive is the only style where the brand refresh pair is not the classic pair swapped: its
     * circle uses background_Success and its tint stays foreground_Success.
     */
    Positive(
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.attr.circuitUi_tokens_foreground_Success,
        R.attr.circuitUi_tokens_background_Success,
        R.attr.circuitUi_tokens_foreground_Success,
    ),
    Notify(
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.attr.circuitUi_tokens_background_Warning_Strong,
        R.attr.circuitUi_tokens_background_Warning_Strong,
        R.attr.circuitUi_tokens_foreground_OnStrong,
    ),
    Alert(
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.attr.circuitUi_tokens_background_Danger_Strong,
        R.attr.circuitUi_tokens_background_Danger_Strong,
        R.attr.circuitUi_tokens_foreground_OnStrong,
    ),
    Promo(
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.attr.circuitUi_tokens_background_Promo_Strong,
        R.attr.circuitUi_tokens_background_Promo_Strong,
        R.attr.circuitUi_tokens_foreground_OnStrong,
    ),
    /**
     * The semicolon ends the entry list before the members.
     */
    ;

    /**
     * For example, Positive gives background_Success under the brand refresh theme and
     * foreground_OnStrong otherwise.
     */
    @AttrRes
    fun getIconBackgroundColorAttr(context: Context): Int =
        if (context.isBrandRefreshThemeApplied) brandRefreshIconBackgroundColor else iconBackgroundColor

    @AttrRes
    fun getIconTintColorAttr(context: Context): Int =
        if (context.isBrandRefreshThemeApplied) brandRefreshIconTintColor else iconTintColor
}
