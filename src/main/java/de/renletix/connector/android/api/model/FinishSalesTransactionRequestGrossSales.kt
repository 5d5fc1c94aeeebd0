/*
 * Parcelable value holder for five Double gross sales amounts, one per rate, for passing between
 * Android components.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FinishSalesTransactionRequestGrossSales(
    val generalRate: Double,
    val reducedRate: Double,
    val averageRate107: Double,
    val averageRate55: Double,
    val zeroRate: Double,
) : Parcelable
