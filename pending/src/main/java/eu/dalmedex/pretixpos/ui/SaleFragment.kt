/*
 * Shows the outcome of a sale for one receipt. For an open receipt it first confirms the payment.
 * It then offers a cash keypad for working out change, a refund and reprint menu, and printing of
 * receipts, tickets, badges or a cash-drawer opening. onAttach loads the receipt and fills the
 * shared ChangeDataHolder, which the layout binding and any customer display both observe. Payment
 * confirmation, refunds and printing run in the background through doAsyncSentry and post their
 * results back with runOnUiThread. While data.confirming is true, back presses and background taps
 * do not close the sale.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.db.CashierLike
import eu.dalmedex.libpretixsync.db.Order
import eu.dalmedex.libpretixsync.db.Receipt
import eu.dalmedex.pretixpos.AndroidHttpClientFactory
import eu.dalmedex.pretixpos.AppConfig
import eu.dalmedex.pretixpos.DalmedexPos
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityCustomerdisplayBinding
import eu.dalmedex.pretixpos.databinding.FragmentSaleBinding
import eu.dalmedex.pretixpos.pos.CurrentReceiptManager
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptManager
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import io.sentry.Sentry
import java.math.BigDecimal
import java.math.RoundingMode
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.selector
import org.json.JSONObject

class SaleFragment : Fragment() {
    /**
     * Built in onAttach from the app's data store, the config and an API client. Receipt lookups,
     * totals, refunds and payment confirmation all go through it.
     */
    protected lateinit var receiptManager: ReceiptManager
    /**
     * Loaded from the receipt id in the fragment arguments. After confirmPayment succeeds it is
     * replaced by the confirmed receipt.
     */
    protected lateinit var receipt: Receipt
    protected lateinit var conf: AppConfig
    /**
     * Taken from the arguments. It gates the receipt print when a closed receipt is shown and the
     * automatic printing after confirmation.
     */
    @JvmField
    protected var print = false
    /**
     * Bound to this layout and, when one exists, to the customer display, so changes to given,
     * total, status or confirming show on both.
     */
    @JvmField
    protected var data: ChangeDataHolder = ChangeDataHolder()
    /**
     * Stops onAttach from printing the receipt again when the same instance is attached a second
     * time.
     */
    private var firstRun = true
    override fun onAttach(context: Context) {
        super.onAttach(context)
        conf = AppConfig(context)
        receiptManager = ReceiptManager(requireActivity(), (requireActivity().application as DalmedexPos).data, conf,
                DalmedexApi.fromConfig(conf, AndroidHttpClientFactory((requireActivity().application as DalmedexPos))), (requireActivity().application as DalmedexPos))
        receipt = receiptManager.receiptById(requireArguments().getLong(SaleActivity.INTENT_RECEIPT_ID))
        print = requireArguments().getBoolean(SaleActivity.INTENT_RECEIPT_PRINT, false)
        val total: BigDecimal = receiptManager.totalForReceipt(receipt)
        // The payment method argument is required; if it is missing, the non-null assertion throws
        // here.
        val paymentMethod: String = requireArguments().getString(SaleActivity.INTENT_PAYMENT_METHOD)!!
        data.total.set(total)
        data.paymentType.set(paymentMethod)
        // Starts at zero with scale 0. pushDigit and pushBackspace build the typed amount from
        // this value.
        data.given.set(BigDecimal.ZERO)
        data.receipt.set(receipt)
        val paymentDataRaw: String? = requireArguments().getString(SaleActivity.INTENT_JSON_DATA)
        // An open receipt still needs payment, so confirmation starts at once. An absent JSON
        // extra and the text null both mean no payment data. A closed receipt is only shown, and
        // it is printed on the first attach only if printing was requested, it is not yet printed
        // and it has no email address.
        if (receipt.isOpen()) {
            confirmPayment(paymentMethod, if (paymentDataRaw == null || paymentDataRaw == "null") null else JSONObject(paymentDataRaw))
        } else {
            if (firstRun && print) {
                if (!receipt.printed && (receipt.email_to == null || receipt.email_to!!.isBlank())) {
                    printItem(RECEIPT)
                }
            }
        }
        firstRun = false
    }

    /**
     * Null counts as not confirming, because only an exact TRUE makes this true.
     */
    val isModal: Boolean
        get() = java.lang.Boolean.TRUE == data.confirming.get()

    /**
     * Refunds the receipt in the background behind a progress dialog that the user cannot dismiss.
     * On success it hands the new receipt's id to the activity's saleReplace. Every failure path
     * dismisses the dialog and shows a snackbar, and only unexpected exceptions go to Sentry.
     */
    internal fun refund() {
        val progress = requireActivity().indeterminateProgressDialog(requireActivity().getString(R.string.progress_refunding_order))
        progress.setCanceledOnTouchOutside(false)
        progress.setCancelable(false)
        doAsyncSentry {
            try {
                val newReceipt: Receipt = receiptManager.refund(receipt)
                requireActivity().runOnUiThread {
                    progress.dismiss()
                    ((activity as SaleFragmentActivity?)!!).saleReplace(newReceipt.id, true, "cash")
                }
            } catch (e: ReceiptException) {
                requireActivity().runOnUiThread {
                    progress.dismiss()
                    Snackbar.make(requireView().findViewById(R.id.activity_successful_sale), e.message, Snackbar.LENGTH_LONG).show()
                }
            } catch (e: KnownStringReceiptException) {
                requireActivity().runOnUiThread {
                    progress.dismiss()
                    // This exception type resolves its text from resources, so it needs the
                    // activity as context.
                    Snackbar.make(requireView().findViewById(R.id.activity_successful_sale), e.getMessage(requireActivity()), Snackbar.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                Sentry.capture(e)
                e.printStackTrace()
                requireActivity().runOnUiThread {
                    progress.dismiss()
                    Snackbar.make(requireView().findViewById(R.id.activity_successful_sale), R.string.error_unknown_exception, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentSaleBinding = FragmentSaleBinding.inflate(inflater, container, false)
        binding.setData(data)
        val view: View = binding.getRoot()
        // Inside MainActivity the sale panel fills the whole area instead of floating over the
        // background. data.embedded lets the bound layout react to that.
        if (activity is MainActivity) {
            val parentLayout: View = view.findViewById<View>(R.id.activity_successful_sale)
            parentLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            data.embedded.set(true)
        } else {
            data.embedded.set(false)
        }
        // Clears any status text left from an earlier view of this instance.
        data.statusText.set(null)
        // Pointing the customer display's binding at the same holder makes it mirror the given
        // amount and the change.
        val display: CustomerDisplay? = (requireActivity().application as DalmedexPos).customerDisplay
        if (display != null) {
            val displayBinding: ActivityCustomerdisplayBinding? = display.binding
            if (displayBinding != null) {
                displayBinding.changedata = data
            }
        }
        view.findViewById<View>(R.id.btn_num_0).setOnClickListener { pushDigit(BigDecimal("0")) }
        // Appends two zero digits; for example, 1.50 becomes 15.00 and then 150.00.
        view.findViewById<View>(R.id.btn_num_00).setOnClickListener {
            pushDigit(BigDecimal("0"))
            pushDigit(BigDecimal("0"))
        }
        view.findViewById<View>(R.id.btn_num_1).setOnClickListener { pushDigit(BigDecimal("1")) }
        view.findViewById<View>(R.id.btn_num_2).setOnClickListener { pushDigit(BigDecimal("2")) }
        view.findViewById<View>(R.id.btn_num_3).setOnClickListener { pushDigit(BigDecimal("3")) }
        view.findViewById<View>(R.id.btn_num_4).setOnClickListener { pushDigit(BigDecimal("4")) }
        view.findViewById<View>(R.id.btn_num_5).setOnClickListener { pushDigit(BigDecimal("5")) }
        view.findViewById<View>(R.id.btn_num_6).setOnClickListener { pushDigit(BigDecimal("6")) }
        view.findViewById<View>(R.id.btn_num_7).setOnClickListener { pushDigit(BigDecimal("7")) }
        view.findViewById<View>(R.id.btn_num_8).setOnClickListener { pushDigit(BigDecimal("8")) }
        view.findViewById<View>(R.id.btn_num_9).setOnClickListener { pushDigit(BigDecimal("9")) }
        view.findViewById<View>(R.id.btn_num_clear).setOnClickListener { pushBackspace() }
        // With a total of 12.50, a given amount of 10.00 shows the negative-change snackbar, while
        // 0 or 20.00 closes the sale.
        view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            // The sale closes without a change check while the amount is zero, whatever its
            // scale. Any other amount below the total is rejected, because the change would be
            // negative.
            if (data.given.get()?.compareTo(BigDecimal.ZERO) != 0 && data.given.get()?.subtract(data.total.get()!!)?.compareTo(BigDecimal.ZERO) == -1) {
                Snackbar.make(view.findViewById(R.id.activity_successful_sale), R.string.error_change_negative, Snackbar.LENGTH_SHORT).show()
            } else {
                (activity as SaleFragmentActivity?)!!.saleClose()
            }
        }
        // Options appear only where the cashier holds the permission and the matching printing is
        // enabled. With no cashier, only the receipt reprint can appear.
        view.findViewById<View>(R.id.view_options).setOnClickListener {
            val options: ArrayList<String> = ArrayList<String>()
            val cashier: CashierLike? = (requireActivity().application as DalmedexPos).cashier
            if (cashier != null && cashier.hasPermission("can_perform_refunds")) {
                options.add(getString(R.string.action_label_refund))
            }
            if (conf.receiptPrintEnabled) {
                options.add(getString(R.string.action_label_reprint_receipt))
                if (cashier != null && cashier.hasPermission("can_open_drawer")) {
                    options.add(getString(R.string.action_label_open_drawer))
                }
            }
            if (cashier != null && cashier.hasPermission("can_reprint_tickets")) {
                // Because && binds tighter than ||, tickets are offered when ticket printing is on
                // and the receipt has an order code, or when tickets print on the receipt printer.
                if (conf.ticketPrintEnabled && receipt.order_code != null || conf.receiptPrintEnabled && conf.ticketPrintAsReceipt) {
                    options.add(getString(R.string.action_label_reprint_tickets))
                }
                if (conf.badgePrintEnabled) {
                    options.add(getString(R.string.action_label_reprint_badges))
                }
            }
            // The chosen index is compared with each label's position in the list. A label that
            // was not added gives -1, which never equals a chosen index, so only listed options
            // can fire.
            requireActivity().selector(getString(R.string.dialog_operations_headline), options) { dialog, i ->
                if (i == options.indexOf(getString(R.string.action_label_refund))) {
                    refund()
                } else if (i == options.indexOf(getString(R.string.action_label_reprint_tickets))) {
                    printItem(TICKET)
                } else if (i == options.indexOf(getString(R.string.action_label_reprint_badges))) {
                    printItem(BADGE)
                } else if (i == options.indexOf(getString(R.string.action_label_reprint_receipt))) {
                    printItem(RECEIPT)
                } else if (i == options.indexOf(getString(R.string.action_label_open_drawer))) {
                    printItem(DRAWER)
                }
            }
        }
        // A touch-down outside the panel closes the sale unless confirmation is still running.
        // Every touch is consumed either way.
        view.findViewById<View>(R.id.background).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    if (java.lang.Boolean.TRUE != data.confirming.get()) {
                        (activity as SaleFragmentActivity?)!!.saleClose()
                    }
                }
                return true
            }
        })
        // Consuming touches on the panel itself keeps them from reaching the background listener,
        // which would close the sale.
        view.findViewById<View>(R.id.activity_successful_sale).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                // Do nothing (but consume)
                return true
            }
        })
        return view
    }

    /**
     * Starts one print job for the given item key. The printing counter is raised on the calling
     * thread before the background work starts. It is lowered by the result receiver, by the
     * branches that find no order, or by the exception handler.
     */
    fun printItem(item: String) {
        data.printing.set((data.printing.get() ?: 0) + 1)
        data.statusText.set(getString(R.string.status_print))
        doAsyncSentry {
            // Tickets and badges need the order that matches the receipt's order code. A receipt
            // without an order code gets null.
            val order: Order? = if (receipt.order_code != null) {
                (requireActivity().application as DalmedexPos).data.select(Order::class.java).where(Order.CODE.eq(receipt.order_code)).get().firstOrNull()
            } else null
            // Created with a null handler, so onReceiveResult runs on whichever thread sends the
            // result. Result code 0 on a receipt print marks the receipt as printed and saves only
            // that column.
            val resultReceiver: ResultReceiver = object : ResultReceiver(null) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    super.onReceiveResult(resultCode, resultData)
                    if (resultData != null && resultData.containsKey("message")) {
                        Snackbar.make(requireView().findViewById(R.id.activity_successful_sale), resultData.getString("message")!!, Snackbar.LENGTH_LONG).show()
                    }
                    if (resultCode == 0 && item == RECEIPT) {
                        receipt.printed = true
                        (requireActivity().application as DalmedexPos).data.update(receipt, Receipt.PRINTED)
                    }
                    data.printing.set((data.printing.get() ?: 0) - 1)
                }
            }
            try {
                // DRAWER, RECEIPT and BADGE each have their own branch. Every other key, TICKET
                // included, lands in the else branch.
                when (item) {
                    DRAWER -> openCashDrawerAtReceiptPrinter(requireActivity(), (requireActivity().application as DalmedexPos), resultReceiver)
                    RECEIPT -> printReceipt(requireActivity(), (requireActivity().application as DalmedexPos), receipt, resultReceiver)
                    BADGE -> {
                        if (conf.badgePrintEnabled && order != null) {
                            printOrderDeliverables(Deliverable.BADGE, requireActivity(), (requireActivity().application as DalmedexPos), order,
                                    resultReceiver, false)
                        }
                        // With no order no job is sent, so the receiver never fires and the
                        // counter is lowered here instead.
                        if (order == null) {
                            requireActivity().runOnUiThread { data.printing.set((data.printing.get() ?: 0) - 1) }
                        }
                    }
                    else -> {
                        if (conf.ticketPrintEnabled && order != null) {
                            printOrderDeliverables(Deliverable.TICKET, requireActivity(), (requireActivity().application as DalmedexPos), order,
                                    resultReceiver, false)
                        }
                        // With tickets printed as receipts, the order's tickets are sent again
                        // with true as the last argument, after any normal ticket print.
                        if (conf.receiptPrintEnabled && conf.ticketPrintAsReceipt && order != null) {
                            printOrderDeliverables(Deliverable.TICKET, requireActivity(), (requireActivity().application as DalmedexPos), order,
                                    resultReceiver, true)
                        }
                        // Without an order nothing reaches a printer and the receiver never fires,
                        // so the counter is lowered directly.
                        if (order == null) {
                            requireActivity().runOnUiThread { data.printing.set((data.printing.get() ?: 0) - 1) }
                        }
                    }
                }
            } catch (e: KnownStringReceiptException) {
                // The message is shown only while the fragment still has a view. The counter is
                // lowered in either case.
                if (view != null) {
                    Snackbar.make(requireView().findViewById(R.id.activity_successful_sale), e.getMessage(requireActivity()), Snackbar.LENGTH_LONG).show()
                }
                requireActivity().runOnUiThread { data.printing.set((data.printing.get() ?: 0) - 1) }
            }
        }
    }

    /**
     * Drops the last typed digit by dividing by ten and flooring to two places. For example, 1.50
     * gives 0.15, and then 0.015 floors to 0.01. Division by ten always terminates, so divide
     * without a MathContext does not throw here.
     */
    fun pushBackspace() {
        // Force decimal place type
        data.given.set(data.given.get()!!.divide(BigDecimal.TEN).setScale(2, RoundingMode.FLOOR))
    }

    /**
     * Shifts the amount one place left and adds the digit as cents. Typing 1, 5, 0 from zero gives
     * 0.01, then 0.15, then 1.50.
     */
    fun pushDigit(digit: BigDecimal) {
        data.given.set(data.given.get()!!.multiply(BigDecimal.TEN).add(digit.divide(BigDecimal("100"))))
    }

    /**
     * Sets confirming first, which blocks closing the sale, then confirms payment in the
     * background. The third argument to confirm is true when any ticket or badge printing is
     * enabled. Status string ids reported by confirm are shown through statusText on the UI
     * thread.
     */
    private fun confirmPayment(paymentType: String, paymentData: JSONObject?) {
        data.confirming.set(true)
        doAsyncSentry {
            try {
                val current: CurrentReceiptManager = receiptManager.current
                current.confirm(paymentType, paymentData, conf.ticketPrintEnabled || conf.ticketPrintAsReceipt || conf.badgePrintEnabled,
                        { status ->
                            requireActivity().runOnUiThread { data.statusText.set(getString(status)) }
                        })
                // The confirmed receipt replaces the loaded one, so later printing and refunds use
                // its current state.
                receipt = current.receipt
                data.receipt.set(receipt)
                requireActivity().runOnUiThread {
                    // The fragment may have been detached during confirmation. In that case
                    // nothing more happens on the UI side and confirming stays set.
                    if (activity != null) {
                        data.confirming.set(false)
                        (activity as SaleFragmentActivity?)!!.saleSuccessful()
                        // The receipt is printed automatically only when the total is not equal to
                        // BigDecimal.ZERO and there is no email address. Otherwise, or when
                        // automatic receipt printing is off, the drawer is opened if automatic
                        // drawer opening is set.
                        if (print && conf.receiptPrintEnabled && conf.receiptPrintAuto) {
                            if (!receiptManager.totalForReceipt(receipt).equals(BigDecimal.ZERO) && (receipt.email_to == null || receipt.email_to!!.isBlank())) {
                                printItem(RECEIPT)
                            } else if (conf.receiptPrintAutoDrawer) {
                                printItem(DRAWER)
                            }
                        } else if (print && conf.receiptPrintEnabled && conf.receiptPrintAutoDrawer) {
                            printItem(DRAWER)
                        }
                        // Tickets print automatically when the receipt has an order with tickets
                        // and ticket auto-print is on. The ticket-as-receipt branch checks neither
                        // the print flag nor the order.
                        if (receipt.order_code != null && print && receiptManager.hasTicketsToPrint(receipt) && conf.ticketPrintEnabled && conf.ticketPrintAuto) {
                            printItem(TICKET)
                        } else if (conf.receiptPrintEnabled && conf.receiptPrintAuto && conf.ticketPrintAsReceipt) {
                            printItem(TICKET)
                        }
                        if (receipt.order_code != null && print && receiptManager.hasBadgesToPrint(receipt) && conf.badgePrintEnabled && conf.badgePrintAuto) {
                            printItem(BADGE)
                        }
                    }
                }
            } catch (e: ReceiptException) {
                requireActivity().runOnUiThread {
                    data.confirming.set(false)
                    (activity as SaleFragmentActivity?)!!.saleError(e.message)
                }
            } catch (e: KnownStringReceiptException) {
                requireActivity().runOnUiThread {
                    data.confirming.set(false)
                    (activity as SaleFragmentActivity?)!!.saleError(e.getMessage(requireActivity()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Sentry.capture(e)
                requireActivity().runOnUiThread {
                    data.confirming.set(false)
                    (activity as SaleFragmentActivity?)!!.saleError(R.string.error_unknown_exception)
                }
            }
        }
    }

    /**
     * Closes the sale and returns true. While confirmation runs it returns false and leaves the
     * press unhandled here.
     */
    fun onBackPressed(): Boolean {
        if (java.lang.Boolean.TRUE != data.confirming.get()) {
            (activity as SaleFragmentActivity?)!!.saleClose()
            return true
        }
        return false
    }

    /**
     * Keys passed to printItem to choose what gets printed.
     */
    companion object {
        val TICKET = "ticket"
        val RECEIPT = "receipt"
        val DRAWER = "drawer"
        val BADGE = "badge"
    }
}
