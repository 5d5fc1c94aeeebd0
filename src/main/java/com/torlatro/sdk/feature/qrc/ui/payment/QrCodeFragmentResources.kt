/*
 * Holds the subtitle string resource for a QR fragment.
 */
package com.torlatro.sdk.feature.qrc.ui.payment

import androidx.annotation.StringRes

class QrCodeFragmentResources(
    @StringRes val paymentReady: Int,
)
