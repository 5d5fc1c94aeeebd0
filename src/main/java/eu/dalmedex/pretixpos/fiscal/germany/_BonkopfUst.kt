/*
 * Mutable gross, net and tax amounts for one tax key of a receipt within a closing, each starting
 * at 0.00 with scale 2.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.models.Closing
import eu.dalmedex.libpretixsync.models.Receipt
import java.math.BigDecimal

data class _BonkopfUst(
    val closing: Closing,
    val receipt: Receipt,
    val tax_key: String,
    var gross: BigDecimal = BigDecimal("0.00"),
    var net: BigDecimal = BigDecimal("0.00"),
    var tax: BigDecimal = BigDecimal("0.00")
)
