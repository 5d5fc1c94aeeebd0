package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.ColumnAdapter
import java.math.BigDecimal

/**
 * One payment of a receipt; amount is stored as REAL.
 */
public data class ReceiptPayment(
    public val id: Long,
    public val amount: BigDecimal?,
    public val detailsJson: String?,
    public val payment_type: String?,
    public val receipt: Long?,
    public val status: String?,
) {
    public class Adapter(
        public val amountAdapter: ColumnAdapter<BigDecimal, Double>,
    )
}
