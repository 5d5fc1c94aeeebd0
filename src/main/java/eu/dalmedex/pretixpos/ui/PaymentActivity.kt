/*
 * Shows the payment choices for the current receipt: cash, plus the configured zalsavel_qrc and
 * card terminals. Once a payment is stored, the activity finishes with a result intent. onCreate
 * builds the terminal list and wires each option through setupEFTTerminal. That method decides
 * whether a terminal accepts the total, or, for a negative total, whether it can reverse an
 * earlier boxoffice payment of the receipt's order. A click moves the shared state from START to
 * IN_PAYMENT or IN_REVERSE, and terminal outcomes arrive through callbacks or onActivityResult
 * before ending in confirmPayment. State, selected terminal, reversal data and cashier survive
 * recreation through onSaveInstanceState and the restore block in onCreate.
 */
package eu.dalmedex.pretixpos.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.models.TerminalException

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.anim.MorphingDialogActivity
import eu.dalmedex.pretixpos.databinding.ActivityPaymentBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.hardware.AbstractEFTTerminal
import eu.dalmedex.pretixpos.hardware.zvt.ZVTService
import eu.dalmedex.pretixpos.pos.EventManager
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.ui.hardware.getEFTbyName

import java.math.BigDecimal

import org.json.JSONArray
import org.json.JSONObject

class PaymentActivity : MorphingDialogActivity() {

    /**
     * One earlier payment of the order, with its amount already reduced by active refunds, used to
     * ask a terminal whether it can reverse it.
     */
    data class OrderPayment(
            val paymentAmount: BigDecimal,
            val paymentType: String,
            val paymentData: JSONObject
    ) {}


    lateinit var binding: ActivityPaymentBinding
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate.
     */
    private val STATE_STATE = "State"
    private val STATE_SELECTED_TERMINAL = "SelectedTerminal"
    private val STATE_REVERSE_PAYMENT_DATA = "ReversePaymentData"
    private val STATE_CASHIER = "Cashier"

    private val conf = posDeps.appConfig
    private val posSessionManager: PosSessionManager = posDeps.posSessionManager
    private val eventManager: EventManager = posDeps.eventManager
    private val actionLogger = posDeps.actionLogger
    /**
     * Filled in onCreate, zalsavel_qrc first and then card. The restore block finds
     * selectedTerminal by identifier in this list, so the list must be built before restoring.
     */
    private val terminals = mutableListOf<AbstractEFTTerminal>()
    var zvtService: ZVTService? = null
    /**
     * When set, onStop cancels it and logs whether the cancellation succeeded or failed.
     */
    var cancelable: Cancelable? = null
    private var selectedTerminal: AbstractEFTTerminal? = null
    private var reversePaymentData: JSONObject? = null

    /**
     * Decides whether back presses and taps outside the options may close the activity, and which
     * terminal handler onActivityResult calls.
     */
    private var state: State = State.START

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Restores the cashier only when the session holder has lost it. The key can be present
        // with a null value, so the value itself is checked.
        if (savedInstanceState != null && savedInstanceState.getString(STATE_CASHIER) != null
                && posDeps.cashierSessionHolder.cashier == null) {
            posDeps.cashierSessionHolder.cashier = posDeps.cashierManager.getByUserId(
                    savedInstanceState.getString(STATE_CASHIER)!!
            )
        }

        if (conf.cashPaymentEnabled) {
            binding.layoutCash.setOnClickListener {
                // Cash is confirmed after a 20 ms delay; terminal clicks use the same delay before
                // their runnable.
                Handler().postDelayed({
                    confirmPayment("cash")
                }, 20)
            }
        } else {
            binding.layoutCash.visibility = View.GONE
        }
        if (conf.zalsavelQrcEnabled) {
            val zalsaVelQRC = getEFTbyName("zalsavel_qrc")
            terminals.add(zalsaVelQRC)
            setupEFTTerminal(zalsaVelQRC, binding.layoutZalsaVelQRC)
        } else {
            binding.layoutZalsaVelQRC.visibility = View.GONE
        }

        if (conf.cardPaymentEnabled) {
            val eft = getEFTbyName(conf.cardPaymentProvider)
            terminals.add(eft)
            setupEFTTerminal(eft, binding.layoutCard)
        } else {
            binding.layoutCard.visibility = View.GONE
        }

        // A tap on the background closes the dialog only before a payment starts. Once state has
        // left START, taps are ignored so a running transaction is not abandoned.
        binding.root.setOnClickListener {
            if (state != State.START) {
                return@setOnClickListener
            }
            supportFinishAfterTransition()
        }
        // Runs after the terminal list exists. An identifier with no matching terminal leaves
        // selectedTerminal null.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(STATE_STATE))
                state = State.valueOf(savedInstanceState.getString(STATE_STATE)!!)
            if (savedInstanceState.containsKey(STATE_SELECTED_TERMINAL))
                selectedTerminal = terminals.firstOrNull { it.identifier == savedInstanceState.getString(STATE_SELECTED_TERMINAL) }
            if (savedInstanceState.containsKey(STATE_REVERSE_PAYMENT_DATA))
                reversePaymentData = JSONObject(savedInstanceState.getString(STATE_REVERSE_PAYMENT_DATA)!!)
        }
        setupTransition(ContextCompat.getColor(this, R.color.dalmedex_brand_green))
    }

    /**
     * Outside START, finishing waits for the selected terminal's cancel callback. If no terminal
     * is selected, the back press does nothing.
     */
    override fun onBackPressed() {
        if (state != State.START) {
            selectedTerminal?.cancel { supportFinishAfterTransition() }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Back and Escape set RESULT_CANCELED first; a later confirmPayment replaces that result with
     * RESULT_OK.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                setResult(RESULT_CANCELED)
                onBackPressed()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A result goes to the selected terminal only when its request code is in that terminal's set
     * for the current state: payment codes in IN_PAYMENT, reversal codes in IN_REVERSE. Anything
     * else falls through to default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (state == State.IN_PAYMENT &&
                selectedTerminal != null &&
                (selectedTerminal!!.paymentRequestCodes.contains(requestCode))) {
            selectedTerminal!!.processIntentPayment(requestCode, resultCode, data)
        } else if (state == State.IN_REVERSE &&
                selectedTerminal != null &&
                (selectedTerminal!!.reversePaymentRequestCodes.contains(requestCode))) {
            // Success confirms with the reversePaymentData built on click or restored from saved
            // state. Failure returns to START so another option can be chosen.
            selectedTerminal!!.processIntentReversePayment(this, requestCode, resultCode, data,
                    reversalOK = {
                        confirmPayment(selectedTerminal!!.identifier, reversePaymentData)
                    },
                    reversalBad = {
                        state = State.START
                    })
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Collects the order's confirmed boxoffice payments that carry both payment_type and
     * payment_data, each net of its active refunds. The list is empty if the receipt has no order
     * code or the order is not found.
     */
    private fun getOrderPaymentInfoSets(): List<OrderPayment> {
        var result = mutableListOf<OrderPayment>()
        posSessionManager.withCurrentReceipt { receipt ->
            val orderCode = receipt.receipt.orderCode ?: return@withCurrentReceipt
            val order = posDeps.orderManager.getByCode(orderCode)
            val payments = order?.payments ?: JSONArray()
            val refunds = order?.refunds ?: JSONArray()

            for (i in 0 until payments.length()) {
                val p = payments.getJSONObject(i)
                if (!(p.getString("state") == "confirmed" && p.getString("provider") == "boxoffice" &&
                                p.getJSONObject("details").has("payment_type") && p.getJSONObject("details").has("payment_data"))) {
                    continue
                }
                var sum = BigDecimal(p.getString("amount"))

                // less the refunds
                for (j in 0 until refunds.length()) {
                    val r = refunds.getJSONObject(j)
                    // A refund counts against this payment when its payment field equals the
                    // payment's local_id and its state is neither failed nor canceled. Example: a
                    // 50.00 payment with a 20.00 done refund and a 10.00 failed refund gives
                    // 30.00.
                    if (!r.isNull("payment") && r.getLong("payment") == p.getLong("local_id") &&
                            (r.getString("state") != "failed" && r.getString("state") != "canceled")) {
                        sum -= BigDecimal(r.getString("amount"))
                    }
                }

                result.add(OrderPayment(
                        sum,
                        p.getJSONObject("details").getString("payment_type"),
                        p.getJSONObject("details").getJSONObject("payment_data") as JSONObject))
            }
        }
        return result
    }

    /**
     * Usability is decided once, from the total at setup: the terminal supports the amount, or the
     * total is negative and the terminal can reverse at least one order payment. An unusable
     * option has its children dimmed to 40% alpha and shows a toast when clicked.
     */
    private fun setupEFTTerminal(terminal: AbstractEFTTerminal, view: ViewGroup) {
        val activity = this
        val total = posSessionManager.withCurrentReceipt { it.total() }
        var supportsPayment = terminal.amountSupported(total)
        // Only a negative total falls back to the reversal check. An unsupported positive total
        // keeps the option disabled.
        if (!supportsPayment && total < BigDecimal.ZERO) {
            supportsPayment = getOrderPaymentInfoSets().any {
                terminal.reversalSupportedForOrderPayment(total, it.paymentAmount, it.paymentType, it.paymentData)
            }
        }

        if (!supportsPayment) {
            for (f in view.children) f.alpha = .4f
        } else {
            for (f in view.children) f.alpha = 1.0f
            // Only usable terminals are initialised and prepared. A missing current event throws
            // here because of the !! operator.
            terminal.initPayment(activity, eventManager.getCurrentEvent()!!.slug, eventManager.getCurrentEvent()!!.currency, posSessionManager.currentReceiptId(), total)
            terminal.prepareForCheckout()
        }

        view.setOnClickListener {
            if (supportsPayment) {
                val runnable = Runnable {
                    selectedTerminal = terminal
                    // For a refund, the first order payment the terminal can reverse is chosen.
                    // reversePaymentData holds the absolute amount and that payment's
                    // payment_data; for example, a total of -12.50 stores 12.50.
                    if (total < BigDecimal.ZERO) {
                        getOrderPaymentInfoSets().firstOrNull {
                            terminal.reversalSupportedForOrderPayment(total, it.paymentAmount, it.paymentType, it.paymentData)
                        }?.let {
                            state = State.IN_REVERSE
                            reversePaymentData = JSONObject()
                            reversePaymentData!!.put("amount", total.abs())
                            reversePaymentData!!.put("reversal_of", it.paymentData)
                            actionLogger.log("EFT_START_REVERSE", mapOf(
                                    "cls" to terminal::class.java.canonicalName,
                                    "payment" to it.toString(),
                            ))

                            terminal.reversePayment(activity, eventManager.getCurrentEvent()!!.slug, eventManager.getCurrentEvent()!!.currency, posSessionManager.currentReceiptId(), total.abs(), it.paymentData,
                                    { confirmPayment(terminal.identifier, reversePaymentData) },
                                    { state = State.START }
                            )
                            // Returning here skips the regular payment path below.
                            return@Runnable
                        }
                    }

                    // Fall back to regular payment, e.g. if some we can not reverse the prepayment and just want to process a
                    // regular card payment. The state is IN_PAYMENT in this case.
                    state = State.IN_PAYMENT
                    actionLogger.log("EFT_START_PAYMENT", mapOf(
                            "cls" to terminal::class.java.canonicalName,
                    ))
                    terminal.startPayment()
                }

                // In training mode a warning dialog must be accepted first. Cancelling it leaves
                // state at START and starts nothing.
                if (conf.trainingMode) {
                    MaterialAlertDialogBuilder(activity)
                            .setMessage(R.string.payment_warning_training)
                            .setPositiveButton(R.string.ok) { dialogInterface, _ -> run {
                                dialogInterface.dismiss()
                                Handler().postDelayed(runnable,20)
                            }}
                            .setNegativeButton(android.R.string.cancel) { dialogInterface, _ -> dialogInterface.cancel()}
                            .show()
                } else {
                    Handler().postDelayed(runnable,20)
                }
            } else {
                Toast.makeText(activity, R.string.payment_label_card_amount_invalid, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Sets CONFIRMING first, so back presses and outside taps no longer close the activity
     * directly. The full receipt total is stored under method s; for a reversal that total is
     * negative, while jo carries the absolute amount. The intent for ReceiptConfirmationActivity
     * is not started here but handed to the caller as result data.
     */
    fun confirmPayment(s: String, jo: JSONObject? = null) {
        state = State.CONFIRMING

        posSessionManager.withCurrentReceipt { receipt ->
            receipt.storePayment(s, receipt.total(), jo)
        }
        val intent = Intent(this, ReceiptConfirmationActivity::class.java)
        intent.putExtra("PAYMENT_METHOD", s)
        intent.putExtra("RECEIPT_ID", posSessionManager.currentReceiptId())
        intent.putExtra("PRINT", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        if (jo != null) {
            intent.putExtra("JSON_DATA", jo.toString());
        }
        setResult(RESULT_OK, intent)
        supportFinishAfterTransition()
    }

    /**
     * Cancels any pending cancelable, lets every terminal react to the stop, and unbinds ZVT if a
     * service connection was delivered.
     */
    override fun onStop() {
        super.onStop()
        if (cancelable != null) {
            cancelable!!.cancel(object : Callback {
                override fun onSuccess() {
                    actionLogger.log("EFT_CANCEL_SUCCESS", mapOf(
                            "cls" to (this@PaymentActivity.selectedTerminal?.let { it::class.java.canonicalName } ?: "")
                    ));
                }

                override fun onFailure(e: TerminalException) {
                    actionLogger.log("EFT_CANCEL_FAILURE", mapOf(
                            "cls" to (this@PaymentActivity.selectedTerminal?.let { it::class.java.canonicalName } ?: ""),
                            "exception" to e.toString(),
                    ));
                }
            })
        }
        for (terminal in terminals) {
            terminal.onStop(this)
        }
        if (zvtService != null) {
            unbindService(zvtConnection)
        }
    }

    /**
     * This method starts ZVTService if it is configured as EFT provider.
     * If zvtService is not null, we call unbindService to disconnect an already bound ZVTService.
     * If ZVT is not used, the zvtService should also be null.
     */
    private fun startZVT() {
        // Called on every resume. Binding happens only for the terminal_zvt provider; otherwise an
        // existing connection is released.
        if (conf.cardPaymentProvider == "terminal_zvt") {
            val intent = Intent(this, ZVTService::class.java)
            bindService(intent, zvtConnection, Context.BIND_AUTO_CREATE)
        } else {
            if (zvtService != null) {
                unbindService(zvtConnection)
            }
        }
    }

    /**
     * Defines callbacks for service binding, passed to bindService()
     */
    private val zvtConnection = object : ServiceConnection {
        // The cast throws ClassCastException if the binder is not a ZVTService.LocalBinder.
        override fun onServiceConnected(className: ComponentName,
                                        service: IBinder) {
            val binder = service as ZVTService.LocalBinder
            zvtService = binder.service
        }

        override fun onServiceDisconnected(className: ComponentName) {
            zvtService = null
        }
    }

    /**
     * Binding on resume pairs with the unbind done in onStop.
     */
    override fun onResume() {
        super.onResume()
        startZVT()
    }

    /**
     * START means an option can still be chosen. IN_PAYMENT and IN_REVERSE mean a terminal
     * transaction is running, and CONFIRMING means the payment is stored and the activity is
     * finishing.
     */
    enum class State {
        START, IN_PAYMENT, IN_REVERSE, CONFIRMING
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_STATE, state.name)
        // A null cashier still writes the key. The restore code skips a null value.
        outState.putString(STATE_CASHIER, posDeps.cashierSessionHolder.cashier?.userId)
        // Terminal and reversal data are written only when set, which is why the restore code
        // checks containsKey for them.
        selectedTerminal?.let { outState.putString(STATE_SELECTED_TERMINAL, it.identifier) }
        reversePaymentData?.let { outState.putString(STATE_REVERSE_PAYMENT_DATA, it.toString()) }
    }

    /**
     * Only logs the destruction; cleanup of terminals and the service happens in onStop.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i("PaymentActivity", "onDestroy")
    }
}
