package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandler
import eu.dalmedex.pretixpos.DalmedexPos
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityMainBinding
import eu.dalmedex.pretixpos.dependencies.AndroidPosDependencies
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.hardware.LED
import eu.dalmedex.pretixpos.hardware.LineDisplay
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.receipts.RemoteReusableMedium
import eu.dalmedex.pretixpos.pos.receipts.Voucher
import eu.dalmedex.pretixpos.pos.receipts.applyManualDiscount
import eu.dalmedex.pretixpos.ui.adapters.ProductAdapter
import eu.dalmedex.pretixpos.ui.adapters.ProductAdapterCallback
import java.math.BigDecimal
import java.time.format.DateTimeFormatter

// This file is an excerpt of the MainActivity class, covering the sync status, discount and
// voucher displays, receipt confirmation handling, the stress test cycle and the sale start.
// It uses these members declared elsewhere in the class:
//   private fun reloadEvent()
//   private fun loadWebViewPage()
//   private fun reloadPayments()
//   private fun reloadSignatureStatus()
//   private fun reloadValidation()
//   private fun handleProductRequest(view: View?)
//   fun productClicked(product: Item, view: View?)
//   fun snackbar(message: String)
//   fun snackbar(message: Int)
//   class ProductRequest : Parcelable
class MainActivity : BaseReceiptActivity(), ProductAdapterCallback, ReloadableActivity,
    ReceiptConfirmationFragmentHostActivity, SyncHost, ZVTServiceActivity, NfcHandler.OnChipReadListener {

    lateinit var binding: ActivityMainBinding
    private var fragment: ReceiptConfirmationFragment? = null
    private var voucher: Voucher? = null
    private var discount: BigDecimal? = null
    private var productAdapter: ProductAdapter? = null
    private var inForeground: Boolean = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reassigned on every cycle start. stresstestCycle is a fixed val that delegates here, so
     * removeCallbacks can always find the posted instance.
     */
    private var stresstestTryPay: Runnable = Runnable { }
    private val stresstestCycle: Runnable = Runnable { stresstestTryPay.run() }

    private var productRequest: ProductRequest? = null

    override fun reloadSyncStatus() {
        // Red when the last sync attempt failed after the last success, or when the last download
        // is older than 300000 ms (5 minutes).
        if (conf.lastFailedSync > conf.lastSync) {
            binding.bottomBar.textViewStatus.setTextColor(ContextCompat.getColor(this, R.color.dalmedex_brand_red))
        } else if (System.currentTimeMillis() - conf.lastDownload > 300000) {
            binding.bottomBar.textViewStatus.setTextColor(ContextCompat.getColor(this, R.color.dalmedex_brand_red))
        } else {
            binding.bottomBar.textViewStatus.setTextColor(ContextCompat.getColor(this, R.color.dalmedex_brand_green))
        }


        val d = System.currentTimeMillis() - conf.lastDownload

        // While the sync lock is held, shows the latest progress message instead of the data age.
        binding.bottomBar.textViewStatus.text = if ((application as DalmedexPos).syncLock.isLocked) {
            posDeps.syncProgressFeedbackBus.lastMessage ?: getString(R.string.sync_status_progress)
        } else {
            // A lastDownload of 0 means no download has ever happened.
            if (conf.lastDownload == 0L) {
                getString(R.string.sync_status_never)
            } else if (d > 24 * 3600 * 1000L) {
                // Integer division rounds down, so d = 90,000,000 ms gives 1 day. The thresholds
                // are strict, so exactly 60,000 ms still shows "now".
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

    private fun setManualDiscountPercentage(d: BigDecimal?) {
        // Skips the adapter reload when the discount stays unset.
        if ((d == null) && (discount == null)) return

        discount = d

        productAdapter?.setDiscountPercentage(d)

        // The adapter already holds the new value here, so the reload on the UI thread shows it.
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
        binding.textViewDiscount.text =
            if (discount != null) String.format("%.2f %%", discount) else ""
    }

    private fun applyManualDiscountPercentage(price: BigDecimal): BigDecimal {
        return applyManualDiscount(price, discount)
    }

    override fun reloadActions() {
        runOnUiThread {
            // Event-dependent views stay untouched until an event is configured. Sync and
            // signature status are refreshed regardless.
            if (conf.eventName != null) {
                productAdapter?.reload(this)
                binding.recyclerViewProducts.scrollBy(0, 0)
                reloadEvent()
                reloadValidation()
                reloadPayments()
                reloadVoucher()
                reloadManualDiscountPercentage()

                val lines = mutableListOf<String>()

                val cashier = posDeps.cashierSessionHolder.getCashier()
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
                lines.add(getString(R.string.debug_info_event, eventManager?.currentEvent?.name ?: "?"))
                // Only a positive subeventId leads to a sub-event line.
                if (conf.subeventId != null && conf.subeventId!! > 0) {
                    val subEvent = eventManager?.subEvent
                    if (subEvent != null) {
                        val df: String =
                            DateTimeFormatter.ofPattern(getString(R.string.short_datetime_format))
                                .format(subEvent.dateFrom)
                        lines.add(getString(R.string.debug_info_subevent, subEvent.name, df))
                    }
                }
                binding.textViewInfo?.text = lines.joinToString("\n")

                binding.bottomBar.btGiftcard.visibility =
                    if (cashier != null && cashier.hasPermission("can_accept_gift_cards")) View.VISIBLE else View.GONE

                binding.bottomBar.btDiscount.visibility =
                    if (cashier != null && cashier.hasPermission("can_discount_percentage")) View.VISIBLE else View.GONE
            }
            reloadSyncStatus()
            reloadSignatureStatus()
        }
    }

    private fun handleMediumSelected(medium: RemoteReusableMedium?) {
        if (medium != null) {
            // productRequest must already be set here, otherwise !! throws. A value of 0L means no
            // reusable medium.
            productRequest!!.useReusableMedium = medium.id
            if (!medium.linked_orderpositions.isEmpty()) {
                productRequest!!.setAnswersFromLinkedOrderPositions(medium.linked_orderpositions)
            }
        } else {
            productRequest!!.useReusableMedium = 0L
        }

        handleProductRequest(null)
    }

    override fun replaceReceiptConfirmationFrameWithOtherReceipt(
        receipt: Long,
        print: Boolean,
        paymentMethod: String
    ) {
        startSale(paymentMethod, null, receipt, print)
        productAdapter?.reload(this)
    }

    override fun onReceiptConfirmationSuccess() {
        LED(this).success()
        productAdapter?.reload(this)
        // In stress test mode, every successful receipt queues the next cycle.
        if ((application as DalmedexPos).debugInStressTest) {
            stresstestStartCycle()
        }
    }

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

    override fun resetCustomerDisplayAfterQr() {
        (posDeps as AndroidPosDependencies).customerDisplayManager.receiptDisplay?.let {
            // Clears changedata on the customer display before the receipt is redrawn.
            it.binding?.changedata = null
        }
        reloadReceipt()
    }

    private fun stresstestStartCycle() {
        // Clears any queued cycle so only one is ever pending. The check comes after the removal,
        // so turning the stress test off also drops a cycle that is already queued.
        handler.removeCallbacks(stresstestCycle)
        if (!(application as DalmedexPos).debugInStressTest) return
        stresstestTryPay = Runnable {
            try {
                // requirePaymentStartAllowed() throwing KnownStringReceiptException means payment
                // cannot start yet. The catch then adds the first product to an empty receipt, but
                // only while in the foreground, and tries again after 500 ms.
                posSessionManager.withCurrentReceipt { it.requirePaymentStartAllowed() }
                startSale("cash", "{}", posSessionManager.currentReceiptId(), false, false)
            } catch (e: KnownStringReceiptException) {
                if (posSessionManager.withCurrentReceipt { it.isEmpty() } && inForeground) {
                    // With no product to add, this returns without posting again, so the stress
                    // test cycle stops here.
                    val item = productAdapter!!.firstItem() ?: return@Runnable
                    productClicked(item, null)
                }
                handler.postDelayed(stresstestTryPay, 500)
            }
        }
        handler.postDelayed(stresstestCycle, 500)
    }

    override fun closeReceiptConfirmationFrame() {
        LED(this).off()
        reload()
        // The warning is only a message. The frame below is closed either way.
        if (fragment != null && fragment!!.isNotAllowedToBeClosed()) {
            snackbar(R.string.error_in_progress)
        }
        binding.saleContainer?.visibility = View.GONE
        binding.receiptContainer?.visibility = View.VISIBLE
        (posDeps as AndroidPosDependencies).customerDisplayManager.receiptDisplay?.let {
            it.binding?.changedata = null
        }
        LineDisplay(this).showText(listOf(getString(R.string.welcome)))
        if (fragment != null) {
            // commitAllowingStateLoss lets the removal run even after the activity state has been
            // saved.
            supportFragmentManager.beginTransaction().remove(fragment!!).commitAllowingStateLoss()
            fragment = null
        }
    }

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
        // saleContainer exists only in some layouts. There, the confirmation fragment is shown
        // inline in place of the receipt. Without it, the base class handles the sale.
        if (binding.saleContainer != null) {
            val args = Bundle().apply {
                putString("PAYMENT_METHOD", paymentType)
                // JSON_DATA is left out entirely when there is no payment data.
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

    private fun setVoucher(v: Voucher?) {
        // Skips the reload when no voucher was set and none is being set.
        if ((v == null) && (voucher == null)) return

        voucher = v

        productAdapter?.setVoucher(v)


        runOnUiThread {
            productAdapter?.reload(this)
            loadWebViewPage()
            reloadVoucher()
        }
    }

}
