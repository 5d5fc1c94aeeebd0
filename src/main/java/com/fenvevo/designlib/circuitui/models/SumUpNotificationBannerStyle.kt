/*
 * Notification banner styles, each pairing a content color theme attribute and a background color
 * theme attribute with an integer attribute value; from() maps an attribute value back to its
 * style.
 */
package com.fenvevo.designlib.circuitui.models

import com.fenvevo.designlib.circuitui.R

public enum class SumUpNotificationBannerStyle(
    internal val contentColorAttrRes: Int,
    internal val backgroundColorAttrRes: Int,
    internal val attributeValue: Int,
) {
    System(
        R.attr.circuitUi_tokens_foreground_Normal,
        R.attr.circuitUi_tokens_background_Accent,
        0,
    ),
    Promotional(
        R.attr.circuitUi_tokens_foreground_Normal,
        R.attr.circuitUi_tokens_background_Subtle,
        1,
    ),
    SystemOnStrong(
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.attr.circuitUi_tokens_background_Normal_OnStrong,
        2,
    ),
    PromotionalOnStrong(
        R.attr.circuitUi_tokens_foreground_OnStrong,
        R.attr.circuitUi_tokens_background_Normal_OnStrong,
        3,
    ),
    ;

    public companion object {
        /**
         * Searches the entries in declaration order for a matching attributeValue, so 2 gives
         * SystemOnStrong, while an unmatched value such as 4 makes first throw
         * NoSuchElementException.
         */
        public fun from(attributeValue: Int): SumUpNotificationBannerStyle =
            entries.first { it.attributeValue == attributeValue }
    }
}
