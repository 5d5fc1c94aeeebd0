package com.fenvevo.designlib.circuitui.models

import androidx.annotation.DrawableRes
import com.fenvevo.designlib.circuitui.R

/**
 * Enum class for the indeterminate icon overlay styles.
 * It's an overlay that's typically positioned similarly to the badge one, in the top-end corner.
 * But it only shows an icon without any accompanying text.
 */
public enum class SumUpIndeterminateStyle(
    @DrawableRes internal val backgroundDrawableRes: Int,
    internal val attributeValue: Int,
) {
    /**
     * Filled styles take 0 to 3 and outlines take 4 to 7 in the same order, so each outline is its
     * filled value plus 4. For example, Alert is 2 and AlertOutline is 6.
     */
    Confirm(R.drawable.sumup_indeterminate_confirm_background, 0),
    Neutral(R.drawable.sumup_indeterminate_neutral_background, 1),
    Alert(R.drawable.sumup_indeterminate_alert_background, 2),
    Promo(R.drawable.sumup_indeterminate_promo_background, 3),
    ConfirmOutline(R.drawable.sumup_indeterminate_confirm_outline_background, 4),
    NeutralOutline(R.drawable.sumup_indeterminate_neutral_outline_background, 5),
    AlertOutline(R.drawable.sumup_indeterminate_alert_outline_background, 6),
    PromoOutline(R.drawable.sumup_indeterminate_promo_outline_background, 7),
}
