/*
 * Parcelable QrcPayment.Details holding a transaction id and optional coordinates.
 */
package com.torlatro.sdk.feature.qrc.model

import kotlinx.parcelize.Parcelize

@Parcelize
internal class QrcPaymentDetailsImpl(
    override val transactionId: String?,
    private val coordinates: QrcCoordinates?
) : QrcPayment.Details
