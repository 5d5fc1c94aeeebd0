/*
 * Parcelable value for one order line: quantity, text and unit price.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderPosition (
    val quantity: Double,
    val positionText: String,
    val unitPrice: Double
) : Parcelable
