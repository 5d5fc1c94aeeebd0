/*
 * Lets the cashier enter a free price for an item: the intent supplies name, variation, minimum
 * price and an optional suggested price, and the suggestion is shown as the starting input. Digit
 * and backspace presses discard that suggestion on first use. confirmOperation checks the entry
 * against the minimum and sets done, and success then returns the floored amount, or the minimum
 * if nothing was entered, through RESULT_FREE_PRICE. For a negative item price, input values are
 * negated by convert, so refunds are entered as positive digits.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.IntentCompat
import com.google.android.material.snackbar.Snackbar
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityOperationInputBinding
import java.math.BigDecimal
import java.math.RoundingMode

class PriceinputActivity : NumberInputActivity<ActivityOperationInputBinding>() {

    /**
     * Set only by confirmOperation when the entry is accepted; success finishes the activity only
     * while this is true.
     */
    var done: Boolean = false
    /**
     * True until the first digit or backspace, so the prefilled suggestion is replaced rather than
     * edited.
     */
    private var suggestionUntouched: Boolean = true

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityOperationInputBinding {
        return ActivityOperationInputBinding.inflate(layoutInflater)
    }

    override fun initBinding(binding: ActivityOperationInputBinding) {
        binding.data = data
    }

    /**
     * Supplies the suggested price, or null if absent, as the starting input value.
     */
    override fun getInitial(): BigDecimal? {
        return IntentCompat.getSerializableExtra(intent, ITEM_SUGGESTED_PRICE, BigDecimal::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        if (intent.getStringExtra(ITEM_VARIATION) != null) {
            // Shows "name - variation" when a variation is given, otherwise the name alone.
            binding.textViewHeadline.text = String.format("%s - %s", intent.getStringExtra(ITEM_NAME), intent.getStringExtra(ITEM_VARIATION))
        } else {
            binding.textViewHeadline.text = intent.getStringExtra(ITEM_NAME)
        }

        val itemPrice = IntentCompat.getSerializableExtra(intent, ITEM_PRICE, BigDecimal::class.java) ?: BigDecimal.ZERO
        // Builds a pattern like "%.2f" from the decimal places, so a price of 5 shows as "5.00".
        val itemPriceStr = String.format("%." + getDecimalPlaces() + "f", itemPrice)
        binding.textViewLabelInput.text = String.format(resources.getString(R.string.operation_priceinput_minimum_price), itemPriceStr)

        val suggested = IntentCompat.getSerializableExtra(intent, ITEM_SUGGESTED_PRICE, BigDecimal::class.java)
        // The suggested-price label stays hidden unless the intent carries a suggestion.
        if (suggested != null) {
            data.suggestion.set(suggested)
            val suggestedString = String.format("%." + getDecimalPlaces() + "f", suggested)
            binding.textViewLabelSuggested.text = String.format(resources.getString(R.string.operation_priceinput_suggested_price), suggestedString)
            binding.textViewLabelSuggested.visibility = View.VISIBLE
        }
        binding.textViewConfirm.setText(R.string.button_label_confirm)
    }

    override fun confirmOperation(): Receipt? {
        // Returns null in every branch, so acceptance is signalled only through done.
        val inputValue: BigDecimal? = data.input.get() as BigDecimal?
        val itemPrice = IntentCompat.getSerializableExtra(intent, ITEM_PRICE, BigDecimal::class.java) ?: BigDecimal.ZERO

        if (inputValue == null) {
            done = true
        } else if (inputValue.abs()  >= itemPrice.abs() &&  (inputValue.signum()<0) == (itemPrice.signum() < 0)) {
            done = true
        } else {
            Snackbar.make(findViewById(R.id.activity_operation_input), R.string.error_minimum_price_not_met, Snackbar.LENGTH_LONG).show()
        }
        return null
    }


    override fun convert(value: BigDecimal): BigDecimal {
        val itemPrice = IntentCompat.getSerializableExtra(intent, ITEM_PRICE, BigDecimal::class.java) ?: BigDecimal.ZERO
        // Negates the base conversion for negative prices, so typing 5 against a price of -3
        // yields -5.
        if (itemPrice.compareTo(BigDecimal.ZERO) < 0) {
            return super.convert(value).multiply(BigDecimal("-1"))
        }
        return super.convert(value)
    }

    override fun convertReverse(value: BigDecimal): BigDecimal {
        // Reuses convert, so the same sign handling applies in both directions.
        return convert(value)
    }

    override fun pushDigit(digit: BigDecimal) {
        if (suggestionUntouched) {
            suggestionUntouched = false
            // Resets to zero before the first digit is appended, so typing 7 over a suggestion of
            // 12 gives 7 rather than 127.
            data.input.set(BigDecimal.ZERO)
        }
        super.pushDigit(digit)
    }

    override fun pushBackspace() {
        if (suggestionUntouched) {
            suggestionUntouched = false
            // The first backspace clears the whole suggestion instead of removing one digit.
            data.input.set(BigDecimal.ZERO)
        } else {
            super.pushBackspace()
        }
    }

    override fun success(receipt: Receipt?) {
        var v: BigDecimal? = data.input.get() as BigDecimal?
        v = v?.setScale(getDecimalPlaces(), RoundingMode.FLOOR)
        val itemPrice = IntentCompat.getSerializableExtra(intent, ITEM_PRICE, BigDecimal::class.java) ?: BigDecimal.ZERO

        if (done) {
            Handler(Looper.getMainLooper()).post {
                // With no entry, the item's minimum price is returned as the free price.
                setResult(RESULT_OK, Intent().putExtra(RESULT_FREE_PRICE, v ?: itemPrice))
                supportFinishAfterTransition()
            }
        }
    }

    companion object {
        val RESULT_FREE_PRICE = "free_price"
        val ITEM_NAME = "item_name"
        val ITEM_VARIATION = "item_variation"
        val ITEM_PRICE = "item_price"
        val ITEM_SUGGESTED_PRICE = "item_suggested_price"
    }
}
