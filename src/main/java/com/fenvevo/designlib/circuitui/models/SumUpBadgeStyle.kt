/*
 * Badge styles, each tying an integer style value to a foreground-colour theme attribute and a
 * background shape drawable. The integer runs from 0 to 12 in declaration order, so it equals each
 * entry's ordinal; adding or reordering entries needs these numbers kept in step with any lookup
 * that relies on them.
 */
package com.fenvevo.designlib.circuitui.models

import androidx.annotation.DrawableRes
import com.fenvevo.designlib.circuitui.R

/**
 * contentColor is an R.attr id rather than a colour: it has to be resolved against the current
 * theme, for instance with Context.getAttrColor, to obtain the colour int. backgroundDrawableRes
 * is a drawable resource id.
 */
enum class SumUpBadgeStyle(
    internal val attributeValue: Int,
    internal val contentColor: Int,
    @DrawableRes
    internal val backgroundDrawableRes: Int
) {
    Confirm(
        0,
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.drawable.sumup_status_badge_success_background_shape
    ),
    /**
     * Neutral, SpecialOutline and NeutralOutline use the Normal foreground token; every other
     * entry uses OnStrong.
     */
    Neutral(
        1,
        R.attr.circuitUi_tokens_foreground_Normal,
        R.drawable.sumup_status_badge_neutral_background_shape
    ),
    Notify(
        2,
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.drawable.sumup_status_badge_notify_background_shape
    ),
    Alert(
        3,
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.drawable.sumup_status_badge_alert_background_shape
    ),
    Promo(
        4,
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.drawable.sumup_status_badge_promo_background_shape
    ),
    Special(
        5,
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.drawable.sumup_status_badge_special_background_shape
    ),
    SpecialOutline(
        6,
        R.attr.circuitUi_tokens_foreground_Normal,
        R.drawable.sumup_status_badge_special_outline_background_shape
    ),
    ConfirmOutline(
        7,
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.drawable.sumup_status_badge_success_outline_background_shape
    ),
    NeutralOutline(
        8,
        R.attr.circuitUi_tokens_foreground_Normal,
        R.drawable.sumup_status_badge_neutral_outline_background_shape
    ),
    NotifyOutline(
        9,
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.drawable.sumup_status_badge_notify_outline_background_shape
    ),
    AlertOutline(
        10,
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.drawable.sumup_status_badge_alert_outline_background_shape
    ),
    PromoOutline(
        11,
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.drawable.sumup_status_badge_promo_outline_background_shape
    ),
    SpecialOutlineBlack(
        12,
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.drawable.sumup_status_badge_special_outline_black_background_shape
    )
}
