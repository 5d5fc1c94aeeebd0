/*
 * Pairs a sale's identifier with its order UUID.
 */
package com.fenvevo.receipt.contract

internal data class Sale(
    val identifier: String,
    val orderUUID: String,
)
