package eu.dalmedex.pretixpos.ui

import android.Manifest
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandler
import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.libpretixsync.utils.NetUtils
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.AndroidPosDependencies
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.ValidationError
import eu.dalmedex.pretixpos.platform.AndroidFileStorage
import eu.dalmedex.pretixpos.pos.getActiveVariations
import eu.dalmedex.pretixpos.pos.receipts.AddonSelection
import eu.dalmedex.pretixpos.pos.receipts.RemoteReusableMedium
import eu.dalmedex.pretixpos.pos.receipts.Voucher
import eu.dalmedex.pretixpos.ui.adapters.ProductAdapter
import eu.dalmedex.pretixpos.ui.adapters.ProductAdapterCallback
import eu.dalmedex.pretixpos.ui.presentation.ReceiptCustomerDisplay
import eu.dalmedex.pretixpos.ui.utils.GridSpaceDecoration
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import eu.dalmedex.pretixpos.utils.safeCancel
import eu.dalmedex.pretixpos.utils.safeDismiss
import io.sentry.Sentry
import io.sentry.protocol.User
import java.math.BigDecimal
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.OkHttpClient

class MainActivity : BaseReceiptActivity(), ProductAdapterCallback, ReloadableActivity, ReceiptConfirmationFragmentHostActivity, SyncHost, ZVTServiceActivity, NfcHandler.OnChipReadListener {

    private var productAdapter: ProductAdapter? = null
    private var productLayoutManager: RecyclerView.LayoutManager? = null
    private var receiptLayoutManager2: LinearLayoutManager? = null
    private var productRequest: ProductRequest? = null
    private var productRequestQueue: MutableList<ProductRequest> = mutableListOf()

    private var voucher: Voucher? = null
    private var discount: BigDecimal? = null

    private var selectedProduct: Item? = null
    private var selectedProductVariations: ArrayList<ItemVariation>? = null

    private var executor: ExecutorService? = null
    private lateinit var httpClient: OkHttpClient
    private var signatureProviderLastAutoReload: Long = 0
    private var webViewInit = false

    private val REQ_NUMBERINPUT: Int
    private val REQ_VOUCHERINPUT: Int
    private val REQ_CLOSE: Int

    private var sync: SyncControl<MainActivity>
    private var validationErrors: List<ValidationError>
    private val discountLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        webViewInit = false

        // The reload runs off the UI thread. The timestamp is recorded before the reload starts,
        // so it is set even if the reload throws.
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

        // Returning here skips everything below, so httpClient, executor and the adapters stay
        // unset on this instance.
        if (!conf.deviceRegistered) {
            registerDevice()
            return
        }

        // The && short-circuits, so the notification permission is only asked for when both
        // earlier checks return true. Each request uses its own request code.
        if (checkPermission(this, Manifest.permission.CAMERA, 1337)
                && checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1338)
        ) {
            // POST_NOTIFICATIONS exists only from API level 33.
            if (Build.VERSION.SDK_INT >= 33) {
                checkPermission(this, Manifest.permission.POST_NOTIFICATIONS, 1339)
            }
        }

        Sentry.configureScope {
            val user = User()
            // The username joins organizer and POS id with "/", the id joins organizer and serial
            // with "-". A missing event slug is reported as "".
            user.username = "${conf.organizerSlug}/${conf.devicePosId}"
            user.id = "${conf.organizerSlug}-${conf.devicePosSerial}"
            it.user = user
            it.setContexts("eventSlug", conf.eventSlug ?: "")
            it.setContexts("organizerSlug", conf.organizerSlug)
            it.setContexts("posID", conf.devicePosId)
            it.setContexts("knownDalmedexVersion", conf.knownDalmedexVersion)
            it.setContexts("apiUrl", conf.apiDomain)
        }

        // Without a logged-in cashier this returns before httpClient, executor and the adapters
        // are created, the same as the unregistered case above.
        if (posDeps.cashierSessionHolder.getCashier() === null) {
            login(false)
            return
        }

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Screen height in dp, for example 1920 px at density 2.0 gives 960 dp. It is truncated to
        // an int for the adapter.
        val dpHeight: Float = displayMetrics.heightPixels / resources.displayMetrics.density

        httpClient = posDeps.httpClientFactory.buildClient(NetUtils.ignoreSSLforURL(conf.apiUrl))
        executor = Executors.newSingleThreadExecutor()

        val spanCount = getSpanCount()
        productAdapter = ProductAdapter(this, spanCount, dpHeight.toInt(), posDeps.fileStorage as AndroidFileStorage)
        // The adapter, the layout manager and the spacing decoration each call getSpanCount(), and
        // they must agree for the grid to line up.
        productLayoutManager = GridLayoutManager(this, getSpanCount())

        binding.recyclerViewProducts.apply {
            setHasFixedSize(true)
            layoutManager = this@MainActivity.productLayoutManager
            adapter = productAdapter!!

            // 16 dp of grid spacing in pixels, for example 32 px at density 2.0.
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
        // The button's tag selects the action. "firmware" installs a firmware update after
        // confirmation, any other tag only reloads the signature provider.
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
                                    // When no provider is present, the update is skipped but the
                                    // reload still runs. The reload comes after the update so the
                                    // status shown reflects the updated device.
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
                // The firmware path returns here so a tagged button never also runs the plain
                // reload below.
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

        // `== true` treats a missing cashier or missing permission the same way, leaving the
        // switch inert.
        if (posDeps.cashierSessionHolder.getCashier()?.hasPermission("can_switch_events") == true) {
            binding.mainToolbar.eventSwitch.setOnClickListener {
                // Without a fixed event slug, a non-empty receipt blocks switching,
                // unless the current event has sub-events.
                if (conf.eventSlug == null &&
                    posSessionManager.withCurrentReceipt { it.isNew() } != true &&
                    eventManager.getCurrentEvent()?.hasSubEvents != true
                ) {
                    Toast.makeText(this, R.string.error_receipt_not_empty, Toast.LENGTH_LONG).show()
                } else {
                    selectEvent()
                }
            }
        } else {
            // Setting focusable with an int constant needs API level 26, so older devices only
            // lose clickability.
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
        binding.bottomBar.btGiftcard.setOnClickListener {
            // Gift cards cannot be started while validation errors are present.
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
        binding.mainValidationErrors.btValidationIgnore.setOnClickListener {
            for (e in validationErrors) {
                // Ignored errors are stored per event slug. Without a fixed event, "" is used as
                // the slug.
                conf.ignoreError(conf.eventSlug ?: "", e.key)
            }
            reloadValidation()
        }

        binding.saleContainer?.visibility = View.GONE

        // The layout manager is created even without a customer display. It is only attached when
        // a display exists and the customer display is enabled.
        receiptLayoutManager2 = LinearLayoutManager(this)
        (posDeps as AndroidPosDependencies).let { posDeps ->
            posDeps.customerDisplayManager.getDisplay(this)?.let {
                if (conf.enableCustomerDisplay) {
                    posDeps.customerDisplayManager.replace(ReceiptCustomerDisplay(this, it))
                    posDeps.customerDisplayManager.getReceiptDisplay()?.recyclerView?.apply {
                        setHasFixedSize(true)
                        layoutManager = receiptLayoutManager2
                        adapter = this@MainActivity.receiptAdapter!!
                        // receiptAdapter must already be set here, or the !! throws.
                        itemAnimator = null
                    }
                }
            }
        }

        // selectedProduct and selectedProductVariations must be set before the variation dialog is
        // shown. Cancelling clears both, so a later result for that dialog is ignored.
        supportFragmentManager.setFragmentResultListener("VariationSelectDialogFragmentCancelled", this) { _, _ ->
            selectedProduct = null
            selectedProductVariations = null
        }
        supportFragmentManager.setFragmentResultListener("VariationSelectDialogFragmentResult", this) { _, bundle ->
            val product = selectedProduct
            val variations = selectedProductVariations
            if (product == null || variations == null) return@setFragmentResultListener

            // -1 is the default for a missing position. The bounds check also rejects a position
            // past the stored variation list, so the index below is valid.
            val selection = bundle.getInt("position", -1)
            if (selection == -1 || selection >= (selectedProductVariations?.size ?: 0)) return@setFragmentResultListener

            // The request is queued before the long-press branch returns. Because that branch
            // returns early, the selected product and its variations are kept for after the ticket
            // number input.
            productRequestQueue.add(ProductRequest(selectedProduct!!, selectedProductVariations!![selection]))

            if (bundle.getBoolean("longpress", false)) {
                startActivityForResult(Intent(this@MainActivity, TicketNumberOperationActivity::class.java), REQ_NUMBERINPUT)
                return@setFragmentResultListener
            }
            handleProductRequest(null)

            // With "keep" set, the product and its variations stay selected, so another variation
            // of the same product can be picked without rebuilding the list.
            if (!bundle.getBoolean("keep", false)) {
                selectedProduct = null
                selectedProductVariations = null
            }
        }

        supportFragmentManager.setFragmentResultListener("AddonSelectDialogFragmentCancelled", this) { _, _ ->
            productRequest = null
            handleProductRequest(null)
        }
        supportFragmentManager.setFragmentResultListener("AddonSelectDialogFragmentResult", this) { _, bundle ->
            if (productRequest?.product == null) {
                return@setFragmentResultListener
            }

            // This cast is unchecked. The dialog must put a list of AddonSelection under this key.
            productRequest!!.addonsSelected = bundle.getSerializable("productRequests") as List<AddonSelection>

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

            // A result without "reusableMedium" is passed on as null rather than being ignored.
            if (bundle.containsKey("reusableMedium")) {
                handleMediumSelected(bundle.getSerializable("reusableMedium") as RemoteReusableMedium)
            } else {
                handleMediumSelected(null)
            }
        }

        if (savedInstanceState != null) {
            // A saved queue is appended to the list, so entries already present are kept ahead of
            // it.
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

            // getLong returns 0 when the key is absent, so 0 means no selected product was saved.
            // A server id that no longer resolves leaves the selection empty.
            val selectedItem = savedInstanceState.getLong("selectedProductItemId")
            if (selectedItem != 0L) {
                posDeps.itemManager.getByServerId(selectedItem)?.let {
                    selectedProduct = it
                }
            }

            // Voucher and discount are restored above before this runs, so the rebuilt variation
            // list is filtered with the same voucher and discount that produced the saved
            // selection.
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

}
