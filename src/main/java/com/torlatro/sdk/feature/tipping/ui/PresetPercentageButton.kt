/*
 * A vertical, centred card that shows a tip option as a title with a formatted amount beneath it,
 * or a custom-tip label on its own. Text sizes come from theme attributes, with dimension
 * resources as a fallback, and the background comes from a theme attribute.
 */
package com.torlatro.sdk.feature.tipping.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible

import com.zalsavel.ui.text.CurrencyFormatter
import com.torlatro.sdk.feature.tipping.ui.utils.obtainDimension
import com.torlatro.sdk.feature.tipping.ui.utils.obtainResourceId

import java.util.Currency
import java.util.Locale

internal class PresetPercentageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {
    private val title: TextView
    private val description: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        inflate(context, R.layout.tipping_include_preset_tip_button, this)

        title = findViewById(R.id.preset_tip_amount_title)
        description = findViewById(R.id.preset_tip_amount_description)

        // A background is applied only when the theme supplies a resource for
        // ppb_backgroundResource; otherwise none is set here.
        context.theme.obtainResourceId(R.attr.ppb_backgroundResource)
            ?.let(::setBackgroundResource)
    }

    fun bindCustomAmount() {
        title.setText(R.string.in_app_tipping_custom_tip)
        // The size is given in pixels because the fallback from getDimension is a pixel value.
        title.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.theme.obtainDimension(
                R.attr.ppb_customTipTitleTextSize,
                resources.getDimension(R.dimen.tipping_preset_card_title2)
            )
        )

        description.isVisible = false
    }

    fun bindTipAmount(tipAmount: TippingViewModel.TippingOption, currency: Currency) {
        title.text = tipAmount.title
        title.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.theme.obtainDimension(
                R.attr.ppb_titleTextSize,
                resources.getDimension(R.dimen.tipping_preset_card_title1)
            )
        )

        description.isVisible = true
        // Formats the amount with the given currency and the device's default locale, so the same
        // amount can look different from one device to another.
        description.text = CurrencyFormatter.Builder()
            .currency(currency)
            .locale(Locale.getDefault())
            .build()
            .format(tipAmount.amount)
            .toString()
    }
}
