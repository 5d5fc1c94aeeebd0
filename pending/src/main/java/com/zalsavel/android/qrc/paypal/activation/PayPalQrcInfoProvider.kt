package com.zalsavel.android.qrc.paypal.activation

import com.zalsavel.android.qrc.ui.activation.QrcInfoProvider

interface PayPalQrcInfoProvider : QrcInfoProvider {

    /**
     * Empty, so that extension functions can be attached to it.
     */
    companion object

    val activationCarouselText1: Int

    val activationCarouselText4: Int

    val detailsBody: String
}
