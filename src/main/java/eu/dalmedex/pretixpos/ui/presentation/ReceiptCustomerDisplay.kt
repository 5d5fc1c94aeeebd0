/*
 * Customer-facing presentation that shows a receipt list, a total line and a QR code linking to
 * the receipt on the configured server. onCreate must have run, through show, before the binding
 * or the view lookups below are used. showReceiptQr renders the code and can schedule a
 * main-thread runnable that hides it and then calls a callback. hideReceiptQr, any later
 * showReceiptQr and onStop all cancel the pending runnable first, so at most one hide timer is
 * ever pending.
 */
package eu.dalmedex.pretixpos.ui.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityCustomerdisplayBinding
import eu.dalmedex.pretixpos.dependencies.posDeps

class ReceiptCustomerDisplay(
    outerContext: Context?,
    display: Display?
) : CustomerDisplay(outerContext, display) {
    /**
     * Set in onCreate; reading it before the presentation has been shown throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityCustomerdisplayBinding

    private val mainHandler = Handler(Looper.getMainLooper())
    private var qrHideRunnable: Runnable? = null
    private var timerExpiresAt: Long = 0L


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate<ActivityCustomerdisplayBinding>(
            inflater,
            R.layout.activity_customerdisplay, null, false
        )
        setContentView(binding.root)
    }
    /**
     * Encodes content into a sizePx by sizePx QR matrix with a one-module margin and copies it
     * pixel by pixel, so 512 means 262144 setPixel calls; any exception yields null.
     */
    private fun generateQrBitmap(content: String, sizePx: Int): Bitmap? {
        return try {
            val hints = mapOf(EncodeHintType.MARGIN to 1)
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, sizePx, sizePx, hints)
            val bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.RGB_565)
            for (x in 0 until sizePx) {
                for (y in 0 until sizePx) {
                    bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            bitmap
        } catch (_: Exception) {
            null
        }
    }

    val recyclerView: RecyclerView
        get() = findViewById(R.id.recyclerView_receipt)

    fun setReceiptTotal(text: String?) {
        val textView = findViewById<TextView>(R.id.textView_receiptTotal)
        // Null or empty text hides the total view entirely instead of showing a blank line.
        if (text.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = text
        }
    }

    fun showReceiptQr(webSecret: String, seconds: Int? = null, onTimeout: (() -> Unit)? = null) {
        // Drops an earlier hide timer so a previous call's timeout cannot hide this new code.
        cancelQrTimer()
        val container = findViewById<View>(R.id.receipt_qr_container) ?: return
        val imageView = findViewById<ImageView>(R.id.imageView_qr_code) ?: return

        // The code holds apiUrl followed by /_pos/receipt/<webSecret>/. If encoding fails, the old
        // image stays while the container is still shown.
        val bitmap = generateQrBitmap(posDeps.appConfig.apiUrl + "/_pos/receipt/${webSecret}/", 512)
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
        }

        container.visibility = View.VISIBLE

        // Hides the code again; only scheduled when a timeout is given
        val runnable = Runnable {
            hideReceiptQr()
            onTimeout?.invoke()
        }
        qrHideRunnable = runnable
        // With seconds = 30 the hide runs after 30000 ms; with null the code stays up until
        // hideReceiptQr is called.
        if (seconds != null) {
            mainHandler.postDelayed(runnable, seconds * 1000L)
        }
    }

    fun hideReceiptQr() {
        timerExpiresAt = 0L
        cancelQrTimer()
        val container = findViewById<View>(R.id.receipt_qr_container) ?: return
        container.visibility = View.GONE
    }

    private fun cancelQrTimer() {
        qrHideRunnable?.let { mainHandler.removeCallbacks(it) }
        qrHideRunnable = null
    }

    override fun onStop() {
        super.onStop()
        // Stops a pending hide and callback from firing after the presentation has stopped.
        cancelQrTimer()
    }

}
