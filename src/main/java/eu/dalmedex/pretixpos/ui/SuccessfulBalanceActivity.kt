/*
 * Shows a cash summary for the session manager's current closing on a screen that ignores NFC. It
 * reads five sums for that closing, adds them into an expected cash total and binds each figure to
 * the layout. Enter or Escape closes the screen.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.Window
import androidx.databinding.DataBindingUtil
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivitySuccessfulBalanceBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.ui.utils.NfcIgnoredExitableActivity
import java.math.BigDecimal

class SuccessfulBalanceActivity : NfcIgnoredExitableActivity() {
    private val posSessionManager: PosSessionManager = posDeps.posSessionManager
    private var amount: BigDecimal? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView below, because Android only accepts window features
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With no extras the screen closes at once, and the return keeps onCreate from setting the
        // layout.
        if (intent.extras == null) {
            finish()
            return
        }

        val extras = intent.extras!!
        // The cast throws if the AMOUNT extra is missing or is not a BigDecimal.
        amount = extras[INTENT_AMOUNT] as BigDecimal

        val binding = DataBindingUtil.setContentView<ActivitySuccessfulBalanceBinding>(this, R.layout.activity_successful_balance)

        val currentClosing = posSessionManager.getCurrentClosing()
        val changeInitial = posSessionManager.changeInitialSum(currentClosing)
        val changeIn = posSessionManager.changeInSum(currentClosing)
        val changeOut = posSessionManager.changeOutSum(currentClosing)
        val changeDiff = posSessionManager.changeDiffSum(currentClosing)
        val cashSale =  posSessionManager.cashSaleSum(currentClosing)

        // Expected cash is the plain sum of all five values, so change taken out lowers it only if
        // changeOutSum returns a negative number. For example, initial 100, in 20, out -30, sales
        // 50 and diff 0 give 140.
        val cashExpected = changeIn.add(changeOut).add(cashSale).add(changeInitial).add(changeDiff)

        binding.changeIn = changeIn
        binding.changeOut = changeOut
        binding.cashSale = cashSale
        binding.cashExpected = cashExpected
        binding.changeInitial = changeInitial
        binding.changeDiff = changeDiff
    }

    /**
     * Enter or Escape from a hardware keyboard closes the summary, and all other keys get the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        val INTENT_AMOUNT = "AMOUNT"
    }
}
