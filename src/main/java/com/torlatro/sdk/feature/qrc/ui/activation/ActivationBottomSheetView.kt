/*
 * Hosts an activation screen's header and scrollable content inside a sheet driven by Material's
 * BottomSheetBehavior, which is looked up from this view's own layout params once it is attached.
 * Dragging the sheet fades the drag indicator and sheet shadow, and scrolling the content
 * cross-fades a divider with its shadow. Tapping the header toggles the sheet between collapsed
 * and expanded. Reaching the expanded state is reported to a single listener, whose registration
 * is tied to a LifecycleOwner. The header click handler relies on the behavior, so it must not
 * fire before onAttachedToWindow has run.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.torlatro.sdk.feature.qrc.R
import com.torlatro.sdk.feature.qrc.ui.observer.onDestroyed
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal class ActivationBottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Assigned in onAttachedToWindow; reading it earlier, for example through a header tap, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private var listener: Listener? = null

    private val bottomSheetCallback = object : BottomSheetCallback() {

        private val interpolator = FastOutSlowInInterpolator()

        override fun onSlide(view: View, slideOffset: Float) {
            // Drag indicator and sheet shadow are fully visible when collapsed and fade out
            // as the sheet approaches the expanded state.
            val slideOffsetFactor =
                interpolator.getInterpolation(min(1f, max(0f, abs(1f - slideOffset))))
            // Traced: collapsed (offset 0) gives abs(1 - 0) = 1, so alpha is 1; expanded (offset
            // 1) gives 0. Negative offsets below the collapsed position, such as -0.5, give 1.5,
            // which the clamp brings back to 1.
            bottomSheetDragIndicator.setAlpha(slideOffsetFactor)
            bottomSheetShadow.setAlpha(slideOffsetFactor)
        }

        override fun onStateChanged(view: View, newState: Int) {
            // Notify the listener once the sheet is fully expanded.
            if (newState == STATE_EXPANDED) {
                // Only the expanded state is forwarded; collapsing, dragging and settling produce
                // no listener call.
                listener?.onBottomSheetExpanded()
            }
        }
    }

    private val scrollViewOnScrollChangeListener = object : NestedScrollView.OnScrollChangeListener {

        private val interpolator = FastOutSlowInInterpolator()
        // Scroll distance (40dp) over which the divider is swapped for its shadow
        private val topZone = (40 * Resources.getSystem().displayMetrics.density).toInt()

        override fun onScrollChange(
            view: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            // topZone uses the system display density, not this view's context. At density 2 it is
            // 80 px: scrollY 40 gives 0.5 before easing, and any scrollY of 80 or more gives 1, so
            // the divider is fully hidden and its shadow fully shown.
            val scrollOffsetFactor =
                interpolator.getInterpolation(max(0f, min(1f, abs((scrollY / topZone.toFloat())))))
            bottomSheetDividerShadow.setAlpha(scrollOffsetFactor)
            bottomSheetDivider.setAlpha(1f - scrollOffsetFactor)
        }
    }

    private lateinit var bottomSheetHeaderContainer: ViewGroup
    private lateinit var bottomSheetShadow: View
    private lateinit var bottomSheetDivider: View
    private lateinit var bottomSheetDividerShadow: View
    private lateinit var bottomSheetDragIndicator: View
    private lateinit var bottomSheetRoot: View
    private lateinit var bottomSheetHeaderClickArea: View
    private lateinit var bottomSheetScrollView: NestedScrollView

    init {
        // Inflates into this FrameLayout, so the findViewById lookups below search the inflated
        // children.
        inflate(context, R.layout.activation_bottom_sheet_view, this)

        bottomSheetHeaderContainer =
            findViewById(R.id.activation_bottom_sheet_header_container)
        bottomSheetShadow = findViewById(R.id.activation_fragment_bottom_sheet_shadow)
        bottomSheetDivider = findViewById(R.id.activation_bottom_sheet_content_divider)
        bottomSheetDividerShadow = findViewById(R.id.activation_bottom_sheet_content_divider_shadow)
        bottomSheetDragIndicator = findViewById(R.id.activation_bottom_sheet_content_drag_indicator)
        bottomSheetRoot = findViewById(R.id.activation_bottom_sheet_content_root)
        bottomSheetHeaderClickArea =
            findViewById(R.id.activation_bottom_sheet_header_click_area)
        bottomSheetScrollView = findViewById(R.id.activation_bottom_sheet_scroll_view)

        bottomSheetScrollView.setOnScrollChangeListener(scrollViewOnScrollChangeListener)

        // Any state other than expanded, including dragging or settling, is answered with
        // expanded.
        bottomSheetHeaderClickArea.setOnClickListener {
            // Set view state.
            bottomSheetBehavior.state =
                if (bottomSheetBehavior.state == STATE_EXPANDED) STATE_COLLAPSED else STATE_EXPANDED
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // BottomSheetBehavior.from throws IllegalArgumentException unless this view is a
        // CoordinatorLayout child whose layout params carry a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(this)
        // Peek height equals the header height, so the collapsed sheet shows just the header.
        bottomSheetBehavior.peekHeight =
            resources.getDimensionPixelSize(R.dimen.qrc_activation_header_height)
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
    }

    fun setContentView(view: View) {
        // NestedScrollView holds one direct child, so a second call throws IllegalStateException.
        bottomSheetScrollView.addView(view)
    }

    fun setHeaderView(view: View) {
        bottomSheetHeaderContainer.addView(view)
    }

    /**
     * The removal runs only if the listener is still this same block. This keeps an older owner's
     * callback from clearing a listener registered later.
     */
    fun setListener(owner: LifecycleOwner, block: Listener?) {
        owner.lifecycle.onDestroyed {
            if (listener === block) listener = null
        }
        listener = block
    }

    interface Listener {
        fun onBottomSheetExpanded()
    }
}
