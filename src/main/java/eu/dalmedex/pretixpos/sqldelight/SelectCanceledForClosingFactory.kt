/*
 * Packs the nine selectCanceledForClosing columns into a SelectCanceledForClosing, keeping their
 * parameter order.
 */
package eu.dalmedex.pretixpos.sqldelight

import java.math.BigDecimal

// Default mapper for selectCanceledForClosing.
internal object SelectCanceledForClosingFactory : Function9<String?, String, String?, String?, BigDecimal?, String?, Long, Double?, Double?, SelectCanceledForClosing> {
  /**
   * Only currency and category_id are non-null. Tax_rate arrives already decoded to BigDecimal,
   * while sum and sum_payments remain Double.
   */
  override fun invoke(
    description: String?,
    currency: String,
    item: String?,
    item_add: String?,
    tax_rate: BigDecimal?,
    tax_name: String?,
    category_id: Long,
    sum: Double?,
    sum_payments: Double?
  ): SelectCanceledForClosing = SelectCanceledForClosing(
    description,
    currency,
    item,
    item_add,
    tax_rate,
    tax_name,
    category_id,
    sum,
    sum_payments
  )
}
