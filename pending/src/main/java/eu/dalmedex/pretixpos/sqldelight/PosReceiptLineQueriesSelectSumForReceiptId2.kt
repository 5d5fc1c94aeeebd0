/*
 * Wraps the nullable receipt sum in a SelectSumForReceiptId; a null sum stays null.
 */
package eu.dalmedex.pretixpos.sqldelight

import kotlin.jvm.functions.Function1

internal object PosReceiptLineQueriesSelectSumForReceiptId2 : Function1<Double?, SelectSumForReceiptId> {
  public override fun invoke(order: Double?): SelectSumForReceiptId = SelectSumForReceiptId(
    order
  )
}
