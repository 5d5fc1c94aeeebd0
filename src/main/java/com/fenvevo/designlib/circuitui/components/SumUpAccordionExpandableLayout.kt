package com.fenvevo.designlib.circuitui.components

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import com.fenvevo.designlib.circuitui.R
import kotlin.math.roundToInt

/**
 * Layout representing container part of [SumUpAccordion]
 */
class SumUpAccordionExpandableLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attributes, defStyleAttr) {

    /**
     * Called with the target state as soon as a change starts, both animated and immediate. It
     * runs before the animation ends.
     */
    var onChevronDrawableResChange: (Boolean) -> Unit = {}
    /**
     * Called only from the animation end callback, cancelled runs included. It receives the state
     * at that moment.
     */
    var onExpanded: (Boolean) -> Unit = {}

    init {
        orientation = VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.sumup_accordion_header_margin_4x)
        setPadding(padding, padding, padding, padding)
    }

    /**
     * State constants for keeping track of the views' state.
     */
    private object State {
        const val COLLAPSED = 0
        const val COLLAPSING = 1
        const val EXPANDING = 2
        const val EXPANDED = 3
    }

    /**
     * Float to keep track of the expansion size in a safe manner.
     * This value makes it possible to drive the expansion by 'values' instead of 'booleans'.
     */
    private var expansion: Float = 0f

    /**
     * State int.
     */
    private var state = State.COLLAPSED

    /**
     * Animator instance during expansion/collapse.
     */
    private var animator: ValueAnimator? = null

    /**
     * To check if the view is in its expanded state or not.
     */
    fun isExpanded() = state == State.EXPANDED || state == State.EXPANDING

    override fun onSaveInstanceState(): Parcelable {
        // Only endpoints are saved. A view caught mid-expand is restored fully expanded, and one
        // caught mid-collapse is restored collapsed.
        this.expansion = if (isExpanded()) 1f else 0f
        return bundleOf(
            KEY_EXPANSION to expansion,
            KEY_SUPER_STATE to super.onSaveInstanceState(),
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is Bundle) {
            return super.onRestoreInstanceState(state)
        }
        // getFloat returns 0f when the key is missing, so the view restores collapsed.
        expansion = state.getFloat(KEY_EXPANSION)
        this.state = if (expansion == 1f) State.EXPANDED else State.COLLAPSED
        super.onRestoreInstanceState(state.getParcelable(KEY_SUPER_STATE))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Visibility of this view is toggled in this method.
        // See code below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Hide this view entirely when it is fully collapsed.
        val isAbsoluteCollapsed = expansion == 0f && height == 0
        // Becomes GONE only once expansion is 0 and the last layout already had zero height.
        val fixedVisibility = if (isAbsoluteCollapsed) View.GONE else View.VISIBLE
        visibility = fixedVisibility

        // Height that is hidden at the current expansion.
        val internalHeight: Float = measuredHeight.toFloat()
        // The hidden part of the height. For example, measured 200px at expansion 0.25 gives diff
        // 150: children shift up 150px and the reported height is 50px.
        val diff: Float = internalHeight - internalHeight * expansion

        // Offset the views so that on collapse the views will disappear first before getting clipped.
        children.forEach { it.translationY = -diff }
        setMeasuredDimension(measuredWidth, measuredHeight - diff.roundToInt())
    }

    /**
     * To toggle the visibility of the accordion.
     */
    fun toggle(animate: Boolean) {
        if (isExpanded()) {
            collapse(animate)
        } else {
            expand(animate)
        }
    }

    /**
     * To expand the whole content.
     */
    fun expand(animate: Boolean) {
        setExpanded(true, animate)
    }

    /**
     * To collapse the whole content.
     */
    fun collapse(animate: Boolean) {
        setExpanded(false, animate)
    }

    /**
     * To set the expanded state of the accordion.
     */
    private fun setExpanded(expand: Boolean, animate: Boolean) {
        // Repeating a request in the same direction does nothing, even mid-animation. Reversing
        // mid-animation starts from the current expansion.
        if (expand == isExpanded()) {
            return
        }
        val value = if (expand) 1f else 0f
        if (animate) {
            animateSize(value)
        } else {
            setExpansion(value)
        }
        onChevronDrawableResChange.invoke(expand)
    }

    /**
     * To set the state of the views given a particular expansion value.
     */
    private fun setExpansion(expansion: Float) {
        // An equal value skips requestLayout and any state change.
        if (this.expansion == expansion) {
            return
        }
        val diff = expansion - this.expansion
        when {
            // Endpoints take priority over direction, so reaching 0 or 1 always settles the state.
            expansion == 0f -> state = State.COLLAPSED
            expansion == 1f -> state = State.EXPANDED
            diff < 0 -> state = State.COLLAPSING
            diff > 0 -> state = State.EXPANDING
        }
        visibility = if (state == State.COLLAPSED) View.GONE else View.VISIBLE
        this.expansion = expansion
        requestLayout()
    }

    /**
     * To animate the expand or collapse

     * @param targetValue The final expansion value. 1f means expand while 0f means
     * collapse.
     */
    private fun animateSize(targetValue: Float) {
        // Cancelling the old animator still runs its end callback, but its canceled flag stops it
        // from overwriting the state.
        animator?.cancel()
        animator = null
        ValueAnimator.ofFloat(expansion, targetValue).apply {
            interpolator = AccelerateDecelerateInterpolator()
            // The duration is fixed, so reversing from halfway takes the full 300ms.
            duration = DURATION
            addUpdateListener { setExpansion(it.animatedValue as Float) }
            addListener(ExpansionListener(targetValue))
            animator = this
            start()
        }
    }

    private inner class ExpansionListener(
        private val targetExpansion: Float,
    ) : Animator.AnimatorListener {

        /**
         * lets us know if this onAnimationEnd() call is due to cancellation.
         */
        private var canceled: Boolean = false

        override fun onAnimationStart(animation: Animator) {
            // The state moves to the target direction at start, so isExpanded reports the target
            // during the whole animation.
            state = if (targetExpansion == 0f) State.COLLAPSING else State.EXPANDING
        }

        override fun onAnimationEnd(animation: Animator) {
            if (!canceled) {
                // The state is set explicitly because setExpansion returns early when the last
                // update already reached the target value.
                state = if (targetExpansion == 0f) State.COLLAPSED else State.EXPANDED
                setExpansion(targetExpansion)
            }
            onExpanded(isExpanded())
        }

        override fun onAnimationCancel(animation: Animator) {
            canceled = true
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    private companion object {
        /**
         * Animation duration.
         */
        const val DURATION = 300L

        /**
         * Save/Restore state keys
         */
        const val KEY_EXPANSION = "expansion"
        const val KEY_SUPER_STATE = "super_state"
    }
}
