/*
 * A vertical, centred button that shows either a preset tip's title and formatted currency amount,
 * or only a title for the custom-amount choice. The constructor inflates the shared layout and
 * applies the background named by the ppb_backgroundResource style attribute. Each bind method
 * sets the title size and the description's visibility. In high contrast it takes the size from a
 * theme attribute, with a dimension resource as the fallback. Because each bind sets visibility
 * explicitly, the same view can be rebound either way.
 */
package com.zalsavel.android.tipping.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import com.zalsavel.android.tipping.ui.utils.isHighContrast
import com.zalsavel.payments.android.ui.util.obtainDimension
import com.zalsavel.ui.text.CurrencyFormatter
import java.util.Currency
import java.util.Locale

class PresetPercentageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val title: TextView
    private val description: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        inflate(context, R.layout.tipping_include_preset_tip_button, this)

        title = findViewById(R.id.preset_tip_amount_title)
        description = findViewById(R.id.preset_tip_amount_description)

        // When the attribute is absent, getResourceId returns 0, and setBackgroundResource(0)
        // leaves the view with no background.
        context.theme
            .obtainStyledAttributes(attrs, R.styleable.PresetPercentageButton, defStyleAttr, 0).apply {
                setBackgroundResource(getResourceId(R.styleable.PresetPercentageButton_ppb_backgroundResource, 0))
            }
    }

    /**
     * The custom-tip state uses the title2 size and hides the description.
     */
    fun bindCustomAmount() {
        title.setText(R.string.in_app_tipping_custom_tip)
        val theme = context.theme
        // In high contrast, ppb_subTitleTextSize from the theme is used, and the title2 dimension
        // is passed as the fallback.
        if (isHighContrast(theme)) {
            title.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                obtainDimension(
                    theme,
                    R.attr.ppb_subTitleTextSize,
                    resources.getDimension(R.dimen.tipping_preset_card_title2)
                )
            )
        } else {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.tipping_preset_card_title2))
        }
        description.visibility = View.GONE
    }

    /**
     * The description is made visible again because bindCustomAmount may have hidden it on this
     * same view.
     */
    fun bindTipAmount(tipAmount: TippingViewModel.TippingOption, currency: Currency) {
        title.text = tipAmount.title
        val theme = context.theme
        // This mirrors bindCustomAmount but uses ppb_titleTextSize and the title1 dimension.
        if (isHighContrast(theme)) {
            title.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                obtainDimension(
                    theme,
                    R.attr.ppb_titleTextSize,
                    resources.getDimension(R.dimen.tipping_preset_card_title1)
                )
            )
        } else {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.tipping_preset_card_title1))
        }

        description.visibility = View.VISIBLE
        // Formats the amount in the given currency using the device's default locale, so the
        // symbol placement and separators follow the device setting rather than the currency.
        description.text = CurrencyFormatter.Builder()
            .currency(currency)
            .locale(Locale.getDefault())
            .build()
            .format(tipAmount.amount)
            .toString()
    }
}
