/*
 * Identifies a type, tax rate and tax code, with equality and hash based on these three fields
 * only.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import java.math.BigDecimal

data class _GVTypKey(
    val type: String,
    val tax_rate: BigDecimal,
    val tax_code: String?,
)
