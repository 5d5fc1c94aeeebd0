/*
 * Running gross and tax totals for one type, tax rate and tax code within a closing.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.models.Closing

import java.math.BigDecimal

data class _GVTyp(
    val closing: Closing,
    val type: String,
    val tax_rate: BigDecimal,
    val tax_code: String?,
    var sum_gross: BigDecimal,
    var sum_tax: BigDecimal,
)
