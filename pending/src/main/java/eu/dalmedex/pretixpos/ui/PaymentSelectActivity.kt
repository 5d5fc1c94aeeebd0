/*
 * Offers cash or card payment for the receipt currently held by ReceiptManager and returns the
 * chosen payment to the caller as an activity result. onCreate hides cash when the config disables
 * it, picks the card terminal by the configured provider name and, if that terminal accepts the
 * total, initialises and prepares it straight away. confirmPayment records the payment and
 * finishes with an Intent for SaleActivity. canCancel is shared by the click handlers and the back
 * button: once a card payment starts, backdrop taps are ignored and back goes through the
 * terminal's cancel. The ZVT service is bound in onResume when the provider is "terminal_zvt" and
 * unbound in onStop.
 */
package eu.dalmedex.pretixpos.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.models.TerminalException

import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.pretixpos.AndroidHttpClientFactory
import eu.dalmedex.pretixpos.AppConfig
import eu.dalmedex.pretixpos.DalmedexPos
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.anim.MorphingDialogActivity
import eu.dalmedex.pretixpos.hardware.AbstractEFTTerminal
import eu.dalmedex.pretixpos.hardware.zvt.ZVTService
import eu.dalmedex.pretixpos.pos.ReceiptManager
import eu.dalmedex.pretixpos.ui.hardware.getEFTbyName

import org.json.JSONObject

class PaymentSelectActivity : MorphingDialogActivity() {

    /**
     * Non-null only while zvtConnection is connected; onStop and startZVT treat non-null as
     * meaning a binding exists that must be released.
     */
    var zvtService: ZVTService? = null
    var cancelable: Cancelable? = null

    /**
     * Cleared in the same posted step that calls startPayment, so a backdrop tap before that step
     * runs still closes the sheet.
     */
    var canCancel = true

    /**
     * The cast to ZVTService.LocalBinder holds only for a binder from the in-process ZVTService;
     * any other binder throws ClassCastException.
     */
    private val zvtConnection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName,
                                        service: IBinder) {
            val binder = service as ZVTService.LocalBinder
            zvtService = binder.getService()
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            zvtService = null
        }
    }

    /**
     * Assigned in onCreate; onBackPressed, onActivityResult and onStop all read it, so they rely
     * on onCreate having run first.
     */
    private lateinit var eftterminal: AbstractEFTTerminal

    private lateinit var receiptManager: ReceiptManager
    private lateinit var conf: AppConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_choose_payment)
        conf = AppConfig(this)
        canCancel = true

        val httpClientFactory = AndroidHttpClientFactory(application as DalmedexPos)
        val api = DalmedexApi.fromConfig(conf, httpClientFactory)
        val data = (application as DalmedexPos).data

        receiptManager = ReceiptManager(this@PaymentSelectActivity, data, conf, api, application as DalmedexPos)

        if (!conf.cashPaymentEnabled) {
            val v = findViewById<ConstraintLayout>(R.id.layout_Cash)
            v.visibility = View.GONE
        }
        eftterminal = getEFTbyName(conf.cardPaymentProvider)

        // Checked once here, and the card click listener captures this value, so a later change to
        // the receipt total does not re-enable or disable card payment.
        val amountSupported = eftterminal.amountSupported(receiptManager.current.total())
        if (!amountSupported) {
            findViewById<TextView>(R.id.tv_use).alpha = 0.4f
            findViewById<ImageView>(R.id.iv_use).alpha = 0.4f
        } else {
            findViewById<TextView>(R.id.tv_use).alpha = 1.0f
            findViewById<ImageView>(R.id.iv_use).alpha = 1.0f

            // Requires receiptManager.event to be set, since the !! throws otherwise.
            eftterminal.initPayment(this, receiptManager.current.receipt.event_slug, receiptManager.event!!.currency, receiptManager.current.receipt.id, receiptManager.current.total())
            eftterminal.prepareForCheckout()
        }
        findViewById<ConstraintLayout>(R.id.layout_Card).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                if (amountSupported) {
                    Handler().postDelayed({
                        canCancel = false
                        eftterminal.startPayment()
                    }, 20)
                } else {
                    val toast = Toast.makeText(this@PaymentSelectActivity, R.string.payment_label_card_amount_invalid,
                            Toast.LENGTH_SHORT)
                    toast.show()
                    toast.show()
                }
            }
        })
        findViewById<ConstraintLayout>(R.id.layout_Cash).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                Handler().postDelayed({
                    confirmPayment("cash")
                }, 20)

            }
        })


        // The root layout acts as the dialog backdrop: tapping it dismisses the sheet, except
        // while a card payment is running.
        findViewById<LinearLayout>(R.id.root).setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                if (!canCancel) return
                supportFinishAfterTransition()
            }

        })

        setupTransition(ContextCompat.getColor(this, R.color.dalmedex_brand_green))
    }

    /**
     * During a card payment, back does not close at once: it asks the terminal to cancel and
     * finishes only in that callback.
     */
    override fun onBackPressed() {
        if (!canCancel) {
            eftterminal.cancel({
                supportFinishAfterTransition()
            })
            return
        }
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request codes that the terminal claims are passed to it; every other result goes to
        // the default handling.
        if (eftterminal.getPaymentRequestCodes().contains(requestCode)) {
            eftterminal.processIntentPayment(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Always stores the whole current total under the given method. For example,
     * confirmPayment("cash") returns RESULT_OK with method "cash", the receipt id, print set to
     * true, and no JSON extra.
     */
    fun confirmPayment(method: String, jsondata: JSONObject? = null) {
        receiptManager.current.storePayment(method, receiptManager.current.total(), jsondata)

        val data = Intent(this, SaleActivity::class.java)
        data.putExtra(SaleActivity.INTENT_PAYMENT_METHOD, method)
        data.putExtra(SaleActivity.INTENT_RECEIPT_ID, receiptManager.current.receipt.id)
        data.putExtra(SaleActivity.INTENT_RECEIPT_PRINT, true)
        data.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        if (jsondata != null) {
            data.putExtra(SaleActivity.INTENT_JSON_DATA, jsondata.toString())
        }
        setResult(RESULT_OK, data)
        supportFinishAfterTransition()
    }

    /**
     * Cancels any pending Stripe operation and ignores whether that succeeds, lets the terminal
     * react to the stop, then drops the ZVT binding if one is connected.
     */
    override fun onStop() {
        super.onStop()
        cancelable?.cancel(object : Callback {
            override fun onSuccess() {
            }

            override fun onFailure(e: TerminalException) {
            }
        })
        eftterminal.onStop(this)
        if (zvtService != null) {
            unbindService(zvtConnection)
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; for any other provider, an
     * existing binding is released instead.
     */
    private fun startZVT() {
        if (conf.cardPaymentProvider == "terminal_zvt") {
            val zvtIntent = Intent(this, ZVTService::class.java)
            bindService(zvtIntent, zvtConnection, Context.BIND_AUTO_CREATE)
        } else if (zvtService != null) {
            unbindService(zvtConnection)
        }
    }

    /**
     * Runs on every resume, so the binding follows the provider that is currently configured.
     */
    override fun onResume() {
        super.onResume()
        startZVT()
    }
}
