/*
 * Shows the cash summary of one closing and lets the user print it. The closing is looked up by
 * the id in the intent, and its sums are bound to the layout with the same expected-cash total as
 * the balance screen. print hands the closing to printClosing inside doAsyncSentry. Messages from
 * the print path come back through a ResultReceiver as snackbars, and receipt exceptions are shown
 * the same way. Printing also starts by itself when the config enables it. Enter, Escape or the
 * continue view closes the screen.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import android.os.ResultReceiver
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import eu.dalmedex.libpretixsync.models.Closing
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivitySuccessfulClosingBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.ui.utils.NfcIgnoredExitableActivity
import eu.dalmedex.pretixpos.ui.utils.printClosing
import eu.dalmedex.pretixpos.utils.doAsyncSentry

class SuccessfulClosingActivity : NfcIgnoredExitableActivity() {
    private val posSessionManager: PosSessionManager = posDeps.posSessionManager
    /**
     * This is set in onCreate before any print can run, and print relies on it.
     */
    private lateinit var closing: Closing
    private lateinit var printResultReceiver: ResultReceiver

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val acfg = posDeps.appConfig

        // With no extras the screen closes before any lookup or layout work.
        if (intent.extras == null) {
            finish()
            return
        }

        // A missing id extra reads as 0 from getLong, and the !! throws if no closing has the
        // given id.
        closing = posSessionManager.closingById(intent.extras!!.getLong(INTENT_CLOSING_ID))!!

        val binding = DataBindingUtil.setContentView<ActivitySuccessfulClosingBinding>(this, R.layout.activity_successful_closing)

        val changeInitial = posSessionManager.changeInitialSum(closing)
        val changeIn = posSessionManager.changeInSum(closing)
        val changeOut = posSessionManager.changeOutSum(closing)
        val changeDiff = posSessionManager.changeDiffSum(closing)
        val cashSale = posSessionManager.cashSaleSum(closing)

        // This is the same plain sum as the balance screen. Initial 100, in 20, out -30, sales 50
        // and diff 0 give 140.
        val cashExpected = changeIn.add(changeOut).add(cashSale).add(changeInitial).add(changeDiff)
        binding.changeIn = changeIn
        binding.changeOut = changeOut
        binding.cashSale = cashSale
        binding.cashExpected = cashExpected
        binding.changeInitial = changeInitial
        binding.changeDiff = changeDiff

        // With a null Handler, onReceiveResult runs on whatever thread sends the result, which is
        // not necessarily the UI thread.
        printResultReceiver = object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                super.onReceiveResult(resultCode, resultData)
                // Only results whose Bundle has a message key show a snackbar, and the result code
                // is ignored.
                if (resultData != null && resultData.containsKey("message")) {
                    Snackbar.make(findViewById(R.id.activity_successful_closing), resultData.getString("message")!!,
                            Snackbar.LENGTH_LONG).show()
                }
            }
        }

        findViewById<View>(R.id.view_print).setOnClickListener { print() }
        findViewById<View>(R.id.view_continue).setOnClickListener { finish() }

        // Automatic printing needs both receipt printing and the admin auto print setting to be
        // on. It uses the same path as the print button.
        if (acfg.receiptPrintEnabled && acfg.receiptPrintAdminAuto) {
            print()
        }

        protectSecondScreen(this)
    }

    /**
     * A KnownStringReceiptException gets its text from the string provider. Any other
     * ReceiptException shows its message, or empty text when it has none.
     */
    fun print() {
        doAsyncSentry {
            try {
                printClosing(this@SuccessfulClosingActivity, closing, printResultReceiver)
            } catch (e: KnownStringReceiptException) {
                Snackbar.make(findViewById(R.id.activity_successful_closing), e.getMessage(posDeps.stringProvider), Snackbar.LENGTH_LONG).show()
            } catch (e: ReceiptException) {
                Snackbar.make(findViewById(R.id.activity_successful_closing), e.message ?: "", Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Enter or Escape leaves the screen just as the continue view does, and other keys get the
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
        val INTENT_CLOSING_ID = "CLOSING_ID"
    }
}
