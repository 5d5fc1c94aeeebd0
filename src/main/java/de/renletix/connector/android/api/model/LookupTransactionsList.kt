/*
 * Parcelable wrapper around a required, non-null list of TransactionResult items.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LookupTransactionsList(
    val transactions: List<TransactionResult>
) : Parcelable
