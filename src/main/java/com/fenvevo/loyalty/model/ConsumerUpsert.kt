/*
 * Holds the fields for a consumer upsert; only accountId may be null.
 */
package com.fenvevo.loyalty.model

data class ConsumerUpsert(
    val ucdId: String,
    val accountId: String?,
    val state: ConsumerState,
)
