package com.fenvevo.designlib.circuitui.models

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import com.fenvevo.designlib.circuitui.R

/**
 * [Confirm] By default. To be used for confirmations (e.g. new rate confirmation)
 * [Neutral] To be used for default highlighting or notes (e.g. next payout at a specific date)
 * [Notify] To be used for warnings (e.g. currency change)
 * [Alert] To be used for alerts (e.g. payment data malformed)
 */
enum class SumUpNotificationToastStyle(
    internal val attributeValue: Int,
    @DrawableRes internal val notificationIcon: Int,
    @AttrRes internal val highlightColorAttrRes: Int,
) {
    /**
     * attributeValue 0 to 3 identify the style; the highlight color is a theme attribute, so it
     * follows the active theme.
     */
    Confirm(
        0,
        R.drawable.sumup_ic_confirm_24,
        R.attr.circuitUi_tokens_foreground_Success,
    ),
    Neutral(
        1,
        R.drawable.sumup_ic_info_24,
        R.attr.circuitUi_tokens_foreground_Accent,
    ),
    Notify(
        2,
        R.drawable.sumup_ic_notify_24,
        R.attr.circuitUi_tokens_foreground_Warning,
    ),
    Alert(
        3,
        R.drawable.sumup_ic_alert_24,
        R.attr.circuitUi_tokens_foreground_Danger,
    ),
    NotifyOnStrong(
        4,
        R.drawable.sumup_ic_notify_24,
        R.attr.circuitUi_tokens_foreground_Warning,
    ),
    AlertOnStrong(
        5,
        R.drawable.sumup_ic_alert_24,
        R.attr.circuitUi_tokens_foreground_Danger,
    ),
}
