package eu.dalmedex.pretixpos.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import android.view.KeyboardShortcutGroup
import android.view.KeyboardShortcutInfo
import android.view.Menu
import android.view.MenuItem
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandler
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.ValidationError
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.receipts.Voucher
import eu.dalmedex.pretixpos.ui.adapters.ProductAdapterCallback
import eu.dalmedex.pretixpos.ui.fiscal.FiscalCountrySelectActivity
import eu.dalmedex.pretixpos.ui.hardware.getEFTbyName
import eu.dalmedex.pretixpos.ui.setup.EventSelectActivity
import eu.dalmedex.pretixpos.ui.setup.WelcomeActivity
import eu.dalmedex.pretixpos.ui.utils.openCashDrawerAtReceiptPrinter
import eu.dalmedex.pretixpos.ui.utils.printReceipt
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import java.math.BigDecimal

class MainActivity : BaseReceiptActivity(), ProductAdapterCallback, ReloadableActivity, ReceiptConfirmationFragmentHostActivity, SyncHost, ZVTServiceActivity, NfcHandler.OnChipReadListener {

    private var fragment: ReceiptConfirmationFragment? = null
    private var productRequest: ProductRequest? = null
    private var reversePaymentOkHandler: (() -> Unit)? = null

    private var selectEventRunning = false

    /**
     * Request codes must stay distinct from each other. While a reverse payment handler is set,
     * any result whose code is one of the EFT terminal's reverse payment codes is taken before
     * these are checked.
     */
    private val REQ_EVENT = 422
    private val REQ_PRICEINPUT = 761
    private val REQ_NUMBERINPUT = 3904
    private val REQ_VOUCHERINPUT = 421
    private val REQ_CHANGE = 423
    private val REQ_FISCAL_COUNTRY = 424
    private val REQ_CLOSE = 425

    private lateinit var sync: SyncControl<MainActivity>
    private lateinit var validationErrors: List<ValidationError>
    private lateinit var productRequestQueue: MutableList<ProductRequest>

    companion object

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu action first closes an open confirmation fragment. If the fragment cannot be
        // closed, the action is refused and the selection is still reported as handled.
        fragment?.also {
            if (it.isNotAllowedToBeClosed()) {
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
            R.id.action_funds_out -> {
                // Cash-handling operations only start on a new, empty receipt with no validation
                // errors pending. The same two checks guard funds in, null receipt, close, balance
                // and return below.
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
                // Without a cashier holding the drawer permission, this does nothing but still
                // consumes the menu item.
                val cashier = posDeps.cashierSessionHolder?.cashier
                if (cashier?.hasPermission("can_open_drawer") == true) {
                    posDeps.actionLogger.log("DRAWER_OPEN_MANUAL", emptyMap())
                    openCashDrawerAtReceiptPrinter(this@MainActivity) {}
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
                // Gift cards can be handled with items on the current receipt, so only validation
                // errors block this.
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val eftTerminal = getEFTbyName(conf.cardPaymentProvider)

        // A pending reverse payment consumes the result first, before any other request code is
        // looked at.
        reversePaymentOkHandler?.let {
            if (eftTerminal.reversePaymentRequestCodes.contains(requestCode)) {
                eftTerminal.processIntentReversePayment(this, requestCode, resultCode, data, it) {}
                return
            }
        }

        if (requestCode == REQ_EVENT) {
            // The guard in selectEvent is released whatever the result, so a cancelled selection
            // can be retried.
            selectEventRunning = false
            if (resultCode == Activity.RESULT_OK) {
                setupApi()
                // If the event is not usable yet, the first sync runs as a first run. Otherwise it
                // runs as a regular sync.
                val firstRun = !sync.isEventInUsableState
                sync.syncNow(firstRun, !firstRun)
                reload()
                loadWebViewPage()
            }
        } else if (requestCode == REQ_FISCAL_COUNTRY) {
            // In case the event was not configured yet, we go on with the selection of an event
            if (conf.eventName == null || conf.eventSlug == null) {
                // This is chained directly after the country screen, so it starts without the
                // transition animation.
                selectEvent(false)
            } else if (conf.lastDownload < 1) {
                // If the event had already been set up, it was aborted before being fully downloaded.
                // So repeat the initial download again.
                sync.syncNow(true)
                reload()
            }
        } else if (requestCode == REQ_VOUCHERINPUT) {
            if (resultCode == Activity.RESULT_OK) {
                setVoucher(posDeps.objectMapper.readValue(data!!.getStringExtra("VOUCHER_DATA"), Voucher::class.java))
            }
        } else if (requestCode == REQ_CLOSE && resultCode == Activity.RESULT_OK) {
            sync.syncNow(false, false)
        } else if (requestCode == REQ_CHANGE && resultCode == Activity.RESULT_OK) {
            if (conf.receiptPrintEnabled && conf.receiptPrintAdminAuto) {
                // The receipt is loaded and printed off the UI thread. Errors that have a known
                // message are posted back to the UI thread for the snackbar.
                doAsyncSentry {
                    val r = posSessionManager!!.receiptById(data!!.getLongExtra("receipt", 0))!!
                    try {
                        printReceipt(this@MainActivity, r, PrintReceiptRecv(this@MainActivity, r))
                    } catch (e: KnownStringReceiptException) {
                        runOnUiThread {
                            snackbar(e.getMessage(posDeps.stringProvider))
                        }
                    }
                }
            }
        } else if (requestCode == REQ_PRICEINPUT) {
            if (resultCode == Activity.RESULT_OK) {
                productRequest!!.freePrice = data!!.getSerializableExtra(PriceinputActivity.RESULT_FREE_PRICE) as BigDecimal
                handleProductRequest(null)
            } else {
                // On cancel the pending request is dropped, but processing still continues so any
                // further queued requests are not stalled.
                productRequest = null
                handleProductRequest(null)
            }
        } else if (requestCode == REQ_NUMBERINPUT) {
            if (resultCode == Activity.RESULT_OK) {
                val number = data!!.getSerializableExtra(TicketNumberOperationActivity.EXTRA_RESULT) as BigDecimal
                // The entered number is truncated to an Int, so 2.7 adds 2 and 0.5 counts as zero.
                // A zero or negative count discards the last queued request instead of adding it.
                if (number.toInt() > 0) {
                    productRequestQueue.last().numberToAdd = number.toInt()
                    handleProductRequest(null)
                } else {
                    productRequestQueue.removeAt(productRequestQueue.lastIndex)
                }
            } else {
                // Cancelling the number input also discards the last queued request.
                productRequestQueue.removeAt(productRequestQueue.lastIndex)
            }
        } else if (questionsDialog?.handleActivityResult(requestCode, resultCode, data) == true) {
            // already handled
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While the confirmation fragment is shown, it receives every key and none of the
        // shortcuts below apply.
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
            // Delete and L without Ctrl fall through to the default handling, so normal typing
            // still works.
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

    override fun onProvideKeyboardShortcuts(data: MutableList<KeyboardShortcutGroup>?, menu: Menu?, deviceId: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This list only advertises the shortcuts. Keep it in step with the keys handled in
            // onKeyDown.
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

    private fun selectEvent(animate: Boolean = true) {
        // Prevents a second event selection screen from opening while one is still running. The
        // flag is cleared when the REQ_EVENT result arrives.
        if (selectEventRunning) {
            return
        }

        // Voucher and manual discount belong to the current event, so they are cleared before
        // switching.
        setVoucher(null)
        setManualDiscountPercentage(null)
        selectEventRunning = true
        fragment?.also {
            if (it.isNotAllowedToBeClosed()) {
                snackbar(R.string.error_in_progress)
                return
            } else {
                closeReceiptConfirmationFrame()
            }
        }

        hideOverlays()

        // The shared element transition needs the event switch view to be laid out. Otherwise the
        // screen is started without animation.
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

    private fun registerDevice() {
        val intent = Intent(this, WelcomeActivity::class.java)
        // The target starts as a new task above the home screen, and this activity finishes. Back
        // from there leaves the app instead of returning here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
        startActivity(intent)
        finish()
    }

    private fun login(intentional: Boolean) {
        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
        // Tells the login screen whether the logout was requested by the user.
        intent.putExtra("INTENTIONAL", intentional)
        startActivity(intent)
        finish()
    }

}
