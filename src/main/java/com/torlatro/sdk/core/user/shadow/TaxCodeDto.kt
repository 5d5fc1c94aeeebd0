/*
 * Serializable tax code and label pair; missing fields decode as null.
 */
package com.torlatro.sdk.core.user.shadow

import kotlinx.serialization.Serializable

@Serializable
internal data class TaxCodeDto(
    val code: String? = null,
    val label: String? = null,
)
