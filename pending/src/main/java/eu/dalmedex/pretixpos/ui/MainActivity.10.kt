package eu.dalmedex.pretixpos.ui

import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.webkit.JavascriptInterface
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandler
import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.receipts.AddonSelection
import eu.dalmedex.pretixpos.pos.receipts.LinkedOrderPosition
import eu.dalmedex.pretixpos.pos.receipts.Voucher
import eu.dalmedex.pretixpos.ui.adapters.ProductAdapterCallback
import java.math.BigDecimal
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith
import org.json.JSONObject

class MainActivity() : BaseReceiptActivity(), ProductAdapterCallback, ReloadableActivity,
        ReceiptConfirmationFragmentHostActivity, SyncHost, ZVTServiceActivity, NfcHandler.OnChipReadListener {

    /**
     * Only the item's server ID is parcelled. On restore the item is looked up again, and it
     * throws if that ID no longer resolves to an item.
     */
    object ItemParceler : Parceler<Item> {
        override fun create(parcel: Parcel): Item {
            return posDeps.itemManager.getByServerId(parcel.readLong())!!
        }

        override fun Item.write(parcel: Parcel, flags: Int) {
            parcel.writeLong(this.serverId)
        }
    }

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

    private var voucher: Voucher? = null
    private var webViewClosing: Boolean = false
    private lateinit var handler: Handler
    private lateinit var productRequestQueue: MutableList<ProductRequest>

    inner class SeatingJsObject {
        @JavascriptInterface
        fun checkout(jsonData: String) {
            // The first checkout call sets the flag, so repeated calls from the page are ignored
            // while it stays set.
            if (webViewClosing) return
            webViewClosing = true

            // after a short delay, close the seating view and queue the selected seats
            Handler().postDelayed({
                val data = JSONObject(jsonData)
                val selection = data.getJSONArray("selection")

                // JavascriptInterface methods do not run on the UI thread, so view changes are
                // posted to it.
                this@MainActivity.runOnUiThread {
                    binding.seating.rootSeating.visibility = View.GONE
                    loadWebViewPage()
                }

                // An empty selection only closes the seating view and queues nothing.
                if (selection.length() < 1) return@postDelayed

                asyncTaskWithLoadingIndicator {
                    try {
                        for (i in 0 until selection.length()) {
                            val set = selection.getJSONObject(i)
                            // A missing "item" key falls back to 0, which is treated like an
                            // unknown product. The whole batch then stops, but seats already
                            // queued stay in the queue.
                            val prod = posDeps.itemManager.getByServerId(set.optLong("item", 0))
                                    ?: throw ReceiptException("Unknown product.")
                            var variation: ItemVariation? = null

                            if (set.has("variation") && !set.isNull("variation")) {
                                val vid = set.getLong("variation")
                                variation = prod.getVariation(vid)!!.let {
                                    val subevent = eventManager.subEvent
                                    var price = it.price
                                    // The subevent price replaces the variation price only when a
                                    // subevent is configured and loaded. The voucher is then
                                    // applied on top of that price.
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
                        runOnUiThread {
                            // Passing null makes the queued requests be processed.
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
