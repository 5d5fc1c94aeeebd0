/*
 * Base class for payment terminals: initPayment logs the payment start and stores the payment
 * context in fields that startPayment and other subclass code read afterwards, so it must run
 * first. Optional capabilities default to off: amountSupported allows only positive amounts, the
 * "supported" checks return false, and reversePayment and closeSession throw UnsupportedOperation
 * unless they are overridden. The request-code lists state which result codes a terminal claims
 * for payment, reversal and settings.
 */
package eu.dalmedex.pretixpos.hardware

import android.app.Activity
import android.content.Intent
import androidx.preference.PreferenceFragmentCompat
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.net.ActionLogger
import eu.dalmedex.pretixpos.ui.PaymentActivity
import eu.dalmedex.pretixpos.ui.hardware.REQUEST_CODE_EFT_PAYMENT
import eu.dalmedex.pretixpos.ui.hardware.REQUEST_CODE_EFT_REVERSE
import java.math.BigDecimal
import kotlin.properties.Delegates
import org.json.JSONObject

abstract class AbstractEFTTerminal {
    // Lifecycle of an EFT terminal:
    //
    // a) initPayment() logs the start of the payment and stores its data
    // b) override startPayment() to start the prepared payment
    //    (mandatory)
    // c) override closeSession() together with closeSessionSupported() to close the
    //    terminal session (optional)
    //
    // To update or get notified about preference updates, override preferencesListener()
    // For cleanup, override onStop()

    fun initPayment(activity: PaymentActivity, event_slug: String, event_currency: String,
                    receipt_id: Long, receipt_total: BigDecimal) {
        // The log entry is written before any field is stored, with the concrete class name,
        // amount, receipt id, currency and event slug.
        actionLogger.log(
            "EFT_INIT_PAYMENT", mapOf(
            "cls" to this.javaClass.canonicalName, "amount" to receipt_total, "receipt_id" to receipt_id,
            "event_currency" to event_currency,
            "event_slug" to event_slug
        ))
        // These fields are lateinit or notNull, so reading them before the first initPayment
        // throws. A later call overwrites them with the newest payment.
        this.activity = activity
        this.event_slug = event_slug
        this.event_currency = event_currency
        this.receipt_id = receipt_id
        this.receipt_total = receipt_total
    }

    open fun amountSupported(amount: BigDecimal): Boolean {
        // BigDecimal comparison ignores scale, so 0.00 gives false and 0.01 gives true.
        return amount > BigDecimal.ZERO
    }

    abstract fun startPayment()

    open fun onStop(activity: Activity) {

    }

    open fun preferencesListener(fragment: PreferenceFragmentCompat) {

    }

    open fun updatePreferences(fragment: PreferenceFragmentCompat) {

    }

    open fun reversalSupportedForOrderPayment(amount: BigDecimal, paymentAmount: BigDecimal, paymentType: String, paymentData: JSONObject): Boolean {
        // With false as the default, callers have no reason to reach the throwing reversePayment
        // below.
        return false
    }

    open fun reversePayment(activity: Activity, event_slug: String, event_currency: String,
                            receipt_id: Long, amount: BigDecimal, paymentData: JSONObject,
                            done: () -> Unit, failed: () -> Unit) {
        // A terminal that supports reversal must override this and
        // reversalSupportedForOrderPayment together.
        throw UnsupportedOperation()
    }

    open fun closeSessionSupported(): Boolean {
        return false
    }

    open fun closeSession(activity: Activity, done: () -> Unit, failed: () -> Unit) {
        // This is paired with closeSessionSupported, which returns false by default.
        throw UnsupportedOperation()
    }

    open fun processIntentPayment(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    open fun processIntentReversePayment(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?,
                                         reversalOK: () -> Unit, reversalBad: () -> Unit) {

    }

    open fun processIntentSettings(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    open fun cancel(canceled: () -> Unit): Boolean {
        // False means the terminal did not handle the cancel, and the canceled callback is not
        // invoked.
        return false
    }

  open fun prepareForCheckout() {

  }

    abstract val identifier: String


    /**
     * This defaults to the no-op settings layout and is a var, so it can be reassigned at runtime.
     */
    open var settingsfragment = R.xml.eft_noop_manage

    open val paymentRequestCodes = listOf<Int>(REQUEST_CODE_EFT_PAYMENT)

    open val reversePaymentRequestCodes = listOf<Int>(REQUEST_CODE_EFT_REVERSE)

    open val settingsRequestCodes = listOf<Int>()

    /**
     * The logger is resolved from getPosDeps when the terminal is constructed.
     */
    val actionLogger: ActionLogger = getPosDeps().actionLogger

    protected val conf: AppConfig = getPosDeps().appConfig

    lateinit var activity: PaymentActivity
        protected set

    protected lateinit var event_slug: String

    protected lateinit var event_currency: String

    /**
     * A primitive Long cannot be lateinit, so notNull is used instead; reading it before
     * initPayment throws IllegalStateException.
     */
    protected var receipt_id by Delegates.notNull<Long>()

    protected lateinit var receipt_total: BigDecimal

    /**
     * The default reversePayment and closeSession throw this.
     */
    class UnsupportedOperation : Exception()

}
