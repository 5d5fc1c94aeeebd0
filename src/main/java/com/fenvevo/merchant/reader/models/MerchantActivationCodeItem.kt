/*
 * Immutable value pairing a title, an optional subtitle and an integer icon.
 */
package com.fenvevo.merchant.reader.models

data class MerchantActivationCodeItem(
    val title: String,
    val subtitle: String?,
    val icon: Int,
)
