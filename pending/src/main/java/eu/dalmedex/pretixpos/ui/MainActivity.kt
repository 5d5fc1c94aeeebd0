package eu.dalmedex.pretixpos.ui

import android.content.ComponentName
import android.content.ServiceConnection
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.Menu
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.iterator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandler
import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.db.ReusableMediaType
import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.models.SubEvent
import eu.dalmedex.libpretixsync.utils.getActiveMediaTypes
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityMainBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.recommendClosing
import eu.dalmedex.pretixpos.fiscal.ValidationError
import eu.dalmedex.pretixpos.hardware.zvt.ZVTService
import eu.dalmedex.pretixpos.pos.questionsFor
import eu.dalmedex.pretixpos.pos.receipts.Voucher
import eu.dalmedex.pretixpos.ui.adapters.ProductAdapter
import eu.dalmedex.pretixpos.ui.adapters.ProductAdapterCallback
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.ExecutorService
import okhttp3.OkHttpClient

class MainActivity : BaseReceiptActivity(), ProductAdapterCallback, ReloadableActivity,
        ReceiptConfirmationFragmentHostActivity, SyncHost,
        ZVTServiceActivity, NfcHandler.OnChipReadListener {

    lateinit var binding: ActivityMainBinding;

    private val REQ_EVENT = 1
    private val REQ_PRICEINPUT = 4
    private val REQ_NUMBERINPUT = 10
    private val REQ_VOUCHERINPUT = 11
    private val REQ_CHANGE = 8
    private val REQ_FISCAL_COUNTRY = 9
    private val REQ_CLOSE = 12

    companion object {
        const val STATE_VOUCHER = "voucher"
        const val STATE_DISCOUNT_PERCENTAGE = "discountPercentage"

        const val STATE_PRODUCT_REQUEST_QUEUE = "productRequestQueue"
        const val STATE_SELECTED_PRODUCT_ITEM_ID = "selectedProductItemId"
        const val STATE_PRODUCT_REQUEST = "productRequest"
    }

    private val handler = Handler()
    private lateinit var httpClient: OkHttpClient

    private var productLayoutManager: RecyclerView.LayoutManager? = null
    private var productAdapter: ProductAdapter? = null
    private var receiptLayoutManager2: LinearLayoutManager? = null

    private var discount: BigDecimal? = null
    private var selectedProduct: Item? = null
    private var selectedProductVariations: ArrayList<ItemVariation>? = null

    private var productRequest: ProductRequest? = null
    private var voucher: Voucher? = null

    private var selectEventRunning: Boolean = false
    private var inForeground: Boolean = false
    private var webViewInit: Boolean = false
    private var webViewAvailable: Boolean = false
    private var webViewClosing: Boolean = false
    private var executor: ExecutorService? = null
    private var nfcHandler: NfcHandler? = null
    private var fragment: ReceiptConfirmationFragment? = null
    private var reversePaymentOkHandler: (() -> Unit)? = null
    private var signatureProviderLastAutoReload: Long = 0

    private var sync = SyncControl(this)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        menu.findItem(R.id.action_balance).isVisible = conf.cashPaymentEnabled
        menu.findItem(R.id.action_funds_in).isVisible = conf.cashPaymentEnabled
        // Null receipts are offered only when the fiscal country is "AT".
        menu.findItem(R.id.action_null_receipt).isVisible = conf.fiscalCountry == "AT"
        menu.findItem(R.id.action_funds_out).isVisible = conf.cashPaymentEnabled
        menu.findItem(R.id.action_drawer).isVisible = conf.receiptPrintEnabled
        // NFC encoding is offered only if the NFC_MF0AES media type is active for the configured
        // event.
        menu.findItem(R.id.action_nfc_encode).isVisible = getActiveMediaTypes(posDeps.settingsManager, posDeps.appConfig.eventSlug).contains(ReusableMediaType.NFC_MF0AES)
        val cashier = posDeps.cashierSessionHolder.cashier
        for (item in menu) {
            // Menu items not listed here are hidden, and with no cashier logged in every
            // permission-gated item is hidden too.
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
            // Both conditions must hold: the visibility already set from the configuration above,
            // and the permission check. A permission alone cannot reveal an item that the
            // configuration hid.
            item.isVisible = check and item.isVisible
        }
        return super.onCreateOptionsMenu(menu)
    }


    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putParcelable(STATE_PRODUCT_REQUEST, productRequest);
        state.putParcelableArray(STATE_PRODUCT_REQUEST_QUEUE, productRequestQueue.toTypedArray());
        // Only the item's server ID is saved, not the item itself, and the selected variations are
        // not saved at all.
        selectedProduct?.let { state.putLong(STATE_SELECTED_PRODUCT_ITEM_ID, it.serverId) }
        voucher?.let { state.putSerializable(STATE_VOUCHER, it) }
        discount?.let { state.putSerializable(STATE_DISCOUNT_PERCENTAGE, it) }
    }


    private fun reloadEvent() {
        val event = conf.eventSlug?.let { eventManager.getBySlug(it) }
        var dateFrom: OffsetDateTime?
        var dateTo: OffsetDateTime?
        var name: String
        var subevent: SubEvent? = null

        // A subevent ID of 0 or below means no subevent is selected. If the subevent is not found,
        // the name falls back to the event name and the dates become null.
        if (conf.subeventId != null && conf.subeventId!! > 0 && event != null) {
            subevent = conf.subeventId?.let { eventManager.getSubEventByServerId(it) }
            binding.clOpenSeatingplan.visibility = if (subevent?.hasSeating == true) View.VISIBLE else View.GONE

            dateFrom = subevent?.dateFrom
            // A missing end date falls back to the start date, which gives a zero-length range.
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


        val dfLongDate = SimpleDateFormat(getString(R.string.short_datetime_format))
        val dfDateTime = DateTimeFormatter.ofPattern(getString(R.string.short_datetime_format))
        val dfTime = DateTimeFormatter.ofPattern(getString(R.string.short_time_format))
        val dateRange: String
        if (dateFrom != null && dateTo != null) {
            // The end is shown in full only for ranges over 24 hours. Otherwise it shows the time
            // alone, so 10:00 to 18:00 on one day reads as "<date> 10:00 - 18:00".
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

        // The toolbar is only updated and re-laid out when the name or date text actually changed.
        if (binding.mainToolbar.eventName.text != name || binding.mainToolbar.eventDate.text != dateRange) {
            binding.mainToolbar.eventName.setText(name)
            binding.mainToolbar.eventDate.setText(dateRange)
            (binding.mainToolbar.eventName.parent.parent as View).forceLayout()
        }

        // Warning priority is training mode first, then the closing recommendation, then the event
        // having ended. Only one warning is shown at a time.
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
            // The recommendation quotes the closing time of the first receipt in the current
            // closing. That part is empty when no such receipt exists.
            binding.tvWarningMessage.text = getString(R.string.closing_recommended, receipt?.let { dfLongDate.format(it.dateTimeClosed) } ?: "")
        } else if (dateTo?.isBefore(OffsetDateTime.now()) == true) {
            binding.clWarningMessage.visibility = View.VISIBLE
            binding.clWarningMessage.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.dalmedex_brand_orange))
            binding.tvWarningMessage.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.tvWarningMessage.text = getString(R.string.warning_event_over)
        } else {
            binding.clWarningMessage.visibility = View.GONE
        }

        // The seating-plan web view is loaded only when the seating button is visible and the view
        // is not already both initialised and available.
        if (binding.clOpenSeatingplan.visibility == View.VISIBLE) {
            if (!webViewInit || !webViewAvailable) {
                loadWebViewPage()
            }
        }
    }

    private var productRequestQueue: MutableList<ProductRequest> = mutableListOf()
    private var confirmLineQueue: MutableList<ReceiptLine> = mutableListOf()
    private var editLineQueue: MutableList<ReceiptLine> = mutableListOf()
    private var productRequestThreadId: Int? = null

    /**
     * Handles one queued line per pass and recurses past lines that need no editing. When a line
     * does need editing, it hands off to the UI thread and returns, leaving the rest of the queue.
     */
    private fun editLines() {
        if (editLineQueue.size == 0) {
            return
        }

        // The line is removed before any check, so a skipped or failed line is never retried.
        val line = editLineQueue.removeAt(0)

        // Lines queued for an earlier receipt are dropped silently rather than treated as errors.
        if (posDeps.posSessionManager.withCurrentReceipt { it.receipt.id != line.receiptId }) {
            // Line was for a different receipt
            editLines()
            return
        }

        val ourLine = posDeps.posSessionManager.withCurrentReceipt { it.lines }.find { it.id == line.id }
                ?: throw IllegalStateException("Line ID ${line.id} not in current receipt")

        val item = posDeps.itemManager.getByServerId(ourLine.itemServerId!!)!!

        val questions = questionsFor(posDeps.stringProvider, conf, item)
        // With no question data available, a sync is started and processing stops. The line
        // already removed is not put back.
        if (questions == null) {
            runOnUiThread {
                sync.syncNow()
            }
            return
        }

        if (ourLine.canceled || questions.size == 0) {
            editLines()
            return
        }

        // UI work goes through runOnUiThread, so this method can be called from a worker thread.
        runOnUiThread {
            editLinesAction(this@MainActivity, questions, item, ourLine)
        }
    }

    private val scanBarcodeMediumForReuseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        scanBarcodeMediumForReuseResult(this, result)
    }

    private val discountLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        discountResult(this, result)
    }

    /**
     * zvtService is set only while the service is bound and is cleared on disconnect.
     */
    private val zvtConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            zvtService = (service as ZVTService.LocalBinder).service
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            zvtService = null
        }
    }

    override var zvtService: ZVTService? = null

    private var validationErrors = emptyList<ValidationError>()

    private val updateFiscalStatusRunnable = Runnable { reloadSignatureStatus() }

    private var stresstestTryPay: Runnable = Runnable { /* do nothing */ }
    private val stresstestCycle = Runnable {
        // A pending payment attempt from an earlier cycle is cancelled first, so at most one is
        // scheduled at a time.
        handler.removeCallbacks(stresstestTryPay)
        val first = productAdapter!!.firstItem()
        // With no products there is nothing to click, so no payment attempt is scheduled.
        if (first != null) {
            productClicked(first, null)
            // Tries to pay 500 ms after adding the first product.
            handler.postDelayed(stresstestTryPay, 500)
        }
    }
}
