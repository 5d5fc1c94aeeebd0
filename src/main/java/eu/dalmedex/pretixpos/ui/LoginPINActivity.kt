/*
 * Collects a PIN for the cashier named in the launching intent, shows it masked, and signs that
 * cashier in once the typed digits pass the cashier's PIN check. The on-screen keypad buttons and
 * hardware keys both go through pushDigit and pushBackspace. These keep the raw input and its
 * masked text in the data holder bound to the layout. Every digit re-checks the whole input, and a
 * match finishes with RESULT_OK, while Escape finishes with RESULT_CANCELED.
 */
package eu.dalmedex.pretixpos.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import eu.dalmedex.libpretixsync.models.Cashier
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityLoginPinBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import java.util.Collections

class LoginPINActivity : AppCompatActivity() {
    lateinit var binding: ActivityLoginPinBinding
    protected lateinit var data: PINInputDataHolder
    protected lateinit var cashier: Cashier
    protected val posSessionManager: PosSessionManager = posDeps.posSessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginPinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        data = PINInputDataHolder()
        data.input.set("")
        // The id comes from the "cashier" long extra and defaults to 0 when absent; the !! throws
        // if no cashier is returned for it.
        cashier = posDeps.cashierManager.getById(intent.getLongExtra("cashier", 0))!!

        val b: ActivityLoginPinBinding = DataBindingUtil.setContentView(this, R.layout.activity_login_pin)
        // The layout reads input and text from this holder, so later changes to data show up on
        // screen.
        b.data = data

        b.keyboardButtonView0.setOnClickListener { pushDigit("0") }
        b.keyboardButtonView00.setOnClickListener { pushDigit("0") }
        b.keyboardButtonView1.setOnClickListener { pushDigit("1") }
        b.keyboardButtonView2.setOnClickListener { pushDigit("2") }
        b.keyboardButtonView3.setOnClickListener { pushDigit("3") }
        b.keyboardButtonView4.setOnClickListener { pushDigit("4") }
        b.keyboardButtonView5.setOnClickListener { pushDigit("5") }
        b.keyboardButtonView6.setOnClickListener { pushDigit("6") }
        b.keyboardButtonView7.setOnClickListener { pushDigit("7") }
        b.keyboardButtonView8.setOnClickListener { pushDigit("8") }
        b.keyboardButtonView9.setOnClickListener { pushDigit("9") }
        b.keyboardButtonViewBackspace.setOnClickListener { pushBackspace() }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Matching on the key's printed label rather than its key code lets any key labelled with
        // a single digit, such as "7", type that digit.
        if (Regex("^[0-9]$").matches(event.displayLabel.toString())) {
            pushDigit(event.displayLabel.toString())
            return true
        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
            pushBackspace()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Equals RESULT_FIRST_USER, not Activity.RESULT_OK, so callers must compare against this
         * constant.
         */
        val RESULT_OK = RESULT_FIRST_USER
    }

    protected fun confirm() {
        // Set before finish so the cashier is already in the session holder when the caller
        // handles the result.
        posDeps.cashierSessionHolder.cashier = cashier
        val returnIntent = Intent()
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    protected fun pushBackspace() {
        val d = data.input.get()!!
        // On empty input nothing is removed, but the mask below is still rebuilt.
        if (!d.isBlank()) {
            data.input.set(d.substring(0, d.length - 1))
        }
        // One asterisk per typed character, e.g. input "123" gives "***".
        data.text.set(Collections.nCopies(data.input.get()!!.length, "*").joinToString(""))
    }

    protected fun pushDigit(digit: String) {
        val new = data.input.get()!! + digit
        data.input.set(new)
        data.text.set(Collections.nCopies(data.input.get()!!.length, "*").joinToString(""))

        // There is no submit step, so login happens as soon as the input so far passes checkPIN.
        if (cashier.checkPIN(data.input.get()!!)) {
            confirm()
        }
    }
}
