/*
 * Books an entered amount out of the cash drawer through the session manager's changeOut, reusing
 * the change-in layout with its own headline. The request is refused when the amount exceeds the
 * drawer total reported by amountInDrawer. onCreate sets the labels, then checks the cash-session
 * permission.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import android.widget.TextView

import eu.dalmedex.libpretixsync.db.Receipt
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityOperationInputBinding
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException

import java.math.BigDecimal

class ChangeOutOperationActivity : NumberInputActivity<ActivityOperationInputBinding>() {
    override fun initBinding(binding: ActivityOperationInputBinding) {
        binding.data = data
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.textView_headline).setText(R.string.operation_change_out_headline)
        findViewById<TextView>(R.id.textView_labelInput).setText(R.string.operation_change_label)
        findViewById<TextView>(R.id.textView_confirm).setText(R.string.button_label_confirm)

        enforcePermission(this, "can_manage_cash_close_sessions")
    }

    override fun confirmOperation(): Receipt? {
        // The !! throws NullPointerException when input holds no value.
        val amount: BigDecimal = data.input.get()!!
        // Kotlin's > on BigDecimal uses compareTo, so scale is ignored and an equal amount passes.
        // For example, 50 against 30 throws, while 30.00 against 30 reaches changeOut.
        if (amount > posSessionManager.amountInDrawer()) {
            throw KnownStringReceiptException(R.string.error_insufficient_funds);
        }
        return posSessionManager.changeOut(amount, getString(R.string.sale_text_change_out));
    }
}
