/*
 * Wraps the nullable payments sum in a SelectPaymentsSum without conversion, null included.
 */
package eu.dalmedex.pretixpos.sqldelight

import kotlin.jvm.functions.Function1

internal object PosReceiptLineQueriesSelectPaymentsSum2 : Function1<Double?, SelectPaymentsSum> {
  public override fun invoke(order: Double?): SelectPaymentsSum = SelectPaymentsSum(
    order
  )
}
