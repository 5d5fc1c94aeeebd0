package eu.dalmedex.pretixpos.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandler
import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixui.android.questions.QuestionsDialog
import eu.dalmedex.libpretixui.android.questions.showQuestionsDialog
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityMainBinding
import eu.dalmedex.pretixpos.dependencies.AndroidPosDependencies
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.hardware.zvt.ZVTService
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.NotSynchronizedException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.answersFor
import eu.dalmedex.pretixpos.pos.getActiveVariations
import eu.dalmedex.pretixpos.pos.isLineAnswered
import eu.dalmedex.pretixpos.pos.questionsFor
import eu.dalmedex.pretixpos.pos.receipts.Voucher
import eu.dalmedex.pretixpos.ui.adapters.ProductAdapterCallback
import io.sentry.Sentry
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

/**
 * Point-of-sale screen. Taps on products become queued ProductRequests that are added to the
 * current receipt one at a time. The added lines are then confirmed and offered for question
 * editing.
 */
class MainActivity : BaseReceiptActivity(), ProductAdapterCallback, ReloadableActivity, ReceiptConfirmationFragmentHostActivity, SyncHost, ZVTServiceActivity, NfcHandler.OnChipReadListener {
    private var zvtService: ZVTService? = null

    private var discount: BigDecimal? = null
    private var selectedProduct: Item? = null
    private var selectedProductVariations: ArrayList<ItemVariation>? = null
    private var voucher: Voucher? = null

    companion object

    private val REQ_NUMBERINPUT = 0

    private val handler = Handler()

    private var fragment: ReceiptConfirmationFragment? = null

    private var productRequest: ProductRequest? = null
    private var productRequestThreadId: Int? = null          // thread id of the thread currently processing the product request
    private lateinit var productRequestQueue: MutableList<ProductRequest>
    private lateinit var confirmLineQueue: MutableList<ReceiptLine>
    private lateinit var editLineQueue: MutableList<ReceiptLine>

    private lateinit var sync: SyncControl<MainActivity>

    /**
     * Does the adding work and posts every UI change through runOnUiThread. shouldClose is shared
     * with the caller, and clearing it in the first posted block stops a second close of the
     * confirmation frame.
     */
    private fun processProductRequest(activity: MainActivity, animate: Boolean, shouldClose: Ref.BooleanRef) {
        activity.productRequestThreadId = android.os.Process.myTid()
        // Copies the request and clears the field so the next request can be set while this one
        // runs. Writing freePrice later changes only the copy.
        val req = activity.productRequest!!.copy()
        activity.productRequest = null

        activity.runOnUiThread {
            if (shouldClose.element) {
                activity.closeReceiptConfirmationFrame()
                shouldClose.element = false
            }
        }

        try {
            // Auto-scrolls the receipt only for single additions.
            activity._receiptScrollDownOnChange = req.numberToAdd < 2

            var questionList: List<Answer>? = null
            if (req.answersFromLinkedOrderPositions != null && req.answersFromLinkedOrderPositions!!.isNotEmpty()) {
                questionList = posDeps.stringProvider.questionsFor(activity.conf, req.product)?.let {
                    answersFor(
                        it,
                        req.answersFromLinkedOrderPositions!!
                    )
                }
            }
            if (req.addonsSelected != null && req.addonsSelected!!.isNotEmpty()) {
                req.addonsSelected!!.forEach { sel ->
                    if (sel.answersFromLinkedOrderPositions != null && sel.answersFromLinkedOrderPositions!!.isNotEmpty()) {
                        // Throws if the add-on item is not active. The general Exception handler
                        // below then shows the unknown-error snackbar.
                        val item = posDeps.itemManager.getActiveItemByServerId(sel.itemId)!!

                        posDeps.stringProvider.questionsFor(activity.conf, item)?.let {
                            sel.answers = answersFor(
                                it,
                                sel.answersFromLinkedOrderPositions!!
                            )
                        }
                    }
                }
            }

            // An explicit price is computed only while a manual discount is set and the product
            // has no free price. Without a variation the price is built as default price, then the
            // subevent price, then the voucher, then the manual percentage. Reordering these steps
            // changes the result.
            if (activity.discount != null && req.freePrice == null && !req.product.hasFreePrice) {
                val subevent = activity.eventManager.subEvent
                val price = (
                    if (req.variation == null) {
                        var p = req.product.defaultPrice
                        if (activity.conf.subeventId != null && subevent != null) {
                            p = subevent.getPriceForItem(req.product.serverId, p)
                        }
                        if (activity.voucher != null) {
                            p = activity.voucher!!.calculatePrice(p)
                        }
                        activity.applyManualDiscountPercentage(p)
                    } else {
                        req.variation!!.displayPrice
                    }
                    )
                req.freePrice = price
            }

            val lines = activity.posSessionManager.withCurrentReceipt {
                it.addPosition(
                    req.product,
                    req.variation,
                    req.freePrice,
                    questionList,
                    req.groupKey,
                    req.addonsSelected,
                    req.attendeeName,
                    if (!activity.conf.autoConfirmProductRequests) activity.conf.orderTimeoutConfiguration else App.ORDER_TIMEOUT_DISABLED,
                    if (req.overrideTimeoutSeconds != null) req.overrideTimeoutSeconds!! else -1L,
                    !animate,
                )
            }

            // Every new line is queued both for confirmation and for question editing.
            activity.confirmLineQueue.addAll(lines)
            activity.editLineQueue.addAll(lines)

            activity.runOnUiThread {
                activity.reloadReceipt()
                if (shouldClose.element) {
                    activity.closeReceiptConfirmationFrame()
                }
            }


            // A non-animated multi-add puts one line on the receipt and re-queues the rest at the
            // front. For example, 3 becomes 2, then 1. The re-queued request carries the computed
            // freePrice, so the discount branch is skipped for the remaining items.
            if (req.numberToAdd > 1 && !animate) {
                // the remaining count goes back to the front of the queue
                activity.productRequestQueue.add(0, ProductRequest(req.product, req.variation, req.freePrice, req.numberToAdd - 1))
                activity.handleProductRequest(null)
            } else if (activity.productRequestQueue.size > 0) {
                activity.handleProductRequest(null)
            } else {
                // Confirming and editing start only once no request is left.
                activity.confirmLines()
                activity.editLines()
            }

        } catch (e: ReceiptException) {
            activity.runOnUiThread {
                if (shouldClose.element) {
                    activity.closeReceiptConfirmationFrame()
                }
                activity.snackbar(e.message)
            }
        } catch (e: NotSynchronizedException) {
            activity.runOnUiThread {
                if (shouldClose.element) {
                    activity.closeReceiptConfirmationFrame()
                }
                activity.snackbar(e.getMessage(posDeps.stringProvider))
                // A missing sync is answered with an immediate full sync as well as the message.
                activity.sync.forceFullSyncNow()
            }
        } catch (e: KnownStringReceiptException) {
            activity.runOnUiThread {
                if (shouldClose.element) {
                    activity.closeReceiptConfirmationFrame()
                }
                activity.snackbar(e.getMessage(posDeps.stringProvider))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Sentry.captureException(e)
            activity.runOnUiThread {
                if (shouldClose.element) {
                    activity.closeReceiptConfirmationFrame()
                }
                activity.snackbar(R.string.error_unknown_exception)
            }
        }
    }

    override fun productClicked(product: Item, view: View?) {
        val fullProduct = posDeps.itemManager.getByServerId(product.serverId)!!
        val activity = this

        val r = Runnable {
            activity.runOnUiThread {
                view?.isPressed = false
            }
        }
        // Clears the pressed state 100 ms after the tap.
        handler.postDelayed(r, 100)

        if (product.hasVariations) {
            val variations = getActiveVariations(fullProduct, posDeps.eventManager.subEvent, voucher, discount)
            selectedProduct = fullProduct
            selectedProductVariations = ArrayList(variations)
            activity.runOnUiThread {
                VariationSelectDialogFragment.newInstance(selectedProduct!!.name, selectedProductVariations!!, selectedProduct!!.hasFreePrice).show(supportFragmentManager)
            }
        } else {
            productRequestQueue.add(ProductRequest(fullProduct, null))
            handleProductRequest(view)
        }
    }

    override fun productLongClicked(product: Item, view: View?) {
        val product = posDeps.itemManager.getByServerId(product.serverId)!!
        val activity = this

        val r = Runnable {
            activity.runOnUiThread {
                view?.isPressed = false
            }
        }
        handler.postDelayed(r, 100)

        // The request is queued before the number input screen opens with REQ_NUMBERINPUT.
        productRequestQueue.add(ProductRequest(product, null))
        runOnUiThread {
            val intent = Intent(activity, TicketNumberOperationActivity::class.java)
            activity.startActivityForResult(intent, REQ_NUMBERINPUT)
        }
    }

    private fun showLineQuestions(activity: MainActivity, questions: List<Answer>, product: Item, line: ReceiptLine) {
        // Falls back to "DE" when no fiscal country is configured.
        val country = activity.conf.fiscalCountry ?: "DE"

        // the closest answered line before this one, used to offer copying its answers
        val prevline = activity.posSessionManager.withCurrentReceipt { rw ->
            val it: ListIterator<ReceiptLine> = rw.lines.listIterator(rw.lines.size)
            // Walks backwards, so the first match is the nearest earlier answered line.
            while (it.hasPrevious()) {
                val prevl = it.previous()
                val isPrevLine = prevl.positionId < line.positionId
                if (isPrevLine and isLineAnswered(prevl)) {
                    return@withCurrentReceipt prevl
                }
            }
            null
        }

        val prevAnswers = prevline?.let {
            answersFor(questions, it)
        }

        var name = product.internalName
        if (product.hasVariations) {
            // Products with variations are expected to have a variation id on each line.
            val variation = product.getVariation(line.variationServerId!!)
            val display = variation?.stringValue ?: "?"
            name += " – $display"
        }

        activity.questionsDialog = showQuestionsDialog(
            QuestionsDialog.Companion.QuestionsType.LINE_ITEM_QUESTIONS,
            activity,
            questions,
            answersFor(questions, line),
            country,
            { url ->
                if (!url.startsWith(activity.conf.apiUrl)) {
                    throw SecurityException("Invalid image URL: $url")
                }
                GlideUrl(url, LazyHeaders.Builder().addHeader("Authorization", "Device " + activity.conf.apiKey).build())
            },
            { answers ->
                activity.posSessionManager.withCurrentReceipt { rw ->
                    rw.editLineDetails(line, answers)
                }
                activity.runOnUiThread { activity.reload() }
                // Moves on to the next queued line after saving these answers.
                activity.editLines()
            },
            prevAnswers,
            null,
            null,
            name,
            false,
            false,
            true,
            activity.conf.questionsAnswersAreOptional
        )
    }

    private fun confirmLines() {
        // Swaps in a fresh queue before the asynchronous confirm. Lines added meanwhile then go to
        // the new list and are neither lost nor confirmed twice.
        val lines = confirmLineQueue
        confirmLineQueue = mutableListOf()
        posSessionManager.withCurrentReceipt { rw ->
            rw.confirmLinesAsynchronously(lines)
        }.thenApplyAsync {
            runOnUiThread {

                reloadReceipt()
            }
        }
    }

    private val zvtConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            val binder = iBinder as ZVTService.ZVTServiceBinder
            zvtService = binder.getService()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            zvtService = null
        }
    }

    override fun getZVTService(): ZVTService? = zvtService

    private fun startZVT() {
        // Binds only for the ZVT terminal provider. Otherwise it unbinds a connected service, and
        // the IllegalArgumentException from an unregistered connection is logged and ignored.
        if (conf.cardPaymentProvider == "terminal_zvt") {
            val intent = Intent(this, ZVTService::class.java)
            bindService(intent, zvtConnection, Context.BIND_AUTO_CREATE)
        } else if (zvtService != null) {
            try {
                unbindService(zvtConnection)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    private fun getSpanCount(): Int {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        // This is the screen width in dp, whatever the name says. For example, 1200 px at density
        // 2.0 gives 600 dp and 3 columns. Below 600 gives 2 columns, and 800 or more gives 4.
        val yInches = displayMetrics.widthPixels / resources.displayMetrics.density
        return if (yInches < 600.0f) {
            2
        } else if (yInches < 800.0f) {
            3
        } else {
            4
        }
    }

    override fun cancelReceipt(ignorePayments: Boolean) {
        // Voucher and discount are cleared before the base class cancels the receipt.
        setVoucher(null)
        setManualDiscountPercentage(null)
        super.cancelReceipt(ignorePayments)
        this.productRequest = null
        // Drops requests that are still pending so they cannot reach the next receipt.
        this.productRequestQueue = ArrayList()
        editLineQueue.clear()

        // Hiding the QR is skipped when no receipt display exists.
        val receiptDisplay = (posDeps as AndroidPosDependencies).customerDisplayManager.getReceiptDisplay() ?: return
        receiptDisplay.hideReceiptQr()
    }

    override fun startPaymentAndConfirmationProcess(animate: Boolean) {
        setVoucher(null)
        setManualDiscountPercentage(null)
        super.startPaymentAndConfirmationProcess(animate)
    }

    /**
     * Sync is refused while the confirmation fragment must stay open. Quiet calls neither show a
     * message nor close the frame.
     */
    override fun allowSync(quiet: Boolean): Boolean {
        if (this.fragment != null) {
            if (this.fragment?.isNotAllowedToBeClosed() == true) {
                if (!quiet) {
                    snackbar(R.string.error_in_progress);
                }
                return false;
            }
            if (!quiet) {
                closeReceiptConfirmationFrame();
            }
        }
        return true;
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewBinding {
        binding = ActivityMainBinding.inflate(layoutInflater)
        return binding
    }
}
