/*
 * Drives the point-of-sale main screen: the product grid, the current receipt and its payments,
 * banners for sync, fiscal device and configuration checks, and a web-view seating plan. A tapped
 * product becomes a ProductRequest in productRequestQueue. handleProductRequest moves the head
 * into productRequest and asks for add-ons, a free price or a reusable medium; each answer fills
 * the request and calls handleProductRequest again. processProductRequest then adds the lines and
 * queues them for confirmLines and editLines, and editLines chains the per-line question dialogs.
 * Voucher and manual discount are held here, mirrored into the product adapter, and cleared before
 * payment, receipt cancel and event switch.
 */
package eu.dalmedex.pretixpos.ui

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.KeyEvent
import android.view.KeyboardShortcutGroup
import android.view.KeyboardShortcutInfo
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.iterator
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.sothree.slidinguppanel.PanelState
import eu.dalmedex.libpretixnfc.android.R as NfcR
import eu.dalmedex.libpretixnfc.android.hardware.NfcDisabled
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandler
import eu.dalmedex.libpretixnfc.android.hardware.NfcUnsupported
import eu.dalmedex.libpretixnfc.communication.ChipReadError
import androidx.core.app.ActivityCompat
import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.db.MediaPolicy
import eu.dalmedex.libpretixsync.db.QuestionLike
import eu.dalmedex.libpretixsync.db.ReusableMediaType
import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.libpretixsync.models.Quota
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.models.SubEvent
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.libpretixsync.utils.NetUtils
import eu.dalmedex.libpretixsync.utils.getActiveMediaTypes
import eu.dalmedex.libpretixui.android.questions.QuestionsDialog
import eu.dalmedex.libpretixui.android.questions.showQuestionsDialog
import eu.dalmedex.pretixpos.DalmedexPos
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityMainBinding
import eu.dalmedex.pretixpos.dependencies.AndroidPosDependencies
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.ValidationError
import eu.dalmedex.pretixpos.fiscal.recommendClosing
import eu.dalmedex.pretixpos.fiscal.validateConfiguration
import eu.dalmedex.pretixpos.hardware.AbstractEFTTerminal
import eu.dalmedex.pretixpos.hardware.LED
import eu.dalmedex.pretixpos.hardware.LineDisplay
import eu.dalmedex.pretixpos.hardware.getNfcHandler
import eu.dalmedex.pretixpos.hardware.zvt.ZVTService
import eu.dalmedex.pretixpos.platform.AndroidAppConfig
import eu.dalmedex.pretixpos.platform.AndroidFileStorage
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.NotSynchronizedException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.answersFor
import eu.dalmedex.pretixpos.pos.getActiveAddons
import eu.dalmedex.pretixpos.pos.getActiveVariations
import eu.dalmedex.pretixpos.pos.isLineAnswered
import eu.dalmedex.pretixpos.pos.questionsFor
import eu.dalmedex.pretixpos.pos.receipts.AddonSelection
import eu.dalmedex.pretixpos.pos.receipts.LinkedOrderPosition
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.pos.receipts.RemoteReusableMedium
import eu.dalmedex.pretixpos.pos.receipts.Voucher
import eu.dalmedex.pretixpos.pos.receipts.applyManualDiscount
import eu.dalmedex.pretixpos.pos.receipts.loadMedium
import eu.dalmedex.pretixpos.ui.adapters.ProductAdapter
import eu.dalmedex.pretixpos.ui.adapters.ProductAdapterCallback
import eu.dalmedex.pretixpos.ui.fiscal.FiscalCountrySelectActivity
import eu.dalmedex.pretixpos.ui.hardware.getEFTbyName
import eu.dalmedex.pretixpos.ui.presentation.ReceiptCustomerDisplay
import eu.dalmedex.pretixpos.ui.setup.EventSelectActivity
import eu.dalmedex.pretixpos.ui.setup.WelcomeActivity
import eu.dalmedex.pretixpos.ui.utils.GridSpaceDecoration
import eu.dalmedex.pretixpos.ui.utils.openCashDrawerAtReceiptPrinter
import eu.dalmedex.pretixpos.ui.utils.printReceipt
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import eu.dalmedex.pretixpos.utils.safeCancel
import eu.dalmedex.pretixpos.utils.safeDismiss
import io.sentry.Sentry
import io.sentry.protocol.User
import java.io.IOException
import java.math.BigDecimal
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The activity is also the product-grid callback, the host of the embedded receipt confirmation
 * fragment, the sync host, the holder of the bound card-terminal service and the NFC chip
 * listener. The overrides below implement each of these roles.
 */
class MainActivity : BaseReceiptActivity(),
        ProductAdapterCallback,
        ReloadableActivity, ReceiptConfirmationFragmentHostActivity, SyncHost, ZVTServiceActivity,
        NfcHandler.OnChipReadListener {

    /**
     * Assigned in inflateLayout, which must have run before onCreate touches any view after
     * super.onCreate.
     */
    lateinit var binding: ActivityMainBinding;

    /**
     * Request codes for startActivityForResult, routed in onActivityResult. REQ_PRICEINPUT and
     * REQ_NUMBERINPUT resume the product request flow. The others handle the event, voucher,
     * funds, fiscal country and closing results.
     */
    private val REQ_EVENT = 422
    private val REQ_PRICEINPUT = 761
    private val REQ_NUMBERINPUT = 3904
    private val REQ_VOUCHERINPUT = 421
    private val REQ_CHANGE = 423
    private val REQ_FISCAL_COUNTRY = 424
    private val REQ_CLOSE = 425

    companion object {
        /**
         * Bundle keys written by onSaveInstanceState. onCreate reads the same key strings back as
         * literals, so a renamed value here must also be renamed there.
         */
        const val STATE_VOUCHER = "voucher"
        const val STATE_DISCOUNT_PERCENTAGE = "discountPercentage"

        const val STATE_PRODUCT_REQUEST_QUEUE = "productRequestQueue"
        const val STATE_SELECTED_PRODUCT_ITEM_ID = "selectedProductItemId"
        const val STATE_PRODUCT_REQUEST = "productRequest"

        /**
         * Handles the result of the barcode scan for a reusable medium. On success the scanned
         * medium is applied to the pending productRequest. On cancel that request is dropped and
         * handleProductRequest(null) moves on to the next queued request, if there is one.
         */
        private fun scanBarcodeMediumForReuseLauncherResult(activity: MainActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK)  {
                val medium = result.data?.getSerializableExtra("medium") as RemoteReusableMedium
                activity.handleMediumSelected(medium)
            } else {
                activity.productRequest = null
                activity.handleProductRequest(null)
            }
        }

        /**
         * Applies the percentage returned by the discount screen. A missing or non-BigDecimal
         * extra becomes null through the safe cast, which removes any current discount. A canceled
         * screen changes nothing.
         */
        private fun discountLauncherResult(activity: MainActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val discount = result.data?.getSerializableExtra("discount")
                activity.setManualDiscountPercentage(discount as? BigDecimal)
            }
        }

        /**
         * Permission request codes. onRequestPermissionsResult chains them so that camera is asked
         * first, then storage, then notifications on Android 13 and later.
         */
        private const val REQUEST_CAMERA = 1337
        private const val REQUEST_STORAGE = 1338
        private const val REQUEST_POST_NOTIFICATIONS = 1339
    }
    /**
     * Created while the activity is constructed on the main thread, so the runnables posted here
     * run on the UI thread: the fiscal status poll, the stress-test steps and the tile un-press.
     */
    private val handler = Handler()
    private lateinit var httpClient: OkHttpClient

    private var productLayoutManager: RecyclerView.LayoutManager? = null
    private var productAdapter: ProductAdapter? = null
    /**
     * Layout manager for the receipt list on the customer display. setupCustomerDisplay replaces
     * it each time it attaches the list.
     */
    private var receiptLayoutManager2: LinearLayoutManager? = null

    /**
     * Manual discount percentage for new lines; null means no discount. It is changed only through
     * setManualDiscountPercentage, so the product adapter gets the same value.
     */
    private var discount: BigDecimal? = null
    /**
     * Product and its active variations while the variation dialog is open. The fragment result
     * listeners in onCreate read and clear them. The product's server id survives recreation via
     * onSaveInstanceState.
     */
    private var selectedProduct: Item? = null
    private var selectedProductVariations: ArrayList<ItemVariation>? = null

    /**
     * The request currently being completed. handleProductRequest fills it from the queue when it
     * is null. Dialogs and results add data to it, and processProductRequest clears it once the
     * lines are added.
     */
    private var productRequest: ProductRequest? = null
    private var voucher: Voucher? = null

    /**
     * Set while event selection is open, so repeated triggers (resume, fiscal result, toolbar tap)
     * start it once. Cleared when the REQ_EVENT result arrives.
     */
    private var selectEventRunning: Boolean = false
    private var inForeground: Boolean = false
    /**
     * Web view state. webViewInit marks the one-time settings setup. webViewAvailable tells
     * whether a seating page is loaded. webViewClosing blocks a second checkout from the page
     * until openSeatingPlan resets it.
     */
    private var webViewInit: Boolean = false
    private var webViewAvailable: Boolean = false
    private var webViewClosing: Boolean = false
    private var executor: ExecutorService? = null
    private var nfcHandler: NfcHandler? = null
    /**
     * The embedded ReceiptConfirmationFragment on layouts with a sale container. Non-null means a
     * sale is shown; many actions first check isNotAllowedToBeClosed on it.
     */
    private var fragment: ReceiptConfirmationFragment? = null
    /**
     * Callback for a confirmed card payment reversal. onActivityResult passes it to terminals that
     * report the reversal through an activity result.
     */
    private var reversePaymentOkHandler: (() -> Unit)? = null
    /**
     * Epoch millis of the last automatic signature provider reload. It keeps automatic retries at
     * least one hour apart.
     */
    private var signatureProviderLastAutoReload: Long = 0

    /**
     * Sync controller for this host. It is started in onResume, paused in onPause, and called
     * directly for manual, forced and first-time syncs.
     */
    private var sync = SyncControl(this)

    /**
     * Visibility is decided in two passes. First, configuration hides the cash, null-receipt,
     * drawer and NFC items. Then the loop below combines that result with the cashier's
     * permissions.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        menu.findItem(R.id.action_balance).isVisible = conf.cashPaymentEnabled
        menu.findItem(R.id.action_funds_in).isVisible = conf.cashPaymentEnabled
        menu.findItem(R.id.action_null_receipt).isVisible = conf.fiscalCountry == "AT"
        menu.findItem(R.id.action_funds_out).isVisible = conf.cashPaymentEnabled
        menu.findItem(R.id.action_drawer).isVisible = conf.receiptPrintEnabled
        // The NFC encode entry requires the event's active media types to include NFC_MF0AES.
        menu.findItem(R.id.action_nfc_encode).isVisible = getActiveMediaTypes(posDeps.settingsManager, posDeps.appConfig.eventSlug).contains(ReusableMediaType.NFC_MF0AES)
        val cashier = posDeps.cashierSessionHolder.cashier
        // Final visibility is the permission check AND the visibility set above. Without a cashier
        // every permission check yields null, which the elvis turns into false, so only logout and
        // null receipt can remain. Items not listed in the when are hidden. Example:
        // action_balance with cash payment disabled stays hidden even for a cashier who may manage
        // closings.
        for (item in menu) {
            val check = when(item.itemId) {
                R.id.action_last_receipts -> cashier?.hasPermission("can_view_past_transactions")
                R.id.action_last_orders -> cashier?.hasPermission("can_view_all_orders")
                R.id.action_close -> cashier?.hasPermission("can_manage_cash_close_sessions")
                R.id.action_funds_in -> cashier?.hasPermission("can_manage_cash_close_sessions")
                R.id.action_funds_out -> cashier?.hasPermission("can_manage_cash_close_sessions")
                R.id.action_balance -> cashier?.hasPermission("can_manage_cash_close_sessions")
                R.id.action_giftcard -> cashier?.hasPermission("can_accept_gift_cards")
                R.id.action_return -> cashier?.hasPermission("can_perform_refunds")
                R.id.action_closings -> cashier?.hasPermission("can_manage_cash_close_sessions")
                R.id.action_drawer -> cashier?.hasPermission("can_open_drawer")
                R.id.action_settings -> cashier?.hasPermission("can_access_settings")
                R.id.action_nfc_encode -> cashier?.hasPermission("can_access_settings")
                R.id.action_logout -> true
                R.id.action_null_receipt -> true
                else -> false
            } ?: false
            item.isVisible = check and item.isVisible
        }
        return super.onCreateOptionsMenu(menu)
    }


    /**
     * Saves the pending request and the queue as parcels, the selected product by server id only,
     * and voucher and discount as serializables. onCreate restores all of them.
     */
    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putParcelable(STATE_PRODUCT_REQUEST, productRequest);
        state.putParcelableArray(STATE_PRODUCT_REQUEST_QUEUE, productRequestQueue.toTypedArray());
        selectedProduct?.let { state.putLong(STATE_SELECTED_PRODUCT_ITEM_ID, it.serverId) }
        voucher?.let { state.putSerializable(STATE_VOUCHER, it) }
        discount?.let { state.putSerializable(STATE_DISCOUNT_PERCENTAGE, it) }
    }


    /**
     * Updates the toolbar name and date range, the seating button and the warning banner for the
     * configured event or sub-event.
     */
    private fun reloadEvent() {
        val event = conf.eventSlug?.let { eventManager.getBySlug(it) }
        var dateFrom: OffsetDateTime?
        var dateTo: OffsetDateTime?
        var name: String
        var subevent: SubEvent? = null

        // A positive subeventId together with a known event uses the sub-event. The name falls
        // back to the event's name when the sub-event lookup fails.
        if (conf.subeventId != null && conf.subeventId!! > 0 && event != null) {
            subevent = conf.subeventId?.let { eventManager.getSubEventByServerId(it) }
            binding.clOpenSeatingplan.visibility = if (subevent?.hasSeating == true) View.VISIBLE else View.GONE

            dateFrom = subevent?.dateFrom
            // A missing end date falls back to the start date, so an event with only a start still
            // produces a range.
            dateTo = subevent?.dateTo ?: subevent?.dateFrom
            name = subevent?.name ?: event.name
        } else if (event != null) {
            binding.clOpenSeatingplan.visibility = if (event.hasSeating) View.VISIBLE else View.GONE
            dateFrom = event.dateFrom
            dateTo = event.dateTo ?: event.dateFrom
            name = event.name
        } else {
            dateFrom = null
            dateTo = null
            name = ""
        }


        // dfLongDate formats the closing date of the first receipt in the closing period. The two
        // DateTimeFormatters format OffsetDateTime values.
        val dfLongDate = SimpleDateFormat(getString(R.string.short_datetime_format))
        val dfDateTime = DateTimeFormatter.ofPattern(getString(R.string.short_datetime_format))
        val dfTime = DateTimeFormatter.ofPattern(getString(R.string.short_time_format))
        val dateRange: String
        if (dateFrom != null && dateTo != null) {
            // A span longer than 24 hours (86,400,000 ms) shows the full date-time at both ends. A
            // shorter span shows the end only as a time. Example: from 20:00 to 02:00 the next day
            // is 6 hours, so the end prints as a time.
            dateRange = if (dateTo.toInstant().toEpochMilli() - dateFrom.toInstant().toEpochMilli() > 1L * 24 * 60 * 60 * 1000) {
                dfDateTime.format(dateFrom) + " - " + dfDateTime.format(dateTo)
            } else {
                dfDateTime.format(dateFrom) + " - " + dfTime.format(dateTo)
            }
        } else if (dateFrom != null) {
            dateRange = dfDateTime.format(dateFrom)
        } else {
            dateRange = ""
        }

        // The texts are set only when they change. forceLayout on the toolbar's grandparent makes
        // it measure the new text widths.
        if (binding.mainToolbar.eventName.text != name || binding.mainToolbar.eventDate.text != dateRange) {
            binding.mainToolbar.eventName.setText(name)
            binding.mainToolbar.eventDate.setText(dateRange)
            (binding.mainToolbar.eventName.parent.parent as View).forceLayout()
        }

        // Banner priority: training mode first, then a recommended closing, then an event that has
        // ended. If none applies, the banner is hidden.
        if (conf.trainingMode) {
            binding.clWarningMessage.visibility = View.VISIBLE
            binding.clWarningMessage.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.dalmedex_brand_red))
            binding.tvWarningMessage.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvWarningMessage.text = getString(R.string.training_active)
        } else if (recommendClosing(conf, posDeps.posSessionManager)) {
            val receipt = posDeps.posSessionManager.firstReceiptForCurrentClosing()
            binding.clWarningMessage.visibility = View.VISIBLE
            binding.clWarningMessage.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.dalmedex_brand_orange))
            binding.tvWarningMessage.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.tvWarningMessage.text = getString(R.string.closing_recommended, receipt?.let { dfLongDate.format(it.dateTimeClosed) } ?: "")
        } else if (dateTo?.isBefore(OffsetDateTime.now()) == true) {
            binding.clWarningMessage.visibility = View.VISIBLE
            binding.clWarningMessage.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.dalmedex_brand_orange))
            binding.tvWarningMessage.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.tvWarningMessage.text = getString(R.string.warning_event_over)
        } else {
            binding.clWarningMessage.visibility = View.GONE
        }

        // Loads the seating page ahead of time whenever the seating button is visible, so the page
        // is there when the overlay opens.
        if (binding.clOpenSeatingplan.visibility == View.VISIBLE) {
            if (!webViewInit || !webViewAvailable) {
                loadWebViewPage()
            }
        }
    }

    /**
     * Queues shared by the product flow: pending product requests, lines awaiting confirmation,
     * and lines whose questions still need answers. Each queue is emptied from the front.
     */
    private var productRequestQueue: MutableList<ProductRequest> = mutableListOf()
    private var confirmLineQueue: MutableList<ReceiptLine> = mutableListOf()
    private var editLineQueue: MutableList<ReceiptLine> = mutableListOf()
    /**
     * Thread id of the last processProductRequest run. When handleProductRequest is re-entered on
     * that same thread, it calls processProductRequest inline instead of posting to the UI thread.
     */
    private var productRequestThreadId: Int? = null

    /**
     * Takes one line from editLineQueue and shows its question dialog. The dialog callback calls
     * editLines again, so lines are asked about one after another. Lines skipped for other reasons
     * recurse at once.
     */
    private fun editLines() {
        if (editLineQueue.size == 0) {
            return
        }

        val line = editLineQueue.removeAt(0)

        // Lines queued for a receipt that is no longer current are dropped.
        if (posDeps.posSessionManager.withCurrentReceipt { it.receipt.id != line.receiptId }) {
            // Line was for a different receipt
            editLines()
            return
        }

        // Uses the receipt's own copy of the line, which reflects changes made after the line was
        // queued. A missing id throws.
        val ourLine = posDeps.posSessionManager.withCurrentReceipt { it.lines }.find { it.id == line.id }
                ?: throw IllegalStateException("Line ID ${line.id} not in current receipt")

        // The line's item must exist locally; either non-null assertion throws otherwise.
        val item = posDeps.itemManager.getByServerId(ourLine.itemServerId!!)!!

        val questions = questionsFor(posDeps.stringProvider, conf, item)
        // When questionsFor returns null, a sync starts and the chain stops here. The remaining
        // lines stay queued until editLines runs again.
        if (questions == null) {
            runOnUiThread {
                sync.syncNow()
            }
            return
        }

        // Canceled lines and items without questions need no dialog, so the next line is
        // processed.
        if (ourLine.canceled || questions.size == 0) {
            editLines()
            return
        }

        runOnUiThread {
            showLineQuestions(this@MainActivity, questions, item, ourLine)
        }
    }

    /**
     * Both launchers are registered as field initializers, because the Activity Result API
     * requires registration before the activity reaches STARTED.
     */
    private val scanBarcodeMediumForReuseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        scanBarcodeMediumForReuseLauncherResult(this, result)
    }

    private val discountLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        discountLauncherResult(this, result)
    }

    /**
     * Holds the bound ZVT service. startZVT binds it, onStop unbinds it, and the disconnect
     * callback clears the reference.
     */
    private val zvtConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            zvtService = (service as ZVTService.LocalBinder).service
        }

        override fun onServiceDisconnected(className: ComponentName) {
            zvtService = null
        }
    }

    private var zvtService: ZVTService? = null

    /**
     * Current configuration problems that are not ignored. A non-empty list blocks gift cards,
     * last orders and the menu actions that need an empty receipt.
     */
    private var validationErrors = emptyList<ValidationError>()

    /**
     * Re-runs reloadSignatureStatus, which posts this runnable again one second later. The result
     * is a once-per-second poll until the callbacks are removed.
     */
    private val updateFiscalStatusRunnable = Runnable { reloadSignatureStatus() }

    /**
     * Placeholder until stresstestStartCycle assigns the real payment attempt.
     */
    private var stresstestTryPay: Runnable = Runnable { /* do nothing */ }
    /**
     * One stress-test step: adds the first product of the grid, then tries payment 500 ms later.
     * Nothing happens when the grid is empty.
     */
    private val stresstestCycle = Runnable {
        handler.removeCallbacks(stresstestTryPay)
        val first = productAdapter!!.firstItem()
        if (first != null) {
            productClicked(first, null)
            handler.postDelayed(stresstestTryPay, 500)
        }
    }
    /**
     * Loads the seating frame for the current event or sub-event into the web view, or about:blank
     * when there is no seating. The voucher code is part of the URL, so callers reload the page
     * after the voucher changes.
     */
    private fun loadWebViewPage() {
        val event = conf.eventSlug?.let { eventManager.getBySlug(it) }
        // If the configured sub-event is not found locally, the method returns without touching
        // the web view or webViewAvailable.
        if (conf.subeventId != null && conf.subeventId!! > 0 && event != null) {
            val s = eventManager.getSubEventByServerId(conf.subeventId!!)
            if (s != null) {
                if (!s.hasSeating) {
                    binding.seating.seatingWebview.loadUrl("about:blank")
                    webViewAvailable = false
                    return
                }
            } else {
                return
            }
        } else if (event == null) {
            binding.seating.seatingWebview.loadUrl("about:blank")
            webViewAvailable = false
            return
        } else {
            binding.clOpenSeatingplan.visibility = if (event.hasSeating) View.VISIBLE else View.GONE
            if (!event.hasSeating) {
                binding.seating.seatingWebview.loadUrl("about:blank")
                webViewAvailable = false
                return
            }
        }

        // Settings and the JavaScript bridge are applied once per activity instance. onCreate
        // resets webViewInit, so a recreated activity sets them up again.
        if (!webViewInit) {
            binding.seating.seatingWebview.settings.javaScriptEnabled=true
            binding.seating.seatingWebview.settings.cacheMode = WebSettings.LOAD_DEFAULT
            binding.seating.seatingWebview.settings.builtInZoomControls = false
            binding.seating.seatingWebview.settings.domStorageEnabled = true
            binding.seating.seatingWebview.settings.userAgentString = "eu.dalmedex.pretixpos/198"
            binding.seating.seatingWebview.webViewClient = MyWebViewClient()
            binding.seating.seatingWebview.addJavascriptInterface(SeatingJsObject(), "pretixposSeating")
            // Remote debugging of web content is enabled only in debuggable builds.
            if ((0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
            webViewInit = true
        }

        // Example: organizer o, event e and sub-event 17 give apiUrl/o/e/17/seatingframe/ followed
        // by the sales channel query. A voucher adds an encoded voucher parameter, in which
        // URLEncoder turns a space into +.
        var s = conf.apiUrl + "/" + conf.organizerSlug + "/" + conf.eventSlug
        if (conf.subeventId != null && conf.subeventId != 0.toLong()) {
            s += "/" + conf.subeventId.toString()
        }
        s += "/seatingframe/?sales_channel=pretixpos"
        if (voucher != null) {
            s += "&voucher=" + URLEncoder.encode(voucher!!.code)
        }
        binding.seating.seatingWebview.loadUrl(s)

        webViewAvailable = true
    }

    /**
     * Shows the seating overlay. A closable confirmation frame is closed first; one that is in
     * progress blocks opening. webViewClosing is reset so the next checkout from the page is
     * accepted.
     */
    private fun openSeatingPlan() {
        if (fragment != null) {
            if (fragment?.isNotAllowedToBeClosed == true) {
                snackbar(R.string.error_in_progress)
                return
            }
            closeReceiptConfirmationFrame()
        }
        if (!webViewAvailable) {
            loadWebViewPage()
        }
        binding.seating.rootSeating.visibility = View.VISIBLE
        // Each opening calls the page's own window.seatingReload function; its result is ignored.
        binding.seating.seatingWebview.evaluateJavascript(
            "(function() {window.seatingReload();})();"
        ) {
            // no action
        }
        webViewClosing = false
    }

    /**
     * Rebuilds the list of confirmed payments for the current receipt. Each row's cancel icon asks
     * for confirmation and then reverses that payment through the configured card payment
     * provider.
     */
    private fun reloadPayments() {
        binding.linearLayoutPayments!!.removeAllViews()
        if (posSessionManager != null) {
            val payments = posSessionManager!!.confirmedReceiptPayments(posSessionManager!!.currentReceiptId())
            val layoutInflater = LayoutInflater.from(this)
            for (payment in payments) {
                val layout = layoutInflater.inflate(R.layout.item_receipt_payment, null)
                layout.findViewById<TextView>(R.id.textView).text = getString(R.string.payment_decription_received)
                // Two decimals in the default locale, e.g. 12.5 shows as 12.50.
                layout.findViewById<TextView>(R.id.textView_price).text = "%.2f".format(payment.amount)

                val activity = this
                layout.findViewById<View>(R.id.imageView_cancel).setOnClickListener {
                    MaterialAlertDialogBuilder(this).setMessage(R.string.payment_reverse_dialog)
                        .setNegativeButton(R.string.no) { di, which ->
                            di.cancel()
                        }
                        .setPositiveButton(R.string.yes) { di, which ->
                            di.dismiss()
                            val paymentProvider = getEFTbyName(conf.cardPaymentProvider)
                            try {
                                // Also stored in the field, so onActivityResult can pass it to
                                // terminals that finish the reversal in another activity. The
                                // payment is removed from the receipt and the screen reloaded only
                                // when the terminal reports success.
                                reversePaymentOkHandler = {
                                    posSessionManager!!.reverseReceiptPayment(payment)
                                    reload()
                                }

                                paymentProvider.reversePayment(
                                    this,
                                    eventManager.getCurrentEvent()!!.slug,
                                    eventManager.getCurrentEvent()!!.currency,
                                    posSessionManager!!.currentReceiptId(),
                                    payment.amount!!,
                                    payment.detailsJson ?: JSONObject(),
                                    reversePaymentOkHandler!!) { }
                            } catch (e: AbstractEFTTerminal.UnsupportedOperation) {
                                // Providers without reversal support throw UnsupportedOperation,
                                // which is shown in a dialog.
                                MaterialAlertDialogBuilder(activity).setMessage(R.string.error_payment_unsupported).show()
                            }
                        }.show()
                }
                binding.linearLayoutPayments!!.addView(layout)
            }
        }
    }

    /**
     * Refreshes the fiscal banner from the signature provider's state, then schedules itself again
     * one second later.
     */
    private fun reloadSignatureStatus() {
        val provider = posDeps.signatureProviderHolder.getSignatureProvider()
        if (provider != null) {
            // Order of checks: device paused; not ready, with or without an error; firmware update
            // recommended. If none applies, the banner is hidden and the provider is pinged in the
            // background.
            if (conf.fiscalDevicePaused) {
                binding.tvFiscalMessage.text = getString(R.string.fiscal_paused_message)
                binding.clFiscalMessage.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.dalmedex_brand_orange))
                binding.tvFiscalMessage.setTextColor(ContextCompat.getColor(this, R.color.black))
                binding.clFiscalMessage.visibility = View.VISIBLE
                binding.btFiscalRetry.visibility = View.GONE
            } else {
                if (!provider.isReady()) {
                    // With an error the banner turns red and its button is tagged retry. The click
                    // listener set in onCreate reads that tag.
                    if (provider.lastError() != null) {
                        binding.tvFiscalMessage.text = provider.lastError()
                        binding.clFiscalMessage.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.dalmedex_brand_red))
                        binding.tvFiscalMessage.setTextColor(ContextCompat.getColor(this, R.color.white))
                        binding.btFiscalRetry.text = getString(R.string.retry)
                        binding.btFiscalRetry.tag = "retry"
                        binding.btFiscalRetry.visibility = View.VISIBLE

                    // retry automatically at most once per hour, only while the activity is started
                    if (signatureProviderLastAutoReload < System.currentTimeMillis() - 1000 * 3600) {
                        signatureProviderLastAutoReload = System.currentTimeMillis()
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            // performClick runs that listener, which reloads the provider behind a
                            // progress dialog.
                            binding.btFiscalRetry.performClick()
                        }
                    }
                } else {
                    // Not ready and no error yet means the provider is still starting.
                    binding.tvFiscalMessage.text = getString(R.string.fiscal_booting)
                    binding.clFiscalMessage.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.white))
                    binding.tvFiscalMessage.setTextColor(ContextCompat.getColor(this, R.color.black))
                    binding.btFiscalRetry.visibility = View.GONE
                }
                binding.clFiscalMessage.visibility = View.VISIBLE
                } else if (provider.isFirmwareUpdateRecommended()) {
                    binding.tvFiscalMessage.text = getString(R.string.fiscal_firmware_update_recommended)
                    binding.clFiscalMessage.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.dalmedex_brand_orange))
                    binding.tvFiscalMessage.setTextColor(ContextCompat.getColor(this, R.color.black))
                    binding.btFiscalRetry.text = getString(R.string.fiscal_firmware_update_install)
                    binding.btFiscalRetry.tag = "firmware"
                    binding.btFiscalRetry.visibility = View.VISIBLE
                    binding.clFiscalMessage.visibility = View.VISIBLE
                } else {
                    // ping runs off the UI thread through doAsyncSentry; its result is not read
                    // here.
                    binding.clFiscalMessage.visibility = View.GONE
                    doAsyncSentry {
                        provider.ping()
                    }
                }
            }
        } else {
            binding.clFiscalMessage.visibility = View.GONE
        }
        handler.removeCallbacks(updateFiscalStatusRunnable)
        handler.postDelayed(updateFiscalStatusRunnable, 1000)
    }

    /**
     * Recomputes the configuration problems, drops those ignored for the current event, and shows
     * the rest in place of the sales layout.
     */
    private fun reloadValidation() {
        // Without an event, or without a session ready to work, the list is cleared and the views
        // are left as they are.
        if (conf.eventSlug == null || !posDeps.posSessionManager.isReadyToWork()) {
            validationErrors = listOf()
            return
        }
        val unignoredValidationErrors = try {
            validateConfiguration(posDeps.stringProvider, conf, posDeps.posSessionManager, posDeps.settingsManager).filter { e ->
                !conf.errorIsIgnored(conf.eventSlug!!, e.key)
            }
        } catch (e: PosSessionManager.ReceiptCurrentlyLocked) {
            // While the receipt is locked, the earlier list and views stay unchanged until the
            // next reload.
            return
        }
        validationErrors = unignoredValidationErrors
        // The sales layout is made INVISIBLE, not GONE, so it keeps its space while errors are
        // shown. The sliding layout is used in layouts that have one.
        binding.mainValidationErrors.scrollValidationErrors.visibility = if (validationErrors.isEmpty()) View.GONE else View.VISIBLE
        (if (binding.slidingLayout != null) binding.slidingLayout else binding.mainLayout)?.visibility = if (validationErrors.isEmpty()) View.VISIBLE else View.INVISIBLE
        binding.mainValidationErrors.llValidationErrors.removeAllViews()
        for (e in validationErrors) {
            val tv = TextView(this)
            tv.text = e.message
            tv.background = ContextCompat.getDrawable(this, R.drawable.validation_error_bg)
            // Padding and margin values here are raw pixels.
            tv.setPadding(15, 15, 15, 15)
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lp.setMargins(0, 0, 0, 10)
            tv.setLayoutParams(lp)
            TextViewCompat.setTextAppearance(tv, android.R.style.TextAppearance_Medium)
            binding.mainValidationErrors.llValidationErrors.addView(tv)
        }
        // The closing button appears when no error forbids both closing and ignoring and at least
        // one error allows closing. Example: error A (allow_closing) and error B (allow_ignore
        // only) show it; adding an error C that allows neither hides it.
        binding.mainValidationErrors.btValidationClosing.visibility = if (validationErrors.filter { !it.allow_closing && !it.allow_ignore }.isEmpty() && validationErrors.filter { it.allow_closing }.isNotEmpty()) View.VISIBLE else View.GONE
        // The same rule applies to the null receipt, limited to fiscal country AT.
        binding.mainValidationErrors.btValidationNullReceipt.visibility = if (conf.fiscalCountry == "AT" && validationErrors.filter { !it.allow_null_receipt && !it.allow_ignore }.isEmpty() && validationErrors.filter { it.allow_null_receipt }.isNotEmpty()) View.VISIBLE else View.GONE
        // Ignore appears only when every error allows ignoring. Its click stores each error key as
        // ignored for the event.
        binding.mainValidationErrors.btValidationIgnore.visibility = if (validationErrors.filter { !it.allow_ignore }.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The status is red when the last failed sync is newer than the last successful one, or when
     * the last download is more than 300,000 ms (5 minutes) old. Otherwise it is green.
     */
    override fun reloadSyncStatus() {
        if (conf.lastFailedSync > conf.lastSync) {
            binding.bottomBar.textViewStatus.setTextColor(ContextCompat.getColor(this, R.color.dalmedex_brand_red))
        } else if (System.currentTimeMillis() - conf.lastDownload > 300000) {
            binding.bottomBar.textViewStatus.setTextColor(ContextCompat.getColor(this, R.color.dalmedex_brand_red))
        } else {
            binding.bottomBar.textViewStatus.setTextColor(ContextCompat.getColor(this, R.color.dalmedex_brand_green))
        }


        val d = System.currentTimeMillis() - conf.lastDownload

        // While the application's sync lock is held, the last progress message is shown. Otherwise
        // the age of the last download is shown.
        binding.bottomBar.textViewStatus.text = if ((application as DalmedexPos).syncLock.isLocked) {
            posDeps.syncProgressFeedbackBus.lastMessage ?: getString(R.string.sync_status_progress)
        } else {
            if (conf.lastDownload == 0L) {
                getString(R.string.sync_status_never)
            } else if (d > 24 * 3600 * 1000L) {
                val days = (d / (24L * 3600 * 1000L)).toInt()
                resources.getQuantityString(R.plurals.sync_status_time_days, days, days)
            } else if (d > 3600 * 1000L) {
                val hours = (d / (3600L * 1000L)).toInt()
                resources.getQuantityString(R.plurals.sync_status_time_hours, hours, hours)
            } else if (d > 60 * 1000L) {
                val minutes = (d / (60L * 1000L)).toInt()
                resources.getQuantityString(R.plurals.sync_status_time_minutes, minutes, minutes)
            } else {
                getString(R.string.sync_status_now)
            }
        }
    }

    private fun reloadVoucher() {
        binding.textViewVoucher.visibility =
            if (voucher == null) View.GONE else View.VISIBLE
        binding.buttonRemoveVoucher.visibility =
            if (voucher == null) View.GONE else View.VISIBLE
        binding.textViewVoucher.text = voucher?.code ?: ""

    }

    /**
     * When both values are null there is nothing to clear and no reload happens. The adapter gets
     * the new value at once; the grid reload and the label update are posted through
     * runOnUiThread.
     */
    private fun setManualDiscountPercentage(d: BigDecimal?) {
        if ((d == null) && (discount == null)) return

        discount = d

        productAdapter?.discountPercentage = d

        runOnUiThread {
            productAdapter?.reload(this)
            reloadManualDiscountPercentage()
        }
    }

    private fun reloadManualDiscountPercentage() {
        binding.textViewDiscount.visibility =
            if (discount == null) View.GONE else View.VISIBLE
        binding.buttonRemoveDiscount.visibility =
            if (discount == null) View.GONE else View.VISIBLE
        // Example: 12.5 prints as 12.50 %, with the decimal separator of the default locale.
        binding.textViewDiscount.text =
            if (discount != null) String.format("%.2f %%", discount) else ""
    }

    /**
     * Applies the current manual discount to a price through applyManualDiscount. Used for
     * free-price defaults and for precomputed line prices.
     */
    private fun applyManualDiscountPercentage(price: BigDecimal): BigDecimal {
        return applyManualDiscount(price, discount)
    }

    /**
     * Full refresh of the screen. When no event name is configured, only the sync and fiscal
     * status are refreshed. Everything runs through runOnUiThread, so any thread may call it.
     */
    override fun reloadActions() {
        runOnUiThread {
            if (conf.eventName != null) {
                productAdapter?.reload(this)
                binding.recyclerViewProducts.scrollBy(0, 0)
                reloadEvent()
                reloadValidation()
                reloadPayments()
                reloadVoucher()
                reloadManualDiscountPercentage()

                // The info text lists the cashier, the device and the event, plus the sub-event
                // with its start when subeventId is positive.
                val lines = mutableListOf<String>()

                val cashier = posDeps.cashierSessionHolder.cashier
                lines.add(
                    getString(
                        R.string.debug_info_cashier,
                        cashier?.userId,
                        cashier?.name
                    )
                )
                lines.add(
                    getString(
                        R.string.debug_info_device,
                        conf.posId.toString(),
                        conf.deviceKnownName
                    )
                )
                lines.add(getString(R.string.debug_info_event, eventManager?.getCurrentEvent()?.name ?: "?"))
                if (conf.subeventId != null && conf.subeventId!! > 0) {
                    val subEvent = eventManager?.getSubEvent()
                    if (subEvent != null) {
                        val df: String =
                            DateTimeFormatter.ofPattern(getString(R.string.short_datetime_format))
                                .format(subEvent.dateFrom)
                        lines.add(getString(R.string.debug_info_subevent, subEvent.name, df))
                    }
                }
                binding.textViewInfo?.text = lines.joinToString("\n")

                // The gift card and discount buttons follow the cashier's permissions.
                binding.bottomBar.btGiftcard.visibility =
                    if (cashier != null && cashier.hasPermission("can_accept_gift_cards")) View.VISIBLE else View.GONE

                binding.bottomBar.btDiscount.visibility =
                    if (cashier != null && cashier.hasPermission("can_discount_percentage")) View.VISIBLE else View.GONE
            }
            reloadSyncStatus()
            reloadSignatureStatus()
        }
    }

    /**
     * Stores the chosen medium on the pending request and resumes the request. Answers from linked
     * order positions are copied only when the medium has any.
     */
    private fun handleMediumSelected(medium: RemoteReusableMedium?) {
        if (medium != null) {
            productRequest!!.useReusableMedium = medium.id
            if (!medium.linked_orderpositions.isEmpty()) {
                productRequest!!.answersFromLinkedOrderPositions = medium.linked_orderpositions
            }
        } else {
            // 0L stands for a new medium. It passes the duplicate check and is turned into null
            // before addLine.
            productRequest!!.useReusableMedium = 0L
        }

        handleProductRequest(null)
    }

    /**
     * Shows another receipt in the confirmation frame through startSale with the default animation
     * flag, then refreshes the grid.
     */
    override fun replaceReceiptConfirmationFrameWithOtherReceipt(
        receipt: Long,
        print: Boolean,
        paymentMethod: String
    ) {
        startSale(paymentMethod, null, receipt, print)
        productAdapter?.reload(this)
    }

    /**
     * Green LED and a grid refresh; in stress-test mode the next cycle starts.
     */
    override fun onReceiptConfirmationSuccess() {
        LED(this).success()
        productAdapter?.reload(this)
        if ((application as DalmedexPos).debugInStressTest) {
            stresstestStartCycle()
        }
    }

    /**
     * Both error variants light the LED red, show the message and close the frame.
     */
    override fun onReceiptConfirmationError(msgId: Int) {
        LED(this).error()
        snackbar(msgId)
        closeReceiptConfirmationFrame()
    }

    override fun onReceiptConfirmationError(msg: String) {
        LED(this).error()
        snackbar(msg)
        closeReceiptConfirmationFrame()
    }

    /**
     * Clears the change data from the customer display, then redraws the receipt.
     */
    override fun resetCustomerDisplayAfterQr() {
        (posDeps as AndroidPosDependencies).customerDisplayManager.receiptDisplay?.let {
            it.binding?.changedata = null
        }
        reloadReceipt()
    }

    /**
     * Schedules a stress-test cycle 500 ms later. tryPay attempts a cash sale without printing.
     * When the receipt does not allow payment yet, it adds the first product if the receipt is
     * empty and the activity is in the foreground, then tries again 500 ms later.
     */
    private fun stresstestStartCycle() {
        handler.removeCallbacks(stresstestCycle)
        if (!(application as DalmedexPos).debugInStressTest) return
        stresstestTryPay = Runnable {
            try {
                posSessionManager.withCurrentReceipt { it.requirePaymentStartAllowed() }
                startSale("cash", "{}", posSessionManager.currentReceiptId(), false, false)
            } catch (e: KnownStringReceiptException) {
                if (posSessionManager.withCurrentReceipt { it.isEmpty } && inForeground) {
                    val item = productAdapter!!.firstItem() ?: return@Runnable
                    productClicked(item, null)
                }
                handler.postDelayed(stresstestTryPay, 500)
            }
        }
        handler.postDelayed(stresstestCycle, 500)
    }

    /**
     * Returns the screen to the receipt view: LED off, reload, change data cleared on the customer
     * display, welcome text on the line display, fragment removed.
     */
    override fun closeReceiptConfirmationFrame() {
        LED(this).off()
        reload()
        // Callers that must keep an in-progress frame check isNotAllowedToBeClosed before calling.
        // Here that flag only produces the message.
        if (fragment != null && fragment!!.isNotAllowedToBeClosed) {
            snackbar(R.string.error_in_progress)
        }
        binding.saleContainer?.visibility = View.GONE
        binding.receiptContainer?.visibility = View.VISIBLE
        (posDeps as AndroidPosDependencies).customerDisplayManager.receiptDisplay?.let {
            it.binding?.changedata = null
        }
        LineDisplay(this).showText(listOf(getString(R.string.welcome)))
        if (fragment != null) {
            // commitAllowingStateLoss does not throw when called after the state has been saved.
            supportFragmentManager.beginTransaction().remove(fragment!!).commitAllowingStateLoss()
            fragment = null
        }
    }

    /**
     * Morph animation from the pay button. The button comes from the slide-up panel when the
     * layout has one, otherwise from the plain layout.
     */
    override fun saleIntentAnimationOptions(): ActivityOptionsCompat? {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,
            binding.currentReceiptSlideUp?.buttonPay ?: binding.buttonPay!!,
            "morph_transition"
        )
    }

    override fun startSale(
        paymentType: String,
        paymentData: String?,
        receiptId: Long,
        print: Boolean,
        animate: Boolean
    ) {
        // Layouts with a sale container show the confirmation fragment inline. Its arguments are
        // the payment method, the optional JSON data, the receipt id and the print flag. Other
        // layouts use the base class behaviour.
        if (binding.saleContainer != null) {
            val args = Bundle().apply {
                putString("PAYMENT_METHOD", paymentType)
                if (paymentData != null) {
                    putString("JSON_DATA", paymentData)
                }
                putLong("RECEIPT_ID", receiptId)
                putBoolean("PRINT", print)
            }
            fragment = ReceiptConfirmationFragment()
            fragment!!.arguments = args

            supportFragmentManager.beginTransaction()
                .replace(R.id.sale_container, fragment!!)
                .commitAllowingStateLoss()

            binding.saleContainer?.visibility = View.VISIBLE
            binding.receiptContainer?.visibility = View.GONE
        } else {
            super.startSale(paymentType, paymentData, receiptId, print, animate)
        }
    }

    /**
     * Uses the same null-to-null shortcut as the discount setter. The seating page is reloaded
     * because its URL carries the voucher code.
     */
    private fun setVoucher(v: Voucher?) {
        if ((v == null) && (voucher == null)) return

        voucher = v

        productAdapter?.voucher = v


        runOnUiThread {
            productAdapter?.reload(this)
            loadWebViewPage()
            reloadVoucher()
        }
    }

    /**
     * Advances the pending product request by one step. A step that needs input starts a dialog or
     * activity and returns; its result handler updates productRequest and calls this method again.
     * Steps in order: add-ons, free price, reusable medium choice or scan, duplicate medium check,
     * then processProductRequest.
     */
    private fun handleProductRequest(view: View?) {
        var dismissedFrame = false
        // An open confirmation frame is closed later, when the request is actually processed. A
        // frame that is in progress blocks the request, which stays queued.
        if (fragment != null) {
            dismissedFrame = true
            if (fragment!!.isNotAllowedToBeClosed) {
                runOnUiThread { snackbar(R.string.error_in_progress) }
                return
            }
        }
        // With no request in progress, the head of the queue is taken. An empty queue ends the
        // flow.
        if (productRequest == null) {
            if (productRequestQueue.size > 0) {
                productRequest = productRequestQueue.removeAt(0)
            } else {
                return
            }
        }

        // Add-ons are asked for only when three things hold: the known server version meets the
        // threshold in the code, the product has add-ons, and no selection exists yet.
        val handleAddons = conf.knownDalmedexVersion >= 4014_0001_001L && productRequest!!.product.addons.isNotEmpty()
        if (handleAddons && productRequest!!.addonsSelected == null) {
            val available = productRequest!!.product.getActiveAddons(
                    posDeps.eventManager.getSubEvent(),
                    voucher
            )
            // If no add-on is active for the sub-event and voucher, the flow continues without a
            // dialog.
            if (available.isNotEmpty()) {
                val variations = mutableListOf<ItemVariation>()
                for (item in available.values.flatten()) {
                    val vars = item.getActiveVariations(posDeps.eventManager.getSubEvent(), null, null)
                    if (vars.isNotEmpty()) variations.addAll(vars)
                }
                // The dialog receives the quotas of the sub-event when one is set (non-zero),
                // otherwise those of the whole event.
                val quotas = ArrayList<Quota>()
                val subEventId = conf.subeventId
                val eventSlug = conf.eventSlug!!
                if (subEventId != null && subEventId != 0L) {
                    quotas.addAll(posDeps.db.posQuotaQueries.selectByEventAndSubEvent(eventSlug, subEventId)
                            .executeAsList()
                            .map { it.toModel() }
                    )
                } else {
                    quotas.addAll(posDeps.db.posQuotaQueries.selectByEventSlug(eventSlug)
                            .executeAsList()
                            .map { it.toModel() }
                    )
                }
                AddonSelectDialogFragment.newInstance(
                        productRequest!!.product.name,
                        available,
                        variations,
                        quotas,
                        voucher
                ).show(supportFragmentManager)
                // The AddonSelectDialogFragment result listeners in onCreate resume or cancel the
                // request.
                return
            }
        }

        // A product with a free price and no price yet opens the price input. The REQ_PRICEINPUT
        // result stores the price and resumes the request.
        if (productRequest!!.product.hasFreePrice && productRequest!!.freePrice == null) {
            runOnUiThread {
                val activity = this@MainActivity

                // The frame is closed here because the request leaves this method before
                // processProductRequest could close it.
                if (dismissedFrame) {
                    closeReceiptConfirmationFrame()
                }

                val transitionOptions = if (view != null) {
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                            activity,
                            view,
                            "morph_transition"
                    )
                } else {
                    null
                }

                val i = Intent(activity, PriceinputActivity::class.java)
                var itemname: String = productRequest!!.product.internalName
                if (productRequest!!.variation != null) {
                    itemname = itemname + " – " + productRequest!!.variation!!.stringValue
                }
                i.putExtra(PriceinputActivity.ITEM_NAME, itemname)

                // The default shown in the price screen, for a product without variation: base
                // price, then sub-event price, then voucher, then manual discount. Example: base
                // 20.00 with a sub-event price of 18.00 and no voucher or discount shows 18.00. A
                // variation shows its display_price unchanged.
                var price = BigDecimal.ZERO
                val se = activity.eventManager.getSubEvent()
                if (productRequest!!.variation == null) {
                    var pprice = productRequest!!.product.defaultPrice
                    if (activity.conf.subeventId != null && se != null) {
                        pprice = se.getPriceForItem(productRequest!!.product.serverId, pprice)
                    }
                    if (voucher != null) {
                        pprice = voucher!!.calculatePrice(pprice)
                    }
                    pprice = activity.applyManualDiscountPercentage(pprice)
                    price = pprice
                } else {
                    price = productRequest!!.variation!!.display_price
                }

                // The suggested price is offered only when it is not below the computed default.
                if (productRequest!!.product.suggestedPrice != null && productRequest!!.product.suggestedPrice!! >= price) {
                    i.putExtra(PriceinputActivity.ITEM_SUGGESTED_PRICE, productRequest!!.product.suggestedPrice)
                }
                i.putExtra(PriceinputActivity.ITEM_PRICE, price)
                activity.startActivityForResult(i, REQ_PRICEINPUT, transitionOptions?.toBundle())
            }
            return
        }

        // Reusable media apply only to the reuse and append policies combined with the barcode
        // media type.
        val isReusableMedium = (listOf(
                MediaPolicy.REUSE, MediaPolicy.REUSE_OR_NEW, MediaPolicy.APPEND, MediaPolicy.APPEND_OR_NEW
        ).contains(productRequest!!.product.mediaPolicy) &&
                listOf(
                        ReusableMediaType.BARCODE
                ).contains(productRequest!!.product.mediaType))

        if (isReusableMedium && productRequest!!.useReusableMedium == null) {
            // The "or new" policies first ask whether to reuse a medium or create one. Strict
            // reuse goes straight to the barcode scanner.
            if (listOf(
                    MediaPolicy.REUSE_OR_NEW, MediaPolicy.APPEND_OR_NEW
                ).contains(productRequest!!.product.mediaPolicy)
            ) {
                ReuseChoiceMediaDialogFragment.newInstance(
                        productRequest!!.product.name,
                        productRequest!!.product.mediaType,
                ).show(supportFragmentManager)
                return
            } else when (productRequest!!.product.mediaType) {

                ReusableMediaType.BARCODE -> {
                    val i = Intent(this, ScanBarcodeMediumActivity::class.java)
                    scanBarcodeMediumForReuseLauncher.launch(i)
                    return
                }

                else -> throw RuntimeException("Media type ${productRequest!!.product.mediaType} not supported")
            }
        }

        // Runs for a new medium (0) or when the cashier has not yet accepted the medium on several
        // lines. Only an existing medium id is checked for duplicates.
        if (isReusableMedium && productRequest!!.useReusableMedium != null && (productRequest!!.useReusableMedium == 0L
                        || !productRequest!!.acceptReusableMediumOnMultipleLines)) {
            if (productRequest!!.useReusableMedium != 0L) {
                val alreadyUsed = posSessionManager.withCurrentReceipt {
                    it.isReusableMediumAlreadyOnReceipt(productRequest!!.useReusableMedium!!)
                }
                val alreadyUsedAsAddon = productRequest!!.addonsSelected?.any {
                    it.useReusableMedium == productRequest!!.useReusableMedium
                }
                // The medium may already be on the receipt or among this request's add-ons. Yes
                // accepts it and resumes. Retry clears the medium and its linked answers, so the
                // choice or scan is asked for again.
                if (alreadyUsed || alreadyUsedAsAddon == true) {
                    val activity = this@MainActivity
                    MaterialAlertDialogBuilder(this@MainActivity)
                            .setMessage(R.string.medium_already_on_receipt)
                            .setCancelable(false)
                            .setPositiveButton(R.string.yes) { di, which ->
                                activity.productRequest!!.acceptReusableMediumOnMultipleLines = true
                                di.dismiss()
                                activity.handleProductRequest(null)
                            }
                            .setNegativeButton(R.string.operation_media_retry) { di, which ->
                                activity.productRequest!!.useReusableMedium = null
                                activity.productRequest!!.answersFromLinkedOrderPositions = null
                                di.dismiss()
                                activity.handleProductRequest(null)
                            }
                            .show()
                    return
                }
            }
        }

        // Only requests without add-ons, free price or reusable medium add all numberToAdd lines
        // in one call. All other requests add one line per pass.
        val simplePath = !handleAddons && !productRequest!!.product.hasFreePrice && !isReusableMedium

        // Runs the block directly when already on the thread that issued the request
        val maybeAsync: (() -> Unit) -> Unit = if (productRequestThreadId == null || android.os.Process.myTid() != productRequestThreadId) {
            { runOnUiThread(it) }
        } else {
            { it() }
        }

        // The frame-closing flag is passed as a mutable ref, so whichever UI block closes the
        // frame first can clear it for the blocks that run later.
        maybeAsync {
            processProductRequest(this, simplePath, Ref.BooleanRef().apply { element = dismissedFrame })
        }
    }

    /**
     * Adds the lines of the pending request to the current receipt. The request is copied and
     * productRequest cleared before the work starts, so a re-entrant handleProductRequest takes
     * the next queued request. The animate parameter receives simplePath.
     */
    private fun processProductRequest(activity: MainActivity, animate: Boolean, shouldClose: Ref.BooleanRef) {
        activity.productRequestThreadId = android.os.Process.myTid()
        // copy is shallow: lists such as addonsSelected are shared with the original request.
        val req = activity.productRequest!!.copy()
        activity.productRequest = null

        // The frame close is posted first; clearing the flag stops the later blocks from closing
        // the frame again.
        activity.runOnUiThread {
            if (shouldClose.element) {
                activity.closeReceiptConfirmationFrame()
                shouldClose.element = false
            }
        }

        try {
            // The receipt list scrolls down automatically only for single additions.
            activity._receiptScrollDownOnChange = req.numberToAdd < 2

            var questionList: List<Answer>? = null
            // Answers are prefilled from the order positions linked to the medium: for the
            // product, and separately for each add-on selection that has linked positions of its
            // own.
            if (req.answersFromLinkedOrderPositions != null && req.answersFromLinkedOrderPositions!!.isNotEmpty()) {
                questionList = questionsFor(posDeps.stringProvider, activity.conf, req.product)?.let {
                    answersFor(
                        it,
                        req.answersFromLinkedOrderPositions!!
                    )
                }
            }
            if (req.addonsSelected != null && req.addonsSelected!!.isNotEmpty()) {
                req.addonsSelected!!.forEach { sel ->
                    if (sel.answersFromLinkedOrderPositions != null && sel.answersFromLinkedOrderPositions!!.isNotEmpty()) {
                        val item = posDeps.itemManager.getActiveItemByServerId(sel.itemId)!!

                        questionsFor(posDeps.stringProvider, activity.conf, item)?.let {
                            sel.answers = answersFor(
                                it,
                                sel.answersFromLinkedOrderPositions!!
                            )
                        }
                    }
                }
            }

            // With a manual discount, the discounted price is computed here and passed as
            // freePrice, so the line carries that price. Skipped for free-price products and for
            // requests that already have a price.
            if (activity.discount != null && req.freePrice == null && !req.product.hasFreePrice) {
                val subevent = activity.eventManager.getSubEvent()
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
                        req.variation!!.display_price
                    }
                    )
                req.freePrice = price
            }

            // addLine returns the created lines. When animate (simplePath) is true it receives
            // numberToAdd in one call, otherwise a count of 1.
            val lines = activity.posSessionManager.withCurrentReceipt {
                it.addLine(
                    req.product,
                    req.variation,
                    req.freePrice,
                    req.seatGuid,
                    questionList,
                    activity.voucher,
                    req.addonsSelected,
                    req.useReusableMedium?.takeIf { id -> id > 0 },
                    if (animate) req.numberToAdd else 1,
                    activity.discount,
                )
            }

            // The lines go to both queues: confirmLines confirms them as a batch, and editLines
            // asks their questions.
            activity.confirmLineQueue.addAll(lines)
            activity.editLineQueue.addAll(lines)

            // The receipt redraw and any pending frame close run on the UI thread.
            activity.runOnUiThread {
                activity.reloadReceipt()
                if (shouldClose.element) {
                    activity.closeReceiptConfirmationFrame()
                }
            }


            // Example: numberToAdd 3 on a free-price product adds one line. It then queues, at the
            // front, a request with the same product, variation and price and a count of 2, so the
            // price is not asked for again. Add-ons, seat and medium are not copied into that
            // request.
            if (req.numberToAdd > 1 && !animate) {
                // the remaining count goes back to the front of the queue
                activity.productRequestQueue.add(0, ProductRequest(req.product, req.variation, req.freePrice, req.numberToAdd - 1))
                activity.handleProductRequest(null)
            } else if (activity.productRequestQueue.size > 0) {
                activity.handleProductRequest(null)
            } else {
                activity.confirmLines()
                activity.editLines()
            }

        } catch (e: ReceiptException) {
            // Every failure closes a pending frame and shows a message. NotSynchronizedException
            // also forces a full sync, and unexpected exceptions are reported to Sentry.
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

    /**
     * Reloads the full item by server id and un-presses the tile after 100 ms. It then either
     * opens the variation dialog, or queues a request without variation and starts handling it.
     */
    override fun productClicked(product: Item, view: View?) {
        val fullProduct = posDeps.itemManager.getByServerId(product.serverId)!!
        val activity = this

        val r = Runnable {
            activity.runOnUiThread {
                view?.isPressed = false
            }
        }
        handler.postDelayed(r, 100)

        if (product.hasVariations) {
            // The variations are filtered and priced for the sub-event, voucher and discount. The
            // position the dialog returns is an index into this list.
            val variations = fullProduct.getActiveVariations(posDeps.eventManager.getSubEvent(), voucher, discount)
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

    /**
     * A long press queues the product and asks for a count. The REQ_NUMBERINPUT result either sets
     * numberToAdd on the last queued request or removes that request.
     */
    override fun productLongClicked(product: Item, view: View?) {
        val product = posDeps.itemManager.getByServerId(product.serverId)!!
        val activity = this

        val r = Runnable {
            activity.runOnUiThread {
                view?.isPressed = false
            }
        }
        handler.postDelayed(r, 100)

        productRequestQueue.add(ProductRequest(product, null))
        runOnUiThread {
            val intent = Intent(activity, TicketNumberOperationActivity::class.java)
            activity.startActivityForResult(intent, REQ_NUMBERINPUT)
        }
    }

    /**
     * Opens the question dialog for one line, prefilled with its current answers. The answers of
     * an earlier answered line are offered for copying.
     */
    private fun showLineQuestions(activity: MainActivity, questions: List<QuestionLike>, product: Item, line: ReceiptLine) {
        // The fiscal country defaults to DE when none is configured.
        val country = activity.conf.fiscalCountry ?: "DE"

        // the closest answered line before this one, used to offer copying its answers
        val prevline = activity.posSessionManager.withCurrentReceipt { rw ->
            val it: ListIterator<ReceiptLine> = rw.lines.listIterator(rw.lines.size)
            while (it.hasPrevious()) {
                val prevl = it.previous()
                val isPrevLine = prevl.positionId!! < line.positionId!!
                if (isPrevLine and isLineAnswered(prevl)) {
                    return@withCurrentReceipt prevl
                }
            }
            null
        }

        val prevAnswers = prevline?.let {
            answersFor(questions, it)
        }

        // The dialog title gets the variation name appended; an unknown variation shows ?.
        var name = product.internalName
        if (product.hasVariations) {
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
                // Once the answers are saved, the screen reloads and editLines moves on to the
                // next queued line.
                activity.runOnUiThread { activity.reload() }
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

    /**
     * Swaps in a fresh queue before confirming, so lines added while confirmation runs go into the
     * next batch. The receipt redraws when confirmation completes.
     */
    private fun confirmLines() {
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

    override fun getZVTService(): ZVTService? = zvtService

    /**
     * Binds the ZVT service when that provider is configured; otherwise a service that is still
     * bound is released. unbindService throws IllegalArgumentException when nothing is bound, and
     * that exception is logged.
     */
    private fun startZVT() {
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

    /**
     * Number of product grid columns from the window width in dp: below 600 gives 2, below 800
     * gives 3, anything else 4. Example: 1280 px at density 2 is 640 dp, so 3 columns.
     */
    private fun getSpanCount(): Int {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        val yInches = displayMetrics.widthPixels / resources.displayMetrics.density
        return if (yInches < 600.0f) {
            2
        } else if (yInches < 800.0f) {
            3
        } else {
            4
        }
    }

    /**
     * Voucher and discount are cleared before the base cancel. Afterwards, pending requests and
     * edit questions are dropped and the receipt QR is hidden on the customer display.
     */
    override fun cancelReceipt(ignorePayments: Boolean) {
        setVoucher(null)
        setManualDiscountPercentage(null)
        super.cancelReceipt(ignorePayments)
        this.productRequest = null
        this.productRequestQueue = ArrayList()
        editLineQueue.clear()

        val receiptDisplay = (posDeps as AndroidPosDependencies).customerDisplayManager.receiptDisplay ?: return
        receiptDisplay.hideReceiptQr()
    }

    /**
     * Starting a payment ends the use of voucher and discount for new lines.
     */
    override fun startPaymentAndConfirmationProcess(animate: Boolean) {
        setVoucher(null)
        setManualDiscountPercentage(null)
        super.startPaymentAndConfirmationProcess(animate)
    }

    /**
     * Sync is refused while a sale is in progress. A quiet check leaves a closable frame open; a
     * non-quiet check closes it.
     */
    override fun allowSync(quiet: Boolean): Boolean {
        if (this.fragment != null) {
            if (this.fragment?.isNotAllowedToBeClosed == true) {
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
    /**
     * Order matters here. An unregistered device, or a missing cashier, finishes this activity
     * through an early return. That happens before the adapters, listeners and customer display
     * are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        webViewInit = false

        // A missing signature provider is loaded in the background. The timestamp stops the
        // automatic retry in reloadSignatureStatus from firing within the next hour.
        if (posDeps.signatureProviderHolder.getSignatureProvider() === null) {
            doAsyncSentry {
                signatureProviderLastAutoReload = System.currentTimeMillis()
                posDeps.signatureProviderHolder.reloadSignatureProvider()
            }
        }

        setSupportActionBar(binding.mainToolbar.toolbar)

        supportActionBar?.setDisplayUseLogoEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // handle edge-to-edge
        ViewCompat.setOnApplyWindowInsetsListener(binding.content) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())

            // Apply the insets as padding to the view
            v.setPadding(insets.left, 0, insets.right, insets.bottom)

            // Return CONSUMED if you don't want the insets to be propagated further
            // down the view hierarchy
            WindowInsetsCompat.CONSUMED
        }

        if (!conf.deviceRegistered) {
            registerDevice()
            return
        }

        // Permissions are requested one at a time. Storage is requested here only when camera is
        // already granted, and notifications (Android 13+) only when both are.
        // onRequestPermissionsResult continues the chain for permissions not yet granted.
        if (checkPermission(this, Manifest.permission.CAMERA, REQUEST_CAMERA)
                && checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_STORAGE)
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                checkPermission(this, Manifest.permission.POST_NOTIFICATIONS, REQUEST_POST_NOTIFICATIONS)
            }
        }

        // Tags error reports with the organizer, device, event and API domain.
        Sentry.configureScope {
            val user = User()
            user.username = "${conf.organizerSlug}/${conf.devicePosId}"
            user.id = "${conf.organizerSlug}-${conf.devicePosSerial}"
            it.user = user
            it.setContexts("eventSlug", conf.eventSlug ?: "")
            it.setContexts("organizerSlug", conf.organizerSlug)
            it.setContexts("posID", conf.devicePosId)
            it.setContexts("knownDalmedexVersion", conf.knownDalmedexVersion)
            it.setContexts("apiUrl", conf.apiDomain)
        }

        if (posDeps.cashierSessionHolder.cashier === null) {
            login(false)
            return
        }

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Screen height in dp, passed to the product adapter.
        val dpHeight: Float = displayMetrics.heightPixels / resources.displayMetrics.density

        // The HTTP client is built with NetUtils.ignoreSSLforURL for the API URL. It also serves
        // the intercepted seating requests.
        httpClient = posDeps.httpClientFactory.buildClient(NetUtils.ignoreSSLforURL(conf.apiUrl))
        // A single-thread executor, shut down in onDestroy.
        executor = Executors.newSingleThreadExecutor()

        val spanCount = getSpanCount()
        productAdapter = ProductAdapter(this, spanCount, dpHeight.toInt(), posDeps.fileStorage as AndroidFileStorage)
        productLayoutManager = GridLayoutManager(this, getSpanCount())

        binding.recyclerViewProducts.apply {
            setHasFixedSize(true)
            layoutManager = this@MainActivity.productLayoutManager
            adapter = productAdapter!!

            // 16 dp gaps between grid cells, converted to pixels.
            addItemDecoration(GridSpaceDecoration(getSpanCount(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, this.resources.displayMetrics).toInt()))
        }

        binding.buttonRemoveVoucher.setOnClickListener {
            setVoucher(null)
        }

        binding.buttonRemoveDiscount.setOnClickListener {
            setManualDiscountPercentage(null)
        }

        binding.clOpenSeatingplan.setOnClickListener {
            openSeatingPlan()
        }
        // Fiscal banner button. The firmware tag installs an update after confirmation; any other
        // tag reloads the signature provider. Both run off the UI thread behind a non-cancelable
        // progress dialog and show errors in a dialog.
        binding.btFiscalRetry.setOnClickListener { it ->
            if (it.getTag() == "firmware") {
                MaterialAlertDialogBuilder(this)
                        .setMessage(R.string.fiscal_firmware_update_install_prompt)
                        .setPositiveButton(R.string.ok) { dialogInterface: DialogInterface, _: Int ->
                            dialogInterface.dismiss()

                            val d = ProgressDialog(this).apply {
                                isIndeterminate = true
                                setMessage(getString(R.string.fiscal_firmware_update_install_progress))
                                setCanceledOnTouchOutside(false)
                                setCancelable(false)
                            }
                            d.show()
                            doAsyncSentry {
                                try {
                                    posDeps.signatureProviderHolder.getSignatureProvider()?.applyFirmwareUpdate()

                                    posDeps.signatureProviderHolder.reloadSignatureProvider()
                                    runOnUiThread {
                                        reloadSignatureStatus()
                                        d.dismiss()
                                    }
                                } catch (e: SignatureProviderException) {
                                    runOnUiThread {
                                        d.cancel()
                                        MaterialAlertDialogBuilder(this@MainActivity).setMessage(e.message ?: "Error").show()
                                    }
                                } catch (e: Exception) {
                                    runOnUiThread {
                                        d.safeCancel()
                                        MaterialAlertDialogBuilder(this@MainActivity).setMessage(e.toString()).show()
                                    }
                                }
                            }
                        }
                        .setNegativeButton(R.string.cancel) { dialogInterface: DialogInterface, _: Int ->
                            dialogInterface.cancel()
                        }
                        .show()
                return@setOnClickListener
            }

            val d = ProgressDialog(this).apply {
                isIndeterminate = true
                setMessage(getString(R.string.fiscal_manage_progress))
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }
            d.show()
            doAsyncSentry {
                try {
                    posDeps.signatureProviderHolder.reloadSignatureProvider()

                    runOnUiThread {
                        reloadSignatureStatus()
                        d.safeDismiss()
                    }
                } catch (e: SignatureProviderException) {
                    runOnUiThread {
                        d.safeCancel()
                        val message = e.message ?: "Error"
                        MaterialAlertDialogBuilder(this@MainActivity).setMessage(message).show()
                    }
                } catch (e: Exception) {
                    runOnUiThread {
                        d.safeCancel()
                        MaterialAlertDialogBuilder(this@MainActivity).setMessage(e.toString()).show()
                    }
                }
            }
        }

        // Without can_switch_events, the event name in the toolbar is neither clickable nor
        // focusable, and the switch icon is hidden.
        if (posDeps.cashierSessionHolder.cashier?.hasPermission("can_switch_events") == true) {
            binding.mainToolbar.eventSwitch.setOnClickListener {
                // With an event configured, a non-empty receipt blocks switching,
                // unless the current event has sub-events.
                if (conf.eventSlug != null &&
                    posSessionManager.withCurrentReceipt { it.isNew } != true &&
                    eventManager.getCurrentEvent()?.hasSubEvents != true
                ) {
                    Toast.makeText(this, R.string.error_receipt_not_empty, Toast.LENGTH_LONG).show()
                } else {
                    selectEvent()
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                binding.mainToolbar.eventSwitch.focusable = View.NOT_FOCUSABLE
            }
            binding.mainToolbar.eventSwitch.isClickable = false
            binding.mainToolbar.eventSwitchIcon.visibility = View.GONE
        }

        binding.bottomBar.button.setOnClickListener {
            sync.syncNow()
        }
        binding.bottomBar.btVoucher.setOnClickListener {
            startActivityForResult(Intent(this, EnterVoucherActivity::class.java), REQ_VOUCHERINPUT)
        }
        // Gift cards, like most other actions, are refused while validation errors are shown.
        binding.bottomBar.btGiftcard.setOnClickListener {
            if (!validationErrors.isEmpty()) {
                snackbar(R.string.validation_error_headline)
                return@setOnClickListener
            }
            startActivity(Intent(this, ScanGiftcardActivity::class.java))
        }
        binding.bottomBar.btDiscount.setOnClickListener {
            val intent = Intent(this, EnterDiscountActivity::class.java)
            discountLauncher.launch(intent)
        }
        binding.mainValidationErrors.btValidationSync.setOnClickListener {
            sync.syncNow()
        }
        binding.mainValidationErrors.btValidationSettings.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
        binding.mainValidationErrors.btValidationClosing.setOnClickListener {
            startActivityForResult(Intent(this, CloseOperationActivity::class.java), REQ_CLOSE)
        }
        binding.mainValidationErrors.btValidationNullReceipt.setOnClickListener {
            createNullReceipt(true)
        }
        // Marks every shown error as ignored for the current event and recomputes the list. The
        // button is shown only when all errors allow ignoring.
        binding.mainValidationErrors.btValidationIgnore.setOnClickListener {
            for (e in validationErrors) {
                conf.ignoreError(conf.eventSlug ?: "", e.key)
            }
            reloadValidation()
        }

        binding.saleContainer?.visibility = View.GONE

        // When a customer display is present and enabled, a receipt display is created on it and
        // bound to the same receipt adapter, without item animations.
        receiptLayoutManager2 = LinearLayoutManager(this)
        (posDeps as AndroidPosDependencies).let { posDeps ->
            posDeps.customerDisplayManager.getDisplay(this)?.let {
                if (conf.enableCustomerDisplay) {
                    posDeps.customerDisplayManager.replace(ReceiptCustomerDisplay(this, it))
                    posDeps.customerDisplayManager.receiptDisplay?.recyclerView?.apply {
                        setHasFixedSize(true)
                        layoutManager = receiptLayoutManager2
                        adapter = this@MainActivity.receiptAdapter!!
                        itemAnimator = null
                    }
                }
            }
        }

        // Variation dialog results. Cancel clears the selection. A result with a valid position
        // queues that variation. A long press asks for a count first, and keep leaves the
        // selection in place for another pick.
        supportFragmentManager.setFragmentResultListener("VariationSelectDialogFragmentCancelled", this) { _, _ ->
            selectedProduct = null
            selectedProductVariations = null
        }
        supportFragmentManager.setFragmentResultListener("VariationSelectDialogFragmentResult", this) { _, bundle ->
            val product = selectedProduct
            val variations = selectedProductVariations
            if (product == null || variations == null) return@setFragmentResultListener

            val selection = bundle.getInt("position", -1)
            // A missing position (-1) or one past the end of the list is ignored.
            if (selection == -1 || selection >= (selectedProductVariations?.size ?: 0)) return@setFragmentResultListener

            productRequestQueue.add(ProductRequest(selectedProduct!!, selectedProductVariations!![selection]))

            if (bundle.getBoolean("longpress", false)) {
                startActivityForResult(Intent(this@MainActivity, TicketNumberOperationActivity::class.java), REQ_NUMBERINPUT)
                return@setFragmentResultListener
            }
            handleProductRequest(null)

            if (!bundle.getBoolean("keep", false)) {
                selectedProduct = null
                selectedProductVariations = null
            }
        }

        // Cancelling the add-on dialog or the medium dialog drops the pending request and
        // continues with the queue.
        supportFragmentManager.setFragmentResultListener("AddonSelectDialogFragmentCancelled", this) { _, _ ->
            productRequest = null
            handleProductRequest(null)
        }
        supportFragmentManager.setFragmentResultListener("AddonSelectDialogFragmentResult", this) { _, bundle ->
            if (productRequest?.product == null) {
                return@setFragmentResultListener
            }

            // The chosen add-ons are stored and the request resumes; since addonsSelected is now
            // set, the add-on step is skipped.
            productRequest!!.addonsSelected = (bundle.getSerializable("productRequests") as List<AddonSelection>).toMutableList()

            handleProductRequest(null)
        }

        supportFragmentManager.setFragmentResultListener("ReuseChoiceMediaDialogCancelled", this) { _, _ ->
            productRequest = null
            handleProductRequest(null)
        }
        supportFragmentManager.setFragmentResultListener("ReuseChoiceMediaDialogResult", this) { _, bundle ->
            if (productRequest?.product == null) {
                return@setFragmentResultListener
            }

            // A returned medium means reuse. No medium means a new one, stored as 0.
            if (bundle.containsKey("reusableMedium")) {
                handleMediumSelected(bundle.getSerializable("reusableMedium") as RemoteReusableMedium)
            } else {
                handleMediumSelected(null)
            }
        }

        // Restores what onSaveInstanceState wrote. Voucher and discount go through their setters
        // so the adapter is updated. The selected variations are recomputed from the restored
        // product.
        if (savedInstanceState != null) {
            savedInstanceState.getParcelable<ProductRequest>("productRequest")?.let {
                productRequest = it
            }

            savedInstanceState.getParcelableArray("productRequestQueue")?.let {
                productRequestQueue.addAll(it.map { it as ProductRequest })
            }

            savedInstanceState.getSerializable("voucher")?.let {
                setVoucher(it as Voucher)
            }

            savedInstanceState.getSerializable("discountPercentage")?.let {
                setManualDiscountPercentage(it as BigDecimal)
            }

            // getLong returns 0 when the key is absent, which means no product was selected.
            val selectedItem = savedInstanceState.getLong("selectedProductItemId")
            if (selectedItem != 0L) {
                posDeps.itemManager.getByServerId(selectedItem)?.let {
                    selectedProduct = it
                }
            }

            if (selectedProduct != null) {
                selectedProductVariations = ArrayList(
                    selectedProduct!!.getActiveVariations(
                        posDeps.eventManager.getSubEvent(),
                        voucher,
                        discount
                    )
                )
            }
        }
    }

    /** True when the permission is granted; else asks for it (the answer comes to onRequestPermissionsResult). */
    private fun checkPermission(activity: Activity, permission: String, requestCode: Int): Boolean {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        return false
    }

    /**
     * Continues the permission chain started in onCreate. A denied camera or notification
     * permission shows a toast. Storage is requested after the camera answer, whatever that answer
     * was.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CAMERA -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                            this,
                            getString(eu.dalmedex.pretixpos.R.string.android_permission_missing_camera),
                            Toast.LENGTH_LONG
                    ).show()
                }
                // We'll also ask for write_external_storage – it doesn't matter if we get it or not
                checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_STORAGE)
            }

            REQUEST_STORAGE -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    checkPermission(this, Manifest.permission.POST_NOTIFICATIONS, REQUEST_POST_NOTIFICATIONS)
                }
            }

            REQUEST_POST_NOTIFICATIONS -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                            this,
                            getString(eu.dalmedex.pretixpos.R.string.android_permission_missing_notification),
                            Toast.LENGTH_LONG
                    ).show()
                }
            }

            else -> super<BaseReceiptActivity>.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Closes the topmost overlay: the seating view, whose page is reloaded, or else an expanded
     * sliding panel. The return value tells whether anything was closed, which onBackPressed uses
     * to keep the activity open while an overlay is shown.
     */
    fun hideOverlays(): Boolean {
        if (binding.seating.rootSeating.visibility == View.VISIBLE) {
            binding.seating.rootSeating.visibility = View.GONE
            loadWebViewPage()
            return true
        }
        if (binding.slidingLayout != null && binding.slidingLayout?.panelState === PanelState.EXPANDED) {
            binding.slidingLayout?.panelState = PanelState.COLLAPSED
            return true
        }
        return false
    }

    override fun onBackPressed() {
        if (!hideOverlays()) {
            super.onBackPressed()
        }
    }

    /**
     * Checks the setup in order: fiscal country, cashier (finishes the activity when there is
     * none), event, first download. Then it starts sync, the fiscal poll, the ZVT binding, NFC and
     * the customer display.
     */
    override fun onResume() {
        inForeground = true
        super.onResume()
        // "Screen always on": the main screen keeps the display awake while the setting is on
        if ((conf as AndroidAppConfig).keepScreenOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        if (conf.fiscalCountry.isNullOrEmpty()) {
            selectFiscalCountry()
        } else if (posDeps.cashierSessionHolder.cashier == null) {
            login(false)
            return
        } else if (conf.eventName == null || conf.eventSlug == null) {
            selectEvent()
        } else if (conf.lastDownload < 1) {
            // A lastDownload below 1 means the event was never fully downloaded, so a first-time
            // sync runs.
            sync.syncNow(true)
            reload()
        } else {
            reload()
        }

        sync.start()

        // The callback is removed before posting, so only one poll is pending.
        handler.removeCallbacks(updateFiscalStatusRunnable)
        handler.postDelayed(updateFiscalStatusRunnable, 1000)

        startZVT()

        reloadNfcHandler()

        val customerDisplayManager = (posDeps as AndroidPosDependencies).customerDisplayManager

        val mProjectorDisplay = customerDisplayManager.getDisplay(this)
        // A customer display is created only when none is running yet.
        if (mProjectorDisplay != null) {
            if (conf.enableCustomerDisplay) {
                val secondDisplayRunning = customerDisplayManager.receiptDisplay
                if (secondDisplayRunning == null) {
                    setupCustomerDisplay()
                }
            }
        }

        // Stress testing runs only on layouts with an inline sale container.
        if ((application as DalmedexPos).debugInStressTest && binding.saleContainer != null) {
            stresstestStartCycle()
        }
    }

    /**
     * Creates a receipt display on the secondary screen and attaches the receipt list with a fresh
     * layout manager.
     */
    fun setupCustomerDisplay() {
        receiptLayoutManager2 = LinearLayoutManager(this)

        val mProjectorDisplay = (posDeps as AndroidPosDependencies).customerDisplayManager.getDisplay(this)
        if (mProjectorDisplay != null && conf.enableCustomerDisplay) {
            (posDeps as AndroidPosDependencies).customerDisplayManager.replace(
                    ReceiptCustomerDisplay(this, mProjectorDisplay)
            )
            val display = (posDeps as AndroidPosDependencies).customerDisplayManager.receiptDisplay
            if (display != null) {
                display.recyclerView?.apply {
                    setHasFixedSize(true)
                    layoutManager = receiptLayoutManager2
                    adapter = receiptAdapter!!
                    itemAnimator = null
                }
            }
        }
    }

    /**
     * Looks up the medium for a chip that was read, in the background. A linked gift card opens
     * GiftcardActivity with the card as JSON; otherwise the cashier is told the medium is
     * unassigned.
     */
    override fun chipReadSuccessfully(identifier: String, mediaType: ReusableMediaType) {
        // Identifiers that start with 08 are not looked up; the random UID message is shown
        // instead.
        if (identifier.startsWith("08")) {
            MaterialAlertDialogBuilder(this)
                    .setMessage(NfcR.string.nfc_random_uid)
                    .show()
            return
        }

        val progress = ProgressDialog(this)
        progress.isIndeterminate = true
        progress.setMessage(getString(NfcR.string.progress_checking_medium))
        progress.setCanceledOnTouchOutside(false)
        progress.setCancelable(false)
        progress.show()

        doAsyncSentry {
            try {
                val medium = loadMedium(
                        posDeps.appConfig, posDeps.dalmedexApiWrapper.get(), mediaType.serverName!!, identifier)
                // Each successful lookup is written to the action log with its type and
                // identifier.
                posDeps.actionLogger.log("NFC_MEDIUM_LOADED", mapOf("type" to mediaType.serverName!!, "identifier" to medium.identifier))
                runOnUiThread {
                    progress.dismiss()
                    if (medium.linked_giftcard != null) {
                        val intent = Intent(this@MainActivity, GiftcardActivity::class.java)
                        intent.putExtra("giftcard", posDeps.objectMapper.writeValueAsString(medium.linked_giftcard))
                        startActivity(intent)
                    } else {
                        MaterialAlertDialogBuilder(this@MainActivity)
                                .setMessage(eu.dalmedex.pretixpos.R.string.medium_unassigned)
                                .show()
                    }
                    Intent().apply {
                        putExtra("medium", medium)
                    }
                }
            } catch (e: ReceiptException) {
                runOnUiThread {
                    progress.dismiss()
                    MaterialAlertDialogBuilder(this@MainActivity).setMessage(e.message).show()
                }
            } catch (e: KnownStringReceiptException) {
                runOnUiThread {
                    progress.dismiss()
                    MaterialAlertDialogBuilder(this@MainActivity).setMessage(e.getMessage(posDeps.stringProvider)).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Sentry.captureException(e)
                runOnUiThread {
                    progress.dismiss()
                    MaterialAlertDialogBuilder(this@MainActivity).setMessage(eu.dalmedex.pretixpos.R.string.error_unknown_exception).show()
                }
            }
        }
    }

    /**
     * Known chip errors map to strings from the NFC library; any other error shows its enum name.
     */
    override fun chipReadError(error: ChipReadError, identifier: String?) {
        when (error) {
            ChipReadError.IO_ERROR -> snackbar(NfcR.string.nfc_read_error)
            ChipReadError.UNKNOWN_CHIP_TYPE -> snackbar(NfcR.string.nfc_unknown_chip_type)
            ChipReadError.FOREIGN_CHIP -> snackbar(NfcR.string.nfc_foreign_chip)
            ChipReadError.EMPTY_CHIP -> snackbar(NfcR.string.nfc_empty_chip)
            else -> snackbar(error.toString())
        }
    }

    /**
     * Starts or restarts the NFC reader for the event's active media types. An event that is not
     * usable triggers a sync instead. A running reader with unchanged types is kept. Missing or
     * disabled NFC hardware is tolerated silently.
     */
    private fun reloadNfcHandler() {
        if (posDeps.appConfig.eventSlug != null && !sync.isEventInUsableState()) {
            // The event is not in a usable state, sync again.
            sync.syncNow(true, false)
            return
        }

        if (conf.eventSlug == null) {
            return
        }

        val types = getActiveMediaTypes(
                posDeps.settingsManager, posDeps.appConfig.eventSlug
        )
        // The types are compared as sets, so the same types in a different order do not restart
        // the reader.
        if (nfcHandler?.isRunning == true && types.toSet() == nfcHandler?.mediaTypes?.toSet()) {
            // Nothing to do
            return
        }

        nfcHandler?.stop()
        nfcHandler = getNfcHandler(this)
        nfcHandler!!.setOnChipReadListener(this)
        try {
            nfcHandler!!.start(types)
        } catch (e: NfcUnsupported) {
            // Nothing to do
        } catch (e: NfcDisabled) {
            // Nothing to do
        }
    }

    /**
     * Stops the work tied to visibility: sync, NFC reading and the fiscal poll.
     */
    override fun onPause() {
        inForeground = false
        sync.pause()
        nfcHandler?.stop()
        handler.removeCallbacks(updateFiscalStatusRunnable)
        super.onPause()
    }

    override fun onDestroy() {
        executor?.shutdown()
        super.onDestroy()
    }

    /**
     * Releases the ZVT service; onResume binds it again through startZVT.
     */
    override fun onStop() {
        super.onStop()
        if (this.zvtService != null) {
            try {
                unbindService(zvtConnection)
            } catch (e: IllegalArgumentException) {
                // Service was not bound.
            }
        }
    }

    /**
     * Needs a cashier with can_view_all_orders and no validation errors. Otherwise it returns,
     * showing a message only for validation errors.
     */
    fun openLastOrders() {
        val user = posDeps.cashierSessionHolder.cashier ?: return

        if (!user.hasPermission("can_view_all_orders")) {
            return
        }

        if (validationErrors.isNotEmpty()) {
            snackbar(eu.dalmedex.pretixpos.R.string.validation_error_headline)
            return
        }

        val intent = Intent(this, LastOrdersActivity::class.java)
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu action is refused while a sale is in progress; a closable frame is closed
        // before the action runs.
        fragment?.also {
            if (it.isNotAllowedToBeClosed) {
                snackbar(R.string.error_in_progress)
                return true
            } else {
                closeReceiptConfirmationFrame()
            }
        }
        when (item.itemId) {
            R.id.action_last_receipts -> {
                startActivity(Intent(this, LastReceiptsActivity::class.java))
                return true
            }
            R.id.action_last_orders -> {
                openLastOrders();
                return true
            }
            R.id.action_logout -> {
                logout()
                return true
            }
            R.id.action_settings -> {
                startActivity(Intent(this, SettingsActivity::class.java))
                return true
            }
            // Funds movements, closing, balance, return and null receipt all need an empty new
            // receipt and no validation errors.
            R.id.action_funds_out -> {
                if (!posSessionManager!!.withCurrentReceipt { it.isNew }) {
                    snackbar(R.string.error_receipt_not_empty)
                    return true
                }
                if (validationErrors.isNotEmpty()) {
                    snackbar(R.string.validation_error_headline)
                    return true
                }
                startActivityForResult(Intent(this, FundsOutOperationActivity::class.java), REQ_CHANGE)
                return true
            }
            R.id.action_funds_in -> {
                if (!posSessionManager!!.withCurrentReceipt { it.isNew }) {
                    snackbar(R.string.error_receipt_not_empty)
                    return true
                }
                if (validationErrors.isNotEmpty()) {
                    snackbar(R.string.validation_error_headline)
                    return true
                }
                startActivityForResult(Intent(this, FundsInOperationActivity::class.java), REQ_CHANGE)
                return true
            }
            R.id.action_nfc_encode -> {
                startActivity(Intent(this, NFCEncodeActivity::class.java))
                return true
            }
            R.id.action_null_receipt -> {
                if (!posSessionManager!!.withCurrentReceipt { it.isNew }) {
                    snackbar(R.string.error_receipt_not_empty)
                    return true
                }
                if (validationErrors.isNotEmpty()) {
                    snackbar(R.string.validation_error_headline)
                    return true
                }
                createNullReceipt(false)
                return true
            }
            R.id.action_closings -> {
                startActivity(Intent(this, ClosingListActivity::class.java))
                return true
            }
            R.id.action_drawer -> {
                // The permission is checked again here, and the drawer opening is logged before it
                // is triggered.
                val cashier = posDeps.cashierSessionHolder?.cashier
                if (cashier?.hasPermission("can_open_drawer") == true) {
                    posDeps.actionLogger.log("DRAWER_OPEN_MANUAL", emptyMap())
                    openCashDrawerAtReceiptPrinter(this@MainActivity, null)
                }
                return true
            }
            R.id.action_close -> {
                if (!posSessionManager!!.withCurrentReceipt { it.isNew }) {
                    snackbar(R.string.error_receipt_not_empty)
                    return true
                }
                if (validationErrors.isNotEmpty()) {
                    snackbar(R.string.validation_error_headline)
                    return true
                }
                startActivityForResult(Intent(this, CloseOperationActivity::class.java), REQ_CLOSE)
                return true
            }
            R.id.action_balance -> {
                if (!posSessionManager!!.withCurrentReceipt { it.isNew }) {
                    snackbar(R.string.error_receipt_not_empty)
                    return true
                }
                if (validationErrors.isNotEmpty()) {
                    snackbar(R.string.validation_error_headline)
                    return true
                }
                startActivity(Intent(this, BalanceOperationActivity::class.java))
                return true
            }
            R.id.action_return -> {
                if (!posSessionManager!!.withCurrentReceipt { it.isNew }) {
                    snackbar(R.string.error_receipt_not_empty)
                    return true
                }
                if (validationErrors.isNotEmpty()) {
                    snackbar(R.string.validation_error_headline)
                    return true
                }
                startActivity(Intent(this, ReturnActivity::class.java))
                return true
            }
            R.id.action_giftcard -> {
                if (validationErrors.isNotEmpty()) {
                    snackbar(R.string.validation_error_headline)
                    return true
                }
                startActivity(Intent(this, ScanGiftcardActivity::class.java))
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Routes activity results by request code. Pending payment reversals are checked first, so a
     * terminal's result is not mistaken for another request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val eftTerminal = getEFTbyName(conf.cardPaymentProvider)

        reversePaymentOkHandler?.let {
            // Only request codes that the current card terminal declares for reversal are passed
            // to it.
            if (eftTerminal.reversePaymentRequestCodes.contains(requestCode)) {
                eftTerminal.processIntentReversePayment(this, requestCode, resultCode, data, it) {}
                return
            }
        }

        if (requestCode == REQ_EVENT) {
            selectEventRunning = false
            if (resultCode == Activity.RESULT_OK) {
                // After a new event is chosen, the API is set up again. syncNow receives firstRun,
                // which is true while the event is not yet usable, and its negation.
                setupApi()
                val firstRun = !sync.isEventInUsableState()
                sync.syncNow(firstRun, !firstRun)
                reload()
                loadWebViewPage()
            }
        } else if (requestCode == REQ_FISCAL_COUNTRY) {
            // In case the event was not configured yet, we go on with the selection of an event
            if (conf.eventName == null || conf.eventSlug == null) {
                selectEvent(false)
            } else if (conf.lastDownload < 1) {
                // If the event had already been set up, it was aborted before being fully downloaded.
                // So repeat the initial download again.
                sync.syncNow(true)
                reload()
            }
        } else if (requestCode == REQ_VOUCHERINPUT) {
            if (resultCode == Activity.RESULT_OK) {
                // The voucher comes back as JSON in VOUCHER_DATA and is parsed with the shared
                // object mapper.
                setVoucher(posDeps.objectMapper.readValue(data!!.getStringExtra("VOUCHER_DATA"), Voucher::class.java))
            }
        } else if (requestCode == REQ_CLOSE && resultCode == Activity.RESULT_OK) {
            // A completed closing starts a sync.
            sync.syncNow(false, false)
        } else if (requestCode == REQ_CHANGE && resultCode == Activity.RESULT_OK) {
            // With automatic admin receipt printing, the receipt named in the receipt extra is
            // printed in the background. Known errors are shown in a snackbar.
            if (conf.receiptPrintEnabled && conf.receiptPrintAdminAuto) {
                doAsyncSentry {
                    val r = posSessionManager!!.receiptById(data!!.getLongExtra("receipt", 0))!!
                    try {
                        printReceipt(this@MainActivity, r, OnActivityResultReceiver(this@MainActivity, r))
                    } catch (e: KnownStringReceiptException) {
                        runOnUiThread {
                            snackbar(e.getMessage(posDeps.stringProvider))
                        }
                    }
                }
            }
        } else if (requestCode == REQ_PRICEINPUT) {
            if (resultCode == Activity.RESULT_OK) {
                // A price resumes the request. A cancel drops it and moves on to the next request
                // in the queue.
                productRequest!!.freePrice = data!!.getSerializableExtra(PriceinputActivity.RESULT_FREE_PRICE) as BigDecimal
                handleProductRequest(null)
            } else {
                productRequest = null
                handleProductRequest(null)
            }
        } else if (requestCode == REQ_NUMBERINPUT) {
            if (resultCode == Activity.RESULT_OK) {
                val number = data!!.getSerializableExtra(TicketNumberOperationActivity.EXTRA_RESULT) as BigDecimal
                // The count is cut to an integer. Example: 3.7 gives 3 lines, while 0.5 gives 0,
                // which removes the request like a cancel. The request is expected to be the last
                // one in the queue, where the long-press paths put it.
                if (number.toInt() > 0) {
                    productRequestQueue.last().numberToAdd = number.toInt()
                    handleProductRequest(null)
                } else {
                    productRequestQueue.removeAt(productRequestQueue.lastIndex)
                }
            } else {
                productRequestQueue.removeAt(productRequestQueue.lastIndex)
            }
        } else if (questionsDialog?.handleActivityResult(requestCode, resultCode, data) == true) {
            // already handled
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * While the confirmation frame exists, every key goes to it. Otherwise: F5 and Refresh sync,
     * F3 and Search open last orders, Escape closes overlays, F10 pays, Ctrl+Del clears the
     * receipt, and Ctrl+L logs out.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (fragment != null && fragment != null) {
            return fragment!!.onKeyDown(keyCode, event)
        }

        when (keyCode) {
            KeyEvent.KEYCODE_F5 -> {
                sync.syncNow()
                return true
            }
            KeyEvent.KEYCODE_F3 -> {
                openLastOrders()
                return true
            }
            KeyEvent.KEYCODE_ESCAPE -> {
                hideOverlays()
                return true
            }
            KeyEvent.KEYCODE_REFRESH -> {
                sync.syncNow()
                return true
            }
            KeyEvent.KEYCODE_SEARCH -> {
                openLastOrders()
                return true
            }
            KeyEvent.KEYCODE_F10 -> {
                startPaymentAndConfirmationProcess()
                return true
            }
            KeyEvent.KEYCODE_DEL -> {
                if (event != null) {
                    if (event.isCtrlPressed) {
                        cancelReceipt()
                        return true
                    }
                }
            }
            KeyEvent.KEYCODE_L -> {
                if (event != null) {
                    if (event.isCtrlPressed) {
                        logout()
                        return true
                    }
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Lists the same shortcuts in the system shortcut helper; the Refresh key is listed from
     * Android P on.
     */
    override fun onProvideKeyboardShortcuts(data: MutableList<KeyboardShortcutGroup>?, menu: Menu?, deviceId: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data?.add(KeyboardShortcutGroup(getString(R.string.app_name)).apply {
                addItem(KeyboardShortcutInfo(getString(R.string.operation_order_search), KeyEvent.KEYCODE_F3, 0))
                addItem(KeyboardShortcutInfo(getString(R.string.operation_order_search), KeyEvent.KEYCODE_SEARCH, 0))
                addItem(KeyboardShortcutInfo(getString(R.string.operation_sync), KeyEvent.KEYCODE_F5, 0))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    addItem(KeyboardShortcutInfo(getString(R.string.operation_sync), KeyEvent.KEYCODE_REFRESH, 0))
                }
                addItem(KeyboardShortcutInfo(getString(R.string.operation_clear_receipt), KeyEvent.KEYCODE_DEL, KeyEvent.META_CTRL_ON))
                addItem(KeyboardShortcutInfo(getString(R.string.operation_pay), KeyEvent.KEYCODE_F10, 0))
                addItem(KeyboardShortcutInfo(getString(R.string.action_label_logout), KeyEvent.KEYCODE_L, KeyEvent.META_CTRL_ON))
            })
        }
        super.onProvideKeyboardShortcuts(data, menu, deviceId)
    }

    private fun selectFiscalCountry() {
        val countrySelect = Intent(this, FiscalCountrySelectActivity::class.java)
        startActivityForResult(countrySelect, REQ_FISCAL_COUNTRY)
    }

    /**
     * Opens event selection, one at a time. A closable frame is closed first, and voucher,
     * discount and overlays are cleared. The morph animation is used only when animate is true and
     * the toolbar view has been laid out.
     */
    private fun selectEvent(animate: Boolean = true) {
        if (selectEventRunning) {
            return
        }

        fragment?.also {
            if (it.isNotAllowedToBeClosed) {
                snackbar(R.string.error_in_progress)
                return
            } else {
                closeReceiptConfirmationFrame()
            }
        }
        setVoucher(null)
        setManualDiscountPercentage(null)
        selectEventRunning = true

        hideOverlays()

        if (ViewCompat.isLaidOut(binding.mainToolbar.eventSwitch) && animate) {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                    binding.mainToolbar.eventSwitch, "morph_transition")
            val eventSelect = Intent(this, EventSelectActivity::class.java)
            startActivityForResult(eventSelect, REQ_EVENT, options.toBundle())
        } else {
            val eventSelect = Intent(this, EventSelectActivity::class.java)
            startActivityForResult(eventSelect, REQ_EVENT)
        }
    }

    /**
     * Sends an unregistered device to the welcome flow in a new task and finishes this activity.
     */
    private fun registerDevice() {
        val intent = Intent(this, WelcomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
        startActivity(intent)
        finish()
    }

    /**
     * Opens login in a new task and finishes. The intentional flag tells the login screen whether
     * the cashier chose to log out.
     */
    private fun login(intentional: Boolean) {
        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
        intent.putExtra("INTENTIONAL", intentional)
        startActivity(intent)
        finish()
    }

    /**
     * Allowed only with an empty new receipt. The cashier is cleared before login opens.
     */
    private fun logout() {
        val empty = posSessionManager!!.withCurrentReceipt { it.isNew }
        if (!empty) {
            snackbar(R.string.error_receipt_not_empty)
            return
        }
        LED(this).off()
        posDeps.cashierSessionHolder.cashier = null
        login(true)
    }

    /**
     * Creates a null receipt in the background behind a progress dialog and prints it when
     * printing is on. The three helpers dismiss the dialog and show the error;
     * NotSynchronizedException also forces a full sync.
     */
    private fun createNullReceipt(forced: Boolean) {
        val progress = ProgressDialog(this)
        progress.isIndeterminate = true
        progress.setMessage(getString(R.string.progress_processing))
        progress.setCanceledOnTouchOutside(false)
        progress.setCancelable(false)
        progress.show()
        val activity = this@MainActivity
        val showReceiptError = fun(e: ReceiptException) = activity.runOnUiThread {
            progress.dismiss()
            MaterialAlertDialogBuilder(activity).setMessage(e.message).show()
        }
        val showNotSynchronized = fun(e: NotSynchronizedException) = activity.runOnUiThread {
            progress.dismiss()
            MaterialAlertDialogBuilder(activity).setMessage(e.getMessage(posDeps.stringProvider))
                .show()
            activity.sync.forceFullSyncNow()
        }
        val showKnownString = fun(e: KnownStringReceiptException) = activity.runOnUiThread {
            progress.dismiss()
            MaterialAlertDialogBuilder(activity).setMessage(e.getMessage(posDeps.stringProvider))
                .show()
        }
        doAsyncSentry {
            if (forced) {
                // A forced null receipt is used as an opportunity to reload the signature
                // provider if it is not available.
                try {
                    val provider = posDeps.signatureProviderHolder.getSignatureProvider()
                    if (provider == null || !provider.isReady()) {
                        // Updating the timestamp keeps the hourly automatic retry from firing
                        // right after this reload. Failures in this block are ignored, so the null
                        // receipt is still attempted.
                        signatureProviderLastAutoReload = System.currentTimeMillis()
                        posDeps.signatureProviderHolder.reloadSignatureProvider()
                    }
                } catch (e: Exception) {
                }
            }
            try {
                // On success the dialog is dismissed and the screen reloads before printing
                // starts, so the screen updates even if printing fails.
                val r = try {
                    val r = posDeps.posSessionManager.nullReceipt(
                        getString(R.string.sale_text_null), forced
                    )
                    activity.runOnUiThread {
                        progress.dismiss()
                        activity.reload()
                    }
                    r
                } catch (e: ReceiptException) {
                    return@doAsyncSentry showReceiptError(e)
                } catch (e: NotSynchronizedException) {
                    return@doAsyncSentry showNotSynchronized(e)
                } catch (e: KnownStringReceiptException) {
                    return@doAsyncSentry showKnownString(e)
                }

                // Without receipt printing, the flow ends here.
                if (!conf.receiptPrintEnabled) {
                    return@doAsyncSentry
                }
                val recv = OnActivityResultReceiver(activity, r)
                try {
                    printReceipt(activity, r, recv)
                } catch (e: KnownStringReceiptException) {
                    activity.runOnUiThread {
                        snackbar(e.getMessage(posDeps.stringProvider))
                    }
                } catch (e: ReceiptException) {
                    return@doAsyncSentry showReceiptError(e)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Sentry.captureException(e)
                activity.runOnUiThread {
                    progress.dismiss()
                    MaterialAlertDialogBuilder(activity).setMessage(R.string.error_unknown_exception)
                        .show()
                }
            }
        }
    }

    /**
     * Sync also receives the new API setup.
     */
    override fun setupApi() {
        super.setupApi()
        sync.setupApi()
    }

    /**
     * Snackbars are attached to the root layout.
     */
    override fun snackbar(message: String) {
        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG).show()
    }

    override fun snackbar(message: Int) {
        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG).show()
    }

    override val context: Context
        get() = this

    /**
     * Writes an Item to a parcel as its server id only and reloads it from the item manager when
     * read. The item must still exist locally, or create throws.
     */
    object ItemParceler : Parceler<Item> {

        override fun Item.write(parcel: Parcel, flags: Int) {
            parcel.writeLong(serverId)
        }

        override fun create(parcel: Parcel): Item {
            return posDeps.itemManager.getByServerId(parcel.readLong())!!
        }

    }

    /**
     * Shows a progress bar while seating pages load, and routes some requests through OkHttp.
     */
    private inner class MyWebViewClient internal constructor() : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            binding.seating.seatingProgressBar.visibility = View.INVISIBLE
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.seating.seatingProgressBar.visibility = View.VISIBLE
        }

        // Requests for event.json, and all requests before Android O, are fetched
        // through OkHttp and handed to the web view.
        override fun shouldInterceptRequest(view: WebView, req: WebResourceRequest): WebResourceResponse? {
            if (req.url.path == null) {
                return super.shouldInterceptRequest(view, req)
            }
            if (req.url.path!!.contains("/event.json") || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // A derived client that follows both HTTP and HTTPS redirects.
                val newhttp = httpClient.newBuilder().followRedirects(true).followSslRedirects(true).build()
                val b = Request.Builder().method(req.method, null).url(req.url.toString())
                for (hdr in req.requestHeaders) {
                    b.addHeader(hdr.key, hdr.value)
                }
                if (req.url.path!!.contains("/event.json")) {
                    // event.json is requested with the device's API key.
                    b.addHeader("Authorization", "Device " + conf.apiKey)
                }
                try {
                    val resp = newhttp.newCall(b.build()).execute()
                    val data = resp.body!!.bytes()
                    resp.close()
                    // The mime type is content-type without its parameters, defaulting to
                    // application/json. The encoding comes from content-encoding, defaulting to
                    // utf-8. WebResourceResponse rejects an empty reason phrase, so a non-200
                    // response without a message gets a placeholder.
                    return WebResourceResponse(
                            resp.header("content-type", "application/json")!!.split(";")[0],
                            resp.header("content-encoding", "utf-8"),
                            resp.code,
                            if (resp.code == 200) "OK" else if (resp.message.isNotBlank()) resp.message else "Unknown HTTP2 error",
                            resp.headers.map { Pair(it.first, it.second) }.toMap(),
                            data.inputStream()
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                    // Network failures become a 503 text response rather than an exception in the
                    // web view.
                    return WebResourceResponse(
                            "text/plain", "utf-8", 503, "Service Unavailable", mapOf(), "Could not reach server: $e".byteInputStream()
                    )
                }
            } else {
                return super.shouldInterceptRequest(view, req)
            }
        }

        /**
         * Returning false lets the web view load each link itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }

        /**
         * A TLS error cancels the load and shows the error text in the view.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            handler.cancel()
            view.loadData("SSL error: $error", "text/html", "utf-8")
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: android.webkit.WebResourceError) {
            super.onReceivedError(view, request, error)
            view.loadData("Loading error: $error", "text/html", "utf-8")
        }
    }
    /**
     * State of one product being added. handleProductRequest and its result handlers fill the
     * mutable fields step by step. Parcelize with ItemParceler lets the request survive activity
     * recreation.
     */
    @Parcelize
    data class ProductRequest(
        val product: @WriteWith<ItemParceler> Item,
        var variation: ItemVariation? = null,
        var freePrice: BigDecimal? = null,
        var numberToAdd: Int = 1,
        var addonsSelected: MutableList<AddonSelection>? = null,
        var seatGuid: String? = null,
        var useReusableMedium: Long? = null,
        var acceptReusableMediumOnMultipleLines: Boolean = false,
        var answersFromLinkedOrderPositions: List<LinkedOrderPosition>? = null
    ): Parcelable

    /**
     * Receives checkout calls from the seating page's JavaScript. After 50 ms the selection is
     * parsed, the overlay hidden and the page reloaded. Each chosen seat then becomes a queued
     * ProductRequest with its seat GUID.
     */
    inner class SeatingJsObject {
        @JavascriptInterface
        fun checkout(jsonData: String) {
            // Later checkouts are ignored until openSeatingPlan resets webViewClosing.
            if (webViewClosing) return
            webViewClosing = true

            // after a short delay, close the seating view and queue the selected seats
            Handler().postDelayed({
                val data = JSONObject(jsonData)
                val selection = data.getJSONArray("selection")

                this@MainActivity.runOnUiThread {
                    binding.seating.rootSeating.visibility = View.GONE
                    loadWebViewPage()
                }

                // An empty selection only closes the overlay.
                if (selection.length() < 1) return@postDelayed

                asyncTaskWithLoadingIndicator {
                    try {
                        for (i in 0 until selection.length()) {
                            val set = selection.getJSONObject(i)
                            // A missing or unknown item id aborts the rest of the selection with
                            // "Unknown product."; seats queued before it stay in the queue.
                            val prod = posDeps.itemManager.getByServerId(set.optLong("item", 0))
                                    ?: throw ReceiptException("Unknown product.")
                            var variation: ItemVariation? = null

                            if (set.has("variation") && !set.isNull("variation")) {
                                val vid = set.getLong("variation")
                                // The variation's display price is recomputed from its price with
                                // the sub-event price and the voucher, and written onto the
                                // variation object.
                                variation = prod.getVariation(vid)!!.let {
                                    val subevent = eventManager.getSubEvent()
                                    var price = it.price
                                    if (conf.subeventId != null && subevent != null) {
                                        price = subevent.getPriceForVariation(it.server_id.toLong(), price!!)
                                    }
                                    val v = voucher
                                    if (v != null) {
                                        price = v.calculatePrice(price!!)
                                    }
                                    it.display_price = price
                                    it
                                }
                            }

                            productRequestQueue.add(ProductRequest(prod, variation, seatGuid = set.getString("seat_guid")))
                        }
                        // Handling starts on the UI thread once every seat has been queued.
                        runOnUiThread {
                            handleProductRequest(null)
                            runOnUiThread { reload() }
                        }
                    } catch (e: ReceiptException) {
                        runOnUiThread {
                            snackbar(e.message!!)
                            reload()
                        }
                    } catch (e: KnownStringReceiptException) {
                        runOnUiThread {
                            snackbar(e.getMessage(posDeps.stringProvider))
                            reload()
                        }
                    }
                }
            }, 50)
        }
    }
}
