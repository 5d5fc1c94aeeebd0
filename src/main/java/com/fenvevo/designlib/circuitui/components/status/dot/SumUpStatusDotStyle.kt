/*
 * Defines every status dot look as theme attribute ids rather than resolved colors, so one style
 * follows whichever theme the Context carries. Each entry pairs a fill attribute for the classic
 * theme with one for the brand refresh theme. getBackgroundColorAttr chooses between them, and the
 * caller still has to resolve the returned id to a color. Outline entries also carry a border
 * attribute that stays the same under both themes.
 */
package com.fenvevo.designlib.circuitui.components.status.dot

import android.content.Context
import androidx.annotation.AttrRes
import com.fenvevo.designlib.circuitui.R as UiR
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

/**
 * All three parameters hold attribute ids, not colors. borderColor is null for plain dots and set
 * only on the Outline entries.
 */
public enum class SumUpStatusDotStyle(
    @AttrRes internal val color: Int,
    @AttrRes internal val borderColor: Int? = null,
    @AttrRes internal val brandRefreshColor: Int
) {
    Confirm(
        color = UiR.attr.circuitUi_tokens_foreground_Success,
        brandRefreshColor = UiR.attr.circuitUi_tokens_background_Success_Strong
    ),
    Neutral(
        color = UiR.attr.circuitUi_tokens_foreground_Subtle,
        brandRefreshColor = UiR.attr.circuitUi_tokens_background_Highlight
    ),
    Notify(
        color = UiR.attr.circuitUi_tokens_foreground_Warning,
        brandRefreshColor = UiR.attr.circuitUi_tokens_background_Warning_Strong
    ),
    Alert(
        color = UiR.attr.circuitUi_tokens_foreground_Danger,
        brandRefreshColor = UiR.attr.circuitUi_tokens_background_Danger_Strong
    ),
    Promo(
        color = UiR.attr.circuitUi_tokens_foreground_Promo,
        brandRefreshColor = UiR.attr.circuitUi_tokens_background_Promo_Strong
    ),
    Special(
        color = UiR.attr.circuitUi_tokens_foreground_Accent,
        brandRefreshColor = UiR.attr.circuitUi_tokens_background_Strong
    ),
    /**
     * Each Outline entry repeats the fill attributes of its plain counterpart and adds only the
     * borderColor.
     */
    ConfirmOutline(
        color = UiR.attr.circuitUi_tokens_foreground_Success,
        borderColor = UiR.attr.circuitUi_tokens_background_Normal,
        brandRefreshColor = UiR.attr.circuitUi_tokens_background_Success_Strong
    ),
    NeutralOutline(
        color = UiR.attr.circuitUi_tokens_foreground_Subtle,
        borderColor = UiR.attr.circuitUi_tokens_background_Normal,
        brandRefreshColor = UiR.attr.circuitUi_tokens_background_Highlight
    ),
    NotifyOutline(
        color = UiR.attr.circuitUi_tokens_foreground_Warning,
        borderColor = UiR.attr.circuitUi_tokens_background_Normal,
        brandRefreshColor = UiR.attr.circuitUi_tokens_background_Warning_Strong
    ),
    AlertOutline(
        color = UiR.attr.circuitUi_tokens_foreground_Danger,
        borderColor = UiR.attr.circuitUi_tokens_background_Normal,
        brandRefreshColor = UiR.attr.circuitUi_tokens_background_Danger_Strong
    ),
    PromoOutline(
        color = UiR.attr.circuitUi_tokens_foreground_Promo,
        borderColor = UiR.attr.circuitUi_tokens_background_Normal,
        brandRefreshColor = UiR.attr.circuitUi_tokens_background_Promo_Strong
    ),
    SpecialOutline(
        color = UiR.attr.circuitUi_tokens_foreground_Accent,
        borderColor = UiR.attr.circuitUi_tokens_background_Normal,
        brandRefreshColor = UiR.attr.circuitUi_tokens_background_Strong
    );

    /**
     * Returns an attribute id, not a color. For example, Alert gives background_Danger_Strong when
     * the brand refresh theme is applied and foreground_Danger otherwise. borderColor is not
     * affected by this check.
     */
    @AttrRes
    internal fun getBackgroundColorAttr(context: Context): Int = if (context.isBrandRefreshThemeApplied) {
        this.brandRefreshColor
    } else {
        this.color
    }
}
