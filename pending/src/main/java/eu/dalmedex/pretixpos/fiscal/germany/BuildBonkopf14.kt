package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt
import java.math.BigDecimal

object BuildBonkopf14 : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        // Sum of the prices of all non-canceled lines
        return it.lines.filter { !it.canceled }.map { it.price }.fold(BigDecimal.ZERO) { a, b -> a.add(b) }
    }
}
