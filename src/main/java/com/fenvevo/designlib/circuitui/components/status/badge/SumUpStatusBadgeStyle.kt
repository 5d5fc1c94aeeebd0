/*
 * Maps each status badge variant to theme attribute IDs for its text, fill and outline colours,
 * with a separate fill slot for the brand refresh theme. The values are attribute references, not
 * colours, so a caller resolves them against the current theme. The badge composable reads
 * contentColor and borderColor directly and asks getBackgroundColorAttr for the fill, which picks
 * one of the two fill slots from the context's theme.
 */
package com.fenvevo.designlib.circuitui.components.status.badge

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.AttrRes
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

/**
 * Every field holds an attribute ID. Only contentColor is non-null in every entry, and the badge
 * composable skips the fill or border layer when that slot is null.
 */
enum class SumUpStatusBadgeStyle(
    @get:AttrRes
    internal val contentColor: Int,
    @get:AttrRes
    internal val backgroundColor: Int?,
    @get:AttrRes
    internal val borderColor: Int?,
    @get:AttrRes
    internal val brandRefreshBackgroundColor: Int?,
) {

    Confirm(
        contentColor = R.attr.circuitUi_tokens_foreground_OnStrong,
        backgroundColor = R.attr.circuitUi_tokens_background_Success_Strong,
        borderColor = null,
        brandRefreshBackgroundColor = R.attr.circuitUi_tokens_background_Success_Strong,
    ),
    /**
     * Neutral is the badge composable's default style. It pairs the normal foreground with a
     * highlight fill rather than the on-strong foreground used by most filled variants.
     */
    Neutral(
        contentColor = R.attr.circuitUi_tokens_foreground_Normal,
        backgroundColor = R.attr.circuitUi_tokens_background_Highlight,
        borderColor = null,
        brandRefreshBackgroundColor = R.attr.circuitUi_tokens_background_Highlight,
    ),
    Notify(
        contentColor = R.attr.circuitUi_tokens_foreground_OnStrong,
        backgroundColor = R.attr.circuitUi_tokens_background_Warning_Strong,
        borderColor = null,
        brandRefreshBackgroundColor = R.attr.circuitUi_tokens_background_Warning_Strong,
    ),
    Alert(
        contentColor = R.attr.circuitUi_tokens_foreground_OnStrong,
        backgroundColor = R.attr.circuitUi_tokens_background_Danger_Strong,
        borderColor = null,
        brandRefreshBackgroundColor = R.attr.circuitUi_tokens_background_Danger_Strong,
    ),
    Promo(
        contentColor = R.attr.circuitUi_tokens_foreground_OnStrong,
        backgroundColor = R.attr.circuitUi_tokens_background_Promo_Strong,
        borderColor = null,
        brandRefreshBackgroundColor = R.attr.circuitUi_tokens_background_Promo_Strong,
    ),

    /**
     * Special is the only entry whose two fills differ. The classic theme fills with
     * background_Strong, while the brand refresh theme fills with the foreground_Normal token.
     */
    Special(
        contentColor = R.attr.circuitUi_tokens_foreground_OnStrong,
        backgroundColor = R.attr.circuitUi_tokens_background_Strong,
        borderColor = null,
        brandRefreshBackgroundColor = R.attr.circuitUi_tokens_foreground_Normal,
    ),
    /**
     * SpecialOutline has no fill in either theme, so only its border_Strong outline and its text
     * are drawn.
     */
    SpecialOutline(
        contentColor = R.attr.circuitUi_tokens_foreground_Normal,
        backgroundColor = null,
        borderColor = R.attr.circuitUi_tokens_border_Strong,
        brandRefreshBackgroundColor = null,
    ),
    /**
     * The other Outline entries keep their base variant's fill and text colours and add a border
     * from the background_Normal token.
     */
    ConfirmOutline(
        contentColor = R.attr.circuitUi_tokens_foreground_OnStrong,
        backgroundColor = R.attr.circuitUi_tokens_background_Success_Strong,
        borderColor = R.attr.circuitUi_tokens_background_Normal,
        brandRefreshBackgroundColor = R.attr.circuitUi_tokens_background_Success_Strong,
    ),
    NeutralOutline(
        contentColor = R.attr.circuitUi_tokens_foreground_Normal,
        backgroundColor = R.attr.circuitUi_tokens_background_Highlight,
        borderColor = R.attr.circuitUi_tokens_background_Normal,
        brandRefreshBackgroundColor = R.attr.circuitUi_tokens_background_Highlight,
    ),
    NotifyOutline(
        contentColor = R.attr.circuitUi_tokens_foreground_OnStrong,
        backgroundColor = R.attr.circuitUi_tokens_background_Warning_Strong,
        borderColor = R.attr.circuitUi_tokens_background_Normal,
        brandRefreshBackgroundColor = R.attr.circuitUi_tokens_background_Warning_Strong,
    ),
    AlertOutline(
        contentColor = R.attr.circuitUi_tokens_foreground_OnStrong,
        backgroundColor = R.attr.circuitUi_tokens_background_Danger_Strong,
        borderColor = R.attr.circuitUi_tokens_background_Normal,
        brandRefreshBackgroundColor = R.attr.circuitUi_tokens_background_Danger_Strong,
    ),
    PromoOutline(
        contentColor = R.attr.circuitUi_tokens_foreground_OnStrong,
        backgroundColor = R.attr.circuitUi_tokens_background_Promo_Strong,
        borderColor = R.attr.circuitUi_tokens_background_Normal,
        brandRefreshBackgroundColor = R.attr.circuitUi_tokens_background_Promo_Strong,
    ),
    /**
     * SpecialOutlineBlack has no plain counterpart. It keeps background_Strong as its fill in both
     * themes, unlike Special.
     */
    SpecialOutlineBlack(
        contentColor = R.attr.circuitUi_tokens_foreground_OnStrong,
        backgroundColor = R.attr.circuitUi_tokens_background_Strong,
        borderColor = R.attr.circuitUi_tokens_background_Normal,
        brandRefreshBackgroundColor = R.attr.circuitUi_tokens_background_Strong,
    );

    /**
     * Returns brandRefreshBackgroundColor when the context reports the brand refresh theme,
     * otherwise backgroundColor. Either may be null. For example, Special yields background_Strong
     * normally and foreground_Normal under brand refresh, while SpecialOutline yields null in
     * both.
     */
    @SuppressLint("ResourceType")
    internal fun getBackgroundColorAttr(context: Context): Int? {
        return if (context.isBrandRefreshThemeApplied) {
            this.brandRefreshBackgroundColor
        } else {
            this.backgroundColor
        }
    }
}
