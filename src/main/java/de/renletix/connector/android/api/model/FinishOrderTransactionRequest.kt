/*
 * Parcelable request that finishes an order transaction by id, with its order positions and an
 * optional process type.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FinishOrderTransactionRequest(
    val transactionId: Long,
    val positions: List<OrderPosition>,
    val processType: String?
) : Parcelable
