package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.OnReaderTips

/**
 * Represents configuration parameters related to customer tipping.
 *
 * @property skipTipping: if set to true, skips the tipping selection screen on reader
 */
@OnReaderTips
public data class CollectConfiguration constructor(
    val skipTipping: Boolean = false
)
