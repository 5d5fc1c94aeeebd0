/*
 * Groups five observable fields for data binding: three BigDecimal amounts, a keyboard visibility
 * flag and a decimal-place count.
 */
package eu.dalmedex.pretixpos.ui

import androidx.databinding.ObservableField
import java.math.BigDecimal

class OperationInputDataHolder {
    val input = ObservableField<BigDecimal>()
    val theoretical = ObservableField<BigDecimal>()
    val suggestion = ObservableField<BigDecimal>()
    val showKeyboard = ObservableField<Boolean>()
    val decimalPlaces = ObservableField<Int>()
}
