/*
 * Wraps the single nullable revenue sum in a SelectRevenueSum and passes null through unchanged.
 */
package eu.dalmedex.pretixpos.sqldelight

import kotlin.jvm.functions.Function1

internal object PosReceiptLineQueriesSelectRevenueSum2 : Function1<Double?, SelectRevenueSum> {
  public override fun invoke(order: Double?): SelectRevenueSum = SelectRevenueSum(
    order
  )
}
