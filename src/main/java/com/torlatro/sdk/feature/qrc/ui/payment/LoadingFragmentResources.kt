package com.torlatro.sdk.feature.qrc.ui.payment

import androidx.annotation.StringRes

/**
 * The loading screen's texts of one payment method: while the payment is authorised, the line
 * below it, and after the customer scanned the code.
 */
class LoadingFragmentResources(
    @StringRes val inProgress: Int,
    @StringRes val pleaseWait: Int,
    @StringRes val scanned: Int,
)
