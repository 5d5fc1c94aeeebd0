/*
 * Runs the screen that closes the current POS session. onCreate sets up the empty-drawer and
 * card-terminal switches from app config and an intent extra, binds the ZVT service when that
 * provider is configured, and checks the close permission. It then may open the cash drawer, and
 * it fills in the amount expected in the drawer. confirmOperation closes the session through
 * posSessionManager and stores the resulting Closing. success then may close the card terminal's
 * session before finishWithClosing opens the closing summary. The closing field is the state these
 * steps share, and finishWithClosing does nothing while it is null.
 */
package eu.dalmedex.pretixpos.ui

import android.app.Activity.RESULT_OK
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.libpretixsync.models.Closing
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityOperationClosingBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.hardware.zvt.ZVTService
import eu.dalmedex.pretixpos.hardware.zvt.ZVTTerminal
import eu.dalmedex.pretixpos.ui.hardware.getEFTbyName
import eu.dalmedex.pretixpos.ui.utils.openCashDrawerAtReceiptPrinter
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import java.math.BigDecimal

class CloseOperationActivity : NumberInputActivity<ActivityOperationClosingBinding>(),
    ZVTServiceActivity {
    companion object {
        /**
         * Intent extra key. When true, the empty-drawer switch is forced on and disabled, so the
         * user cannot turn it off.
         */
        const val FORCE_EMPTY_DRAWER = "force_empty_drawer"
    }

    /**
     * Set by confirmOperation and read by finishWithClosing, which only moves on to the summary
     * when it is non-null.
     */
    var closing: Closing? = null

    private var zvtService: ZVTService? = null
    /**
     * Holds the bound ZVTService while connected and clears it on disconnect. Because binding is
     * asynchronous, getZVTService returns null until onServiceConnected has run.
     */
    private val zvtConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as ZVTService.LocalBinder
            zvtService = binder.service
        }

        override fun onServiceDisconnected(className: ComponentName) {
            zvtService = null
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityOperationClosingBinding {
        return ActivityOperationClosingBinding.inflate(layoutInflater)
    }

    override fun initBinding(binding: ActivityOperationClosingBinding) {
        binding.data = data
    }

    override val layout: Int
        get() = R.layout.activity_operation_closing

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.textViewHeadline.setText(R.string.operation_closing_headline)
        binding.textViewConfirm.setText(R.string.button_label_confirm)

        val config = posDeps.appConfig
        // The config default is applied first so that the intent extra checked below can override
        // it.
        binding.swEmpty.isChecked = config.closingAutoEmpty
        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null && extras.getBoolean(FORCE_EMPTY_DRAWER, false)) {
                binding.swEmpty.isChecked = true
                binding.swEmpty.isEnabled = false
            }
        }

        if (config.cardPaymentEnabled) {
            val provider = getEFTbyName(config.cardPaymentProvider)
            if (provider is ZVTTerminal) {
                startZVT()
            }
            // The EFT switch is shown only when the provider can close a session. success checks
            // both its visibility and its checked state, so a hidden switch never triggers a
            // terminal close.
            if (provider.closeSessionSupported()) {
                binding.swEft.visibility = View.VISIBLE
                binding.swEft.isChecked = config.closingAutoTerminal
            } else {
                binding.swEft.visibility = View.GONE
            }
        } else {
            binding.swEft.visibility = View.GONE
        }
        // Without the permission, onCreate stops here: the cash drawer is not opened and the
        // expected amount is never set.
        if (!enforcePermission(this, "can_manage_cash_close_sessions")) {
            return
        }

        if (config.receiptPrintEnabled && config.receiptPrintAutoDrawer) {
            doAsyncSentry {
                openCashDrawerAtReceiptPrinter(this@CloseOperationActivity, null)
            }
        }

        // The amount keyboard is hidden when more than one currency is being closed or cash
        // payments are off. For example, closing two currencies gives size 2, so the keyboard is
        // hidden.
        if (posSessionManager.currentClosingCurrencies().size > 1 || !config.cashPaymentEnabled) {
            data.showKeyboard.set(false)
        }
        data.theoretical.set(posSessionManager.amountInDrawer())
    }

    override fun confirmOperation(): Receipt? {
        // Requires an entered amount; a null input throws here before the session is closed.
        val value: BigDecimal = data.input.get()!!
        closing = posSessionManager.close(
            value,
            binding.swEmpty.isChecked,
            getString(R.string.receipt_label_differences),
            getString(R.string.sale_text_change_out),
            getString(R.string.receipt_label_initial)
        )
        // No receipt is produced, so success always receives null.
        return null
    }

    override fun success(r: Receipt?) {
        val activity = this
        if (binding.swEft.isChecked && binding.swEft.visibility == View.VISIBLE) {
            val provider = getEFTbyName(posDeps.appConfig.cardPaymentProvider)
            // Both callbacks switch to the UI thread before touching the activity. On failure, a
            // dialog reports the problem, and dismissing it still finishes with the closing, so
            // the session closing stands either way.
            provider.closeSession(activity, {
                runOnUiThread { finishWithClosing(activity) }
            }, {
                runOnUiThread {
                    MaterialAlertDialogBuilder(activity)
                        .setMessage(R.string.closing_terminal_failed)
                        .setPositiveButton(R.string.dismiss) { _, _ -> finishWithClosing(activity) }
                        .show()
                }
            })
        } else {
            finishWithClosing(activity)
        }
    }

    override fun getZVTService(): ZVTService? {
        return zvtService
    }

    /**
     * Binds only when the configured provider string is exactly "terminal_zvt". Otherwise it
     * unbinds if a service is currently held.
     */
    private fun startZVT() {
        val config = posDeps.appConfig
        if (config.cardPaymentProvider == "terminal_zvt") {
            bindService(Intent(this, ZVTService::class.java), zvtConnection, BIND_AUTO_CREATE)
        } else {
            if (zvtService != null) {
                unbindService(zvtConnection)
            }
        }
    }
}

/**
 * Does nothing while closing is null. Otherwise it opens SuccessfulClosingActivity with the
 * closing's id, sets RESULT_OK and finishes the activity.
 */
private fun finishWithClosing(activity: CloseOperationActivity) {
    if (activity.closing != null) {
        val i = Intent(activity, SuccessfulClosingActivity::class.java)
        i.putExtra(SuccessfulClosingActivity.INTENT_CLOSING_ID, activity.closing!!.id)
        activity.startActivity(i)
        activity.setResult(RESULT_OK)
        activity.finish()
    }
}
