package eu.dalmedex.pretixpos.ui.presentation

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Display
import android.view.PixelCopy
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.ImageView

import eu.dalmedex.pretixpos.R

class SeatingCustomerDisplay(
    private val activity: Activity,
    display: Display,
    private val webView: WebView
) : CustomerDisplay(activity, display) {

    // Mirrors the WebView onto the customer display. Instead of capturing inside
    // onDrawListener directly we:
    //   • use onDrawListener only as a signal to say "a new frame is ready",
    //   • post a separate Runnable at most every 33 ms (~30 fps) to trigger the next capture,
    //   • keep a single capture in flight at a time so we never run multiple simultaneous
    //     PixelCopy requests,
    //   • use double-buffering so the ImageView draws one bitmap while the capture writes the
    //     other.
    private companion object {
        private const val MIN_CAPTURE_INTERVAL_MS = 33L // ~30 fps
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Two bitmaps: bufferIdx points at the one the next capture writes, and the other is on
     * screen.
     */
    private val buffers = arrayOfNulls<Bitmap>(2)
    private var bufferIdx = 0
    /**
     * True while a copy is outstanding; only one is allowed at a time.
     */
    private var capturing = false
    private var newCaptureRequested = false
    private var lastCaptureTime = 0L
    /**
     * Set in onStop and never cleared, so this instance does not capture again after a stop.
     */
    private var stopped = false
    private lateinit var imageView: ImageView

    // Each time WebView draws it sets newCaptureRequested, but the actual capture
    // request is posted once, MIN_CAPTURE_INTERVAL_MS after the last capture started.
    // This means any number of webview draw callbacks result in at most one queued Runnable,
    // while keeping captures at ≤ 30 fps.
    private val drawListener = ViewTreeObserver.OnDrawListener { requestCapture() }
    private val captureRunnable = Runnable { capture() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customerdisplay_seating)
        imageView = findViewById(R.id.iv_seating_mirror)
    }

    override fun onStart() {
        super.onStart()
        webView.viewTreeObserver.addOnDrawListener(drawListener)
        // Capture once right away so the mirror is filled before the WebView draws again.
        requestCapture()
    }

    override fun onStop() {
        stopped = true
        // The observer may have died since it was added, and removing a listener from a dead one
        // throws.
        webView.viewTreeObserver.takeIf { it.isAlive }?.removeOnDrawListener(drawListener)
        handler.removeCallbacks(captureRunnable)
        super.onStop()
    }

    private fun requestCapture() {
        // A capture is already scheduled; further draws are folded into it.
        if (newCaptureRequested) return
        newCaptureRequested = true
        val elapsed = SystemClock.uptimeMillis() - lastCaptureTime
        // For example, 10 ms after the last capture started the delay is 23 ms; after 40 ms it is
        // 0.
        val delay = (MIN_CAPTURE_INTERVAL_MS - elapsed).coerceAtLeast(0L)
        handler.postDelayed(captureRunnable, delay)
    }

    private fun capture() {
        val width = webView.width
        val height = webView.height
        if (stopped || width <= 0 || height <= 0 || !webView.isShown) {
            newCaptureRequested = false
            return
        }
        if (capturing) {
            // A copy is still running, so retry after one interval instead of starting a second
            // one.
            handler.postDelayed(captureRunnable, MIN_CAPTURE_INTERVAL_MS)
            return
        }

        newCaptureRequested = false
        lastCaptureTime = SystemClock.uptimeMillis()

        // Use the buffer we're NOT currently displaying so we never overwrite
        // the bitmap that the ImageView is currently drawing.
        val targetBitmap = buffers[bufferIdx].let { bm ->
            if (bm != null && bm.width == width && bm.height == height) bm
            else Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                // Replace the buffer when the WebView size has changed, so the copy always fits
                // the bitmap exactly.
                buffers[bufferIdx] = it
            }
        }

        capturing = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // PixelCopy reads from the window surface, so the WebView's rect is given in window
            // coordinates.
            val loc = IntArray(2).also { webView.getLocationInWindow(it) }
            val srcRect = Rect(loc[0], loc[1], loc[0] + width, loc[1] + height)
            // The callback is delivered on the main-looper handler, so the state fields are only
            // touched on the main thread.
            PixelCopy.request(activity.window, srcRect, targetBitmap, { result ->
                pixelDataInBuffer(result == PixelCopy.SUCCESS, targetBitmap)
            }, handler)
        } else {
            // Before API 26 there is no PixelCopy, so the view is drawn synchronously into the
            // bitmap instead.
            webView.draw(Canvas(targetBitmap))
            pixelDataInBuffer(true, targetBitmap)
        }
    }

    private fun pixelDataInBuffer(success: Boolean, target: Bitmap) {
        // After a stop, capturing stays true, so no later capture can start.
        if (stopped) return
        capturing = false
        if (success) {
            imageView.setImageBitmap(target)
            // Flip only on success; after a failed copy the same buffer is written next time and
            // the shown one is left alone.
            bufferIdx = 1 - bufferIdx
        }
    }
}
