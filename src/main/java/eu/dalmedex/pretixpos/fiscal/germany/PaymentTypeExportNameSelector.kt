/*
 * Passes a _Zahlart row's payment_type to paymentTypeToExportName and returns its name.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal object PaymentTypeExportNameSelector : Function1<_Zahlart, String?> {
    override fun invoke(it: _Zahlart): String? = paymentTypeToExportName(it.payment_type)

}
