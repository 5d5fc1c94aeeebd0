/*
 * Shows an amount as a value text with a currency symbol on the left or the right, and optional
 * secondary texts above and below. The layout is inflated into this view, and the inner views are
 * looked up once in init. Changing the symbol or the side goes through the property setters to
 * showCurrency, which keeps exactly one currency view in use. ottoAmount sets the value, symbol
 * and side together.
 */
package com.zalsavel.ui.components.totalamount

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.torlatro.sdk.R
import com.zalsavel.ui.text.OttoAmount

/**
 * A total amount: the value with its currency symbol on the start or end side, and an optional
 * secondary text above and below. The symbol shows on the side that [amountCurrencyPosition] names.
 */
class OttoTotalAmountComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val amountValueTextView: AppCompatTextView
    val amountCurrencyTextViewLeft: AppCompatTextView
    val amountCurrencyTextViewRight: AppCompatTextView
    val amountSecondaryTextViewTop: AppCompatTextView
    val amountSecondaryTextViewBottom: AppCompatTextView
    private val amountCurrencyViewGroup: View

    init {
        orientation = VERTICAL
        // Attaches the inflated layout to this view, so findViewById below can find its children.
        LayoutInflater.from(context).inflate(R.layout.component_total_amount, this, true)
        amountValueTextView = findViewById(R.id.amount_value_text_view)
        amountCurrencyTextViewLeft = findViewById(R.id.amount_currency_text_view_left)
        amountCurrencyTextViewRight = findViewById(R.id.amount_currency_text_view_right)
        amountSecondaryTextViewTop = findViewById(R.id.amount_secondary_text_view_top)
        amountSecondaryTextViewBottom = findViewById(R.id.amount_secondary_text_view_bottom)
        amountCurrencyViewGroup = findViewById(R.id.amount_currency_view_group)
        // Runs before the property initializers below, so both properties still hold JVM null
        // here; the empty symbol leaves both currency views GONE.
        showCurrency()
    }

    var amountCurrencyPosition: OttoTotalAmountCurrencyPosition = OttoTotalAmountCurrencyPosition.START
        set(value) {
            field = value
            showCurrency()
        }

    var amountCurrencySymbol: String? = null
        set(value) {
            field = value
            showCurrency()
        }

    /**
     * Has no backing field; it reads and writes the value text view directly.
     */
    var totalAmountValue: String?
        get() = amountValueTextView.text?.toString()
        set(value) {
            amountValueTextView.text = value
        }

    /** The amount last set with [setOttoAmount]; setting it shows its value, symbol and side. */
    @set:JvmName("assignOttoAmount")
    var ottoAmount: OttoAmount? = null
        set(value) {
            field = value
            // A null amount is stored but leaves the views as they are. The two setters below each
            // call showCurrency once.
            if (value != null) {
                amountValueTextView.text = value.amountString
                amountCurrencySymbol = value.currencySymbol
                amountCurrencyPosition = value.currencyPosition
            }
        }

    fun setOttoAmount(amount: OttoAmount) {
        ottoAmount = amount
    }

    fun setSecondaryTextTop(text: String?) {
        amountSecondaryTextViewTop.text = text
        // Both null and "" remove the row from the layout.
        amountSecondaryTextViewTop.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setSecondaryTextBottom(text: String?) {
        amountSecondaryTextViewBottom.text = text
        amountSecondaryTextViewBottom.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    /** Screen readers read the whole amount row as this one text. */
    fun setAmountGroupContentDescription(description: String?) {
        amountCurrencyViewGroup.contentDescription = description
        amountCurrencyViewGroup.importantForAccessibility =
            if (description == null) IMPORTANT_FOR_ACCESSIBILITY_AUTO else IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    private fun showCurrency() {
        val symbol = amountCurrencySymbol.orEmpty()
        val start = amountCurrencyPosition == OttoTotalAmountCurrencyPosition.START
        amountCurrencyTextViewLeft.text = if (start) symbol else ""
        // Example: symbol "€" with END leaves the left view empty and GONE, and shows "€" on the
        // right.
        amountCurrencyTextViewRight.text = if (start) "" else symbol
        amountCurrencyTextViewLeft.visibility = if (start && symbol.isNotEmpty()) VISIBLE else GONE
        amountCurrencyTextViewRight.visibility = if (!start && symbol.isNotEmpty()) VISIBLE else GONE
    }
}
