/*
 * Settings for a done button; by default progress is off, timed zero seconds, and the payment
 * counts as the sale's last.
 */
package com.fenvevo.txresult.success.model

data class DoneButtonInfo(
    val progressEnabled: Boolean = false,
    val progressSeconds: Int = 0,
    val isLastPaymentInSale: Boolean = true,
)
