package com.stripe.stripeterminal.external.models

/**
 * Whether the reader offers the customer a cancel button while it collects.
 */
enum class CustomerCancellation {
    ENABLE_IF_AVAILABLE,
    DISABLE_IF_AVAILABLE
}
