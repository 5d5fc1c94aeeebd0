/*
 * Shows one order in a fragment and offers operations on the whole order and on single positions:
 * paying, refunding, cancelling, check-in, reprinting tickets or badges and editing attendee
 * answers. onAttach calls load, which sets `event` at once, then refreshes the order on a
 * background thread, stores it in `order` and redraws; onCreateView wires the buttons, and
 * reloadView decides which of them are visible and builds the list adapter once. Each operation
 * shows a progress dialog the user cannot dismiss, does its work through doAsyncSentry, and goes
 * back to the UI thread to hide the dialog and then open PaymentActivity or report the outcome and
 * ask the host to reload. The three order buttons share `payOrderRunning` so that a second tap is
 * ignored while one of them is still running.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.check.OnlineCheckProvider
import eu.dalmedex.libpretixsync.check.QuestionType
import eu.dalmedex.libpretixsync.check.TicketCheckProvider.CheckInType
import eu.dalmedex.libpretixsync.check.TicketCheckProvider.CheckResult
import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.libpretixsync.db.QuestionLike
import eu.dalmedex.libpretixsync.models.CheckInList
import eu.dalmedex.libpretixsync.models.Event
import eu.dalmedex.libpretixsync.models.Order
import eu.dalmedex.libpretixsync.models.OrderPosition
import eu.dalmedex.libpretixsync.models.Question
import eu.dalmedex.libpretixui.android.questions.QuestionsDialog.Companion.QuestionsType
import eu.dalmedex.libpretixui.android.questions.QuestionsDialogInterface
import eu.dalmedex.libpretixui.android.questions.showQuestionsDialog
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.FragmentOrderDetailBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.NotSynchronizedException
import eu.dalmedex.pretixpos.pos.OrderManager
import eu.dalmedex.pretixpos.pos.OrderOperationManager
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.dependentOnOtherQuestion
import eu.dalmedex.pretixpos.pos.getItem
import eu.dalmedex.pretixpos.pos.getPositions
import eu.dalmedex.pretixpos.pos.questions
import eu.dalmedex.pretixpos.pos.questionsFor
import eu.dalmedex.pretixpos.pos.receipts.FakeQuestion
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.pos.receipts.ReceiptWrapper
import eu.dalmedex.pretixpos.pos.receipts.refreshOrder
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase
import eu.dalmedex.pretixpos.ui.adapters.OrderDetailsAdapter
import eu.dalmedex.pretixpos.ui.utils.Deliverable
import eu.dalmedex.pretixpos.ui.utils.printOrderDeliverables
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import io.sentry.Sentry

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONArray
import org.json.JSONObject

/**
 * The handlers cast the host activity to ReloadableActivity, SnackbarActivity, OrderDetailActivity
 * or LastOrdersActivity, so which features work depends on the host implementing these types.
 */
class OrderDetailsFragment : Fragment() {
    private val orderManager: OrderManager = posDeps.orderManager
    /**
     * Search text from ARG_QUERY, or empty when the argument is absent; a non-blank value makes
     * the list scroll to the first matching position.
     */
    private var query: String = ""

    private val db: SyncDatabase = posDeps.db
    private val posSessionManager: PosSessionManager = posDeps.posSessionManager
    private val conf: AppConfig = posDeps.appConfig

    /**
     * Stays null until load has refreshed the order; most handlers dereference it with !!, so they
     * expect load to have finished first.
     */
    var order: Order? = null
    private var orderAdapter: OrderDetailsAdapter? = null
    private lateinit var event: Event
    private var orderLayoutManager: LinearLayoutManager? = null
    /**
     * Set on the UI thread before background work starts and cleared in each job's finally block,
     * so the pay, refund and paid-order cancel paths ignore taps while any of them is in progress.
     */
    private var payOrderRunning: Boolean = false
    var questionsDialog: QuestionsDialogInterface? = null
    /**
     * Created without an explicit looper, so it posts to the thread that constructs the fragment;
     * reloadView uses it to delay and debounce scrollToQuery.
     */
    private val scrollHandler = Handler()

    /**
     * Once true, scrollToQuery does nothing and the adapter observer stops posting it; it changes
     * only through setScrollDone.
     */
    private var scrollDone: Boolean = false

    var binding: FragmentOrderDetailBinding? = null

    /**
     * These accessors expose private state to outside code, such as the OrderDetailsAdapter, which
     * receives this fragment in reloadView.
     */
    fun getDb(): SyncDatabase = this.db
    fun getConf(): AppConfig = this.conf
    /**
     * The property `questionsDialog` already produces JVM methods named getQuestionsDialog and
     * setQuestionsDialog, so these explicit functions need other JVM names or the two signatures
     * would clash.
     */
    @JvmName("questionsDialogOf") fun getQuestionsDialog() = questionsDialog
    @JvmName("putQuestionsDialog") fun setQuestionsDialog(dialog: QuestionsDialogInterface?) { questionsDialog = dialog }
    fun getScrollHandler() = scrollHandler
    fun getScrollDone() = scrollDone
    fun setScrollDone(value: Boolean) { scrollDone = value }

    /**
     * Registered as a property initializer because registerForActivityResult has to be called
     * before the fragment is created. The result itself is ignored: when PaymentActivity returns,
     * the binding's order is cleared and the host reloads, so the old order state is not left on
     * screen.
     */
    val temporaryReceiptLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        binding!!.order = null
        (activity as ReloadableActivity?)?.reload()
    }

    /**
     * Inflates the data-bound layout, attaches click handlers for the five order buttons and then
     * lets reloadView set their visibility.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_detail, container, false)
        binding!!.order = order
        binding!!.extendedStatus = ""
        // `event` is already set here because onAttach calls load, which assigns it synchronously
        // before starting any background work.
        binding!!.currency = event.currency
        val v = binding!!.root
        val cashier = posDeps.cashierSessionHolder.cashier
        // The print handlers are attached only with the reprint permission; without it, reloadView
        // also hides both print buttons.
        if (cashier != null && cashier.hasPermission("can_reprint_tickets")) {
            v.findViewById<View>(R.id.button_printTickets).setOnClickListener { v2 ->
                printDeliverables(Deliverable.TICKET, v2 as Button)
            }
            v.findViewById<View>(R.id.button_printBadges).setOnClickListener { v2 ->
                printDeliverables(Deliverable.BADGE, v2 as Button)
            }
        }
        // The result depends on the order status: a pending order is cancelled after a
        // confirmation, a paid order starts a refund receipt and opens PaymentActivity, and any
        // other status makes the tap do nothing.
        v.findViewById<View>(R.id.button_cancelOrder).setOnClickListener { v2 ->
            if (!payOrderRunning && order?.status == Order.Status.PENDING) {
                MaterialAlertDialogBuilder(requireContext()).setMessage(R.string.operation_confirm_cancel_order)
                    .setPositiveButton(R.string.ok) { _, _ -> cancelOrder() }
                    .setNegativeButton(R.string.dismiss) { _, _ -> }.show()
            } else if (!payOrderRunning && order?.status == Order.Status.PAID) {
                // The pending branch runs no background job here, so it does not set the guard;
                // only this refund branch does.
                payOrderRunning = true
                // The SnackbarActivity cast is used only to trigger a resync when the receipt
                // cannot be built because data is not synchronized.
                val activity = activity as SnackbarActivity?
                val pd = ProgressDialog(context)
                pd.isIndeterminate = true
                pd.setMessage(getString(R.string.progress_processing))
                pd.setCanceledOnTouchOutside(false)
                pd.setCancelable(false)
                pd.show()

                // startRefund does its work off the UI thread; every outcome comes back through
                // runOnUiThread, because the dialog, the snackbars and the activity launch must
                // run on the main thread.
                doAsyncSentry {
                    try {
                        posSessionManager.startRefund(order!!)
                        requireActivity().runOnUiThread {
                            pd.hide()
                            val intent = Intent(context, PaymentActivity::class.java)
                            temporaryReceiptLauncher.launch(intent)
                        }
                    } catch (e: NotSynchronizedException) {
                        requireActivity().runOnUiThread {
                            pd.hide()
                            // A resync starts right away, and the dialog's positive button starts
                            // another one if the user asks for it.
                            activity!!.triggerResync()
                            AlertDialog.Builder(requireContext())
                                .setMessage(R.string.error_not_synchronized)
                                .setPositiveButton(R.string.btn_resync) { _, _ ->
                                    activity.triggerResync()
                                }
                                .setNegativeButton(R.string.dismiss, null)
                                .show()
                        }
                    } catch (e: KnownStringReceiptException) {
                        // KnownStringReceiptException carries a message resolved through the
                        // string provider, while the plain ReceiptException below uses its raw
                        // message.
                        requireActivity().runOnUiThread {
                            pd.hide()
                            Snackbar.make(requireView().findViewById(R.id.fragment_order_detail), e.getMessage(posDeps.stringProvider), Snackbar.LENGTH_LONG).show()
                            (activity as ReloadableActivity?)?.reload()
                        }
                    } catch (e: ReceiptException) {
                        requireActivity().runOnUiThread {
                            pd.hide()
                            Snackbar.make(requireView().findViewById(R.id.fragment_order_detail), e.message!!, Snackbar.LENGTH_LONG).show()
                            (activity as ReloadableActivity?)?.reload()
                        }
                    } finally {
                        // Runs on the background thread after success or any exception, so the
                        // guard is released even when an unexpected error propagates to
                        // doAsyncSentry.
                        payOrderRunning = false
                    }
                }
            }
        }
        // Adds a "pay order" line to the current receipt and opens PaymentActivity to collect
        // payment; reloadView shows this button only when the pending total is positive.
        v.findViewById<View>(R.id.button_payOrder).setOnClickListener {
            if (payOrderRunning) {
                return@setOnClickListener
            }
            payOrderRunning = true
            val activity = activity as SnackbarActivity?
            val pd = ProgressDialog(context)
            pd.isIndeterminate = true
            pd.setMessage(getString(R.string.progress_processing))
            pd.setCanceledOnTouchOutside(false)
            pd.setCancelable(false)
            pd.show()

            doAsyncSentry {
                try {
                    // withCurrentReceipt hands the block the open receipt, and the order read here
                    // is the session manager's copy, not the fragment's `order` instance.
                    posSessionManager.withCurrentReceipt { rw: ReceiptWrapper ->
                        // Load the order again through the session manager
                        val order = posDeps.posSessionManager.orderById(order!!.id)!!
                        rw.addPayOrder(order, getString(R.string.sale_text_pay_order))
                    }
                    requireActivity().runOnUiThread {
                        pd.hide()
                        val intent = Intent(context, PaymentActivity::class.java)
                        temporaryReceiptLauncher.launch(intent)
                    }
                } catch (e: NotSynchronizedException) {
                    requireActivity().runOnUiThread {
                        pd.hide()
                        activity!!.triggerResync()
                        AlertDialog.Builder(requireContext())
                            .setMessage(R.string.error_not_synchronized)
                            .setPositiveButton(R.string.btn_resync) { _, _ ->
                                activity.triggerResync()
                            }
                            .setNegativeButton(R.string.dismiss, null)
                            .show()
                    }
                } catch (e: KnownStringReceiptException) {
                    requireActivity().runOnUiThread {
                        pd.hide()
                        Snackbar.make(requireView().findViewById(R.id.fragment_order_detail), e.getMessage(posDeps.stringProvider), Snackbar.LENGTH_LONG).show()
                        (activity as ReloadableActivity?)?.reload()
                    }
                } catch (e: ReceiptException) {
                    requireActivity().runOnUiThread {
                        pd.hide()
                        Snackbar.make(requireView().findViewById(R.id.fragment_order_detail), e.message!!, Snackbar.LENGTH_LONG)
                            .show()
                        (activity as ReloadableActivity?)?.reload()
                    }
                } finally {
                    payOrderRunning = false
                }
            }
        }
        // Same flow as paying, but adds a "refund order" line; reloadView shows this button only
        // when the pending total is negative and the cashier may perform refunds.
        v.findViewById<View>(R.id.button_refundOrder).setOnClickListener {
            if (payOrderRunning) {
                return@setOnClickListener
            }
            payOrderRunning = true
            val activity = activity as SnackbarActivity?
            val pd = ProgressDialog(context)
            pd.isIndeterminate = true
            pd.setMessage(getString(R.string.progress_processing))
            pd.setCanceledOnTouchOutside(false)
            pd.setCancelable(false)
            pd.show()

            doAsyncSentry {
                try {
                    posSessionManager.withCurrentReceipt { rw: ReceiptWrapper ->
                        // Load the order again through the session manager
                        val order = posDeps.posSessionManager.orderById(order!!.id)!!
                        rw.addRefundOrder(order, getString(R.string.sale_text_refund_order))
                    }
                    requireActivity().runOnUiThread {
                        pd.hide()
                        val intent = Intent(context, PaymentActivity::class.java)
                        temporaryReceiptLauncher.launch(intent)
                    }
                } catch (e: NotSynchronizedException) {
                    requireActivity().runOnUiThread {
                        pd.hide()
                        activity!!.triggerResync()
                        AlertDialog.Builder(requireContext())
                            .setMessage(R.string.error_not_synchronized)
                            .setPositiveButton(R.string.btn_resync) { _, _ ->
                                activity.triggerResync()
                            }
                            .setNegativeButton(R.string.dismiss, null)
                            .show()
                    }
                } catch (e: KnownStringReceiptException) {
                    requireActivity().runOnUiThread {
                        pd.hide()
                        Snackbar.make(requireView().findViewById(R.id.fragment_order_detail), e.getMessage(posDeps.stringProvider), Snackbar.LENGTH_LONG).show()
                        (activity as ReloadableActivity?)?.reload()
                    }
                } catch (e: ReceiptException) {
                    requireActivity().runOnUiThread {
                        pd.hide()
                        Snackbar.make(requireView().findViewById(R.id.fragment_order_detail), e.message!!, Snackbar.LENGTH_LONG)
                            .show()
                        (activity as ReloadableActivity?)?.reload()
                    }
                } finally {
                    payOrderRunning = false
                }
            }
        }

        reloadView(v)

        return v
    }

    /**
     * Opens the line-item questions dialog for one position, prefilled with its current answers.
     * On completion it builds a JSON patch, uploads it with OrderOperationManager.patchTicket,
     * runs `onSuccess` before the host reloads, and reports failures. checkin uses `onSuccess` to
     * start the check-in only after the answers are saved.
     */
    fun changeData(
        questions: List<QuestionLike>,
        pos: OrderPosition,
        onSuccess: (() -> Unit)? = null
    ) {
        val item = pos.getItem()
        val existingAnswers = pos.answersWithOptionIds

        // With no fiscal country configured, the dialog gets a fixed default country code.
        val countryCode = conf.fiscalCountry ?: "DE"
        // Existing answers are keyed by question server ID, the dialog expects question identifiers
        val serverIDToIdentifierMap = item?.questions?.associate { it.serverId to it.identifier }

        questionsDialog = showQuestionsDialog(
            type = QuestionsType.LINE_ITEM_QUESTIONS,
            hostActivity = requireActivity(),
            questions = questions,
            existingAnswers = existingAnswers?.entries?.associate {
                // Answers whose server ID is not among the item's questions map to a null key and
                // are dropped by filterKeys. For example, answers {12: "x", 99: "y"} with only
                // question 12 (identifier "q12") on the item become {"q12": "x"}.
                serverIDToIdentifierMap?.get(it.key) to it.value
            }?.filterKeys { it != null }?.mapKeys { it.key!! },
            countryCode = countryCode,
            imageLoader = { url ->
                if (url.startsWith(conf.apiUrl)) {
                    GlideUrl(
                        url,
                        LazyHeaders.Builder()
                            .addHeader("Authorization", "Device " + conf.apiKey)
                            .build()
                    )
                } else {
                    throw SecurityException("Invalid image URL: $url")
                }
            },
            onCompleted = fun(answers: List<Answer>) {
                // The body has the form {"answers": [{"question": serverId, "answer": value,
                // "options": [optionServerIds]}]}, plus any top-level fields written by
                // FakeQuestion setters.
                val data = JSONObject()
                val arr = JSONArray()
                data.put("answers", arr)
                for (answer: Answer in answers) {
                    // Blank answers produce no entry at all, so a question left empty is simply
                    // missing from the patch.
                    if (answer.value.isBlank()) {
                        continue
                    }
                    if (answer.question is Question) {
                        val opts = JSONArray()
                        if (answer.options != null) {
                            for (opt in answer.options!!) {
                                opts.put(opt.server_id)
                            }
                        }
                        arr.put(JSONObject().apply {
                            put("question", (answer.question as Question).serverId)
                            // For file questions, a value that starts with http is sent as the
                            // literal file:keep; every other value is sent unchanged.
                            if ((answer.question as Question).type == QuestionType.F && answer.value.startsWith(
                                    "http"
                                )
                            ) {
                                put("answer", "file:keep")
                            } else {
                                put("answer", answer.value)
                            }
                            put("options", opts)
                        })
                    } else if (answer.question is FakeQuestion) {
                        (answer.question as FakeQuestion).orderPatchSetter(data, answer.value)
                    } else {
                        // This throw happens inside the dialog callback, before the progress
                        // dialog or any upload, so nothing is sent.
                        throw RuntimeException("Unknown question type")
                    }
                }

                // A new operation manager is built for each submission from the current API
                // wrapper and the action logger.
                val manager = OrderOperationManager(posDeps.dalmedexApiWrapper.get(), posDeps.actionLogger)

                val pd = ProgressDialog(context)
                pd.isIndeterminate = true
                pd.setMessage(getString(R.string.progress_uploading_changes))
                pd.setCanceledOnTouchOutside(false)
                pd.setCancelable(false)
                pd.show()

                doAsyncSentry {
                    try {
                        // Patches the position on the server with the collected data; success and
                        // every failure path end by asking the host to reload.
                        manager.patchTicket(order!!, pos, data)
                        requireActivity().runOnUiThread {
                            pd.hide()
                            onSuccess?.let { it() }
                            (activity as ReloadableActivity?)?.reload()
                        }
                    } catch (e: ReceiptException) {
                        requireActivity().runOnUiThread {
                            pd.hide()
                            Snackbar.make(requireView().findViewById(R.id.fragment_order_detail), e.message!!, Snackbar.LENGTH_LONG).show()
                            (activity as ReloadableActivity?)?.reload()
                        }
                    } catch (e: KnownStringReceiptException) {
                        requireActivity().runOnUiThread {
                            pd.hide()
                            Snackbar.make(requireView().findViewById(R.id.fragment_order_detail), e.getMessage(posDeps.stringProvider), Snackbar.LENGTH_LONG).show()
                            (activity as ReloadableActivity?)?.reload()
                        }
                    } catch (e: Exception) {
                        // Errors other than the receipt exceptions are reported to Sentry and
                        // shown with their raw message in a dialog.
                        Sentry.captureException(e)
                        e.printStackTrace()
                        requireActivity().runOnUiThread {
                            pd.hide()
                            AlertDialog.Builder(requireContext())
                                .setMessage(e.message)
                                .setNegativeButton(R.string.dismiss, null)
                                .show()
                            (activity as ReloadableActivity?)?.reload()
                        }
                    }
                }
            },
            itemName = item!!.internalName,
            isResumed = false,
            allAnswersAreOptional = conf.questionsAnswersAreOptional
        )
    }

    /**
     * With no position given, this checks every position of the order; otherwise it checks only
     * that one. It returns false for orders that are not paid or pending, for orders still
     * requiring approval, and for events without the badges plugin.
     */
    private fun hasBadgesToPrint(position: OrderPosition? = null): Boolean {
        if (order?.status != Order.Status.PAID && order?.status != Order.Status.PENDING) {
            return false
        }
        if (order != null && order!!.requiresApproval) {
            return false
        }

        if (!event.plugins.contains("dalmedex.plugins.badges")) {
            return false
        }

        val itemIds: MutableSet<Long> = mutableSetOf()

        if (position != null) {
            // A position without an item adds -1, which stays in the set unless a layout row
            // exists for -1.
            itemIds.add(position.getItem()?.id ?: -1)
        } else {
            for (p in order!!.getPositions()) {
                itemIds.add(p.getItem()?.id ?: -1)
            }
        }

        if (itemIds.isEmpty()) {
            return false
        }

        // Only item IDs that have a layout row whose layout is null are removed, so items with no
        // row at all still count. For example, items {5, 7} with one row (5, null layout) leave
        // {7}, and the result is true.
        val layouts = posDeps.db.posBadgeLayoutItemQueries.selectByItemIdList(itemIds).executeAsList()
        for (item in layouts) {
             if (item.layout == null) {
                 itemIds.remove(item.item)
             }
        }

        return itemIds.isNotEmpty()
    }

    /**
     * Paid orders pass the status check. Pending orders pass only when no approval is outstanding
     * and either the order is valid while pending or the event setting ticket_download_pending is
     * true. Every other status returns false.
     */
    private fun hasTicketsToPrint(position: OrderPosition? = null): Boolean {
        val evtsettings = posDeps.settingsManager.getForCurrentEvent()
        if (order?.status == Order.Status.PENDING) {
            if (order != null && order!!.requiresApproval) {
                return false
            }
            if (order != null && !order!!.validIfPending && !evtsettings.json.optBoolean("ticket_download_pending")) {
                return false
            }
        } else if (order?.status != Order.Status.PAID) {
            return false
        }

        // For one position the item's generateTickets flag decides; for the whole order the first
        // position whose item generates tickets returns true.
        if (position != null) {
            return position.getItem()?.generateTickets ?: false
        } else {
            for (p in order!!.getPositions()) {
                if (p.getItem()?.generateTickets == true) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Reverses what printDeliverables did to the button: enables it again, puts back the static
     * print icon and removes the padding the progress animation needed.
     */
    fun printEnded(v: Button) {
        v.isEnabled = true
        v.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_print_white_24dp), null, null, null)
        v.compoundDrawablePadding = 0
    }

    /**
     * Reprints tickets or badges for the whole order or for one position. It disables the button
     * and animates it, queues a print-log call, then checks on a background thread whether
     * required attendee data or answers are missing, asks the user if so, and passes the order to
     * printOrderDeliverables with a filter on position IDs.
     */
    fun printDeliverables(
        t: Deliverable,
        v: Button?,
        position: OrderPosition? = null,
        ignoreQuestions: Boolean = false
    ) {
        if (v != null) {
            v.isEnabled = false
            val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.progress_anim)
            // The animation gets fixed bounds of 40 by 30 pixels because setCompoundDrawables,
            // unlike the intrinsic-bounds variant, draws nothing without explicit bounds.
            drawable?.setBounds(0, 0, 40, 30)
            v.setCompoundDrawables(drawable, null, null, null)
            // The cast requires progress_anim to inflate to an AnimationDrawable.
            val a = v.compoundDrawables[0] as AnimationDrawable
            a.start()
            v.compoundDrawablePadding = 20
        }
        // The callbacks may arrive off the main thread, so each one posts to the UI thread.
        // onMessage leaves the button disabled; onError and onFinish restore it.
        val recv = object : PrintService.PrinterCallback() {
            override fun onMessage(message: String?) {
                requireActivity().runOnUiThread {
                    Snackbar.make(requireView(), message!!, Snackbar.LENGTH_LONG).show()
                }
            }

            override fun onError(message: String?) {
                requireActivity().runOnUiThread {
                    Snackbar.make(requireView(), message!!, Snackbar.LENGTH_LONG)
                        .show()
                    v?.let { printEnded(it) }
                }
            }

            override fun onFinish() {
                requireActivity().runOnUiThread {
                    v?.let { printEnded(it) }
                }
            }
        }

        // The log body holds the cashier's user ID and numeric ID, the deliverable type, a UTC
        // timestamp and, for a single position, the position's server ID and position ID.
        val arg = JSONObject()
        arg.put("cashier", posDeps.cashierSessionHolder.cashier!!.userId)
        arg.put("cashier_id", posDeps.cashierSessionHolder.cashier!!.numericId)
        arg.put(
            "type", when (t) {
                Deliverable.TICKET -> "ticket"
                Deliverable.BADGE -> "badge"
            }
        )
        // The time zone is set to UTC so that the literal Z in the pattern matches the formatted
        // time.
        val tz = TimeZone.getTimeZone("UTC")
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        df.timeZone = tz
        arg.put("datetime", df.format(Date()))
        if (position != null) {
            arg.put("position", position.serverId)
            arg.put("positionid", position.positionId)
        }

        // The log call is queued locally for later sending to the order's posprintlog endpoint
        // before any printing happens, whether or not the print later succeeds. Each call inserts
        // one entry, including the repeat call made after the incomplete-data prompt.
        db.queuedCallQueries.insert(
            arg.toString(),
            null,
            posDeps.dalmedexApiWrapper.get().eventResourceUrl(conf.eventSlug!!, "orders") + this.order!!.code + "/posprintlog/"
        )

        doAsyncSentry {
            try {
                val conf = posDeps.appConfig
                val evtsettings = posDeps.settingsManager.getForCurrentEvent()

                // Becomes true at the first personalized position missing a required attendee
                // name, email, company or street, or at the first required question left blank.
                var hasQuestionsOrAttendeeData = false
                val allPositions = position?.let { listOf(position) } ?: order!!.getPositions()
                positionsLoop@ for (pos in allPositions) {
                    val item = pos.getItem()!!
                    // Attendee field checks apply only to personalized items, and they are skipped
                    // completely when answers are configured as optional.
                    if (item.isPersonalized() && !conf.questionsAnswersAreOptional) {
                        if (evtsettings.json.optBoolean("attendee_names_required") && pos.attendeeName.isNullOrBlank()) {
                            hasQuestionsOrAttendeeData = true
                            // The labeled breaks stop the scan at the first gap; breaking out of
                            // questionsLoop leaves only the inner loop, but the flag stays true.
                            break@positionsLoop
                        }
                        if (evtsettings.json.optBoolean("attendee_emails_required") && pos.attendeeEmail.isNullOrBlank()) {
                            hasQuestionsOrAttendeeData = true
                            break@positionsLoop
                        }
                        if (evtsettings.json.optBoolean("attendee_company_required") && pos.company.isNullOrBlank()) {
                            hasQuestionsOrAttendeeData = true
                            break@positionsLoop
                        }
                        if (evtsettings.json.optBoolean("attendee_addresses_required") && pos.street.isNullOrBlank()) {
                            hasQuestionsOrAttendeeData = true
                            break@positionsLoop
                        }
                    }

                    questionsLoop@ for (q in posDeps.questionManager.getForItemId(pos.getItem()!!.id)) {
                        if (q.askDuringCheckIn || q.dependentOnOtherQuestion) {
                            continue  // not required before printing
                        }
                        var answer = pos.answers?.get(q.serverId) ?: ""
                        // Boolean questions count as answered only with "True"; for example, a
                        // stored "False" becomes blank and fails a required yes/no question.
                        if (q.type == QuestionType.B) {
                            answer = if (answer == "True") {
                                "True"
                            } else {
                                ""
                            }
                        }
                        if (answer.isBlank() && q.required && !conf.questionsAnswersAreOptional) {
                            hasQuestionsOrAttendeeData = true
                            break@questionsLoop
                        }
                    }
                }
                // The yes button repeats the whole call with ignoreQuestions set, so the check is
                // skipped the second time; the dismiss listener restores the button when the
                // dialog closes.
                if (hasQuestionsOrAttendeeData && !ignoreQuestions) {
                    requireActivity().runOnUiThread {
                        MaterialAlertDialogBuilder(requireContext())
                            .setMessage(R.string.operation_print_questions_incomplete)
                            .setPositiveButton(R.string.yes) { _, _ ->
                                printDeliverables(t, v, position, true)
                            }
                            .setNegativeButton(R.string.no) { _, _ -> }
                            .setOnDismissListener { v?.let { printEnded(it) } }
                            .show()
                    }
                    return@doAsyncSentry
                }

                // When both ticket output modes are enabled, tickets are printed twice: once
                // normally and once in receipt form. The filter keeps every position when none is
                // given, and otherwise only the JSON entry whose id equals the position's server
                // ID.
                if (t == Deliverable.TICKET) {
                    if (conf.ticketPrintEnabled) {
                        printOrderDeliverables(t, requireContext(), order!!, recv, false) { _, json ->
                            position == null || position.serverId == json.getLong("id")
                        }
                    }
                    if (conf.ticketPrintAsReceipt) {
                        printOrderDeliverables(t, requireContext(), order!!, recv, true) { _, json ->
                            position == null || position.serverId == json.getLong("id")
                        }
                    }
                } else {
                    printOrderDeliverables(t, requireContext(), order!!, recv, false) { _, json ->
                        position == null || position.serverId == json.getLong("id")
                    }
                }
            } catch (e: KnownStringReceiptException) {
                Snackbar.make(requireView().findViewById(R.id.fragment_order_detail), e.getMessage(posDeps.stringProvider), Snackbar.LENGTH_LONG).show()
                requireActivity().runOnUiThread {
                    v?.let { printEnded(it) }
                }
            }
        }
    }

    /**
     * Lets the user pick a check-in list, then collects the position's questions that still need
     * an answer. If there are any, the answer dialog opens first and the check-in runs only after
     * the answers upload; otherwise the check-in runs at once.
     */
    private fun checkin(secret: String, direction: CheckInType) {
        val cl = posDeps.checkInManager.getCheckInLists(conf.eventSlug!!, conf.subeventId)
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.operation_checkin_list)
            .setItems(cl.map { it.name }.toTypedArray()) { _, which ->
                val selectedList = cl[which]
                // The position is found by its secret among the order's positions; if none
                // matches, no questions are collected and the check-in proceeds directly.
                val position = order?.getPositions()?.firstOrNull { it.secret == secret }

                var questions: List<QuestionLike>? = null
                var questionsToChange: MutableList<QuestionLike>? = null
                if (position != null) {
                    val item = posDeps.itemManager.getByServerId(position.getItem()!!.serverId)!!
                    val dbPos = posDeps.posSessionManager.orderPositionByServerId(position.serverId!!)
                    questions = questionsFor(posDeps.stringProvider, conf, item, dbPos, null, true)
                    if (questions != null) {
                        questionsToChange = mutableListOf()
                        for (q in questions) {
                            if (q is Question) {
                                val existingAnswer = position.answers?.get(q.serverId)
                                val needsAnswer = existingAnswer == null || existingAnswer.isBlank()
                                // A question asked during check-in always needs an answer when
                                // blank, even when answers are configured as optional; other
                                // questions need one only when required and answers are not
                                // optional.
                                val isRequired = (q.required && !conf.questionsAnswersAreOptional) || q.askDuringCheckIn
                                if (needsAnswer && isRequired) {
                                    questionsToChange.add(q)
                                }
                            }
                        }
                    }
                }
                if (questionsToChange.isNullOrEmpty()) {
                    performCheckInInternal(selectedList, secret, direction)
                } else {
                    // The dialog gets the full question list, not just the unanswered ones, so
                    // existing answers can be edited in the same step.
                    changeData(questions!!, position!!) {
                        performCheckInInternal(selectedList, secret, direction)
                    }
                }
            }.show()

    }

    /**
     * Checks the secret online against the single chosen list and maps the result to a message.
     * Any exception is turned into an ERROR result with a generic text, so the UI branch below
     * runs on every path. Only a VALID result reloads the host.
     */
    private fun performCheckInInternal(list: CheckInList, secret: String, direction: CheckInType) {
        val prov = OnlineCheckProvider(
            conf, posDeps.httpClientFactory, posDeps.db, posDeps.fileStorage
        )
        val pd = ProgressDialog(getContext())
        pd.isIndeterminate = true
        pd.setMessage(getString(R.string.progress_checkin))
        pd.setCanceledOnTouchOutside(false)
        pd.setCancelable(false)
        pd.show()

        doAsyncSentry {
            var r: CheckResult
            try {
                r = prov.check(
                    mapOf(
                        Pair(
                            conf.eventSlug!!,
                            list.serverId
                        ),
                    ), secret, "barcode", null,
                    true, false, direction,
                    null,
                    false
                )
            } catch (e: Exception) {
                Sentry.captureException(e)
                r = CheckResult(CheckResult.Type.ERROR, getString(R.string.error_unknown_exception))
            }

            requireActivity().runOnUiThread {
                pd.hide()
                when {
                    r.type == CheckResult.Type.ERROR -> {
                        Snackbar.make(requireView(), r.errorReason!!, Snackbar.LENGTH_LONG).show()
                    }

                    r.type == CheckResult.Type.INVALID -> {
                        Snackbar.make(
                            requireView(),
                            r.errorReason!!,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }

                    // For an already-used ticket, isCheckedIn chooses between the "already checked
                    // in" and "already checked out" messages.
                    r.type == CheckResult.Type.USED -> {
                        Snackbar.make(
                            requireView(),
                            if (r.isCheckedIn) R.string.pos_already_checked_in else R.string.pos_already_checked_out,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }

                    r.type == CheckResult.Type.UNPAID -> {
                        Snackbar.make(requireView(), R.string.pos_ordernotpaid, Snackbar.LENGTH_LONG)
                            .show()
                    }

                    r.type == CheckResult.Type.PRODUCT -> {
                        Snackbar.make(
                            requireView(),
                            R.string.pos_product_unknown,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }

                    r.type == CheckResult.Type.OTHER_PHASE -> {
                        Snackbar.make(requireView(), R.string.pos_error_inactive, Snackbar.LENGTH_LONG)
                            .show()
                    }

                    r.type == CheckResult.Type.VALID -> {
                        (activity as ReloadableActivity?)?.reload()
                    }

                    else -> {
                        Snackbar.make(requireView(), R.string.pos_unknown_error, Snackbar.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Starts a refund receipt for a single position. Unlike the order buttons, success opens
     * PaymentActivity with startActivity and then finishes the host activity instead of going
     * through temporaryReceiptLauncher.
     */
    private fun refund(position: OrderPosition) {
        val pd = ProgressDialog(getContext())
        pd.isIndeterminate = true
        pd.setMessage(getString(R.string.progress_refunding_order))
        pd.setCanceledOnTouchOutside(false)
        pd.setCancelable(false)
        pd.show()

        doAsyncSentry {
            try {
                posSessionManager.startRefund(position)
                requireActivity().runOnUiThread {
                    pd.hide()
                    val intent = Intent(context, PaymentActivity::class.java)
                    startActivity(intent)
                    requireActivity().finish()
                }
            } catch (e: ReceiptException) {
                requireActivity().runOnUiThread {
                    pd.hide()
                    Snackbar.make(requireView(), e.message!!, Snackbar.LENGTH_LONG).show()
                }
            } catch (e: NotSynchronizedException) {
                requireActivity().runOnUiThread {
                    pd.hide()
                    AlertDialog.Builder(requireContext())
                        .setMessage(R.string.error_not_synchronized)
                        .setPositiveButton(R.string.btn_resync, null)
                        .setNegativeButton(R.string.dismiss, null)
                        .show()
                }
            } catch (e: KnownStringReceiptException) {
                requireActivity().runOnUiThread {
                    pd.hide()
                    Snackbar.make(requireView(), e.getMessage(posDeps.stringProvider), Snackbar.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                Sentry.captureException(e)
                e.printStackTrace()
                requireActivity().runOnUiThread {
                    pd.hide()
                    AlertDialog.Builder(requireContext())
                        .setMessage(getString(R.string.error_unknown_exception) + ": " + e.toString())
                        .setNegativeButton(R.string.dismiss, null)
                        .show()
                }
            }
        }
    }

    /**
     * Builds the action menu for a tapped position from the order status, the cashier's
     * permissions, the print settings and whether the item has questions. The chosen entry is
     * matched back by comparing its label text with each string resource, so each label has to be
     * distinct.
     */
    fun positionSelected(pos: OrderPosition) {
        val items = ArrayList<String>()
        // Paid orders offer a return; pending and expired orders offer cancelling the ticket;
        // other statuses offer neither. For example, a paid order with check-in permission gets
        // return, check-in and check-out.
        if (order?.status == Order.Status.PAID) {
            items.add(getString(R.string.operation_return))
        } else if (order?.status == Order.Status.PENDING) {
            items.add(getString(R.string.operation_cancel_ticket))
        } else if (order?.status == Order.Status.EXPIRED) {
            items.add(getString(R.string.operation_cancel_ticket))
        }

        val cashier = posDeps.cashierSessionHolder.cashier
        if (cashier != null && cashier.hasPermission("can_check_in_tickets")) {
            if (order?.status == Order.Status.PENDING) {
                items.add(getString(R.string.operation_checkin))
                items.add(getString(R.string.operation_checkin_exit))
            } else if (order?.status == Order.Status.PAID) {
                items.add(getString(R.string.operation_checkin))
                items.add(getString(R.string.operation_checkin_exit))
            }
        }

        if (cashier != null && cashier.hasPermission("can_reprint_tickets")) {
            if (hasTicketsToPrint(pos) && (conf.ticketPrintEnabled || conf.ticketPrintAsReceipt)) {
                items.add(getString(R.string.action_label_reprint_tickets))
            }
            if (hasBadgesToPrint(pos) && conf.badgePrintEnabled) {
                items.add(getString(R.string.action_label_reprint_badges))
            }
        }

        // The item and position are looked up again through the local managers, and questionsFor
        // decides whether the "change attendee data" entry is offered.
        val item = posDeps.itemManager.getByServerId(pos.getItem()!!.serverId)!!
        val dbPos = posDeps.posSessionManager.orderPositionByServerId(pos.serverId!!)
        val questions = questionsFor(posDeps.stringProvider, conf, item, dbPos)
        // Attendee data can be changed only when there are questions and the order is not
        // cancelled, which also makes the questions!! below safe to reach.
        if (!questions.isNullOrEmpty() && order?.status != Order.Status.CANCELED) {
            items.add(getString(R.string.action_label_change_attendee_data))
        }

        MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.dialog_operations_headline)
            .setItems(items.toTypedArray()) { _, which ->
                if (items[which] == getString(R.string.operation_return)) {
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(R.string.operation_confirm_cancel)
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                            refund(pos)
                        }
                        .setNegativeButton(R.string.dismiss) { dialog, _ -> dialog.dismiss() }
                        .show()
                } else if (items[which] == getString(R.string.operation_cancel_ticket)) {
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(R.string.operation_confirm_cancel)
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                            cancelTicket(pos)
                        }
                        .setNegativeButton(R.string.dismiss) { dialog, _ -> dialog.dismiss() }
                        .show()
                } else if (items[which] == getString(R.string.action_label_reprint_tickets)) {
                    printDeliverables(Deliverable.TICKET, null, pos)
                } else if (items[which] == getString(R.string.operation_checkin)) {
                    checkin(pos.secret!!, CheckInType.ENTRY)
                } else if (items[which] == getString(R.string.operation_checkin_exit)) {
                    checkin(pos.secret!!, CheckInType.EXIT)
                } else if (items[which] == getString(R.string.action_label_reprint_badges)) {
                    printDeliverables(Deliverable.BADGE, null, pos)
                } else if (items[which] == getString(R.string.action_label_change_attendee_data)) {
                    changeData(questions!!, pos)
                }
            }.show()
    }

    /**
     * Sets `event`, reads the query and works out the order code: ARG_ORDERID is looked up in the
     * local order store, ARG_ORDERCODE is used as given, and with neither a toast is shown and
     * nothing more happens. The order is then refreshed from the API in the background, read back
     * by code and shown.
     */
    fun load() {
        val api = posDeps.dalmedexApiWrapper.get(false)
        event = posDeps.eventManager.getBySlug(conf.eventSlug!!)!!

        query = if (requireArguments().containsKey(ARG_QUERY)) requireArguments().getString(
            ARG_QUERY
        )!! else ""

        val ordercode = if (requireArguments().containsKey(ARG_ORDERID)) {
            orderManager.getById(requireArguments().getLong(
                ARG_ORDERID
            ))?.code!!
        } else if (requireArguments().containsKey(ARG_ORDERCODE)) {
            requireArguments().getString(
                ARG_ORDERCODE
            )!!
        } else {
            Toast.makeText(requireContext(), "Order not found", Toast.LENGTH_SHORT).show()
            null
        }

        ordercode?.let { s ->
            doAsyncSentry {
                // The host may already be gone by the time the background job starts, so the
                // refresh is skipped.
                if (activity == null || activity!!.isDestroyed) {
                    return@doAsyncSentry
                }
                try {
                    // Refresh failures show a toast and close the host when it is an
                    // OrderDetailActivity; the order is not reloaded in that case.
                    refreshOrder(posDeps.db, posDeps.fileStorage, conf, api, s)
                } catch (e: ApiException) {
                    activity?.runOnUiThread {
                        if (getActivity() == null || getActivity()!!.isDestroyed) return@runOnUiThread
                        Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_LONG).show()
                        if (activity is OrderDetailActivity) {
                            activity?.finish()
                        }
                    }
                    return@doAsyncSentry
                } catch (e: ReceiptException) {
                    activity?.runOnUiThread {
                        if (getActivity() == null || getActivity()!!.isDestroyed) return@runOnUiThread
                        Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG).show()
                        if (activity is OrderDetailActivity) {
                            activity?.finish()
                        }
                    }
                    return@doAsyncSentry
                } catch (ex: KnownStringReceiptException) {
                    activity?.runOnUiThread {
                        if (getActivity() == null || getActivity()!!.isDestroyed) return@runOnUiThread
                        Toast.makeText(
                            requireContext(),
                            ex.getMessage(posDeps.stringProvider),
                            Toast.LENGTH_LONG
                        ).show()
                        if (activity is OrderDetailActivity) {
                            activity?.finish()
                        }
                    }
                    return@doAsyncSentry
                }
                order = orderManager.getByCode(s)
                // Storing the ID makes any later load take the ID branch, which resolves the code
                // from the local store.
                requireArguments().putLong(
                    ARG_ORDERID,
                    order!!.id
                )
                activity?.runOnUiThread {
                    if (getActivity() == null || getActivity()!!.isDestroyed) return@runOnUiThread
                    try {
                        // If the adapter already exists it is requeried; otherwise reloadView
                        // creates it now that `order` is set.
                        orderAdapter?.queryAsync()
                        binding?.order = order
                        if (view != null) {
                            reloadView(requireView())
                        }
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Sets the visibility of every order button from the order, the training mode and the
     * cashier's permissions, and creates the position list the first time an order is available.
     */
    private fun reloadView(v: View) {
        val conf = posDeps.appConfig
        val cashier = posDeps.cashierSessionHolder.cashier

        if (cashier != null && cashier.hasPermission("can_reprint_tickets")) {
            val btnPrintTickets = v.findViewById<Button>(R.id.button_printTickets)
            btnPrintTickets?.visibility =
                if (hasTicketsToPrint() && (conf.ticketPrintEnabled || conf.ticketPrintAsReceipt)) View.VISIBLE else View.GONE
            val btnPrintBadges = v.findViewById<Button>(R.id.button_printBadges)
            btnPrintBadges?.visibility =
                if (hasBadgesToPrint() && conf.badgePrintEnabled) View.VISIBLE else View.GONE
        } else {
            val btnPrintTickets = v.findViewById<Button>(R.id.button_printTickets)
            btnPrintTickets?.visibility = View.GONE
            val btnPrintBadges = v.findViewById<Button>(R.id.button_printBadges)
            btnPrintBadges?.visibility = View.GONE
        }

        val btnRefund = v.findViewById<Button>(R.id.button_refundOrder)
        // BigDecimal.compareTo ignores scale, so a pending total of -5.00 gives -1 and shows
        // refund, 5.00 gives 1 and shows pay (further below), and 0.00 equals zero and shows
        // neither. The order's test mode must match the app's training mode.
        btnRefund?.visibility =
            if (order != null && order!!.testMode == conf.trainingMode && order!!.pendingTotal != null && order!!.pendingTotal!!.compareTo(
                    BigDecimal.ZERO
                ) == -1
                && cashier != null && cashier.hasPermission("can_perform_refunds")
            ) View.VISIBLE else View.GONE
        val btnPay = v.findViewById<Button>(R.id.button_payOrder)
        // The pay button needs a pending order that does not require approval, a matching
        // test/training mode and a positive pending total; it needs no permission.
        btnPay?.visibility = if (order?.status == Order.Status.PENDING
            && !(order != null && order!!.requiresApproval)  // order not approved yet, cannot be paid
            && order != null && order!!.testMode == conf.trainingMode && order!!.pendingTotal != null && order!!.pendingTotal!!.compareTo(
                BigDecimal.ZERO
            ) == 1
        ) View.VISIBLE else View.GONE

        val btnCancel = v.findViewById<Button>(R.id.button_cancelOrder)
        // Cancel is offered for pending or paid orders in the matching mode, and it needs the
        // refund permission because the paid branch starts a refund.
        btnCancel?.visibility =
            if ((order?.status == Order.Status.PENDING || order?.status == Order.Status.PAID)
                && order != null && order!!.testMode == conf.trainingMode
                && cashier != null && cashier.hasPermission("can_perform_refunds")
            ) View.VISIBLE else View.GONE

        // The adapter is created only once; later calls update only the button visibility. The
        // extended status text is likewise set only at this point.
        if (order != null && orderAdapter == null) {
            orderAdapter = OrderDetailsAdapter(requireActivity(), order!!, orderManager, query, this)
            orderAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    // Each data change cancels any pending scroll and posts a new one 500 ms
                    // later, so a burst of changes results in a single scroll after the list
                    // settles.
                    if (!getScrollDone() && query.isNotBlank()) {
                        getScrollHandler().removeCallbacks(getScrollToQuery())
                        getScrollHandler().postDelayed(getScrollToQuery(), 500L)
                    }
                }
            })
            orderLayoutManager = LinearLayoutManager(context)
            v.findViewById<RecyclerView>(R.id.recyclerView_order).apply {
                // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own
                // size, which avoids a full relayout on each update.
                setHasFixedSize(true)
                layoutManager = orderLayoutManager
                adapter = orderAdapter
            }
            binding!!.extendedStatus = extendedOrderStatus(requireContext(), order!!.status, order!!.validIfPending, order!!.requiresApproval)

            orderAdapter!!.queryAsync()
        }
    }
    
    // Scrolls to the first position matching the search query
    private val scrollToQuery = Runnable {
        // The first position whose attendee name, attendee email or secret contains the query,
        // ignoring case, is scrolled to the top of the list; for example, the query "ann" matches
        // the name "Joanna".
        if (query.isNotBlank() && !scrollDone) {
            val rv = view?.findViewById<RecyclerView>(R.id.recyclerView_order)
            val count = orderAdapter?.itemCount ?: 0
            for (i in 0 until count) {
                val item = orderAdapter!!.getItem(i)!!
                if (item.attendeeName.orEmpty().contains(query, ignoreCase = true) ||
                    item.attendeeEmail.orEmpty().contains(query, ignoreCase = true) ||
                    item.secret!!.contains(query, ignoreCase = true)) {
                    val layoutManager = (rv?.layoutManager as LinearLayoutManager?)
                    layoutManager?.scrollToPositionWithOffset(i, 0)
                    break
                }
            }
        }
    }

    /**
     * Returns the same Runnable instance every time, so removeCallbacks in the adapter observer
     * can cancel a scroll posted earlier.
     */
    fun getScrollToQuery(): Runnable = scrollToQuery

    /**
     * Results from activities started for a result make the host reload, but only when it is an
     * OrderDetailActivity or a LastOrdersActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (activity is OrderDetailActivity) {
            (activity as OrderDetailActivity).reload()
        } else if (activity is LastOrdersActivity) {
            (activity as LastOrdersActivity).reload()
        }
    }

    /**
     * Loading here, rather than in onCreateView, guarantees that `event` is set before the view is
     * inflated and bound.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        load()
    }

    /**
     * Cancels one position on the server; success and every error path end with a reload of the
     * host, so the list shows the server's state either way.
     */
    fun cancelTicket(pos: OrderPosition) {
        val manager = OrderOperationManager(posDeps.dalmedexApiWrapper.get(), posDeps.actionLogger)

        val pd = ProgressDialog(getContext())
        pd.isIndeterminate = true
        pd.setMessage(getString(R.string.progress_cancelling_ticket))
        pd.setCanceledOnTouchOutside(false)
        pd.setCancelable(false)
        pd.show()

        doAsyncSentry {
            try {
                manager.cancelTicket(order!!, pos)
                requireActivity().runOnUiThread {
                    pd.hide()
                    (activity as ReloadableActivity?)?.reload()
                }
            } catch (e: ReceiptException) {
                requireActivity().runOnUiThread {
                    pd.hide()
                    Snackbar.make(requireView(), e.message!!, Snackbar.LENGTH_LONG).show()
                    (activity as ReloadableActivity?)?.reload()
                }
            } catch (ex: KnownStringReceiptException) {
                requireActivity().runOnUiThread {
                    pd.hide()
                    Snackbar.make(requireView(), ex.getMessage(posDeps.stringProvider), Snackbar.LENGTH_LONG).show()
                    (activity as ReloadableActivity?)?.reload()
                }
            } catch (e: Exception) {
                Sentry.captureException(e)
                e.printStackTrace()
                requireActivity().runOnUiThread {
                    pd.hide()
                    AlertDialog.Builder(requireContext())
                        .setMessage(e.message)
                        .setNegativeButton(R.string.dismiss, null)
                        .show()
                    (activity as ReloadableActivity?)?.reload()
                }
            }
        }
    }

    /**
     * Cancels the whole order on the server. Success returns to MainActivity and finishes the
     * host; failures report the error and reload the host.
     */
    fun cancelOrder() {
        val manager = OrderOperationManager(posDeps.dalmedexApiWrapper.get(), posDeps.actionLogger)

        val pd = ProgressDialog(getContext())
        pd.isIndeterminate = true
        pd.setMessage(getString(R.string.progress_cancelling_order))
        pd.setCanceledOnTouchOutside(false)
        pd.setCancelable(false)
        pd.show()

        doAsyncSentry {
            try {
                manager.cancelOrder(order!!)
                requireActivity().runOnUiThread {
                    pd.hide()
                    var intent = Intent(context, MainActivity::class.java)
                    if (order!!.testMode) {
                        intent = Intent(context, MainActivity::class.java)
                    }
                    startActivity(intent)
                    activity!!.finish()
                }
            } catch (e: ReceiptException) {
                requireActivity().runOnUiThread {
                    pd.hide()
                    Snackbar.make(requireView(), e.message!!, Snackbar.LENGTH_LONG).show()
                    (activity as ReloadableActivity?)?.reload()
                }
            } catch (ex: KnownStringReceiptException) {
                requireActivity().runOnUiThread {
                    pd.hide()
                    Snackbar.make(requireView(), ex.getMessage(posDeps.stringProvider), Snackbar.LENGTH_LONG).show()
                    (activity as ReloadableActivity?)?.reload()
                }
            } catch (e: Exception) {
                Sentry.captureException(e)
                e.printStackTrace()
                requireActivity().runOnUiThread {
                    pd.hide()
                    AlertDialog.Builder(requireContext())
                        .setMessage(e.message)
                        .setNegativeButton(R.string.dismiss, null)
                        .show()
                    (activity as ReloadableActivity?)?.reload()
                }
            }
        }
    }


    /**
     * Argument keys shared by newInstance and load.
     */
    companion object {
        val ARG_ORDERID = "ORDERID"
        val ARG_ORDERCODE = "ORDERCODE"
        val ARG_QUERY = "QUERY"

        /**
         * Passes only the order code and the query, so the first load resolves the order by code
         * and then records its ID in the arguments.
         */
        fun newInstance(order: RemoteOrder, query: String? = null): OrderDetailsFragment {
            val args = Bundle()
            args.putSerializable(ARG_ORDERCODE, order.code)
            args.putSerializable(ARG_QUERY, query ?: "")
            val fragment = OrderDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
