/*
 * Records a handwritten signature from touch input and renders it as smoothed, variable-width
 * strokes. Touch events take two paths from onTouchEvent: raw integer points with timestamps are
 * collected into strokes, which become the Signature value, while BezierCurveRenderer turns the
 * same points into cubic curves whose sampled points DrawingCanvas paints onto an offscreen
 * bitmap. onDraw then copies that bitmap to the screen. Stroke width shrinks as pointer speed
 * rises, scaled by a CanvasSize bucket chosen from the bitmap area. The public accessors and
 * listener setters throw unless called on the main thread.
 */
package com.torlatro.sdk.feature.cardreader.models.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.res.use
import androidx.core.graphics.ColorUtils

import com.torlatro.sdk.feature.cardreader.payment.Signature

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * A view that allows recording and rendering digital signatures.
 */
class SignatureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Wraps a mutable list and fires onChange only when add or clear changes its size, so clearing
     * an already empty list stays silent. Changes made directly through list do not notify.
     */
    class ObservableMutableList<T>(val onChange: () -> Unit) {
        val list: MutableList<T> = mutableListOf()

        fun add(obj: T) {
            val size = list.size
            list.add(obj)
            if (size != list.size) onChange.invoke()
        }

        fun clear() {
            val size = list.size
            list.clear()
            if (size != list.size) onChange.invoke()
        }

    }

    /**
     * Completed strokes, each a list of (x, y, event time) triples in pixels. Each committed
     * stroke notifies the listener, but emptiness is measured on drawn length rather than on this
     * list.
     */
    private val strokes = ObservableMutableList<List<Triple<Int, Int, Long>>> { listener?.onChanged(isSignatureEmpty()) }
    /**
     * Points of the stroke still under the finger; moved into strokes on up or cancel.
     */
    private val currentStroke = mutableListOf<Triple<Int, Int, Long>>()

    private val drawingCanvas = DrawingCanvas()
    private val renderer = BezierCurveRenderer()

    /**
     * Takes the theme's primary color, then its accent color, then a fixed fallback, keeping the
     * first with enough contrast against white. It is resolved on first use, which is during paint
     * construction below.
     */
    private val defaultColor: Int by lazy { obtainColor(android.R.attr.colorPrimary, 0xFF2265A9.toInt())
        .takeIf { strokeColorHasContrast(it) }
        ?: obtainColor(android.R.attr.colorAccent, 0xFF2265A9.toInt())
            .takeIf { strokeColorHasContrast(it) }
        ?: 0xFF2265A9.toInt()
    }

    private var listener: OnContentChangedListener? = null
    /**
     * Used by onDraw for the bitmap copy and by the renderer for stroke points; drawPoints
     * overwrites strokeWidth per point, so the initial 3f only holds until the first curve is
     * drawn.
     */
    private val paint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        isAntiAlias = true
        isFilterBitmap = true
        isDither = true
        color = defaultColor
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 3f
    }

    /**
     * Minimum distance between kept raw points: the system touch slop in pixels divided by screen
     * density, e.g. a slop of 24 px at density 3 gives 8.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop / context.resources.displayMetrics.density

    /**
     * The color to be used for the signature.
     */
    var color: Int
        get() {
            assertMainThread()
            return paint.color
        }
        set(value) {
            assertMainThread()
            paint.color = value
        }

    /**
     * The current signature drawn on this view.
     */
    val signature: Signature
        get() {
            assertMainThread()
            // Returns a copy of the completed strokes; a stroke in progress is not included.
            return Signature(strokes.list.toList())
        }

    /**
     * Clears the signature and resets the view.
     */
    fun clear() {
        // The bitmap and drawn length are reset first, so the listener fired by strokes.clear
        // already sees the signature as empty.
        assertMainThread()
        drawingCanvas.clear()
        strokes.clear()
        currentStroke.clear()
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Recreates the bitmap when the view already has a size, since onDetachedFromWindow
        // released it.
        if (width > 0 && height > 0) drawingCanvas.configure(width, height)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Recycles the bitmap; drawing is skipped until configure runs again, and the recorded
        // strokes are kept but not redrawn.
        drawingCanvas.release()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Layout previews show nothing.
        if (isInEditMode) return
        if (drawingCanvas.isValid()) {
            // The bitmap already holds every rendered curve, so each frame only copies it.
            drawingCanvas.drawOn(canvas, 0f, 0f, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // configure either erases a same-sized bitmap or replaces it, so rendered curves are lost
        // while strokes stays unchanged.
        if (w > 0 && h > 0) drawingCanvas.configure(w, h)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Disabled views and null events fall back to default View handling, so nothing is
        // recorded.
        if (!isEnabled || event == null) return super.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Down starts both the raw stroke and the renderer's curve state; nothing is drawn
                // yet.
                addPointToCurrentStroke(event.x, event.y, event.eventTime)
                renderer.onTouchDown(event.x, event.y, event.eventTime)
            }
            MotionEvent.ACTION_MOVE -> {
                // Batched historical samples are replayed in order before the current position, so
                // fast movement keeps every intermediate point in both the raw stroke and the
                // curve.
                repeat(event.historySize) { index ->
                    event.run {
                        val x = getHistoricalX(index)
                        val y = getHistoricalY(index)
                        val timestamp = getHistoricalEventTime(index)
                        addPointToCurrentStroke(x, y, timestamp)
                        renderer.onTouchMove(x, y, timestamp, drawingCanvas, paint)
                    }
                }
                addPointToCurrentStroke(event.x, event.y, event.eventTime)
                renderer.onTouchMove(event.x, event.y, event.eventTime, drawingCanvas, paint)
            }
            MotionEvent.ACTION_UP -> {
                // Up adds the final point, commits a copy of the stroke, which notifies the
                // listener, and resets the renderer for the next stroke.
                addPointToCurrentStroke(event.x, event.y, event.eventTime)
                strokes.add(currentStroke.toList())
                currentStroke.clear()
                renderer.onTouchUp()
            }
            MotionEvent.ACTION_CANCEL -> {
                // The points already drawn stay part of the signature.
                strokes.add(currentStroke.toList())
                currentStroke.clear()
                renderer.onTouchUp()
            }
            else -> return true
        }
        invalidate()
        return true
    }

    private fun addPointToCurrentStroke(x: Float, y: Float, timestamp: Long) {
        // Distance from the last kept point; null when the stroke is empty, so the first point is
        // always kept.
        val length = currentStroke.lastOrNull()?.let { (prevX, prevY) ->
            val diffX = x - prevX
            val diffY = y - prevY
            sqrt((diffX * diffX + diffY * diffY).toDouble())
        }
        // Points within touchSlop of the previous kept point are dropped. Kept coordinates are
        // truncated to whole pixels, e.g. 10.9 becomes 10.
        if (length == null || length > touchSlop) {
            currentStroke.add(Triple(x.toInt(), y.toInt(), timestamp))
        }
    }

    /**
     * Registers the specified listener as a listener for signature changes, or removes the current
     * listener if null is passed.
     *
     * @param listener the listener
     */
    fun setOnContentChangedListener(listener: OnContentChangedListener?) {
        assertMainThread()
        // Setting the same listener again does nothing; a new listener is told the current state
        // at once, while null just removes the old one.
        if (this.listener != listener) {
            this.listener = listener
            listener?.onChanged(isSignatureEmpty())
        }
    }

    /**
     * Registers the specified listener as a listener for signature changes.
     *
     * @param listener a lambda that is triggered when the signature changes. `isEmpty` is true only when less than 5dp is drawn.
     */
    fun setOnContentChangedListener(listener: (isEmpty: Boolean) -> Unit) {
        assertMainThread()
        // Each call wraps the lambda in a new object, so registering the same lambda twice still
        // replaces and re-notifies.
        this@SignatureView.listener = listener.let { function ->
            object: OnContentChangedListener {
                override fun onChanged(isEmpty: Boolean) {
                    function.invoke(isEmpty)
                }
            }
        }
        this@SignatureView.listener?.onChanged(isSignatureEmpty())
    }

    /**
     * Emptiness comes from the rendered curve length in DrawingCanvas, not from raw points, so
     * taps or marks shorter than 5 dp count as empty. At density 2 the limit is 10 px.
     */
    private fun isSignatureEmpty() =
        drawingCanvas.drawnLength < TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics
        )

    private fun assertMainThread() {
        // Compares threads, so any caller off the main thread gets an IllegalStateException.
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            throw IllegalStateException("Must be called from main thread")
        }
    }

    /**
     * A listener for signature changes.
     */
    interface OnContentChangedListener {

        /**
         * Called when the signature changes.
         *
         * @param isEmpty true only when less than 5 dp is drawn
         */
        fun onChanged(isEmpty: Boolean)
    }

    /**
     * Owns the offscreen bitmap and its Canvas and keeps a running total of drawn length in whole
     * pixels. The bitmap is null before configure and after release, and drawing calls then do
     * nothing.
     */
    class DrawingCanvas {
        var bitmap: Bitmap? = null
        var canvas: Canvas? = null
        var drawnLength: Int = 0

        class DrawPoint(val x: Float, val y: Float, val stroke: Float)

        fun clear() {
            drawnLength = 0
            /**
             * Resetting the length makes isSignatureEmpty true again; the bitmap keeps its size.
             */
            bitmap?.eraseColor(Color.TRANSPARENT)
        }

        fun configure(width: Int, height: Int) {
            val bitmap = bitmap
            // A bitmap of the requested size is reused and erased; otherwise the old one is
            // recycled before a new ARGB_8888 bitmap replaces it.
            if (bitmap != null && (bitmap.width == width && bitmap.height == height)) {
                if (bitmap.width == width && bitmap.height == height) {
                    bitmap.eraseColor(Color.TRANSPARENT)
                }
                return
            }
            bitmap?.recycle()
            this.bitmap = null
            this.canvas = null

            val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            this.bitmap = newBitmap
            this.canvas = Canvas(newBitmap ?: throw IllegalStateException())
        }

        /**
         * Floors both points before measuring and truncates the result, so sub-pixel segments
         * often add 0. For example (0.9, 0) to (1.1, 0) floors to 0 and 1 and counts as 1.
         */
        fun distance(a: DrawPoint, b: DrawPoint): Int {
            val aX = floor(a.x.toDouble())
            val aY = floor(a.y.toDouble())
            val bX = floor(b.x.toDouble())
            val bY = floor(b.y.toDouble())
            return hypot(abs(aX - bX), abs(aY - bY)).toInt()
        }

        fun drawOn(canvas: Canvas, left: Float, top: Float, paint: Paint) {
            bitmap?.let { bitmap ->
                canvas.drawBitmap(bitmap, left, top, paint)
            }
        }

        fun drawPoints(points: List<DrawPoint>, paint: Paint) {
            val canvas = canvas ?: return
            // Draws each sampled point with its own width and adds the summed distances between
            // consecutive points. The sequence is lazy, so drawing happens as sum consumes it; a
            // single point adds 0.
            drawnLength += points.asSequence().onEach {
                paint.strokeWidth = it.stroke
                canvas.drawPoint(it.x, it.y, paint)
            }
                .zipWithNext(::distance).sum()
        }

        val height get() = bitmap?.height ?: 0
        val width get() = bitmap?.width ?: 0

        fun isValid() = canvas != null && bitmap != null && bitmap?.isRecycled == false

        fun release() {
            bitmap?.recycle()
            bitmap = null
            canvas = null
        }
    }

    /**
     * Keeps the last two touch points and the previous curve end point S, and for each move draws
     * a cubic Bezier from S to the next S. Width and velocity carry over between segments so width
     * changes gradually along a stroke; onTouchUp resets all of it.
     */
    class BezierCurveRenderer {

        var lastBnMinus1: Point? = null
        var lastBnMinus2: Point? = null
        var lastS: Point? = null
        var lastVelocity: Float = 3f
        var lastStrokeWidth: Float = 3f


        fun onTouchDown(x: Float, y: Float, timestamp: Long) {
            val point = Point(x, y, timestamp)
            lastBnMinus1 = point
            lastS = point
        }

        fun onTouchMove(x: Float, y: Float, timestamp: Long, canvas: DrawingCanvas, paint: Paint) {
            val bn = Point(x, y, timestamp)
            // The first move after down only fills the history; drawing starts at the second move.
            // The curve timestamp is wall-clock time, not the event time.
            lastBnMinus2?.let { bnMinus2 ->
                lastBnMinus1?.let { bnMinus1 ->
                    lastS?.let { _ ->
                        renderBezierCurve(BezierCurve(bn, bnMinus1, bnMinus2, System.currentTimeMillis()), canvas, paint)
                    }
                }
            }
            lastBnMinus2 = lastBnMinus1
            lastBnMinus1 = bn
        }

        fun onTouchUp() {
            lastBnMinus1 = null
            lastBnMinus2 = null
            lastS = null
            lastVelocity = 3f
            lastStrokeWidth = 3f
        }

        private fun renderBezierCurve(curve: BezierCurve, canvas: DrawingCanvas, paint: Paint) {
            // Velocity in pixels per millisecond from the sample two steps back to the new one,
            // averaged half and half with the previous value; a zero time gap (-1) reuses the
            // previous value. E.g. new 0.8 and last 0.4 give 0.6.
            val velocity = (curve.bn.velocity(curve.bnMinus2)
                .takeIf { it >= 0 } ?: lastVelocity).times(0.5).plus(lastVelocity * 0.5).toFloat()
            val strokeWidth = CanvasSize.from(canvas.width, canvas.height).strokeWidth(velocity)
            // Each point's width is strokeWidth plus t cubed times this difference, so it starts
            // at strokeWidth; with width 4 and last 3 the end point gets 5.
            val deltaSize = strokeWidth - lastStrokeWidth
            // Sample count grows with speed between the two newest points: at least 20 steps, e.g.
            // a velocity of 1.5 gives 3 × 20 = 60, so 61 points from t = 0 to 1.
            val step = max(1f, abs(2 * curve.velocity)) * 20
            // Curve start is the previous S, or the down point for the first segment.
            val sPoint = lastS ?: return
            val p0x = sPoint.x
            val p0y = sPoint.y
            val p1x = curve.p1.x
            val p1y = curve.p1.y
            val p2x = curve.p2.x
            val p2y = curve.p2.y
            val sx = curve.s.x
            val sy = curve.s.y
            // Evaluates the cubic Bezier with control points S, p1 and p2 and end point curve.s at
            // each t.
            canvas.drawPoints((0..step.toInt()).asSequence().map { integer ->
                val t = integer / step
                val t2 = t * t
                val t3 = t2 * t
                val mt = 1 - t
                val mt2 = mt * mt
                val mt3 = mt2 * mt
                (mt3 * p0x + 3 * mt2 * t * p1x + 3 * mt * t2 * p2x + t3 * sx).let { x ->
                    (mt3 * p0y + 3 * mt2 * t * p1y + 3 * mt * t2 * p2y + t3 * sy).let { y ->
                        (strokeWidth + t3 * deltaSize).let { size ->
                            DrawingCanvas.DrawPoint(x, y, size)
                        }
                    }
                }
            }.toList(), paint)
            // Carried into the next segment of the same stroke.
            lastStrokeWidth = strokeWidth
            lastVelocity = velocity
            lastS = curve.s
        }
    }

    /**
     * Width limits and speed scaling chosen by bitmap area.
     */
    enum class CanvasSize(
        private val maxStrokeWidth: Float,
        private val minStrokeWidth: Float,
        private val velocityCompensation: Float,
        private val threshold: Float
    ) {
        Small(4f, 1f, 0.1f, 0f),
        Medium(5f, 2f, 0.2f, 95_000f),
        Large(8f, 2f, 1.3f, 250_000f),
        Xlarge(11f, 3f, 2.8f, 600_000f);

        fun strokeWidth(velocity: Float): Float {
            // Zero velocity gives the maximum width; otherwise width falls as scaled speed v rises
            // and is clamped to the min and max. For Small with velocity 0.5, v is about 5 and
            // sqrt(8/5)·2 − 1 ≈ 1.53, inside 1..4.
            val width = if (velocity == 0f) {
                maxStrokeWidth
            } else {
                val v = (velocity / velocityCompensation).toDouble()
                (((sqrt(8.0 * v / v.pow(2.0))) * 2.0) - ((v / 5f).pow(9.0))).toFloat()
            }
            return max(min(width, maxStrokeWidth), minStrokeWidth)
        }

        companion object {

            /**
             * Walks entries in declaration order, moving to the next whenever the area exceeds its
             * threshold, so the thresholds must stay ascending. A 400 × 300 bitmap (120,000) picks
             * Medium.
             */
            fun from(width: Int, height: Int): CanvasSize = values()
                .reduce { current, next -> if (width * height > next.threshold) next else current }

        }
    }

    /**
     * Builds one segment from three samples: p1 and p2 lie one and two thirds from bnMinus1 toward
     * bnMinus2, q1 one third toward bn, and s is the midpoint of p2 and q1. E.g. bnMinus1 (0,0),
     * bnMinus2 (30,0), bn (0,30) give p2 (20,0), q1 (0,10), s (10,5).
     */
    data class BezierCurve(val bn: Point, val bnMinus1: Point, val bnMinus2: Point, val timestamp: Long) {
        val p0 = bnMinus1
        val p3 = bnMinus2

        val p1 = bnMinus1.firstThirdPointTo(bnMinus2, timestamp)
        val p2 = bnMinus1.secondThirdPointTo(bnMinus2, timestamp)

        val q0 = bnMinus1
        val q3 = bn
        val q1 = bnMinus1.firstThirdPointTo(bn, timestamp)

        val s = p2.midPointTo(q1, timestamp)
        val velocity = bn.velocity(bnMinus1)
    }

    data class Point(val x: Float, val y: Float, val timestamp: Long) {

        fun distance(point: Point) = sqrt((x - point.x) * (x - point.x) + (y - point.y) * (y - point.y))

        /**
         * Distance divided by this point's time minus the other's, in pixels per millisecond;
         * equal timestamps return -1 instead of dividing by zero.
         */
        fun velocity(point: Point) = (timestamp - point.timestamp)
            .takeIf { it != 0L }
            ?.let {
                distance(point) / it
            } ?: -1f

        fun firstThirdPointTo(point: Point, timestamp: Long) = Point(
            x * (2f / 3) + (1f / 3) * point.x,
            y * (2f / 3) + (1f / 3) * point.y,
            timestamp
        )

        fun secondThirdPointTo(point: Point, timestamp: Long) = Point(
            x * (1f / 3) + (2f / 3) * point.x,
            y * (1f / 3) + (2f / 3) * point.y,
            timestamp
        )

        fun midPointTo(point: Point, timestamp: Long) = Point(
            0.5f * x + 0.5f * point.x,
            0.5f * y + 0.5f * point.y,
            timestamp
        )
    }

    /**
     * The contrast ratio against white must exceed 1.5, so colors close to white are rejected.
     */
    private fun strokeColorHasContrast(strokeColor: Int) =
        ColorUtils.calculateContrast(strokeColor, 0xFFFFFFFF.toInt()) > 1.5

    /**
     * Resolves one theme attribute; use recycles the typed array, and default applies when the
     * theme does not define it.
     */
    private fun obtainColor(@AttrRes attribute: Int, @ColorInt default: Int) =
        context.obtainStyledAttributes(intArrayOf(attribute)).use { styledAttributes ->
            styledAttributes.getColor(0, default)
        }
}
