/*
 * Displays one predefined tip option as a row with its number and its value, shown as a percentage
 * or a currency amount. The row inflates its own layout when constructed and is filled by bind.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.zalsavel.ui.text.CurrencyFormatter
import com.torlatro.sdk.feature.cardreader.models.settings.v3.V3TippingPredefinedOptionsViewModel
import com.torlatro.sdk.feature.cardreader.ui.R

import java.util.Currency
import java.util.Locale

internal class V3TippingPredefinedOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val index: TextView
    private val value: TextView

    init {
        View.inflate(context, R.layout.layout_item_tipping_predefined_option, this)
        index = findViewById(R.id.item_predefined_option_index)
        value = findViewById(R.id.item_predefined_option_value)
    }

    /**
     * In percent mode the raw value goes into the percentage string unchanged, so 15 is shown
     * through that string as 15; any other mode passes the value as a Long to a formatter built
     * for the given currency and default locale, rebuilt on each call.
     */
    fun bind(optionIndex: Int, optionValue: Int, editMode: V3TippingPredefinedOptionsViewModel.EditMode, currency: Currency?) {
        index.text = context.getString(R.string.touch_settings_tipping_predefined_option_index, optionIndex)
        if (editMode == V3TippingPredefinedOptionsViewModel.EditMode.PERCENT) {
            value.text = context.getString(R.string.percentage, optionValue)
        } else {
            val amount = CurrencyFormatter.Builder().currency(currency).locale(Locale.getDefault()).build()
                .format(optionValue.toLong()).toString()
            value.text = amount
        }
    }
}
