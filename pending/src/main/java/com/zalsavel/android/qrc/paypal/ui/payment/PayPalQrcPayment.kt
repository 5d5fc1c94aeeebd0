package com.zalsavel.android.qrc.paypal.ui.payment

import android.os.Parcelable
import com.zalsavel.android.qrc.paypal.ui.PayPalQrcType
import kotlinx.parcelize.Parcelize

/**
 * A completed PayPal QR Code payment.
 *
 * @property type Type of qr code.
 * @property amount Payment amount.
 * @property reference A payment reference.
 * @property transactionId Transaction id of the payment.
 * @property referenceNumber Reference number of the payment.
 */
@Parcelize
class PayPalQrcPayment(
    val type: PayPalQrcType,
    val amount: Long,
    val reference: String?,
    val transactionId: String?,
    val referenceNumber: String?
) : Parcelable
