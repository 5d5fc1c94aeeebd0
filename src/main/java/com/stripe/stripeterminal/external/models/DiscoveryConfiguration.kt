package com.stripe.stripeterminal.external.models

import kotlin.jvm.JvmOverloads

/**
 * Configuration for discovering readers to connect to.
 *
 * @property timeout The timeout to use for discovering readers.
 * @property discoveryMethod The [DiscoveryMethod] to use for discovering readers.
 * @property isSimulated `true` to discover simulated readers, `false` to discover physical
 *   readers.
 * @property location An optional location ID, `null` by default.
 */
data class DiscoveryConfiguration @JvmOverloads constructor(
    val timeout: Int = 0,
    val discoveryMethod: DiscoveryMethod = DiscoveryMethod.BLUETOOTH_SCAN,
    val isSimulated: Boolean = false,
    val location: String? = null
)
