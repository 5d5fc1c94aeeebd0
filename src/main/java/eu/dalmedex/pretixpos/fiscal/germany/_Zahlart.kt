/*
 * Running gross total for one payment type within a closing.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.models.Closing

import java.math.BigDecimal

data class _Zahlart(
    val closing: Closing,
    val payment_type: String,
    var sum_gross: BigDecimal,
)
