package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Parcel
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandler
import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.hardware.LED
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.NotSynchronizedException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.ui.adapters.ProductAdapterCallback
import eu.dalmedex.pretixpos.ui.utils.printReceipt
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import io.sentry.Sentry
import kotlinx.parcelize.Parceler
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class MainActivity : BaseReceiptActivity(), ProductAdapterCallback,
    ReloadableActivity,
    ReceiptConfirmationFragmentHostActivity, SyncHost, ZVTServiceActivity,
    NfcHandler.OnChipReadListener {

    private lateinit var httpClient: OkHttpClient
    private var signatureProviderLastAutoReload: Long = 0L
    private val handler = Handler()
    private lateinit var sync: SyncControl<MainActivity>

    companion object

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
                    val provider = posDeps.signatureProviderHolder.signatureProvider
                    if (provider == null || !provider.isReady) {
                        signatureProviderLastAutoReload = System.currentTimeMillis()
                        posDeps.signatureProviderHolder.reloadSignatureProvider()
                    }
                } catch (e: Exception) {
                }
            }
            try {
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

                if (!conf.receiptPrintEnabled) {
                    return@doAsyncSentry
                }
                val recv = ReceiptRecv(activity, r)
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

    override fun setupApi() {
        super.setupApi()
        sync.setupApi()
    }

    override fun snackbar(message: String) {
        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG).show()
    }

    override fun snackbar(message: Int) {
        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG).show()
    }

    override fun getContext(): Context {
        return this
    }

    object ItemParceler : Parceler<Item> {

        override fun Item.write(parcel: Parcel, flags: Int) {
            parcel.writeLong(serverId)
        }

        override fun create(parcel: Parcel): Item {
            return posDeps.itemManager.getByServerId(parcel.readLong())!!
        }

    }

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
                    return WebResourceResponse(
                            "text/plain", "utf-8", 503, "Service Unavailable", mapOf(), "Could not reach server: $e".byteInputStream()
                    )
                }
            } else {
                return super.shouldInterceptRequest(view, req)
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            handler.cancel()
            view.loadData("SSL error: $error", "text/html", "utf-8")
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: android.webkit.WebResourceError) {
            super.onReceivedError(view, request, error)
            view.loadData("Loading error: $error", "text/html", "utf-8")
        }
    }
}
