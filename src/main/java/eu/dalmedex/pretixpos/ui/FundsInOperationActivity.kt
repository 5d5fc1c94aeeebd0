/*
 * Records money put into the cash drawer. The user picks one of three deposit modes from a
 * dropdown and enters an amount, and confirming passes the matching receipt line type and receipt
 * text to posSessionManager.fundsIn. Modes are told apart by comparing the displayed label with
 * string resources, so the adapter entries, validate, the text watcher and confirmOperation must
 * all use the same resources. A free-text field is shown and required only for the "other" mode.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter

import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityOperationCashBinding

class FundsInOperationActivity : NumberInputActivity<ActivityOperationCashBinding>() {

    override val layout: Int
        get() = R.layout.activity_operation_cash

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityOperationCashBinding {
        return ActivityOperationCashBinding.inflate(layoutInflater)
    }

    override fun initBinding(binding: ActivityOperationCashBinding) {
        binding.data = data
    }

    /**
     * Only the "other" mode needs a description: a blank text puts an error on teText and stops
     * here, while a filled one clears any earlier error before the inherited checks run.
     */
    override fun validate(): Boolean {
        if (binding.teMode.text.toString() == getString(R.string.operation_change_mode_cash_other_in)) {
            if (binding.teText.text.toString().isBlank()) {
                binding.teText.error = getString(eu.dalmedex.libpretixui.android.R.string.question_input_required)
                return false
            } else {
                binding.teText.error = null
            }
        }
        return super.validate()
    }

    /**
     * The selected label decides both the line type and the receipt text, and the "other" mode
     * appends the typed text after the prefix and a space. The !! on data.input throws if no
     * amount is set.
     */
    override fun confirmOperation(): Receipt? {
        return when (binding.teMode.text.toString()) {
            getString(R.string.operation_change_mode_change_in) -> {
                posSessionManager.fundsIn(data.input.get()!!, ReceiptLine.Type.CHANGE_IN, getString(R.string.sale_text_change_in))
            }
            getString(R.string.operation_change_mode_cash_private_in) -> {
                posSessionManager.fundsIn(data.input.get()!!, ReceiptLine.Type.CASH_PRIVATE_IN, getString(R.string.sale_text_private_in))
            }
            getString(R.string.operation_change_mode_cash_other_in) -> {
                posSessionManager.fundsIn(data.input.get()!!, ReceiptLine.Type.CASH_OTHER_IN, getString(R.string.sale_text_cash_other_in_prefix) + " " + binding.teText.text)
            }
            else -> {
                // Reached only when teMode holds text that matches none of the three mode labels.
                throw RuntimeException("Invalid mode")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.textViewHeadline.setText(R.string.operation_funds_in_headline)
        binding.textViewLabelInput.setText(R.string.operation_change_label)
        binding.textViewConfirm.setText(R.string.button_label_confirm)

        val adapter = ArrayAdapter(
            this,
            R.layout.item_simple,
            arrayOf(
                getString(R.string.operation_change_mode_change_in),
                getString(R.string.operation_change_mode_cash_private_in),
                getString(R.string.operation_change_mode_cash_other_in))
        )
        binding.teMode.setAdapter(adapter)
        // Preselects the first mode. The false argument keeps the dropdown from filtering its
        // entries by this text, so all three stay selectable.
        binding.teMode.setText(adapter.getItem(0), false)

        // Keeps the description field visible only while the "other" mode is selected.
        binding.teMode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s.toString() == getString(R.string.operation_change_mode_cash_other_in)) {
                    binding.tilText.visibility = View.VISIBLE
                } else {
                    binding.tilText.visibility = View.GONE
                }
            }
        })
        // Hidden at start because the preselected mode is not "other", and the watcher was added
        // after setText, so it never ran for that first value.
        binding.tilText.visibility = View.GONE
        // Requires the "can_manage_cash_close_sessions" permission once the views are set up.
        enforcePermission("can_manage_cash_close_sessions")
    }
}
