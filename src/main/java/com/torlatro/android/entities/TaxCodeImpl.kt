/*
 * Internal data class implementing TaxCode, with equality over both nullable fields.
 */
package com.torlatro.android.entities

internal data class TaxCodeImpl(
    override val code: String?,
    override val label: String?,
) : TaxCode
