/*
 * Shows one stored receipt with its lines and lets the cashier reprint the receipt, its tickets or
 * its badges, or open the linked order. The receipt is loaded in onAttach from the id passed by
 * newInstance, so it is set before onCreateView binds it to the layout and the line list. Each
 * print button goes through printItem, which disables the button, runs the print off the main
 * thread and hands a ResultReceiver to the print helpers. That receiver shows any returned
 * message, marks a receipt as printed on success and calls printEnded on the UI thread to restore
 * the button.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.FragmentReceiptDetailBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.receipts.hasBadgesToPrint
import eu.dalmedex.pretixpos.pos.receipts.hasTicketsToPrint
import eu.dalmedex.pretixpos.ui.adapters.HistoricReceiptAdapter
import eu.dalmedex.pretixpos.ui.adapters.ReceiptAdapter
import eu.dalmedex.pretixpos.ui.utils.Deliverable
import eu.dalmedex.pretixpos.ui.utils.printOrderDeliverables
import eu.dalmedex.pretixpos.ui.utils.printReceipt
import eu.dalmedex.pretixpos.utils.doAsyncSentry

class DetailsFragment : Fragment(), ReceiptManagerActivity {
    /**
     * Set in onAttach, which runs before onCreateView reads it.
     */
    lateinit var receipt: Receipt
    private val orderManager = posDeps.orderManager
    private val posSessionManager = posDeps.posSessionManager
    private lateinit var receiptAdapter: ReceiptAdapter
    private lateinit var receiptLayoutManager: LinearLayoutManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentReceiptDetailBinding>(inflater,
                R.layout.fragment_receipt_detail, container, false)
        binding.receipt = receipt
        // The total comes from the session manager rather than from the binding's receipt alone.
        binding.total = posSessionManager.totalForReceipt(receipt)
        val rootView = binding.root

        receiptAdapter = HistoricReceiptAdapter(posSessionManager, receipt, this)
        receiptLayoutManager = LinearLayoutManager(context)
        rootView.findViewById<RecyclerView>(R.id.recyclerView_receipt).apply {
            // Fixed size lets the list skip re-measuring itself when the adapter's contents
            // change.
            setHasFixedSize(true)
            layoutManager = receiptLayoutManager
            adapter = receiptAdapter
        }

        val appConfig = posDeps.appConfig
        val cashier = posDeps.cashierSessionHolder.cashier
        // Ticket and badge reprints need the can_reprint_tickets permission; without it both
        // buttons stay hidden and get no click listener.
        if (cashier != null && cashier.hasPermission("can_reprint_tickets")) {
            rootView.findViewById<Button>(R.id.button_printTickets).setOnClickListener {
                printItem(it as Button)
            }
            rootView.findViewById<Button>(R.id.button_printBadges).setOnClickListener {
                printItem(it as Button)
            }
            // The ticket button needs an order code, printable tickets and either ticket mode in
            // the config, matching the two ticket branches in printItem.
            rootView.findViewById<Button>(R.id.button_printTickets).visibility = (if (
                receipt.orderCode != null &&
                receipt.hasTicketsToPrint() &&
                (appConfig.ticketPrintEnabled || appConfig.ticketPrintAsReceipt)
            ) View.VISIBLE else View.GONE)
            rootView.findViewById<Button>(R.id.button_printBadges).visibility = (if (
                receipt.orderCode != null &&
                receipt.hasBadgesToPrint() &&
                appConfig.badgePrintEnabled
            ) View.VISIBLE else View.GONE)
        } else {
            rootView.findViewById<Button>(R.id.button_printBadges).visibility = View.GONE
            rootView.findViewById<Button>(R.id.button_printTickets).visibility = View.GONE
        }

        rootView.findViewById<Button>(R.id.button_printReceipt).setOnClickListener {
            printItem(it as Button)
        }
        rootView.findViewById<Button>(R.id.button_printReceipt).visibility =
                (if (appConfig.receiptPrintEnabled) View.VISIBLE else View.GONE)

        // The order is looked up once here, and the open-order listener below uses this captured
        // value.
        val order = receipt.orderCode?.let { orderManager.getByCode(it) }
        val cashier2 = posDeps.cashierSessionHolder.cashier
        if (cashier2 != null && cashier2.hasPermission("can_view_all_orders")) {
            // With the can_view_all_orders permission, the button shows only when the receipt's
            // order exists locally, so a click always has an order id to pass.
            rootView.findViewById<Button>(R.id.button_openOrder).visibility = (if (order == null) View.GONE else View.VISIBLE)
            rootView.findViewById<Button>(R.id.button_openOrder).setOnClickListener {
                val intent = Intent()
                intent.setClass(requireActivity(), OrderDetailActivity::class.java)
                intent.putExtra(OrderDetailsFragment.ARG_ORDERID, order?.id)
                startActivity(intent)
            }
        } else {
            rootView.findViewById<Button>(R.id.button_openOrder).visibility = View.GONE
        }

        // Loads the receipt lines into the adapter without blocking view creation.
        receiptAdapter.queryAsync()

        return rootView
    }

    /**
     * Undoes printItem's busy state: re-enables the button and puts back the static print icon
     * with no padding.
     */
    fun printEnded(v: Button) {
        v.isEnabled = true
        v.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_print_white_24dp),
                null, null, null
        )
        v.compoundDrawablePadding = 0

    }

    /**
     * Shows a spinning icon on the pressed button, then prints the item that matches the button id
     * on a background thread.
     */
    fun printItem(v: Button) {
        v.isEnabled = false
        val dr = AppCompatResources.getDrawable(requireContext(), R.drawable.progress_anim)
        // setCompoundDrawables uses the drawable's own bounds, so they must be set here; the
        // intrinsic-bounds variant used in printEnded sets them itself.
        dr?.setBounds(0, 0, 40, 30)
        v.setCompoundDrawables(dr, null, null, null)
        (v.getCompoundDrawables()[0] as AnimationDrawable).start()
        v.compoundDrawablePadding = 20

        // With a null handler, onReceiveResult runs on whichever thread sends the result, which is
        // why the button reset below is posted to the UI thread.
        val o = object: ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                super.onReceiveResult(resultCode, resultData)
                val rootView = view
                // A message is shown only while the fragment still has a view.
                if (resultData != null && resultData.containsKey("message") && rootView != null) {
                    Snackbar.make(rootView.findViewById(R.id.fragment_receipt_detail), resultData.getString("message")!!,
                            Snackbar.LENGTH_LONG).show()
                }
                // A result code of 0 from a receipt print marks the receipt as printed, and only
                // if it was not already marked.
                if (resultCode == 0 && v.id == R.id.button_printReceipt) {
                    val receipt = this@DetailsFragment.receipt
                    if (!receipt.isPrinted) {
                        posSessionManager.setReceiptPrinted(receipt)
                    }
                }
                activity?.runOnUiThread {
                    // The fragment may have been detached while printing; printEnded calls
                    // requireContext, which would throw then.
                    if (isAdded) printEnded(v)
                }
            }
        }

        doAsyncSentry {
            try {
                if (v.id == R.id.button_printReceipt) {
                    printReceipt(requireContext(), this@DetailsFragment.receipt, o)
                } else if (v.id == R.id.button_printBadges) {
                    val order = receipt.orderCode?.let { orderManager.getByCode(it) }
                    // The badge button is only visible when the receipt has an order code; if
                    // that order is not stored locally, the button is simply re-enabled.
                    if (order != null) {
                        // Badges are printed from the order's data and not from the receipt lines.
                        printOrderDeliverables(Deliverable.BADGE, requireContext(), order, o)
                    } else {
                        activity?.runOnUiThread { printEnded(v) }
                    }
                } else {
                    val appConfig = posDeps.appConfig
                    val order = receipt.orderCode?.let { orderManager.getByCode(it) }

                    // If the order is missing, nothing prints and the button is simply re-enabled.
                    if (order == null) {
                        activity?.runOnUiThread { printEnded(v) }
                    }
                    // Both ticket modes can be on at once; then tickets print twice, once as
                    // tickets and once in receipt form, and both calls report to the same
                    // receiver.
                    if (order != null && appConfig.ticketPrintEnabled) {
                        printOrderDeliverables(Deliverable.TICKET, requireContext(), order, o, false)
                    }
                    if (order != null && appConfig.ticketPrintAsReceipt) {
                        printOrderDeliverables(Deliverable.TICKET, requireContext(), order, o, true)
                    }
                }
            } catch (e: KnownStringReceiptException) {
                // Known print errors are shown to the cashier as a localized message, and the
                // button is restored.
                Snackbar.make(requireView().findViewById(R.id.fragment_receipt_detail), e.getMessage(posDeps.stringProvider),
                        Snackbar.LENGTH_LONG).show()
                requireActivity().runOnUiThread {
                    printEnded(v)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The id comes from newInstance; if no receipt has that id, the !! makes attaching fail.
        val receiptId = requireArguments().getLong(ARG_RECEIPTID)
        receipt = posSessionManager.receiptById(receiptId)!!
    }

    companion object {
        val ARG_RECEIPTID = "RECEIPTID"

        fun newInstance(receipt: Receipt): DetailsFragment {
            val args = Bundle()
            // Stored as a serialized Long, which getLong in onAttach reads back.
            args.putSerializable(ARG_RECEIPTID, receipt.id)
            val fragment = DetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Shows the server's error text for a line in a plain dialog.
     */
    override fun explainError(line: ReceiptLine) {
        val builder = MaterialAlertDialogBuilder(requireActivity())
        builder.setMessage(line.remoteError)
        builder.show()
    }

    /**
     * Lines of a stored receipt are read-only here, so editing and cancelling do nothing.
     */
    override fun editLine(line: ReceiptLine) {
        // not supported
    }

    override fun cancelLine(line: ReceiptLine) {
        // not supported
    }

}
