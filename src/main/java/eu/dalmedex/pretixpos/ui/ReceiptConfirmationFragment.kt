/*
 * Shows the result of a sale after payment. It confirms a receipt that is still open in the
 * background, lets the cashier key in the cash given so the change can be shown, and offers
 * refund, reprint and drawer actions. onAttach loads the receipt and its total from the fragment
 * arguments into the shared data holder, onStart starts confirmation or a first-time receipt
 * print, and onCreateView wires up the keypad and menus. Confirmation, printing and refunding run
 * through doAsyncSentry and post their results back with runOnUiThread into the data holder that
 * this layout and the customer display both bind to.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.pretixpos.DalmedexPos
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.FragmentReceiptConfirmationBinding
import eu.dalmedex.pretixpos.dependencies.AndroidPosDependencies
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.NotSynchronizedException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.net.PosSyncManager
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.pos.receipts.hasBadgesToPrint
import eu.dalmedex.pretixpos.pos.receipts.hasTicketsToPrint
import eu.dalmedex.pretixpos.ui.utils.Deliverable
import eu.dalmedex.pretixpos.ui.utils.openCashDrawerAtReceiptPrinter
import eu.dalmedex.pretixpos.ui.utils.printOrderDeliverables
import eu.dalmedex.pretixpos.ui.utils.printReceipt
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import io.sentry.Sentry

import java.math.BigDecimal
import java.math.RoundingMode

import org.json.JSONObject

class ReceiptConfirmationFragment : Fragment() {

    /**
     * Read from the PRINT argument in onAttach. It gates every automatic print: the first-start
     * receipt print in onStart and all the prints after confirmation.
     */
    private var print = false
    /**
     * Set in onAttach from the RECEIPT_ID argument, then replaced by the confirmed receipt in
     * confirmReceipt, so later prints and refunds see the confirmed state.
     */
    lateinit var receipt: Receipt
    val posSessionManager: PosSessionManager = posDeps.posSessionManager
    private val orderManager = posDeps.orderManager
    /**
     * Bound to this layout and, in onCreateView, to the customer display's binding, so both show
     * the same total, given amount, status text and flags.
     */
    var data = ReceiptConfirmationDataHolder()
    private val conf = posDeps.appConfig
    /**
     * Limits the automatic receipt print in onStart to the first start. Later starts, such as
     * after returning from another activity, do not print again.
     */
    private var firstRun = true

    /**
     * Item keys passed to printItem. Any key other than BADGE, RECEIPT, DRAWER and
     * TICKET_AS_RECEIPT, including TICKET, falls into its ticket branch.
     */
    companion object {
        const val DRAWER = "drawer"
        const val BADGE = "badge"
        const val TICKET = "ticket"
        const val TICKET_AS_RECEIPT = "ticket_as_receipt"
        const val RECEIPT = "receipt"
    }

    /**
     * Registered as a field so that registration happens before the fragment is created, as the
     * Activity Result API requires. When the refund's TemporaryReceiptActivity returns, with any
     * result, the confirmation frame is closed.
     */
    private val temporaryReceiptLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        (activity as ReceiptConfirmationFragmentHostActivity?)?.closeReceiptConfirmationFrame()
    }

    /**
     * True only while confirmReceipt is running; an unset flag counts as false. onBackPressed,
     * onKeyDown and the touch-outside handler rely on it to keep the frame open.
     */
    val isNotAllowedToBeClosed: Boolean
        get() = data.confirming.get() ?: false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The receipt is loaded inside withCurrentReceipt so it can be compared with the session's
        // current one. For the same id the session's live total is used, otherwise the total is
        // computed from the stored receipt. A receipt id that is not found throws at the !!.
        val total = posSessionManager.withCurrentReceipt {
            receipt = posSessionManager.receiptById(requireArguments().getLong("RECEIPT_ID"))!!
            if (receipt.id == it.receipt.id) {
                it.total()
            } else {
                posSessionManager.totalForReceipt(receipt)
            }
        }
        print = requireArguments().getBoolean("PRINT", false)
        // PAYMENT_METHOD is required; a missing value throws here.
        val paymentType = requireArguments().getString("PAYMENT_METHOD")!!

        data.total.set(total)
        data.paymentType.set(paymentType)
        // Starts the cash-entry amount at zero, which pushDigit and pushBackspace then build on.
        // Zero also means that no cash amount was entered.
        data.given.set(BigDecimal.ZERO)
        data.receipt.set(receipt)
    }

    override fun onStart() {
        super.onStart()

        val paymentDataStr = requireArguments().getString("JSON_DATA")
        // An open receipt has not been confirmed yet, so starting the fragment triggers
        // confirmation. A missing JSON_DATA argument and the literal text "null" both give no
        // payment data.
        if (receipt.isOpen) {
            confirmReceipt(
                data.paymentType.get()!!,
                if (paymentDataStr == null || paymentDataStr == "null") null else JSONObject(paymentDataStr)
            )
        } else if (firstRun && print && !receipt.isPrinted) {
            // Reached only for a receipt that is already confirmed. On the first start, with
            // printing requested and the receipt not yet printed, the receipt is printed unless an
            // email address is set for it.
            if (receipt.emailTo.isNullOrBlank()) {
                printItem(RECEIPT)
            }
        }
        // Cleared after the first start, whichever branch ran.
        firstRun = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentReceiptConfirmationBinding.inflate(inflater, container, false)

        binding.data = data

        // Inside MainActivity the sale panel is stretched to fill its parent and the embedded flag
        // is set; any other host gets the flag cleared.
        if (activity is MainActivity) {
            binding.activitySuccessfulSale.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            data.embedded.set(true)
        } else {
            data.embedded.set(false)
        }
        // Clears any status message left from an earlier view of this fragment.
        data.statusText.set(null)

        // When a customer display with a binding is present, it gets this same data holder.
        val receiptDisplay =
            (posDeps as AndroidPosDependencies).customerDisplayManager.receiptDisplay
        receiptDisplay?.binding?.let {
            it.changedata = data
        }

        // The keypad buttons enter the amount given in cents, filling from the right; see
        // pushDigit for the arithmetic. The 00 button pushes two zeros.
        binding.keyboardButtonView0.setOnClickListener {
            pushDigit(BigDecimal("0"))
        }
        binding.keyboardButtonView00.setOnClickListener {
            pushDigit(BigDecimal("0"))
            pushDigit(BigDecimal("0"))
        }
        binding.keyboardButtonView1.setOnClickListener {
            pushDigit(BigDecimal("1"))
        }
        binding.keyboardButtonView2.setOnClickListener {
            pushDigit(BigDecimal("2"))
        }
        binding.keyboardButtonView3.setOnClickListener {
            pushDigit(BigDecimal("3"))
        }
        binding.keyboardButtonView4.setOnClickListener {
            pushDigit(BigDecimal("4"))
        }
        binding.keyboardButtonView5.setOnClickListener {
            pushDigit(BigDecimal("5"))
        }
        binding.keyboardButtonView6.setOnClickListener {
            pushDigit(BigDecimal("6"))
        }
        binding.keyboardButtonView7.setOnClickListener {
            pushDigit(BigDecimal("7"))
        }
        binding.keyboardButtonView8.setOnClickListener {
            pushDigit(BigDecimal("8"))
        }
        binding.keyboardButtonView9.setOnClickListener {
            pushDigit(BigDecimal("9"))
        }
        binding.keyboardButtonViewBackspace.setOnClickListener {
            pushBackspace()
        }
        // A given amount of zero counts as no cash entry and always lets the cashier continue.
        // Otherwise an amount below the total is rejected. Example: total 12.50 and given 10.00
        // gives -2.50, so the snackbar shows and the frame stays open; given 15.00 closes it.
        binding.viewContinue.setOnClickListener {
            val given = data.given.get()
            if (given != null && given.compareTo(BigDecimal.ZERO) != 0 && given.subtract(
                    data.total.get()!!
                ) < BigDecimal.ZERO) {
                Snackbar.make(binding.activitySuccessfulSale, R.string.error_change_negative, Snackbar.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            (activity as ReceiptConfirmationFragmentHostActivity?)?.closeReceiptConfirmationFrame()
        }
        // Builds the option list from cashier permissions and configuration, reading the cashier
        // again before each group. With no cashier signed in, only the receipt reprint can appear.
        binding.viewOptions.setOnClickListener {
            val opts = ArrayList<String>()
            val cashier = posDeps.cashierSessionHolder.cashier
            if (cashier != null && cashier.hasPermission("can_perform_refunds")) {
                opts.add(getString(R.string.action_label_refund))
            }
            if (conf.receiptPrintEnabled) {
                opts.add(getString(R.string.action_label_reprint_receipt))
                val cashier2 = posDeps.cashierSessionHolder.cashier
                if (cashier2 != null && cashier2.hasPermission("can_open_drawer")) {
                    opts.add(getString(R.string.action_label_open_drawer))
                }
            }
            val cashier3 = posDeps.cashierSessionHolder.cashier
            if (cashier3 != null && cashier3.hasPermission("can_reprint_tickets")) {
                // A ticket reprint needs an order code, some form of ticket printing enabled and
                // tickets to print. A badge reprint needs badge printing enabled and badges to
                // print, but no order code check happens here.
                if (receipt.orderCode != null) {
                    if (conf.ticketPrintEnabled || conf.ticketPrintAsReceipt) {
                        if (receipt.hasTicketsToPrint()) {
                            opts.add(getString(R.string.action_label_reprint_tickets))
                        }
                    }
                }
                if (conf.badgePrintEnabled) {
                    if (receipt.hasBadgesToPrint()) {
                        opts.add(getString(R.string.action_label_reprint_badges))
                    }
                }
            }
            // The chosen index is matched back to its action by looking up each label's position;
            // a label that is not in the list gives -1, which no index matches. Reprinting tickets
            // queues both TICKET and TICKET_AS_RECEIPT, and printItem checks each one against the
            // configuration.
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.dialog_operations_headline)
                .setItems(opts.toTypedArray()) { _, i ->
                    when {
                        i == opts.indexOf(getString(R.string.action_label_refund)) -> {
                            refund()
                        }
                        i == opts.indexOf(getString(R.string.action_label_reprint_tickets)) -> {
                            printItem(TICKET)
                            printItem(TICKET_AS_RECEIPT)
                        }
                        i == opts.indexOf(getString(R.string.action_label_reprint_badges)) -> {
                            printItem(BADGE)
                        }
                        i == opts.indexOf(getString(R.string.action_label_reprint_receipt)) -> {
                            printItem(RECEIPT)
                        }
                        i == opts.indexOf(getString(R.string.action_label_open_drawer)) -> {
                            printItem(DRAWER)
                        }
                    }
                }.show()
        }
        // The root receives only touches outside the sale panel, because the panel's own listener
        // consumes its touches. A press there closes the frame unless confirmation is running.
        // Every touch is consumed.
        binding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (data.confirming.get() != true) {
                    (activity as ReceiptConfirmationFragmentHostActivity?)?.closeReceiptConfirmationFrame()
                }
            }
            true
        }
        binding.activitySuccessfulSale.setOnTouchListener { _, _ -> true }

        return binding.root
    }

    /**
     * Raises the printing counter once per call. The counter is lowered through resultHandler when
     * a print job reports back, or directly on the paths below that start no job or catch an
     * exception. The order lookup and the print call run in the background.
     */
    fun printItem(item: String) {
        data.printing.set((data.printing.get() ?: 0) + 1)
        data.statusText.set(getString(R.string.status_print))
        doAsyncSentry {
            // The order is looked up only when the receipt has an order code. Without one, the
            // ticket and badge branches start no job.
            val order = if (receipt.orderCode != null) {
                orderManager.getByCode(receipt.orderCode!!)
            } else {
                null
            }
            // Because the handler is null, onReceiveResult runs on whichever thread sends the
            // result. It shows any message as a snackbar while the view exists, marks the receipt
            // printed only for a receipt job with result code 0, and lowers the counter.
            val resultHandler = object : ResultReceiver(null) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    super.onReceiveResult(resultCode, resultData)
                    val rootView = view
                    if (resultData != null && resultData.containsKey("message") && rootView != null) {
                        Snackbar.make(
                            rootView.findViewById(R.id.activity_successful_sale),
                            resultData.getString("message")!!,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                    if (resultCode == 0 && item == RECEIPT) {
                        posSessionManager.setReceiptPrinted(receipt)
                    }
                    data.printing.set((data.printing.get() ?: 0) - 1)
                }
            }
            try {
                // Collects positions among the non-canceled product and gift card sale lines whose
                // line uses a reusable medium. Example: lines [sale A, canceled sale, sale B with
                // a medium, another line type] narrow to [A, B], giving the index list [1].
                val itemsThatStoreResuableMedia = posSessionManager.receiptLines(receipt).filter {
                    !it.canceled && (it.type == ReceiptLine.Type.PRODUCT_SALE || it.type == ReceiptLine.Type.GIFTCARD_SALE)
                }.withIndex().filter { it.value.useReusableMedium != null }.map { it.index }
                // Returns false for those positions and true for all others; the JSON argument is
                // ignored. The same filter goes to every printOrderDeliverables call.
                val filter = { line: Int, _: JSONObject -> line !in itemsThatStoreResuableMedia }
                when (item) {
                    TICKET_AS_RECEIPT -> {
                        // Differs from the plain ticket branch in the configuration switch it
                        // checks and in passing true as the flag argument.
                        if (conf.ticketPrintAsReceipt && order != null) {
                            printOrderDeliverables(
                                Deliverable.TICKET,
                                requireActivity(),
                                order,
                                resultHandler,
                                true,
                                filter
                            )
                        }
                        // Without an order, or with this print disabled, nothing is printed and
                        // resultHandler is never called, so the counter is decremented here.
                        if (!conf.ticketPrintAsReceipt || order == null)
                            activity?.runOnUiThread {
                                data.printing.set((data.printing.get() ?: 0) - 1)
                            }
                    }
                    BADGE -> {
                        if (conf.badgePrintEnabled && order != null) {
                            printOrderDeliverables(
                                Deliverable.BADGE,
                                requireActivity(),
                                order,
                                resultHandler,
                                false,
                                filter
                            )
                        }
                        // Without an order no badge job starts, so the counter is lowered here.
                        if (order == null)
                            activity?.runOnUiThread {
                                data.printing.set((data.printing.get() ?: 0) - 1)
                            }
                    }
                    RECEIPT -> {
                        // Receipt and drawer jobs need no order and hand their work, with
                        // resultHandler, to the printing helpers.
                        printReceipt(requireActivity(), receipt, resultHandler)
                    }
                    DRAWER -> {
                        openCashDrawerAtReceiptPrinter(requireActivity(), resultHandler)
                    }
                    else -> {
                        // Handles TICKET and any other unlisted key.
                        if (conf.ticketPrintEnabled && order != null) {
                            printOrderDeliverables(
                                Deliverable.TICKET,
                                requireActivity(),
                                order,
                                resultHandler,
                                false,
                                filter
                            )
                        }
                        if (!conf.ticketPrintEnabled || order == null)
                            activity?.runOnUiThread {
                                data.printing.set((data.printing.get() ?: 0) - 1)
                            }
                    }
                }
            } catch (e: KnownStringReceiptException) {
                // view?.run skips only the snackbar when the view is gone; the counter is still
                // lowered on the UI thread. The ReceiptException branch below does the same with
                // the exception's own message.
                view?.run {
                    Snackbar.make(
                        requireView().findViewById(R.id.activity_successful_sale),
                        e.getMessage(posDeps.stringProvider),
                        Snackbar.LENGTH_LONG
                    ).show()
                }
                activity?.runOnUiThread {
                    data.printing.set((data.printing.get() ?: 0) - 1)
                }
            } catch (e: ReceiptException) {
                view?.run {
                    Snackbar.make(
                        requireView().findViewById(R.id.activity_successful_sale),
                        e.message!!,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
                activity?.runOnUiThread {
                    data.printing.set((data.printing.get() ?: 0) - 1)
                }
            }
        }
    }

    /**
     * Shifts the entered amount one digit to the right and drops the last cent. Example: 5.20 / 10
     * = 0.52; 0.52 / 10 = 0.052, which floors to 0.05; 0.05 then becomes 0.00.
     */
    fun pushBackspace() {
        data.given.set(data.given.get()!!.divide(BigDecimal.TEN).setScale(2, RoundingMode.FLOOR))
    }

    /**
     * Shifts the amount one place to the left and adds the digit as cents. Example from 0:
     * pressing 5 gives 0.05, then 2 gives 0.52, then 0 gives 5.20. Requires given to be set, as
     * onAttach does.
     */
    fun pushDigit(digit: BigDecimal) {
        data.given.set(data.given.get()!!.multiply(BigDecimal.TEN).add(digit.divide(BigDecimal("100"))))
    }

    /**
     * Shows a spinner that cannot be cancelled, starts the refund in the background, then opens
     * TemporaryReceiptActivity on the UI thread. On any failure the spinner is dismissed and a
     * snackbar explains the error.
     */
    private fun refund() {
        val dlg = ProgressDialog(context)
        dlg.isIndeterminate = true
        dlg.setMessage(getString(R.string.progress_refunding_order))
        dlg.setCanceledOnTouchOutside(false)
        dlg.setCancelable(false)
        dlg.show()
        doAsyncSentry {
            try {
                posSessionManager.startRefund(receipt)
                activity?.runOnUiThread {
                    dlg.dismiss()
                    temporaryReceiptLauncher.launch(Intent(requireActivity(), TemporaryReceiptActivity::class.java))
                }
            } catch (e: ReceiptException) {
                activity?.runOnUiThread {
                    dlg.dismiss()
                    Snackbar.make(
                        requireView().findViewById(R.id.activity_successful_sale),
                        e.message!!,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            } catch (e: NotSynchronizedException) {
                activity?.runOnUiThread {
                    dlg.dismiss()
                    Snackbar.make(
                        requireView().findViewById(R.id.activity_successful_sale),
                        R.string.error_manual_full_sync_required,
                        Snackbar.LENGTH_LONG
                    ).show()
                    // When sync data is missing, a full sync is also scheduled for the next run,
                    // in addition to the message.
                    SyncControl.forceFullSyncNextTime()
                }
            } catch (e: KnownStringReceiptException) {
                activity?.runOnUiThread {
                    dlg.dismiss()
                    Snackbar.make(
                        requireView().findViewById(R.id.activity_successful_sale),
                        e.getMessage(posDeps.stringProvider),
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            } catch (e: Exception) {
                // Unexpected errors are reported to Sentry and logged before the generic message
                // is shown.
                Sentry.captureException(e)
                e.printStackTrace()
                activity?.runOnUiThread {
                    dlg.dismiss()
                    Sentry.captureException(e)
                    Snackbar.make(
                        requireView().findViewById(R.id.activity_successful_sale),
                        R.string.error_unknown_exception,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Sets confirming so the frame cannot be closed, then confirms the session's current receipt
     * in the background. On success it stores the confirmed receipt, notifies the host, may show a
     * QR code and starts automatic prints. On any failure it clears confirming and passes a
     * message to the host's error callback.
     */
    private fun confirmReceipt(paymentType: String, paymentData: JSONObject?) {
        data.confirming.set(true)
        doAsyncSentry {
            try {
                posSessionManager.withCurrentReceipt {
                    // The third argument is true when any ticket or badge printing is enabled.
                    // Progress messages arrive as status text through the UI thread; an
                    // IllegalStateException while setting that text is ignored.
                    it.confirm(
                        paymentType,
                        paymentData,
                        conf.ticketPrintEnabled || conf.ticketPrintAsReceipt || conf.badgePrintEnabled
                    ) { msg ->
                        activity?.runOnUiThread {
                            try {
                                data.statusText.set(msg)
                            } catch (e: IllegalStateException) { }
                        }
                    }
                    // Keeps the confirmed receipt object from the session for the rest of this
                    // method and for later actions.
                    receipt = it.receipt
                }
                data.receipt.set(receipt)
                activity?.runOnUiThread {
                    // If the fragment has been detached in the meantime, nothing more runs and
                    // confirming stays set.
                    if (activity == null) return@runOnUiThread
                    data.confirming.set(false)

                    if (conf.displayReceiptQrEnabled) {
                        // Upload time-sensitive data right away, if no other sync is running
                        doAsyncSentry {
                            val application = activity?.application
                            val ctx = application as? DalmedexPos ?: return@doAsyncSentry
                            // tryLock does not wait, so if another sync holds the lock this upload
                            // is skipped. The finally block releases the lock even when the upload
                            // throws.
                            if (ctx.syncLock.tryLock()) {
                                try {
                                    val syncManager = PosSyncManager(
                                        posDeps.DEVICE_BRAND, posDeps.DEVICE_MODEL, posDeps.OS_NAME,
                                        posDeps.OS_VERSION, null
                                    )
                                    syncManager.uploadTimesensitiveOnly(null)
                                } finally {
                                    ctx.syncLock.unlock()
                                }
                            }
                        }
                    }

                    (activity as ReceiptConfirmationFragmentHostActivity?)?.onReceiptConfirmationSuccess()
                    val receiptDisplay =
                        (posDeps as AndroidPosDependencies).customerDisplayManager.receiptDisplay
                    val secret = receipt.webSecret

                    // The QR code needs the option enabled, a customer display and a web secret.
                    // After the configured number of seconds the callback hides it and lets the
                    // host reset the display.
                    if (conf.displayReceiptQrEnabled && receiptDisplay != null && secret != null) {
                        receiptDisplay.showReceiptQr(secret, conf.displayReceiptQrSeconds) {
                            receiptDisplay.hideReceiptQr()
                            (activity as? ReceiptConfirmationFragmentHostActivity)?.resetCustomerDisplayAfterQr()
                        }
                    }

                    when {
                        // At most one of these two branches runs: an automatic receipt print for a
                        // nonzero total with no email address, otherwise opening the drawer if
                        // that is configured. When the receipt prints automatically, no separate
                        // drawer job is queued here.
                        print && conf.receiptPrintEnabled && conf.receiptPrintAuto && posSessionManager.totalForReceipt(
                            receipt
                        ) != BigDecimal.ZERO && receipt.emailTo.isNullOrBlank() -> {
                            printItem(RECEIPT)
                        }
                        print && conf.receiptPrintEnabled && conf.receiptPrintAutoDrawer -> {
                            printItem(DRAWER)
                        }
                    }
                    // Ticket, receipt-style ticket and badge prints each need an order code, items
                    // to print and both their enable and auto switches.
                    if (receipt.orderCode != null) {
                        if (print && receipt.hasTicketsToPrint() && conf.ticketPrintEnabled && conf.ticketPrintAuto) {
                            printItem(TICKET)
                        }
                    }
                    if (receipt.orderCode != null) {
                        if (print && receipt.hasTicketsToPrint() && conf.ticketPrintAsReceipt && conf.ticketPrintAsReceiptAuto) {
                            printItem(TICKET_AS_RECEIPT)
                        }
                    }
                    if (receipt.orderCode != null) {
                        if (print && receipt.hasBadgesToPrint() && conf.badgePrintEnabled && conf.badgePrintAuto) {
                            printItem(BADGE)
                        }
                    }
                    // Moves focus to the continue button 100 ms later, using the looper of the UI
                    // thread this code runs on.
                    Handler().postDelayed({
                        val continueButton = view?.findViewById<View>(R.id.view_continue)
                        continueButton?.requestFocus()
                    }, 100)
                }

            } catch (e: ReceiptException) {
                // Each failure branch clears confirming so the frame can be closed again, then
                // hands the error text or string resource to the host.
                activity?.runOnUiThread {
                    data.confirming.set(false)
                    (activity as ReceiptConfirmationFragmentHostActivity?)?.onReceiptConfirmationError(
                        e.message
                    )
                }
            } catch (e: KnownStringReceiptException) {
                activity?.runOnUiThread {
                    data.confirming.set(false)
                    (activity as ReceiptConfirmationFragmentHostActivity?)?.onReceiptConfirmationError(
                        e.getMessage(posDeps.stringProvider)
                    )
                }
            } catch (e: Exception) {
                // Unexpected errors are logged and reported to Sentry before the generic error is
                // passed to the host.
                e.printStackTrace()
                Sentry.captureException(e)
                activity?.runOnUiThread {
                    data.confirming.set(false)
                    (activity as ReceiptConfirmationFragmentHostActivity?)?.onReceiptConfirmationError(
                        R.string.error_unknown_exception
                    )
                }
            }
        }
    }

    /**
     * Returns true when the frame was closed, and false while confirmation is running so the
     * caller can decide what else to do.
     */
    fun onBackPressed(): Boolean {
        if (!isNotAllowedToBeClosed) {
            (activity as ReceiptConfirmationFragmentHostActivity?)?.closeReceiptConfirmationFrame()
            return true
        }
        return false
    }

    fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // Keys are ignored until the fragment is resumed, so they cannot change the amount in any
        // other lifecycle state.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return false
        }

        // Any key whose display label is a single digit from 0 to 9 counts as a digit, whatever
        // its key code. Enter runs the continue button's click, including its amount check.
        if (event != null && event.displayLabel.toString().matches(Regex("^[0-9]$"))) {
            pushDigit(BigDecimal(event.displayLabel.toString()))
            return true
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            requireView().findViewById<View>(R.id.view_continue).performClick()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
            pushBackspace()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Escape is reported as handled even when onBackPressed keeps the frame open.
            onBackPressed()
            return true
        }
        return false
    }

}
