/*
 * Commission model whose nullable fixed amount and percentage are private, yet still parceled.
 */
package com.torlatro.sdk.feature.qrc.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class QrcPaymentCommissionModelImpl(
    private val fixed: Long?,
    private val percentage: Double?
) : QrcPayment.Commission.Model, Parcelable
