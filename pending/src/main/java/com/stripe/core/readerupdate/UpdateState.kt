package com.stripe.core.readerupdate

/** Where a reader update stands. */
enum class UpdateState {
    CHECKING_FOR_UPDATE,
}
