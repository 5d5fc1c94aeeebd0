/*
 * Row view for one predefined tip option: it inflates its item layout into itself and keeps the
 * index and value labels. bind rewrites both labels from a one-based option number, the stored
 * value and the current edit mode.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalsavel.ui.text.CurrencyFormatter
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingPredefinedOptionsViewModel
import com.torlatro.sdk.feature.cardreader.ui.R
import java.util.Currency
import java.util.Locale

internal class TerminalTippingPredefinedOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val index: TextView
    private val value: TextView

    init {
        View.inflate(context, R.layout.layout_item_tipping_predefined_option, this)
        index = findViewById(R.id.item_predefined_option_index)
        value = findViewById(R.id.item_predefined_option_value)
    }

    fun bind(optionIndex: Int, optionValue: Int, editMode: TerminalTippingPredefinedOptionsViewModel.EditMode, currency: Currency) {
        index.text = context.getString(R.string.touch_settings_tipping_predefined_option_index, optionIndex)
        value.text =
            if (editMode == TerminalTippingPredefinedOptionsViewModel.EditMode.PERCENT) {
                context.getString(R.string.percentage, optionValue)
            } else {
                currency.let {
                    CurrencyFormatter.Builder().currency(it).locale(Locale.getDefault()).build()
                    .format(optionValue.toLong()).toString()
                }
            }
    }
}
