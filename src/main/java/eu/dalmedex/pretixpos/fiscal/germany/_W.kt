/*
 * Running gross total for one currency, tied to a closing.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.models.Closing

import java.math.BigDecimal

data class _W (
    val closing: Closing,
    val currency: String,
    var sum_gross: BigDecimal,
)
