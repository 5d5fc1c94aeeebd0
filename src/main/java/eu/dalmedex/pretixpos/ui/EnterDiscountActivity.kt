/*
 * Collects a discount percentage through the shared number-input screen and hands it back to the
 * calling activity as a result extra. confirm rejects a missing or out-of-range value with a
 * dialog and keeps the screen open. Otherwise success reads the same input again, rounds it down
 * to the screen's decimal places and finishes with RESULT_OK under EXTRA_DISCOUNT.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityOperationInputBinding

import java.math.BigDecimal
import java.math.RoundingMode

class EnterDiscountActivity : NumberInputActivity<ActivityOperationInputBinding>() {
    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityOperationInputBinding = ActivityOperationInputBinding.inflate(layoutInflater)
    override fun initBinding(binding: ActivityOperationInputBinding) { binding.data = data }
    /**
     * The field starts at zero, so confirming without typing anything returns a zero-percent
     * discount.
     */
    override fun getInitial(): BigDecimal? = BigDecimal.ZERO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.textViewHeadline.setText(R.string.operation_discount_headline)
        binding.textViewLabelInput.setText(R.string.operation_discount_label)
        binding.textViewConfirm.setText(R.string.button_label_confirm)
    }

    override fun confirm() {
        // Only percentages between 0 and 100 are accepted
        val percentage = data.input.get()
        // Both bounds are inclusive, so 0 and 100 pass, while 100.5 or -1 show the error dialog
        // and return without setting a result.
        if (percentage == null || percentage > BigDecimal("100") || percentage < BigDecimal.ZERO) {
            MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.operation_discount_max)
                    .show()
            return
        }
        success(null)
    }

    override fun success(receipt: Receipt?) {
        val returnIntent = Intent()
        val percentage = data.input.get()
        // FLOOR never rounds up. With a value already checked to be non-negative and
        // getDecimalPlaces() returning 2, an input of 12.345 comes back as 12.34.
        setResult(RESULT_OK, returnIntent.putExtra(EXTRA_DISCOUNT, percentage?.setScale(getDecimalPlaces(), RoundingMode.FLOOR)))
        finish()
    }
    override fun confirmOperation() = null

    companion object {
        const val EXTRA_DISCOUNT = "discount"
    }
}
