/*
 * Runs the cash count that balances the current session. onCreate checks the permission, may open
 * the drawer, and ends the activity when more than one closing currency is involved.
 * confirmOperation compares the counted amount with what the drawer should hold. A first mismatch
 * asks for a recount; the next confirm balances whatever was entered. success prints the receipt
 * if printing is on and moves to SuccessfulBalanceActivity with the amount.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityOperationInputBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.ui.utils.openCashDrawerAtReceiptPrinter
import eu.dalmedex.pretixpos.ui.utils.printReceipt
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import java.math.BigDecimal

class BalanceOperationActivity : NumberInputActivity<ActivityOperationInputBinding>() {
    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityOperationInputBinding {
        return ActivityOperationInputBinding.inflate(layoutInflater)
    }

    override fun initBinding(binding: ActivityOperationInputBinding) {
        binding.data = data
    }

    /**
     * This is set only once balance has run. success does nothing while it is null.
     */
    var amount: BigDecimal? = null
    /**
     * After one mismatch warning, any later confirm balances without comparing.
     */
    var tryAgain = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.textViewHeadline.setText(R.string.operation_balance)
        binding.textViewLabelInput.setText(R.string.operation_closing_counted_label)
        binding.textViewConfirm.setText(R.string.button_label_confirm)

        if (enforcePermission("can_manage_cash_close_sessions")) {
            val autoOpenDrawer = (posDeps.appConfig.receiptPrintEnabled && posDeps.appConfig.receiptPrintAutoDrawer)
            // Opens the drawer in the background, but only when receipt printing and auto-drawer
            // are both enabled.
            if (autoOpenDrawer) doAsyncSentry {
                openCashDrawerAtReceiptPrinter(this@BalanceOperationActivity, null)
            }
            if (posSessionManager.currentClosingCurrencies().size > 1) {
                MaterialAlertDialogBuilder(this)
                    .setMessage("Multiple currencies are not supported")
                    .show()
                finish()
            }
        }
    }

    override fun confirmOperation(): Receipt? {
        val input = (data.input.get()!! as BigDecimal)

        // compareTo ignores scale, so a count of 10.0 matches 10.00 in the drawer.
        if (!tryAgain && input.compareTo(posSessionManager.amountInDrawer()) != 0) {
            // The message goes through runOnUiThread, so this method may run off the main thread.
            runOnUiThread {
                MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.error_incorrect_funds_count_again)
                    .show()
            }
            tryAgain = true
            return null
        } else {
            // The difference between counted and expected amount is labelled with
            // receipt_label_differences.
            val receiptOperation =
                posSessionManager.balance(input, getString(R.string.receipt_label_differences), true)
            amount = input
            return receiptOperation
        }
    }

    override fun success(receipt: Receipt?) {
        amount?.let { amount ->
            val printEnabled = posDeps.appConfig.receiptPrintEnabled
            receipt?.let {
                if (printEnabled) {
                    printReceipt(this, it, null)
                }
            }
            val intent = Intent(this, SuccessfulBalanceActivity::class.java)
            intent.putExtra(SuccessfulBalanceActivity.INTENT_AMOUNT, amount)
            startActivity(intent)
            finish()
        }
    }
}
