/*
 * Immutable value holding a delegated token with its merchant and country.
 */
package com.fenvevo.merchant.reader.controllers.usecase.model

data class SoloDelegatedTokenRequestModel(
    val delegatedToken: String,
    val merchantId: String,
    val countryCode: String,
)
