/*
 * Lets the user enter an amount and books it through the session manager's changeIn with a
 * localized receipt text. The inherited number-input flow supplies the bound data and calls
 * confirmOperation. onCreate relabels the shared operation layout before checking the cash-session
 * permission.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import android.widget.TextView

import eu.dalmedex.libpretixsync.db.Receipt
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityOperationInputBinding

class ChangeInOperationActivity : NumberInputActivity<ActivityOperationInputBinding>() {
    override fun initBinding(binding: ActivityOperationInputBinding) {
        binding.data = data
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.textView_headline).setText(R.string.operation_change_in_headline)
        findViewById<TextView>(R.id.textView_labelInput).setText(R.string.operation_change_label)
        findViewById<TextView>(R.id.textView_confirm).setText(R.string.button_label_confirm)

        enforcePermission(this, "can_manage_cash_close_sessions")
    }

    override fun confirmOperation(): Receipt? {
        // The !! throws if no amount was entered. Any Receipt changeIn returns, null included, is
        // passed straight back.
        return posSessionManager.changeIn(
            data.input.get()!!,
            getString(R.string.sale_text_change_in)
        );
    }
}
