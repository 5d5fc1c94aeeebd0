/*
 * Parcelable payment commission that exposes only its VAT amount; the private total, VAT rate,
 * model id and model are still written to the Parcel.
 */
package com.torlatro.sdk.feature.qrc.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class QrcPaymentCommissionImpl(
    private val totalAmount: Long?,
    override val vatAmount: Long?,
    private val vatRate: Double?,
    private val modelId: String?,
    private val model: QrcPayment.Commission.Model?
) : QrcPayment.Commission, Parcelable
