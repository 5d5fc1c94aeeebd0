package com.torlatro.sdk.feature.qrc.paypal.ui.activation

import com.torlatro.sdk.feature.qrc.model.QrcPaymentType

/**
 * Tag that selects the PayPal bindings in TorlatroGlobalContext lookups.
 */
internal val tag: String = QrcPaymentType.PayPal.toString()
