/*
 * Shows a payment slip dialog. It fills text fields from intent extras and draws the "barcode"
 * extra as a QR code bitmap. Confirm returns this class's own result code and closes; cancel only
 * closes. If QR encoding throws, the dialog shows the error text on a red background and hides the
 * confirm button, so only cancel is left.
 */
package eu.dalmedex.pretixpos.ui.hardware

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.core.content.ContextCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.anim.MorphingDialogActivity
import eu.dalmedex.pretixpos.databinding.ActivityCsb60terminalPaymentBinding

class CSB60PaymentActivity : MorphingDialogActivity() {
    lateinit var binding: ActivityCsb60terminalPaymentBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCsb60terminalPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val activity = this
        binding.issuerText.setText(intent.getStringExtra("issuer"))
        binding.documentIdText.setText(intent.getStringExtra("documentId"))
        // Five extras are joined with no separator. Kotlin's nullable string plus turns a missing
        // extra into the text "null" rather than skipping it.
        binding.identificationText.setText(intent.getStringExtra("period") +
                intent.getStringExtra("tribute") +
                intent.getStringExtra("accrualYear") +
                intent.getStringExtra("currentYear") +
                intent.getStringExtra("julianCalenderYear"))
        binding.amountText.setText(intent.getStringExtra("amount_raw"))

        // The size is requested in density-independent units. At densityDpi 320 this gives 256 *
        // 320 / 160 = 512 pixels per side.
        val width = toPx(256, activity)
        val height = toPx(256, activity)
        val multiFormatWriter = MultiFormatWriter()
        try {
            // Any exception thrown while encoding skips the bitmap and goes to the catch block
            // below.
            val bitMatrix: BitMatrix = multiFormatWriter.encode(intent.getStringExtra("barcode"), BarcodeFormat.QR_CODE, width, height)
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            // The matrix is requested at the same width and height as the bitmap, so each (x, y)
            // index stays in range. Each pixel is copied as black or white.
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bmp.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
            binding.barcode.setImageBitmap(bmp)
            // Fixing the view to the bitmap's pixel size keeps the image from being scaled.
            binding.barcode.layoutParams = binding.barcode.layoutParams.apply {
                this.width = width
                this.height = height
            }
        } catch (e: Exception) {
            binding.message.text = java.lang.String.format(resources.getString(R.string.csb60_label_card_error), e.message)
            binding.container.setBackgroundColor(ContextCompat.getColor(this, R.color.dalmedex_brand_red))
            binding.layoutConfirm.visibility = View.GONE
        }

        binding.layoutConfirm.setOnClickListener {
            val intent = Intent()
            // This is the companion value 1, not the platform's Activity.RESULT_OK (-1). Callers
            // must compare against CSB60PaymentActivity.RESULT_OK.
            activity.setResult(CSB60PaymentActivity.RESULT_OK, intent)
            activity.finish()
        }
        binding.layoutCancel.setOnClickListener {
            // No result is set here, so the caller gets the platform's default cancelled result.
            activity.finish()
        }
    }

    /**
     * Multiplies by densityDpi before dividing by 160 so the integer division truncates only once.
     */
    private fun toPx(px: Int, context: Context): Int {
        val density = context.resources.displayMetrics.densityDpi
        return px * density / DisplayMetrics.DENSITY_DEFAULT
    }

    companion object {
        val RESULT_OK = 1
    }
}
