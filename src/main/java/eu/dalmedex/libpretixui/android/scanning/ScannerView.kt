/*
 * Binds a CameraX preview and an image analysis use case to the view's lifecycle owner. Frames are
 * analysed on one background thread: the luminance plane is copied and decoded with ZXing, with a
 * second try on the inverted image. A hit is posted to the main thread, which takes and clears the
 * handler, so each setResultHandler call yields at most one result. resultHandler is shared
 * between the two threads; startCamera and stopCamera bind and unbind the camera.
 */
package eu.dalmedex.libpretixui.android.scanning

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Camera preview that decodes barcodes (QR, Aztec, Data Matrix, PDF417 and the common 1D codes).
 * Each decoded code goes once to the result handler, which is then cleared: the host calls
 * setResultHandler again to scan the next code.
 */
class ScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** A decoded code. */
    class Result(val text: String?, val format: BarcodeFormat?)

    /**
     * Called on the main thread.
     */
    interface ResultHandler {
        fun handleResult(rawResult: Result)
    }

    private val preview = PreviewView(context)
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One thread, so the shared reader decodes one frame at a time.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()
    /**
     * The hints are set once and reused by decodeWithState; TRY_HARDER trades speed for more
     * thorough decoding.
     */
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to FORMATS, DecodeHintType.TRY_HARDER to true))
    }
    /**
     * Volatile because the main thread writes it and the analysis thread reads it.
     */
    @Volatile private var resultHandler: ResultHandler? = null
    private var cameraProvider: ProcessCameraProvider? = null

    /** Which camera to use; takes effect on the next startCamera. */
    var useFrontCamera = false

    init {
        addView(preview, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setResultHandler(handler: ResultHandler?) {
        resultHandler = handler
    }

    fun startCamera() {
        // Without a lifecycle owner from the view tree or the context, the camera is not started.
        val owner = findViewTreeLifecycleOwner() ?: (context as? LifecycleOwner) ?: return
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            // CameraX reports a failed start (no camera service) through the future, and a
            // selector that finds no camera on this device through bindToLifecycle: the view then
            // stays empty and the other ways of entering a code still work.
            val provider = try {
                future.get()
            } catch (e: ExecutionException) {
                Log.w(TAG, "Camera not available", e)
                return@addListener
            }
            cameraProvider = provider
            val previewUseCase = Preview.Builder().build().also { it.setSurfaceProvider(preview.surfaceProvider) }
            // KEEP_ONLY_LATEST drops frames that arrive while one is being decoded, so the next
            // analysis sees the newest frame.
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
            analysis.setAnalyzer(analysisExecutor) { image -> analyse(image) }
            val selector = if (useFrontCamera) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
            // Unbinding first lets repeated startCamera calls replace the previous binding, for
            // example after switching cameras.
            provider.unbindAll()
            try {
                provider.bindToLifecycle(owner, selector, previewUseCase, analysis)
            } catch (e: IllegalArgumentException) {
                Log.w(TAG, "No camera for $selector", e)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    fun stopCamera() {
        cameraProvider?.unbindAll()
        cameraProvider = null
    }

    private fun analyse(image: ImageProxy) {
        image.use {
            // With no handler waiting, decoding is skipped; use still closes the frame.
            if (resultHandler == null) return
            // Plane 0 holds luminance. Rows are copied one by one because rowStride may exceed
            // width: with width 640 and rowStride 704, row 2 is read from buffer offset 1408 into
            // data at 1280.
            val plane = it.planes[0]
            val buffer = plane.buffer
            val width = it.width
            val height = it.height
            val rowStride = plane.rowStride
            val data = ByteArray(width * height)
            for (row in 0 until height) {
                buffer.position(row * rowStride)
                buffer.get(data, row * width, width)
            }
            val decoded = decode(data, width, height) ?: return
            mainHandler.post {
                // Several frames may post a hit before the first post runs; only the first finds
                // the handler, and the rest drop.
                val handler = resultHandler ?: return@post
                resultHandler = null
                handler.handleResult(Result(decoded.text, decoded.barcodeFormat))
            }
        }
    }

    private fun decode(data: ByteArray, width: Int, height: Int): com.google.zxing.Result? {
        // The whole frame is used, with no crop.
        val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
        return try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: NotFoundException) {
            // Codes on a dark background
            try {
                reader.decodeWithState(BinaryBitmap(HybridBinarizer(source.invert())))
            } catch (e: ReaderException) {
                null
            }
        } catch (e: ReaderException) {
            null
        } finally {
            // Clears the reader's state after every attempt, hit or miss.
            reader.reset()
        }
    }

    companion object {
        private const val TAG = "ScannerView"
        /**
         * Only these formats are tried.
         */
        private val FORMATS = listOf(
            BarcodeFormat.QR_CODE, BarcodeFormat.AZTEC, BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417,
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.ITF, BarcodeFormat.UPC_A
        )
    }
}
