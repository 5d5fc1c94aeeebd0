/*
 * Passes a _Zahlart row's payment_type to paymentTypeToExportType and returns its nullable Int.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal object PaymentTypeExportTypeSelector : Function1<_Zahlart, Int?> {
    override fun invoke(it: _Zahlart): Int? = paymentTypeToExportType(it.payment_type)

}
