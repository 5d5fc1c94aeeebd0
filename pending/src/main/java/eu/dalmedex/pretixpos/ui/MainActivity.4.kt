package eu.dalmedex.pretixpos.ui

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandler
import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.db.MediaPolicy
import eu.dalmedex.libpretixsync.db.ReusableMediaType
import eu.dalmedex.libpretixsync.models.Quota
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.getActiveAddons
import eu.dalmedex.pretixpos.pos.getActiveVariations
import eu.dalmedex.pretixpos.pos.receipts.Voucher
import eu.dalmedex.pretixpos.ui.adapters.ProductAdapterCallback
import java.math.BigDecimal

class MainActivity : BaseReceiptActivity(), ProductAdapterCallback, ReloadableActivity, ReceiptConfirmationFragmentHostActivity, SyncHost, ZVTServiceActivity, NfcHandler.OnChipReadListener {
    companion object {

    }

    private var fragment: ReceiptConfirmationFragment? = null
    private var productRequest : ProductRequest? = null
    private var productRequestThreadId: Int? = null
    private var voucher: Voucher? = null

    private val REQ_PRICEINPUT = 0

    private lateinit var scanBarcodeMediumForReuseLauncher: ActivityResultLauncher<Intent>

    private var productRequestQueue: MutableList<ProductRequest> = mutableListOf()

    /**
     * Re-entrant step machine for the current request: each step that needs input opens a dialog
     * or activity and returns, and this is called again with the answer stored on productRequest.
     * A null field means the step is still pending, so the order addons, free price, reusable
     * medium, duplicate check holds on every pass.
     */
    private fun handleProductRequest(view: View?) {
        var dismissedFrame = false
        if (fragment != null) {
            dismissedFrame = true
            // An open confirmation frame that must stay open blocks the request entirely;
            // otherwise it is closed later in the price-input or final step.
            if (fragment!!.isNotAllowedToBeClosed) {
                runOnUiThread { snackbar(R.string.error_in_progress) }
                return
            }
        }
        // A request already in progress is resumed; only when there is none is the oldest queued
        // one taken (FIFO). An empty queue ends the call.
        if (productRequest == null) {
            if (productRequestQueue.size > 0) {
                productRequest = productRequestQueue.removeAt(0)
            } else {
                return
            }
        }

        // Addons are only offered when the server version reaches this value and the product has
        // addons. Otherwise addonsSelected is never asked for.
        val handleAddons = conf.knownDalmedexVersion >= 4014_0001_001L && productRequest!!.product.addons.isNotEmpty()
        if (handleAddons && productRequest!!.addonsSelected == null) {
            val available = getActiveAddons(
                    productRequest!!.product,
                    posDeps.eventManager.subEvent,
                    voucher
            )
            // With no active addons the request continues without opening the dialog, leaving
            // addonsSelected null.
            if (available.isNotEmpty()) {
                val variations = mutableListOf<ItemVariation>()
                for (item in available.values.flatten()) {
                    val vars = getActiveVariations(item, posDeps.eventManager.subEvent, null, null)
                    if (vars.isNotEmpty()) variations.addAll(vars)
                }
                val quotas = ArrayList<Quota>()
                val subEventId = conf.subeventId
                val eventSlug = conf.eventSlug!!
                // A subevent id of 0 is treated like no subevent, so quotas for the whole event
                // are loaded.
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
                return
            }
        }

        if (productRequest!!.product.hasFreePrice && productRequest!!.freePrice == null) {
            runOnUiThread {
                val activity = this@MainActivity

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

                // Price order for a product without a variation: default price, then subevent
                // override, then voucher, then manual discount percentage.
                var price = BigDecimal.ZERO
                val se = activity.eventManager.subEvent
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
                    price = productRequest!!.variation!!.displayPrice
                }

                // The suggested price is passed only when it is at least the computed price.
                if (productRequest!!.product.suggestedPrice != null && productRequest!!.product.suggestedPrice!! >= price) {
                    i.putExtra(PriceinputActivity.ITEM_SUGGESTED_PRICE, productRequest!!.product.suggestedPrice)
                }
                i.putExtra(PriceinputActivity.ITEM_PRICE, price)
                activity.startActivityForResult(i, REQ_PRICEINPUT, transitionOptions?.toBundle())
            }
            return
        }

        val isReusableMedium = (listOf(
                MediaPolicy.REUSE, MediaPolicy.REUSE_OR_NEW, MediaPolicy.APPEND, MediaPolicy.APPEND_OR_NEW
        ).contains(productRequest!!.product.mediaPolicy) &&
                listOf(
                        ReusableMediaType.BARCODE
                ).contains(productRequest!!.product.mediaType))

        // Policies ending in _OR_NEW let the user choose first; the others go straight to the
        // scanner. The answer is stored in useReusableMedium.
        if (isReusableMedium && productRequest!!.useReusableMedium == null) {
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

        // A medium of 0 passes this condition but skips the duplicate check below. A medium
        // already accepted on multiple lines is not checked again.
        if (isReusableMedium && productRequest!!.useReusableMedium != null && (productRequest!!.useReusableMedium == 0L
                        || !productRequest!!.acceptReusableMediumOnMultipleLines)) {
            if (productRequest!!.useReusableMedium != 0L) {
                val alreadyUsed = posSessionManager.withCurrentReceipt {
                    it.isReusableMediumAlreadyOnReceipt(productRequest!!.useReusableMedium!!)
                }
                // Null when no addons were selected; "== true" below treats that as not used.
                val alreadyUsedAsAddon = productRequest!!.addonsSelected?.any {
                    it.useReusableMedium == productRequest!!.useReusableMedium
                }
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

        // True only when no addon, free-price or reusable-medium step applies to this product.
        val simplePath = !handleAddons && !productRequest!!.product.hasFreePrice && !isReusableMedium

        // Runs the block directly when already on the thread that issued the request
        val maybeAsync: (() -> Unit) -> Unit = if (productRequestThreadId == null || android.os.Process.myTid() != productRequestThreadId) {
            { runOnUiThread(it) }
        } else {
            { it() }
        }

        maybeAsync {
            handleProductRequest(
                productRequest!!.product, productRequest!!.variation, simplePath,
                productRequest!!.addonsSelected, productRequest!!.freePrice,
                productRequest!!.useReusableMedium, productRequest!!.acceptReusableMediumOnMultipleLines,
                productRequest!!.answersFromLinkedOrderPositions, dismissedFrame, productRequest!!.itemCallback
            )
        }
    }

}
