package eu.dalmedex.pretixpos.ui

import android.content.pm.ApplicationInfo
import android.content.res.ColorStateList
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandler
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.ValidationError
import eu.dalmedex.pretixpos.fiscal.validateConfiguration
import eu.dalmedex.pretixpos.hardware.AbstractEFTTerminal
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.pos.receipts.Voucher
import eu.dalmedex.pretixpos.ui.adapters.ProductAdapterCallback
import eu.dalmedex.pretixpos.ui.hardware.getEFTbyName
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import java.net.URLEncoder
import org.json.JSONObject

class MainActivity : BaseReceiptActivity(), ProductAdapterCallback,
    ReloadableActivity, ReceiptConfirmationFragmentHostActivity, SyncHost, ZVTServiceActivity,
    NfcHandler.OnChipReadListener {

    private var voucher: Voucher? = null
    private var validationErrors: List<ValidationError> = listOf()
    private var reversePaymentOkHandler: (() -> Unit)? = null
    /**
     * Starting at 0 lets the first error trigger an automatic retry right away.
     */
    private var signatureProviderLastAutoReload: Long = 0L

    private var webViewAvailable = false
    private var webViewInit = false
    private var webViewClosing = false

    private lateinit var handler: Handler
    private lateinit var updateFiscalStatusRunnable: Runnable

    var fragment: ReceiptConfirmationFragment? = null

    private fun loadWebViewPage() {
        val event = conf.eventSlug?.let { eventManager.getBySlug(it) }
        // An unknown subevent id returns without loading a blank page or changing
        // webViewAvailable, unlike the other early exits.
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
            // The seating plan button visibility is only updated when no subevent is selected.
            binding.clOpenSeatingplan.visibility = if (event.hasSeating) View.VISIBLE else View.GONE
            if (!event.hasSeating) {
                binding.seating.seatingWebview.loadUrl("about:blank")
                webViewAvailable = false
                return
            }
        }

        // Settings and the JavaScript interface are applied once per activity, so the same
        // interface is never added twice.
        if (!webViewInit) {
            binding.seating.seatingWebview.settings.javaScriptEnabled=true
            binding.seating.seatingWebview.settings.cacheMode = WebSettings.LOAD_DEFAULT
            binding.seating.seatingWebview.settings.builtInZoomControls = false
            binding.seating.seatingWebview.settings.domStorageEnabled = true
            binding.seating.seatingWebview.settings.userAgentString = "eu.dalmedex.pretixpos/198"
            binding.seating.seatingWebview.webViewClient = MyWebViewClient()
            binding.seating.seatingWebview.addJavascriptInterface(SeatingJsObject(), "pretixposSeating")
            // Remote debugging of web contents is only enabled in debuggable builds.
            if ((0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
            webViewInit = true
        }

        // With organizer "org", event "ev" and subevent 12 the result is
        // {apiUrl}/org/ev/12/seatingframe/?sales_channel=pretixpos, plus an encoded voucher
        // parameter if set.
        var s = conf.apiUrl + "/" + conf.organizerSlug + "/" + conf.eventSlug
        // A subevent id of 0 is treated as no subevent.
        if (conf.subeventId != null && conf.subeventId != 0.toLong()) {
            s += "/" + conf.subeventId.toString()
        }
        s += "/seatingframe/?sales_channel=pretixpos"
        if (voucher != null) {
            // The code is URL-encoded so characters such as "&" or spaces cannot break the query
            // string.
            s += "&voucher=" + URLEncoder.encode(voucher!!.code)
        }
        binding.seating.seatingWebview.loadUrl(s)

        webViewAvailable = true
    }

    private fun openSeatingPlan() {
        // An open confirmation fragment is closed first, and if it refuses, the seating plan is
        // not shown at all.
        if (fragment != null) {
            if (fragment?.isNotAllowedToBeClosed() == true) {
                snackbar(R.string.error_in_progress)
                return
            }
            closeReceiptConfirmationFrame()
        }
        // An already loaded page is reused, and only the reload script below runs.
        if (!webViewAvailable) {
            loadWebViewPage()
        }
        binding.seating.rootSeating.visibility = View.VISIBLE
        binding.seating.seatingWebview.evaluateJavascript(
            "(function() {window.seatingReload();})();"
        ) {
            // no action
        }
        webViewClosing = false
    }

    private fun reloadPayments() {
        // The list is rebuilt from scratch on every call, and it stays empty while there is no
        // session manager.
        binding.linearLayoutPayments!!.removeAllViews()
        if (posSessionManager != null) {
            val payments = posSessionManager!!.confirmedReceiptPayments(posSessionManager!!.currentReceiptId())
            val layoutInflater = LayoutInflater.from(this)
            for (payment in payments) {
                val layout = layoutInflater.inflate(R.layout.item_receipt_payment, null)
                layout.findViewById<TextView>(R.id.textView).text = getString(R.string.payment_decription_received)
                // This uses the default locale, so 12.5 shows as "12.50" or "12,50".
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
                                // The local payment is only reversed inside this callback, which
                                // is handed to the provider. An unsupported reversal leaves the
                                // receipt unchanged.
                                reversePaymentOkHandler = {
                                    posSessionManager!!.reverseReceiptPayment(payment)
                                    reload()
                                }

                                paymentProvider.reversePayment(
                                    this,
                                    eventManager.currentEvent!!.slug,
                                    eventManager.currentEvent!!.currency,
                                    posSessionManager!!.currentReceiptId(),
                                    payment.amount!!,
                                    payment.detailsJson ?: JSONObject(),
                                    reversePaymentOkHandler!!) { }
                            } catch (e: AbstractEFTTerminal.UnsupportedOperation) {
                                MaterialAlertDialogBuilder(activity).setMessage(R.string.error_payment_unsupported).show()
                            }
                        }.show()
                }
                binding.linearLayoutPayments!!.addView(layout)
            }
        }
    }

    private fun reloadSignatureStatus() {
        val provider = posDeps.signatureProviderHolder.signatureProvider
        if (provider != null) {
            // A paused fiscal device takes precedence over all readiness checks.
            if (conf.fiscalDevicePaused) {
                binding.tvFiscalMessage.text = getString(R.string.fiscal_paused_message)
                binding.clFiscalMessage.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.dalmedex_brand_orange))
                binding.tvFiscalMessage.setTextColor(ContextCompat.getColor(this, R.color.black))
                binding.clFiscalMessage.visibility = View.VISIBLE
                binding.btFiscalRetry.visibility = View.GONE
            } else {
                if (!provider.isReady()) {
                    if (provider.lastError() != null) {
                        binding.tvFiscalMessage.text = provider.lastError()
                        binding.clFiscalMessage.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.dalmedex_brand_red))
                        binding.tvFiscalMessage.setTextColor(ContextCompat.getColor(this, R.color.white))
                        binding.btFiscalRetry.text = getString(R.string.retry)
                        binding.btFiscalRetry.tag = "retry"
                        binding.btFiscalRetry.visibility = View.VISIBLE

                    // retry automatically at most once per hour, only while the activity is started
                    if (signatureProviderLastAutoReload < System.currentTimeMillis() - 1000 * 3600) {
                        // The timestamp is updated even when the activity is not started, so a
                        // skipped retry still waits the full 3,600,000 ms before the next
                        // automatic attempt.
                        signatureProviderLastAutoReload = System.currentTimeMillis()
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            binding.btFiscalRetry.performClick()
                        }
                    }
                } else {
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
                    binding.clFiscalMessage.visibility = View.GONE
                    // The ping runs off the main thread.
                    doAsyncSentry {
                        provider.ping()
                    }
                }
            }
        } else {
            binding.clFiscalMessage.visibility = View.GONE
        }
        // Removing before posting keeps at most one pending post of the runnable, so repeated
        // calls do not stack status refreshes.
        handler.removeCallbacks(updateFiscalStatusRunnable)
        handler.postDelayed(updateFiscalStatusRunnable, 1000)
    }

    private fun reloadValidation() {
        // Only the stored errors are cleared here, and the views keep their last state.
        if (conf.eventSlug == null || !posDeps.posSessionManager.isReadyToWork()) {
            validationErrors = listOf()
            return
        }
        val unignoredValidationErrors = try {
            validateConfiguration(posDeps.stringProvider, conf, posDeps.posSessionManager, posDeps.settingsManager).filter { e ->
                !conf.errorIsIgnored(conf.eventSlug!!, e.key)
            }
        } catch (e: PosSessionManager.ReceiptCurrentlyLocked) {
            // While the receipt is locked, the previous errors and views stay as they were.
            return
        }
        validationErrors = unignoredValidationErrors
        binding.mainValidationErrors.scrollValidationErrors.visibility = if (validationErrors.isEmpty()) View.GONE else View.VISIBLE
        (if (binding.slidingLayout != null) binding.slidingLayout else binding.mainLayout)?.visibility = if (validationErrors.isEmpty()) View.VISIBLE else View.INVISIBLE
        binding.mainValidationErrors.llValidationErrors.removeAllViews()
        for (e in validationErrors) {
            val tv = TextView(this)
            tv.text = e.message
            tv.background = ContextCompat.getDrawable(this, R.drawable.validation_error_bg)
            // Padding and margin are raw pixels, not dp.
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
        // The button is shown only if every error allows closing or ignoring and at least one
        // allows closing, e.g. {closing, ignore} shows it and {closing, neither} hides it.
        binding.mainValidationErrors.btValidationClosing.visibility = if (validationErrors.filter { !it.allow_closing && !it.allow_ignore }.isEmpty() && validationErrors.filter { it.allow_closing }.isNotEmpty()) View.VISIBLE else View.GONE
        // This uses the same rule as closing, restricted to the Austrian fiscal country.
        binding.mainValidationErrors.btValidationNullReceipt.visibility = if (conf.fiscalCountry == "AT" && validationErrors.filter { !it.allow_null_receipt && !it.allow_ignore }.isEmpty() && validationErrors.filter { it.allow_null_receipt }.isNotEmpty()) View.VISIBLE else View.GONE
        // The button is visible when every error is ignorable, which includes an empty list, but
        // then its container is hidden.
        binding.mainValidationErrors.btValidationIgnore.visibility = if (validationErrors.filter { !it.allow_ignore }.isEmpty()) View.VISIBLE else View.GONE
    }

}
