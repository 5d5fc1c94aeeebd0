package com.stripe.core.readerupdate

/** What Core reports about a reader update. */
data class UpdateSummary(
    val state: UpdateState,
)
