/*
 * Abstract base screen that shows the current receipt, keeps its total, line count and customer
 * details in sync on the screen, the line display and the customer display, and drives checkout.
 * Checkout is a chain of checks in tryProcess: payment allowed, receipt recipient chosen, payment
 * done, then startSale. A check that needs user input launches a sub-activity or dialog and stops,
 * and the result callback resumes the chain later. The shared fields paymentType, paymentData,
 * receiptRecipientSelected and waitingForSubActivity carry progress between those re-entries.
 * Reloads are debounced through a Handler and serialized by reloadLock, and subclasses supply the
 * layout and their own reloadActions.
 */
package eu.dalmedex.pretixpos.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sothree.slidinguppanel.PanelState
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.models.ReceiptPayment
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.libpretixui.android.questions.QuestionsDialog
import eu.dalmedex.libpretixui.android.questions.QuestionsDialogInterface
import eu.dalmedex.libpretixui.android.questions.showQuestionsDialog
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.AndroidPosDependencies
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.hardware.LED
import eu.dalmedex.pretixpos.hardware.LineDisplay
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.LineQuestionsNotFilledException
import eu.dalmedex.pretixpos.pos.OrderQuestionsNotFilledException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.answersFor
import eu.dalmedex.pretixpos.pos.orderQuestions
import eu.dalmedex.pretixpos.pos.questionsFor
import eu.dalmedex.pretixpos.pos.withSentry
import eu.dalmedex.pretixpos.pos.receipts.FakeQuestion
import eu.dalmedex.pretixpos.pos.receipts.suggestEmailAddress
import eu.dalmedex.pretixpos.ui.adapters.ReceiptAdapter
import eu.dalmedex.pretixpos.ui.utils.printReceipt
import eu.dalmedex.pretixpos.utils.attendeeName
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import eu.dalmedex.pretixpos.utils.format
import io.sentry.Sentry
import java.math.BigDecimal
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import org.json.JSONObject

/**
 * Subclasses provide inflateLayout, whose root becomes the content view, and reloadActions, which
 * each full reload calls from inside the doAsyncSentry block while reloadLock is held.
 */
abstract class BaseReceiptActivity : AppCompatActivity(), ReloadableActivity, ReceiptManagerActivity, SnackbarActivity {

    protected val posSessionManager = posDeps.posSessionManager
    protected val eventManager = posDeps.eventManager

    /**
     * Read from posDeps when the activity is constructed; declared var so subclasses can replace
     * it.
     */
    protected var conf: AppConfig = posDeps.appConfig

    /**
     * The no-argument Handler binds to the looper of the constructing thread, which for an
     * activity is the main thread, so all debounced reload posts run there.
     */
    private val handler = Handler()

    /**
     * Adapter item count seen at the last receiptScrollDown; the list only jumps to the bottom
     * when the count has grown since then.
     */
    private var _receiptItemCount: Int = 0
    /**
     * When true, every adapter onChanged scrolls to the newest line; reload() switches it back on.
     */
    protected var _receiptScrollDownOnChange = true

    /**
     * Number of running asyncTaskWithLoadingIndicator tasks; the pbBackground overlay is visible
     * while it is above zero.
     */
    private var taskCounter = 0

    /**
     * Becomes true after the first full reload finishes; onPause uses it to decide whether to
     * force one.
     */
    private var reloadedAtLeastOnce = false
    /**
     * Set before launching the recipient or payment activity and cleared in their result callbacks
     * or on errors, so a second tap on pay is ignored while one is open.
     */
    protected var waitingForSubActivity = false

    private var receiptLayoutManager: LinearLayoutManager? = null
    protected var receiptAdapter: ReceiptAdapter? = null
    protected var questionsDialog: QuestionsDialogInterface? = null

    abstract fun reloadActions()

    abstract fun inflateLayout(layoutInflater: LayoutInflater): ViewBinding

    open fun onCancelReceiptCompleted() {}

    open fun setupApi() {}

    /**
     * Hands the finished payment to ReceiptConfirmationActivity; JSON_DATA is only added when
     * paymentData is non-null, and the result comes back in saleResultLauncher.
     */
    open fun startSale(paymentType: String, paymentData: String?, receiptId: Long, print: Boolean, animate: Boolean = true) {
        val i = Intent(this, ReceiptConfirmationActivity::class.java)
        i.putExtra("PAYMENT_METHOD", paymentType)
        paymentData?.let { i.putExtra("JSON_DATA", it) }
        i.putExtra("RECEIPT_ID", receiptId)
        i.putExtra("PRINT", print)
        saleResultLauncher.launch(i)
    }

    /**
     * Passed as launch options for PaymentActivity when animate is true; null gives the default
     * transition.
     */
    open fun saleIntentAnimationOptions(): ActivityOptionsCompat? = null

    /**
     * Hook called when the sale or payment activity returns with a code that is neither success
     * nor error.
     */
    open fun paymentAborted() {
    }

    /**
     * Hook called after an error result from the confirmation or payment activity, once its
     * message (if any) has been shown.
     */
    open fun paymentFailed() {
    }

    /**
     * True once ReceiptSelectActivity returned anything but RESULT_CANCELED; reset at each new
     * checkout.
     */
    private var receiptRecipientSelected = false

    /**
     * A non-null paymentType marks the payment step as done; it is filled from a reusable payment,
     * the cash fallback or the PaymentActivity result.
     */
    private var paymentType: String? = null
    private var paymentData: String? = null

    /**
     * Every checkout starts from scratch: the LED is switched off and the payment and recipient
     * state is dropped before the chain runs.
     */
    open fun startPaymentAndConfirmationProcess(animate: Boolean = true) {
        if (waitingForSubActivity) {
            return
        }
        LED(this).off()

        paymentType = null
        paymentData = null
        receiptRecipientSelected = false

        tryProcess(animate)
    }

    /**
     * Each require step returns false when it had to stop. Example with digital receipts and card
     * enabled: the first call opens ReceiptSelectActivity, its result sets
     * receiptRecipientSelected and calls back here, the next pass opens PaymentActivity, and its
     * result sets paymentType so the third pass reaches startSale.
     */
    private fun tryProcess(animate: Boolean = true) {
        if (waitingForSubActivity) {
            return
        }

        if (!requirePaymentPossible()) {
            return
        }

        if (!requireReceiptRecipientSelected()) {
            return
        }

        if (!requirePaymentCompleted(animate)) {
            return
        }

        // The receipt id is read at this moment, and printing is always requested.
        startSale(paymentType!!, paymentData, posSessionManager.currentReceiptId(), true, animate)
    }

    /**
     * Asks the current receipt whether payment may start and turns each refusal into UI. Missing
     * line answers open the editor for that line. Missing order answers are ignored unless
     * customer info is both enabled and required, in which case the order questions open. Receipt
     * errors show their message, and known-string errors also trigger a reload. Every caught case
     * returns false except the two config shortcuts.
     */
    private fun requirePaymentPossible(): Boolean {
        try {
            posSessionManager.withCurrentReceipt { rw -> rw.requirePaymentStartAllowed()}
            return true
        } catch (e: LineQuestionsNotFilledException) {
            waitingForSubActivity = false
            editLine(e.line)
        } catch (e: OrderQuestionsNotFilledException) {
            if (!conf.questionsOrderCustomerInfo) {
                return true
            } else if (!conf.questionsOrderCustomerInfoRequired) {
                return true
            }

            waitingForSubActivity = false
            askOrderQuestions()
        } catch (e: ReceiptException) {
            snackbar(e.message ?: "")
            waitingForSubActivity = false
        } catch (e: KnownStringReceiptException) {
            snackbar(e.getMessage(posDeps.stringProvider))
            waitingForSubActivity = false
            reload()
        }

        return false
    }

    /**
     * Only asks for a recipient when digital receipts are on, prefilling the suggested e-mail
     * address or an empty string.
     */
    private fun requireReceiptRecipientSelected(): Boolean {
        if (receiptRecipientSelected) {
            return true
        }

        if (conf.digitalReceipts) {
            val suggested = posSessionManager.withCurrentReceipt {
                it.receipt.suggestEmailAddress()
            }

            val intent = Intent(this, ReceiptSelectActivity::class.java)
            intent.putExtra(ReceiptSelectActivity.EXTRA_DEFAULT, suggested ?: "")

            waitingForSubActivity = true
            receiptSelectAvtivityLauncher.launch(intent)
            return false
        }

        return true
    }

    /**
     * A zero total disables card and forces cash on even when cash payment is disabled. For
     * example, a 0.00 total compares equal to BigDecimal.ZERO with compareTo, whereas equals would
     * treat 0.00 and 0 as different scales, so the sale completes as "cash" without
     * PaymentActivity.
     */
    private fun requirePaymentCompleted(animate: Boolean): Boolean {
        if (paymentType != null) {
            return true
        }

        var cardAllowed = true
        var cashAllowed = conf.cashPaymentEnabled
        var reusablePayment: ReceiptPayment? = null
        posSessionManager.withCurrentReceipt {
            if (it.total().compareTo(BigDecimal.ZERO) == 0) {
                cardAllowed = false
                cashAllowed = true
            }
            reusablePayment = posSessionManager.withCurrentReceipt { it.getReusablePayment() }
        }

        // A reusable payment found on the receipt wins over every other option, and its type and
        // details are taken over unchanged.
        if (reusablePayment != null) {
            paymentType = reusablePayment!!.paymentType?.value
            paymentData = reusablePayment!!.detailsJson?.toString()
            return true
        }

        // Order of choice: the external payment activity if card or QR payment is enabled and the
        // total is non-zero, otherwise cash if allowed, otherwise an error and a reload.
        if ((conf.cardPaymentEnabled || conf.zalsavelQrcEnabled) && cardAllowed) {
            waitingForSubActivity = true
            paymentActivityLauncher.launch(
                Intent(this, PaymentActivity::class.java),
                if (animate) saleIntentAnimationOptions() else null
            )
            return false
        } else if (cashAllowed) {
            paymentType = "cash"
            paymentData = null
            return true
        } else {
            snackbar(R.string.error_no_payment_method)
            waitingForSubActivity = false
            reload()
            return false
        }
    }

    /**
     * Scrolls the main list and the customer display list together. Example: the count was 3 and
     * the adapter now has 4 items, so both scroll to index 3; after a drop from 4 to 3 nothing
     * scrolls, but the stored count still becomes 3.
     */
    protected fun receiptScrollDown() {
        if (_receiptItemCount < receiptAdapter!!.itemCount) {
            findViewById<RecyclerView>(R.id.recyclerView_receipt)!!.scrollToPosition(receiptAdapter!!.itemCount - 1)
            (posDeps as AndroidPosDependencies).customerDisplayManager.receiptDisplay?.recyclerView?.scrollToPosition(
                receiptAdapter!!.itemCount - 1
            )
        }
        _receiptItemCount = receiptAdapter!!.itemCount

        findViewById<RecyclerView>(R.id.recyclerView_receipt)!!.scrollBy(0, 0)
        (posDeps as AndroidPosDependencies).customerDisplayManager.receiptDisplay?.recyclerView?.scrollBy(0, 0)
    }

    /**
     * Shows the receipt's webSecret as a QR on the customer display only when the feature is on, a
     * display exists and the secret is non-null; _reloadReceipt calls it only while the receipt
     * has lines.
     */
    private fun updateCustomerDisplayQr() {
        val qrdata = posSessionManager.withCurrentReceipt { it.receipt.webSecret }
        (posDeps as AndroidPosDependencies).customerDisplayManager.receiptDisplay.let { ccd ->
            if (conf.displayReceiptQrEnabled && ccd != null && qrdata != null) {
                ccd.showReceiptQr(qrdata)
            }
        }
    }

    /**
     * Only non-cancelled product or gift card sale lines can be edited. An unknown item throws
     * ReceiptException, and a null or empty question list leaves without showing anything. The
     * dialog is built on the UI thread, prefilled from the line's current answers.
     */
    override fun editLine(line: ReceiptLine) {
        if (line.canceled || (line.type != ReceiptLine.Type.PRODUCT_SALE && line.type != ReceiptLine.Type.GIFTCARD_SALE)) {
            return
        }
        val pos = posDeps.itemManager.getByServerId(line.itemServerId!!) ?: throw ReceiptException("Unknown product.")
        val fqs = questionsFor(posDeps.stringProvider, conf, pos, null, line, false) ?: return
        if (fqs.isEmpty()) {
            return
        }
        val initialAnswers = answersFor(fqs, line)

        runOnUiThread {
            // Falls back to "DE" when no fiscal country is configured.
            val defaultCountry = conf.fiscalCountry ?: "DE"
            questionsDialog = showQuestionsDialog(
                QuestionsDialog.Companion.QuestionsType.LINE_ITEM_QUESTIONS,
                this, fqs, initialAnswers, defaultCountry, { url: String ->
                    if (!url.startsWith(conf.apiUrl)) {
                        throw SecurityException("Invalid image URL: $url")
                    }
                    GlideUrl(
                        url, LazyHeaders.Builder()
                            .addHeader("Authorization", "Device ${conf.apiKey}")
                            .build()
                    )
                }, { answers ->
                    val orderLine = withSentry {
                        posDeps.db.receiptLineQueries
                            .selectById(line.id)
                            .executeAsOne()
                            .toModel()
                    }
                    posSessionManager.withCurrentReceipt { rw ->
                        rw.editLineDetails(orderLine, answers)
                    }
                    runOnUiThread {
                        reload()
                    }
                }, null, null, null,
                pos.internalName, false, false, true, conf.questionsAnswersAreOptional
            )
        }
    }

    /**
     * As in editLine, the stored row is reloaded by id before it is cancelled, and the screen then
     * reloads.
     */
    override fun cancelLine(line: ReceiptLine) {
        val l = withSentry {
            posDeps.db.receiptLineQueries
                .selectById(line.id)
                .executeAsOne()
                .toModel()
        }
        posSessionManager.withCurrentReceipt { rw ->
            rw.cancelLine(l)
        }
        reload()
    }

    /**
     * Shows the line's remoteError text in a plain dialog with no buttons.
     */
    override fun explainError(line: ReceiptLine) {
        MaterialAlertDialogBuilder(this)
            .setMessage(line.remoteError)
            .show()
    }

    /**
     * Does nothing when order customer info is off or no order questions are returned. Otherwise
     * it opens the order dialog prefilled from the receipt.
     */
    fun askOrderQuestions() {
        if (!conf.questionsOrderCustomerInfo) {
            return
        }

        // The suggested e-mail address, or an empty string, is passed to orderQuestions under the
        // "email" key.
        val fqs = orderQuestions(posDeps.stringProvider, conf, mapOf("email" to posSessionManager.withCurrentReceipt { it.receipt.suggestEmailAddress() ?: "" }))
        if (fqs == null || fqs.isEmpty()) {
            return
        }

        // Declared var and reassigned inside the lambda because withCurrentReceipt's return value
        // is not used here.
        var initialAnswers: MutableMap<String, String?> = mutableMapOf()
        posSessionManager.withCurrentReceipt {
            initialAnswers = mutableMapOf(
                "email" to (it.receipt.orderEmail ?: ""),
                "phone" to (it.receipt.orderPhone ?: ""),
            )
            // Each key of the stored name-parts JSON object becomes one prefilled answer. For
            // example, a key "k" with value "v" turns into "invoice_address__name_parts__k" mapped
            // to "v".
            if (!it.receipt.invoiceNameParts?.toString().isNullOrEmpty()) {
                val parts = JSONObject(it.receipt.invoiceNameParts!!.toString())
                for (key in parts.keys()) {
                    initialAnswers["invoice_address__name_parts__$key"] = parts.get(key)?.toString() ?: ""
                }
            }
        }

        runOnUiThread {
            val defaultCountry = conf.fiscalCountry ?: "DE"
            questionsDialog = showQuestionsDialog(
                QuestionsDialog.Companion.QuestionsType.ORDER_QUESTIONS,
                this, fqs, initialAnswers, defaultCountry, null,
                { answers ->
                    posSessionManager.withCurrentReceipt { rw ->
                        val orderPatch = JSONObject()
                        orderPatch.put("invoice_address", JSONObject())
                        for (answer in answers) {
                            // Each order question knows how to write its answer into the patch
                            (answer.question as FakeQuestion).orderPatchSetter(orderPatch, answer.value)
                        }
                        // org.json's optString returns an empty string for a missing key, so
                        // unanswered e-mail and phone are stored as empty strings; a name_parts
                        // object is passed on as its JSON text.
                        rw.setOrderEmail(orderPatch.optString("email"))
                        rw.setOrderPhone(orderPatch.optString("phone"))
                        rw.setInvoiceNameParts(orderPatch.optJSONObject("invoice_address")?.optString("name_parts"))
                    }
                    runOnUiThread {
                        reload()
                    }
                }, null, null, null, null, false, false, false, !conf.questionsOrderCustomerInfoRequired
            )
        }
    }

    /**
     * Order customer info is removed first, on every path. A new receipt is only reloaded. A
     * receipt with confirmed payments asks for confirmation first, unless ignorePayments is set.
     * Any other receipt is cancelled in the background behind the loading overlay.
     */
    protected open fun cancelReceipt(ignorePayments: Boolean = false) {
        posSessionManager.withCurrentReceipt { rw ->
            rw.removeOrderCustomerInfo()
        }

        if (posSessionManager.withCurrentReceipt { rw -> rw.isNew }) {
            reload()
            return
        }

        if (!ignorePayments && posSessionManager.confirmedReceiptPayments(posSessionManager.currentReceiptId()).count() > 0) {
            val customLayout: View = layoutInflater.inflate(R.layout.dialog_payment_discard, null)
            val buttonOk: Button = customLayout.findViewById(R.id.buttonOK)
            val buttonCancel: Button = customLayout.findViewById(R.id.buttonCancel)

            val dialog : AlertDialog = MaterialAlertDialogBuilder(this)
                .setView(customLayout)
                .create()
            // Confirming re-enters this method with ignorePayments set, which skips the payment
            // dialog and goes on to the actual cancellation.
            buttonOk.setOnClickListener {
                dialog.dismiss()
                cancelReceipt(ignorePayments = true)
            }
            buttonCancel.setOnClickListener {
                dialog.cancel()
            }
            dialog.show()
            return
        }

        asyncTaskWithLoadingIndicator {
            // Assigned inside the try; both catch branches return, so r is set when the print
            // callback below captures it.
            var r: Receipt
            try {
                r = posSessionManager.withCurrentReceipt { rw  ->
                    rw.cancel(
                        mapOf("source" to "button", "ignorePayments" to ignorePayments)
                    )
                    rw.receipt
                }
            } catch (e: ReceiptException) {
                runOnUiThread {
                    snackbar(e.message ?: "")
                }
                return@asyncTaskWithLoadingIndicator
            } catch (e: KnownStringReceiptException) {
                runOnUiThread {
                    snackbar(e.getMessage(posDeps.stringProvider))
                }
                return@asyncTaskWithLoadingIndicator
            }
            // The UI reload and the onCancelReceiptCompleted hook are posted before the
            // cancellation receipt is printed.
            runOnUiThread {
                this@BaseReceiptActivity.reload()
                this@BaseReceiptActivity.onCancelReceiptCompleted()
            }
            if (conf.receiptPrintEnabled && conf.receiptPrintCancelAuto) {
                // With a null Handler, ResultReceiver delivers results on the sending thread, so
                // the snackbar is posted to the UI thread.
                val rr = object : ResultReceiver(null) {
                    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                        super.onReceiveResult(resultCode, resultData)
                        if (resultData != null && resultData.containsKey("message")) {
                            runOnUiThread {
                                snackbar(resultData.getString("message") ?: "")
                            }
                        }
                        // Only result code 0 marks the cancellation receipt as printed; other
                        // codes just show a message if one is supplied.
                        if (resultCode == 0) {
                            this@BaseReceiptActivity.posSessionManager.setReceiptPrinted(r)
                        }
                    }
                }
                try {
                    printReceipt(this, r, rr)
                } catch (e: KnownStringReceiptException) {
                    runOnUiThread {
                        snackbar(e.getMessage(posDeps.stringProvider))
                    }
                }
            }
        }
    }

    /**
     * Debounces receipt-only refreshes: a pending one is dropped and a new one is posted after 10
     * ms, or after 1000 ms while a reload holds reloadLock. Three calls within 10 ms therefore
     * cause one refresh.
     */
    protected fun reloadReceipt() {
        handler.removeCallbacks(reloadReceiptRunnable)
        handler.postDelayed(reloadReceiptRunnable, if (reloadLock.isLocked) 1000L else 10L)
    }

    /**
     * A full reload also refreshes the receipt, so a queued receipt-only refresh is dropped in its
     * favour.
     */
    override fun reload() {
        _receiptScrollDownOnChange = true
        handler.removeCallbacks(reloadRunnable)
        handler.removeCallbacks(reloadReceiptRunnable)
        handler.postDelayed(reloadRunnable, if (reloadLock.isLocked) 1000L else 10L)
    }

    /**
     * Serializes receipt refreshes and full reloads; its isLocked state lengthens the debounce
     * delay.
     */
    private val reloadLock = ReentrantLock()

    /**
     * Runs on the UI thread, so the receipt-only refresh blocks that thread while another reload
     * holds the lock.
     */
    private val reloadReceiptRunnable = Runnable {
        runOnUiThread {
            reloadLock.withLock {
                _reloadReceipt()
            }
        }
    }

    /**
     * Runs inside doAsyncSentry under the lock. The receipt refresh is skipped when no event is
     * set, but reloadedAtLeastOnce and reloadActions still run.
     */
    private val reloadRunnable = Runnable {
        doAsyncSentry(this) {
            reloadLock.withLock {
                if (conf.eventName != null) {
                    _reloadReceipt()
                }
                reloadedAtLeastOnce = true
                reloadActions()
            }
        }
    }

    /**
     * Takes one snapshot of the receipt while the session allows it, then updates every view from
     * that snapshot on the UI thread. The adapter refreshes itself asynchronously, so the list and
     * the totals can update at slightly different times.
     */
    private fun _reloadReceipt() {
        handler.removeCallbacks(reloadReceiptRunnable)  // prevent enqueued reloads

        if (conf.eventName == null) {
            return
        }

        // Update receipt adapter
        if (receiptAdapter != null) {
            receiptAdapter!!.queryAsync()
        }
        // synchronously fetch other data
        var total: BigDecimal? = null
        var receiptId: Long? = null
        var newReceipt: Boolean? = null
        var invoiceNameParts: String? = null
        var orderEmail: String? = null
        var orderPhone: String? = null

        posSessionManager.tryWithCurrentReceipt(10L) {
            // Position timeouts are checked on every refresh, before the total is read.
            it.checkForPositionTimeouts()

            total = it.total()
            receiptId = it.receipt.id
            newReceipt = it.isNew
            invoiceNameParts = it.receipt.invoiceNameParts?.toString()
            orderEmail = it.receipt.orderEmail
            orderPhone = it.receipt.orderPhone
        }

        // The receipt could not be read this time, so a receipt-only refresh is retried after 100
        // ms, not the 10 ms debounce.
        if (total == null) {
            handler.removeCallbacks(reloadReceiptRunnable)
            handler.postDelayed(reloadReceiptRunnable, 100L)
            return
        }

        val lineCount = posDeps.posSessionManager.lineCountNotCancelled(receiptId!!)

        runOnUiThread {
            // The currency falls back to "EUR" when there is no current event.
            val totalString = total!!.format(eventManager.getCurrentEvent()?.currency ?: "EUR")

            findViewById<TextView>(R.id.textView_receiptTotal)?.text = totalString
            (posDeps as AndroidPosDependencies).customerDisplayManager.receiptDisplay?.setReceiptTotal(totalString)

            // With 3 non-cancelled lines the headline reads the current-sale string followed by "
            // (3)", and the line display shows the total label and amount. With none, it shows the
            // plain headline and the welcome text.
            if (lineCount > 0) {
                findViewById<TextView>(R.id.textView_currentSaleHeadline)?.text = getString(R.string.current_sale_headline) + " ($lineCount)"
                LineDisplay(this).showText(
                    listOf(
                        getString(R.string.line_display_total),
                        totalString
                    )
                )
                updateCustomerDisplayQr()
            } else {
                findViewById<TextView>(R.id.textView_currentSaleHeadline)?.text = getString(R.string.current_sale_headline)
                LineDisplay(this).showText(
                    listOf(getString(R.string.welcome))
                )
            }

            // The info view is shown only for a new receipt and is left untouched when the
            // snapshot has no value.
            if (newReceipt != null) {
                findViewById<TextView?>(R.id.textView_info)?.visibility = if (
                    newReceipt!!
                ) View.VISIBLE else View.GONE
            }
            findViewById<LinearLayout?>(R.id.ll_customer)?.visibility = if (
                posDeps.appConfig.questionsOrderCustomerInfo) View.VISIBLE else View.GONE
            // attendeeName builds the name from the name-parts JSON text; a blank result shows the
            // "unknown customer" string in italics across its full length.
            val tv_customer_name_text = attendeeName(invoiceNameParts)
            if (tv_customer_name_text.isBlank()) {
                val unknownString = SpannableString(getString(R.string.receipt_customer_unknown))
                unknownString.setSpan(StyleSpan(Typeface.ITALIC), 0, unknownString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<TextView?>(R.id.tv_customer_name)?.text = unknownString
            } else {
                findViewById<TextView?>(R.id.tv_customer_name)?.text = tv_customer_name_text
            }
            // Phone and e-mail rows are hidden when blank, so empty strings stored by the order
            // dialog also hide them.
            if (orderPhone.isNullOrBlank()) {
                findViewById<TextView?>(R.id.tv_customer_phone)?.visibility = View.GONE
            } else {
                findViewById<TextView?>(R.id.tv_customer_phone)?.visibility = View.VISIBLE
                findViewById<TextView?>(R.id.tv_customer_phone)?.text = orderPhone
            }
            if (orderEmail.isNullOrBlank()) {
                findViewById<TextView?>(R.id.tv_customer_email)?.visibility = View.GONE
            } else {
                findViewById<TextView?>(R.id.tv_customer_email)?.visibility = View.VISIBLE
                findViewById<TextView?>(R.id.tv_customer_email)?.text = orderEmail
            }
        }
    }

    /**
     * The layout is always set, but an unregistered device stops before setupApi. A device with no
     * signed-in cashier stops after setupApi, without the receipt list or button handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        reloadedAtLeastOnce = false

        setContentView(
            inflateLayout(layoutInflater).root
        )

        waitingForSubActivity = false

        if (!conf.deviceRegistered) {
            return
        }

        setupApi()

        if (posDeps.cashierSessionHolder.cashier == null) {
            return
        }

        // Item animations are turned off. Only onChanged is observed, so the list scrolls down
        // after full data changes and not after range notifications.
        receiptAdapter = ReceiptAdapter(posSessionManager, this)
        receiptLayoutManager = LinearLayoutManager(this)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView_receipt)
        recyclerView?.let {
            it.setHasFixedSize(true)
            it.layoutManager = receiptLayoutManager
            it.adapter = receiptAdapter
            it.itemAnimator = null
        }

        receiptAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()

                if (_receiptScrollDownOnChange) {
                    receiptScrollDown()
                }
            }
        })
        findViewById<LinearLayout?>(R.id.ll_customer)?.visibility = if (
            posDeps.appConfig.questionsOrderCustomerInfo) View.VISIBLE else View.GONE

        findViewById<Button>(R.id.button_pay)?.setOnClickListener {
            startPaymentAndConfirmationProcess()
        }
        // The loading overlay starts hidden until asyncTaskWithLoadingIndicator raises
        // taskCounter.
        findViewById<View>(R.id.pbBackground)?.visibility = View.INVISIBLE
        findViewById<View>(R.id.button_cancelAll)?.setOnClickListener {
            cancelReceipt()
        }
        findViewById<View>(R.id.imageButton_cancelAll)?.setOnClickListener {
            cancelReceipt()
        }
        findViewById<LinearLayout?>(R.id.ll_customer)?.setOnClickListener {
            askOrderQuestions()
        }
    }

    /**
     * Counts running tasks so overlapping tasks keep the overlay up. For example, with two tasks
     * running the counter is 2, the first to finish brings it to 1 and the overlay stays. The
     * counter is decremented on both the success path and the error path, where the exception is
     * also reported to Sentry.
     */
    protected fun asyncTaskWithLoadingIndicator(f: () -> Unit) {
        taskCounter++
        runOnUiThread {
            findViewById<View>(R.id.pbBackground)?.visibility = if (taskCounter > 0) View.VISIBLE else View.INVISIBLE
        }
        doAsyncSentry(this, {
            it.printStackTrace()
            Sentry.captureException(it)
            taskCounter--
            runOnUiThread {
                findViewById<View>(R.id.pbBackground)?.visibility = if (taskCounter > 0) View.VISIBLE else View.INVISIBLE
            }
        }, {
            f()
            taskCounter--
            runOnUiThread {
                findViewById<View>(R.id.pbBackground)?.visibility = if (taskCounter > 0) View.VISIBLE else View.INVISIBLE
            }
        })
    }

    /**
     * Before the first reload, reloadRunnable runs synchronously, which dispatches its background
     * work, and any queued copy is dropped. Afterwards only queued reloads are dropped, and
     * pending receipt-only refreshes are cancelled in both cases.
     */
    override fun onPause() {
        if (!reloadedAtLeastOnce) {
            // Nothing has been loaded yet, so trigger a reload right away.
            reloadRunnable.run()
            handler.removeCallbacks(reloadRunnable)
        } else {
            handler.removeCallbacks(reloadRunnable)
        }
        handler.removeCallbacks(reloadReceiptRunnable)
        super.onPause()
    }

    /**
     * registerForActivityResult must run before the activity starts, hence the field initializer.
     * The sliding panel collapses on every result except an error. An error shows a string message
     * if present, otherwise a resource-id message if present, and then calls paymentFailed.
     */
    private val saleResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (findViewById<View?>(R.id.sliding_layout) != null && result.resultCode != ReceiptConfirmationActivity.RESULT_ERROR) {
            val slidingLayout = findViewById<View>(R.id.sliding_layout)
            (slidingLayout as SlidingUpPanelLayout).panelState = PanelState.COLLAPSED
        }

        when (result.resultCode) {
            Activity.RESULT_OK -> {
                reload()
            }

            ReceiptConfirmationActivity.RESULT_ERROR -> {
                if (result.data != null && result.data!!.hasExtra("message")) {
                    val message = result.data!!.getStringExtra("message")
                    snackbar(message!!)
                    paymentFailed()
                    return@registerForActivityResult
                }
                if (result.data != null && result.data!!.hasExtra("messageid")) {
                    val message = result.data!!.getIntExtra("messageid", -1)
                    snackbar(message)
                }
                paymentFailed()
            }

            else -> {
                paymentAborted()
            }
        }
    }

    /**
     * Registered the same way as saleResultLauncher. A cancel leaves the checkout stopped with its
     * state kept, and any other result marks the recipient as chosen and resumes the chain without
     * animation.
     */
    private val receiptSelectAvtivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        waitingForSubActivity = false

        when (result.resultCode) {
            Activity.RESULT_CANCELED -> {}
            else -> {
                receiptRecipientSelected = true
                tryProcess(false)
            }
        }
    }

    /**
     * The sliding panel collapses unless the result code is 99. Success with data lights the LED
     * green, stores the method and optional JSON, then resumes the chain and reloads.
     */
    private val paymentActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        waitingForSubActivity = false

        if (findViewById<View?>(R.id.sliding_layout) != null && result.resultCode != 99) {
            val slidingLayout = findViewById<View>(R.id.sliding_layout)
            (slidingLayout as SlidingUpPanelLayout).panelState = PanelState.COLLAPSED
        }

        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            LED(this).success()

            paymentType = result.data!!.getStringExtra("PAYMENT_METHOD")
            paymentData = if (result.data!!.hasExtra("JSON_DATA")) result.data!!.getStringExtra("JSON_DATA") else null

            tryProcess(false)
            reload()
            return@registerForActivityResult
        }

        // Result code 99 is treated as a failure: the LED shows an error, the supplied message is
        // shown, and paymentFailed runs.
        if (result.resultCode == 99) {
            LED(this).error()
            if (result.data != null && result.data!!.hasExtra("message")) {
                val message = result.data!!.getStringExtra("message")
                snackbar(message!!)
                paymentFailed()
                return@registerForActivityResult
            }
            if (result.data != null && result.data!!.hasExtra("messageid")) {
                val message = result.data!!.getIntExtra("messageid", -1)
                snackbar(message)
            }
            paymentFailed()
            return@registerForActivityResult
        }

        // Any other result, including RESULT_OK without data, counts as aborted.
        LED(this).error()
        paymentAborted()
    }
}
