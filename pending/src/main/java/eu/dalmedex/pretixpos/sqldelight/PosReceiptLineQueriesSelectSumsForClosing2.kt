/*
 * Builds a SelectSumsForClosing from the nine closing-sum values, keeping their order. The
 * Function9 signature makes currency and is_voided non-null, matching the !! reads in
 * PosReceiptLineQueriesSelectSumsForClosing1.
 */
package eu.dalmedex.pretixpos.sqldelight

import java.math.BigDecimal
import kotlin.jvm.functions.Function9

internal object PosReceiptLineQueriesSelectSumsForClosing2 : Function9<String?, String, String?, String?,
    BigDecimal?, String?, Long, Double?, Double?, SelectSumsForClosing> {
  public override fun invoke(
    tax_code: String?,
    currency: String,
    tax_name: String?,
    tax_rule: String?,
    tax_rate: BigDecimal?,
    item_type: String?,
    is_voided: Long,
    amount: Double?,
    tax_amount: Double?,
  ): SelectSumsForClosing = SelectSumsForClosing(
    tax_code,
    currency,
    tax_name,
    tax_rule,
    tax_rate,
    item_type,
    is_voided,
    amount,
    tax_amount
  )
}
