/*
 * Collects a whole-number ticket count through the shared number-input screen and hands it back to
 * the calling activity. confirm rejects values above 100 with a message dialog. Otherwise success
 * puts the input into the result intent under EXTRA_RESULT and finishes, without creating a
 * receipt.
 */
package eu.dalmedex.pretixpos.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityOperationInputBinding
import java.io.Serializable
import java.math.BigDecimal

class TicketNumberOperationActivity : NumberInputActivity<ActivityOperationInputBinding>() {

    override fun success(receipt: Receipt?) {
        val intent = Intent().apply {
            // The receipt argument is ignored. The result is the raw BigDecimal input, cast to
            // Serializable so it can go into the intent extra.
            putExtra(EXTRA_RESULT, this@TicketNumberOperationActivity.data.input.get() as Serializable)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun confirm() {
        // An input of 101 shows the limit message and leaves the screen open, while exactly 100
        // passes.
        if (data.input.get()!! > BigDecimal("100")) {
            MaterialAlertDialogBuilder(this)
                .setMessage(getString(R.string.operation_ticket_number_max, "100"))
                .show()
            return
        }
        success(null)
    }

    override fun confirmOperation(): Receipt? = null

    /**
     * Zero decimal places restrict the input to whole numbers.
     */
    override fun getDecimalPlaces(): Int = 0

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityOperationInputBinding {
        return ActivityOperationInputBinding.inflate(layoutInflater)
    }

    override fun initBinding(binding: ActivityOperationInputBinding) {
        binding.setData(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.textViewHeadline.setText(R.string.operation_ticket_number)
        binding.textViewLabelInput.setText(R.string.operation_number_label)
        binding.textViewConfirm.setText(R.string.button_label_confirm)
    }

    companion object {
        var EXTRA_RESULT = "result"
    }
}
