package com.fenvevo.checkout.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A finished card transaction as the checkout hands it back to the calling app (the "tx-info"
 * extra of the checkout result) and as the order model keeps it.
 */
@Parcelize
data class TransactionInfo(
    val products: List<Product>,
    val foreignTransactionId: String?,
    val merchantCode: String?,
    val amount: Double,
    val tipAmount: Double,
    val currency: String?,
    val status: String?,
    val installments: Int?,
    val card: Card,
    val transactionCode: String?,
    val paymentType: String?,
    val entryMode: String?,
    val vatAmount: Double?,
) : Parcelable {

    @Parcelize
    data class Product(
        val name: String?,
        val price: Double,
        val quantity: Int,
    ) : Parcelable

    @Parcelize
    data class Card(
        val lastFourDigits: String?,
        val type: String?,
    ) : Parcelable
}
