/*
 * Groups the observable fields that the receipt confirmation layout binds to. printing starts at
 * 0, and every other field is null until set.
 */
package eu.dalmedex.pretixpos.ui

import androidx.databinding.ObservableField
import eu.dalmedex.libpretixsync.models.Receipt
import java.math.BigDecimal

class ReceiptConfirmationDataHolder {
    val total = ObservableField<BigDecimal>()
    val paymentType = ObservableField<String>()
    val given = ObservableField<BigDecimal>()
    val printing = ObservableField<Int>(0)
    val confirming = ObservableField<Boolean>()
    val receipt = ObservableField<Receipt>()
    val embedded = ObservableField<Boolean>()
    val statusText = ObservableField<String>()
}
