package eu.dalmedex.pretixpos.ui

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sothree.slidinguppanel.PanelState

import eu.dalmedex.libpretixnfc.android.R
import eu.dalmedex.libpretixnfc.android.hardware.NfcDisabled
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandler
import eu.dalmedex.libpretixnfc.android.hardware.NfcUnsupported
import eu.dalmedex.libpretixnfc.communication.ChipReadError
import eu.dalmedex.libpretixsync.db.ReusableMediaType
import eu.dalmedex.libpretixsync.utils.getActiveMediaTypes
import eu.dalmedex.pretixpos.DalmedexPos
import eu.dalmedex.pretixpos.dependencies.AndroidPosDependencies
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.ValidationError
import eu.dalmedex.pretixpos.hardware.getNfcHandler
import eu.dalmedex.pretixpos.hardware.zvt.ZVTService
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.receipts.RemoteReusableMedium
import eu.dalmedex.pretixpos.pos.receipts.loadMedium
import eu.dalmedex.pretixpos.ui.adapters.ProductAdapterCallback
import eu.dalmedex.pretixpos.ui.presentation.ReceiptCustomerDisplay
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import io.sentry.Sentry
import java.math.BigDecimal
import java.util.concurrent.ExecutorService

class MainActivity : BaseReceiptActivity(),
        ProductAdapterCallback,
        ReloadableActivity, ReceiptConfirmationFragmentHostActivity, SyncHost, ZVTServiceActivity,
        NfcHandler.OnChipReadListener {

    private var inForeground = false
    private var executor: ExecutorService? = null
    private var productRequest: ProductRequest? = null
    private var receiptLayoutManager2: LinearLayoutManager? = null
    private lateinit var sync: SyncControl<MainActivity>
    private var nfcHandler: NfcHandler? = null
    private var zvtService: ZVTService? = null
    private lateinit var handler: Handler
    private lateinit var zvtConnection: ServiceConnection
    private lateinit var updateFiscalStatusRunnable: Runnable
    private lateinit var validationErrors: List<ValidationError>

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
                // The notification permission only exists from API 33, so on older devices the
                // chain ends here.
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
     * Returns true when an overlay was closed, so a back press closes the seating view first, then
     * an expanded panel, and only then leaves the activity.
     */
    fun hideOverlays(): Boolean {
        if (binding.seating.rootSeating.visibility == View.VISIBLE) {
            binding.seating.rootSeating.visibility = View.GONE
            loadWebViewPage()
            return true
        }
        // slidingLayout exists only in some layouts.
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
     * Each branch but the login one falls through to the shared setup below. Without a cashier the
     * method returns early, so sync, the fiscal status timer, ZVT, NFC and the customer display
     * are not started until a later resume.
     */
    override fun onResume() {
        inForeground = true
        super.onResume()

        if (getConf().fiscalCountry.isNullOrEmpty()) {
            selectFiscalCountry()
        } else if (posDeps.cashierSessionHolder.cashier == null) {
            login(false)
            return
        } else if (getConf().eventName == null || getConf().eventSlug == null) {
            selectEvent()
        } else if (getConf().lastDownload < 1) {
            sync.syncNow(true)
            reload()
        } else {
            reload()
        }

        sync.start()

        // Cancel any pending run first so that repeated resumes never queue the status update
        // twice. onPause cancels it as well.
        handler.removeCallbacks(updateFiscalStatusRunnable)
        handler.postDelayed(updateFiscalStatusRunnable, 1000)

        startZVT()

        reloadNfcHandler()

        val customerDisplayManager = (posDeps as AndroidPosDependencies).customerDisplayManager

        val mProjectorDisplay = customerDisplayManager.getDisplay(this)
        if (mProjectorDisplay != null) {
            if (getConf().enableCustomerDisplay) {
                val secondDisplayRunning = customerDisplayManager.receiptDisplay
                if (secondDisplayRunning == null) {
                    // Only built when no receipt display is running yet, so a resume keeps the
                    // existing one.
                    setupCustomerDisplay()
                }
            }
        }

        if ((application as DalmedexPos).debugInStressTest && binding.saleContainer != null) {
            stresstestStartCycle()
        }
    }

    fun setupCustomerDisplay() {
        // The customer display's RecyclerView gets its own layout manager, because one
        // LayoutManager cannot serve two RecyclerViews. The adapter is shared, so both lists show
        // the same receipt.
        receiptLayoutManager2 = LinearLayoutManager(this)

        val mProjectorDisplay = (posDeps as AndroidPosDependencies).customerDisplayManager.getDisplay(this)
        if (mProjectorDisplay != null && getConf().enableCustomerDisplay) {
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

    override fun chipReadSuccessfully(identifier: String, mediaType: ReusableMediaType) {
        // Identifiers with this prefix get the nfc_random_uid message and are never looked up on
        // the server.
        if (identifier.startsWith("08")) {
            MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.nfc_random_uid)
                    .show()
            return
        }

        val progress = ProgressDialog(this)
        progress.isIndeterminate = true
        progress.setMessage(getString(R.string.progress_checking_medium))
        // The dialog cannot be dismissed by the user. Every success and failure path below
        // dismisses it on the UI thread.
        progress.setCanceledOnTouchOutside(false)
        progress.setCancelable(false)
        progress.show()

        doAsyncSentry {
            // A null serverName throws inside this try, so it ends in the generic branch with the
            // unknown-error message.
            try {
                val medium = loadMedium(
                        posDeps.appConfig, posDeps.dalmedexApiWrapper.get(), mediaType.serverName!!, identifier)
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
                // Only errors not covered by the two receipt exception types are reported to
                // Sentry. The other two show their own message.
                Sentry.captureException(e)
                runOnUiThread {
                    progress.dismiss()
                    MaterialAlertDialogBuilder(this@MainActivity).setMessage(eu.dalmedex.pretixpos.R.string.error_unknown_exception).show()
                }
            }
        }
    }

    override fun chipReadError(error: ChipReadError, identifier: String?) {
        when (error) {
            ChipReadError.IO_ERROR -> snackbar(R.string.nfc_read_error)
            ChipReadError.UNKNOWN_CHIP_TYPE -> snackbar(R.string.nfc_unknown_chip_type)
            ChipReadError.FOREIGN_CHIP -> snackbar(R.string.nfc_foreign_chip)
            ChipReadError.EMPTY_CHIP -> snackbar(R.string.nfc_empty_chip)
            else -> snackbar(error.toString())
        }
    }

    private fun reloadNfcHandler() {
        // Reader setup waits until the sync leaves the event usable. A later resume retries it.
        if (posDeps.appConfig.eventSlug != null && !sync.isEventInUsableState) {
            // The event is not in a usable state, sync again.
            sync.syncNow(true, false)
            return
        }

        if (getConf().eventSlug == null) {
            return
        }

        val types = getActiveMediaTypes(
                posDeps.settingsManager, posDeps.appConfig.eventSlug
        )
        // Compared as sets, so a different order or duplicate entries in the media type list do
        // not restart a handler that is already running.
        if (nfcHandler?.isRunning == true && types.toSet() == nfcHandler?.mediaTypes?.toSet()) {
            // Nothing to do
            return
        }

        // The old handler is stopped before it is replaced, so only one reader is listening for
        // chips.
        nfcHandler?.stop()
        nfcHandler = getNfcHandler(this)
        nfcHandler!!.setOnChipReadListener(this)
        // If NFC is unsupported or disabled, the new handler stays assigned but is not running.
        // The next reload therefore tries to start it again instead of taking the early return.
        try {
            nfcHandler!!.start(types)
        } catch (e: NfcUnsupported) {
            // Nothing to do
        } catch (e: NfcDisabled) {
            // Nothing to do
        }
    }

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

    override fun onStop() {
        super.onStop()
        // Unbinding is only tried once a service has been received. An unbound connection raises
        // IllegalArgumentException, which is ignored.
        if (this.zvtService != null) {
            try {
                unbindService(zvtConnection)
            } catch (e: IllegalArgumentException) {
                // Service was not bound.
            }
        }
    }

    fun openLastOrders() {
        // With no cashier or without the permission, this does nothing and shows no message.
        val user = posDeps.cashierSessionHolder.cashier ?: return

        if (!user.hasPermission("can_view_all_orders")) {
            return
        }

        // Any pending validation error blocks the order list and shows only a headline snackbar.
        if (validationErrors.isNotEmpty()) {
            snackbar(eu.dalmedex.pretixpos.R.string.validation_error_headline)
            return
        }

        val intent = Intent(this, LastOrdersActivity::class.java)
        startActivity(intent)
    }

    companion object {

        private fun scanBarcodeMediumForReuseLauncherResult(activity: MainActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK)  {
                val medium = result.data?.getSerializableExtra("medium") as RemoteReusableMedium
                activity.handleMediumSelected(medium)
            } else {
                // A cancelled scan clears the pending product request, so the product is not
                // added.
                activity.productRequest = null
                activity.handleProductRequest(null)
            }
        }

        private fun discountLauncherResult(activity: MainActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val discount = result.data?.getSerializableExtra("discount")
                // A missing or non-BigDecimal extra is passed on as null.
                activity.setManualDiscountPercentage(discount as? BigDecimal)
            }
        }

        /**
         * These codes must stay distinct from each other and from codes used by the base class,
         * which receives every other code.
         */
        private const val REQUEST_CAMERA = 1337
        private const val REQUEST_STORAGE = 1338
        private const val REQUEST_POST_NOTIFICATIONS = 1339
    }
}
