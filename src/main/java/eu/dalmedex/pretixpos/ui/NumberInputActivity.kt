/*
 * Base activity for entering an amount with on-screen or hardware digit keys, then running an
 * operation that a subclass supplies. Each digit shifts in from the right at a fixed number of
 * decimal places, and backspace shifts the value back out. Subclasses provide the layout binding
 * and confirmOperation, and may override the initial value, validation, the decimal places and a
 * conversion between the display value and the value being edited. Confirming blocks the screen
 * with a progress dialog and runs the operation off the UI thread. On success, the receipt id is
 * returned as the activity result.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window

import androidx.databinding.ViewDataBinding

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.NotSynchronizedException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.ui.utils.NfcIgnoredExitableActivity
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import io.sentry.Sentry

import java.math.BigDecimal
import java.math.RoundingMode

abstract class NumberInputActivity<T : ViewDataBinding> : NfcIgnoredExitableActivity() {
    protected val posSessionManager: PosSessionManager = posDeps.posSessionManager
    lateinit var binding: T
    /**
     * Holds the observable input value that the binding displays. It is filled in onCreate before
     * initBinding, so the binding sees the initial value and the decimal places.
     */
    protected lateinit var data: OperationInputDataHolder
    /**
     * True while an operation is running. It is set and cleared only on the UI thread, and it
     * makes a second confirm return at once.
     */
    protected var confirming = false

    abstract fun inflateLayout(layoutInflater: LayoutInflater): T
    abstract fun initBinding(binding: T)

    protected open val layout: Int
        get() = R.layout.activity_operation_input

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.setDisplayUseLogoEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        binding = inflateLayout(layoutInflater)
        setContentView(binding.root)
        posDeps.appConfig
        data = OperationInputDataHolder()
        data.input.set(getInitial())
        data.showKeyboard.set(true)
        data.decimalPlaces.set(getDecimalPlaces())
        initBinding(binding)

        binding.root.findViewById<View>(R.id.keyboardButtonView0).setOnClickListener {
            pushDigit(BigDecimal("0"))
        }
        // Pushes two zeros in turn, so 0.01 becomes 0.10 and then 1.00.
        binding.root.findViewById<View>(R.id.keyboardButtonView00).setOnClickListener {
            pushDigit(BigDecimal("0"))
            pushDigit(BigDecimal("0"))
        }
        binding.root.findViewById<View>(R.id.keyboardButtonView1).setOnClickListener {
            pushDigit(BigDecimal("1"))
        }
        binding.root.findViewById<View>(R.id.keyboardButtonView2).setOnClickListener {
            pushDigit(BigDecimal("2"))
        }
        binding.root.findViewById<View>(R.id.keyboardButtonView3).setOnClickListener {
            pushDigit(BigDecimal("3"))
        }
        binding.root.findViewById<View>(R.id.keyboardButtonView4).setOnClickListener {
            pushDigit(BigDecimal("4"))
        }
        binding.root.findViewById<View>(R.id.keyboardButtonView5).setOnClickListener {
            pushDigit(BigDecimal("5"))
        }
        binding.root.findViewById<View>(R.id.keyboardButtonView6).setOnClickListener {
            pushDigit(BigDecimal("6"))
        }
        binding.root.findViewById<View>(R.id.keyboardButtonView7).setOnClickListener {
            pushDigit(BigDecimal("7"))
        }
        binding.root.findViewById<View>(R.id.keyboardButtonView8).setOnClickListener {
            pushDigit(BigDecimal("8"))
        }
        binding.root.findViewById<View>(R.id.keyboardButtonView9).setOnClickListener {
            pushDigit(BigDecimal("9"))
        }
        binding.root.findViewById<View>(R.id.keyboardButtonViewBackspace).setOnClickListener {
            pushBackspace()
        }
        binding.root.findViewById<View>(R.id.view_continue).setOnClickListener {
            confirm()
        }
    }

    override fun onResume() {
        super.onResume()

        Handler().postDelayed({
            binding.root.findViewById<View>(R.id.view_continue).requestFocus()
        }, 100)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only a display label of exactly one character 0-9 counts as a digit. DEL deletes the
        // last digit, and any other key goes to the default handling.
        if (event.displayLabel.toString().matches("^[0-9]\$".toRegex())) {
            pushDigit(BigDecimal(event.displayLabel.toString()))
            return true
        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
            pushBackspace()
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    override fun onBackPressed() {
        // The canceled result is set before the activity finishes, so the caller sees a cancel
        // instead of a stale result.
        setResult(RESULT_CANCELED)
        super.onBackPressed()
    }

    protected open fun getInitial(): BigDecimal? {
        return BigDecimal.ZERO
    }

    /**
     * Runs inside the doAsyncSentry block in confirm, which posts every outcome back with
     * runOnUiThread. A null receipt still yields RESULT_OK, but the Intent has no receipt extra.
     */
    @Throws(KnownStringReceiptException::class, ReceiptException::class)
    protected abstract fun confirmOperation(): Receipt?

    protected open fun success(receipt: Receipt?) {
        val data = Intent()
        if (receipt != null) {
            data.putExtra("receipt", receipt.id)
        }
        setResult(RESULT_OK, data)
        finish()
    }

    protected open fun validate(): Boolean {
        return true
    }

    /**
     * Maps the value built by digit entry to the stored input value. convertReverse must undo it,
     * because pushDigit and pushBackspace reverse the stored value, edit it, then convert it
     * again.
     */
    open fun convert(value: BigDecimal): BigDecimal {
        return value
    }

    open fun convertReverse(value: BigDecimal): BigDecimal {
        return value
    }

    protected open fun getDecimalPlaces(): Int {
        return 2
    }

    protected open fun confirm() {
        // Validation runs before the re-entry guard, so a failed validation never leaves
        // confirming set.
        if (!validate()) {
            return
        }

        if (confirming) {
            return
        }
        confirming = true
        val progress = ProgressDialog(this)
        progress.isIndeterminate = true
        progress.setMessage(getString(R.string.progress_processing))
        progress.setCanceledOnTouchOutside(false)
        // The dialog cannot be dismissed by the user, so no further input happens until the
        // operation finishes and a handler dismisses it.
        progress.setCancelable(false)
        progress.show()
        doAsyncSentry {
            try {
                val receipt = confirmOperation()
                // Every outcome clears confirming and dismisses the dialog on the UI thread, so a
                // new confirm is possible after an error.
                runOnUiThread {
                    confirming = false
                    progress.dismiss()
                    success(receipt)
                }
            } catch (e: ReceiptException) {
                runOnUiThread {
                    confirming = false
                    progress.dismiss()
                    MaterialAlertDialogBuilder(this@NumberInputActivity).setMessage(e.message).show()
                }
            } catch (e: NotSynchronizedException) {
                runOnUiThread {
                    progress.dismiss()
                    confirming = false
                    MaterialAlertDialogBuilder(this@NumberInputActivity).setMessage(R.string.error_manual_full_sync_required).show()
                    SyncControl.forceFullSyncNextTime()
                }
            } catch (e: KnownStringReceiptException) {
                runOnUiThread {
                    progress.dismiss()
                    confirming = false
                    MaterialAlertDialogBuilder(this@NumberInputActivity).setMessage(e.getMessage(posDeps.stringProvider)).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread {
                    progress.dismiss()
                    confirming = false
                    Sentry.captureException(e)
                    MaterialAlertDialogBuilder(this@NumberInputActivity).setMessage(R.string.error_unknown_exception).show()
                }
            }
        }
    }

    protected open fun pushBackspace() {
        // A null input makes backspace do nothing.
        val current: BigDecimal = data.input.get() ?: return
        val cur = convertReverse(current)
        // Drops the last digit. For example, 12.34 / 10 gives 1.234, and FLOOR at 2 places gives
        // 1.23.
        val new = cur.divide(BigDecimal.TEN).setScale(getDecimalPlaces(), RoundingMode.FLOOR)

        data.input.set(convert(new))
    }

    protected open fun pushDigit(digit: BigDecimal) {
        // A null input starts from zero.
        var cur : BigDecimal = data.input.get() ?: BigDecimal.ZERO
        cur = convertReverse(cur)

        // Refuses a further digit once the value has more than 13 digits of precision, so entry
        // stops at 14 digits, for example 999999999999.99.
        if (cur.precision() > 13) {
            return
        }

        // Shifts left and adds the digit at the last decimal place. For example, 1.23 becomes
        // 12.30, and adding 4 / 100 = 0.04 gives 12.34.
        val new = cur.multiply(BigDecimal.TEN).add(digit.divide(BigDecimal("10").pow(getDecimalPlaces())))
        data.input.set(convert(new))
    }
}
