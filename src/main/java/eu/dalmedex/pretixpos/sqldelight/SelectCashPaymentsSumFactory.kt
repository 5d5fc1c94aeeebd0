/*
 * Wraps the single nullable sum column into a SelectCashPaymentsSum.
 */
package eu.dalmedex.pretixpos.sqldelight

// Default mapper for selectCashPaymentsSum.
internal object SelectCashPaymentsSumFactory : Function1<Double?, SelectCashPaymentsSum> {
  override fun invoke(sum: Double?): SelectCashPaymentsSum = SelectCashPaymentsSum(
    sum
  )
}
