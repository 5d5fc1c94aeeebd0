/*
 * Lists the icons a status line can show, each tied to one drawable resource id, which
 * SumUpStatusLine loads as a vector image and draws at 16 dp inside a tinted circle.
 */
package com.fenvevo.designlib.circuitui.components.status.line

import androidx.annotation.DrawableRes
import com.fenvevo.designlib.circuitui.R

public enum class SumUpStatusLineIcon(
    @DrawableRes internal val iconResId: Int,
) {
    Alert(R.drawable.sumup_ic_alert_16),
    Confirm(R.drawable.sumup_ic_confirm_16),
    Notify(R.drawable.sumup_ic_notify_16),
    PaidOut(R.drawable.sumup_ic_paid_out_16),
    Refunded(R.drawable.sumup_ic_refunded_16),
    Time(R.drawable.sumup_ic_time_16),
    Info(R.drawable.sumup_ic_info_16),
    Transit(R.drawable.sumup_ic_transit_16),
    Dot(R.drawable.sumup_ic_dot_16),
}
