/*
 * Turns the select control into a switch whose indicator always stays visible and shows an on, off
 * or disabled drawable. Every checked-state change in the base class goes through
 * toggleIndicatorVisibility, which this class overrides to pick a drawable set. That call asks for
 * animated transitions for setChecked and toggle, and for static drawables for
 * setCheckedWithoutAnim and setSwitchEnabled. Touches released on the indicator are routed to
 * performClick, so they toggle the switch like a click on the whole view.
 */
package com.zalsavel.ui.components.selectcontrol

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Checkable

import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.torlatro.sdk.R

open class SwitchComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : SelectControlComponent(context, attrs, defStyleAttr), Checkable {

    // Switch indicator drawables
    private val indicatorOffAnimation: AnimatedVectorDrawableCompat?
    private val indicatorOnAnimation: AnimatedVectorDrawableCompat?
    private val indicatorOff: AnimatedVectorDrawableCompat?
    private val indicatorOn: AnimatedVectorDrawableCompat?
    // Static drawables used for the disabled state
    private val indicatorOffDisabled: VectorDrawableCompat?
    private val indicatorOnDisabled: VectorDrawableCompat?

    /**
     * Initializes custom view and its indicator drawables
     */
    init {
        // The two animation drawables are used only when a state change asks for animation; the
        // next two are used for the initial state and for changes without animation.
        indicatorOffAnimation = AnimatedVectorDrawableCompat.create(context, R.drawable.anim_switch_indicator_off)
        indicatorOnAnimation = AnimatedVectorDrawableCompat.create(context, R.drawable.anim_switch_indicator_on)
        indicatorOff = AnimatedVectorDrawableCompat.create(context, R.drawable.switch_indicator_off)
        indicatorOn = AnimatedVectorDrawableCompat.create(context, R.drawable.switch_indicator_on)
        indicatorOffDisabled = VectorDrawableCompat.create(context.resources, R.drawable.switch_indicator_off_disabled, null)
        indicatorOnDisabled = VectorDrawableCompat.create(context.resources, R.drawable.switch_indicator_on_disabled, null)

        // These layout params are changed in place, so the new switch size applies at the next
        // layout pass.
        selectControlBackground.layoutParams.width = resources.getDimension(R.dimen.grid_7x).toInt()
        selectControlBackground.layoutParams.height = resources.getDimension(R.dimen.grid_4x).toInt()

        selectControlIndicator.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        selectControlIndicator.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // The selector background reacts to the error and checked states added in
        // onCreateDrawableState.
        selectControlBackground.background = ContextCompat.getDrawable(context, R.drawable.selectcontrol_switch_background_selector)

        // Runs after the drawable fields above are assigned, so the indicator gets its first
        // drawable from them.
        initSwitchState()

        setOnTouchToggleListener(selectControlIndicator)
    }

    /**
     * Selects the switch's indicator drawable
     */
    private fun initSwitchState() {
        setIndicatorDrawable(indicatorOff, indicatorOn)
    }

    /**
     * Assigns proper indicator drawable depending on [Checkable] state plus [isEnabled] state
     */
    private fun setIndicatorDrawable(animOff: AnimatedVectorDrawableCompat?, animOn: AnimatedVectorDrawableCompat?) {
        // Example: checked and disabled shows indicatorOnDisabled; unchecked and enabled shows
        // animOff. The disabled variants are static, so nothing is started for them.
        when {
            !isChecked -> {
                if (!isEnabled) {
                    selectControlIndicator.setImageDrawable(indicatorOffDisabled)
                } else {
                    selectControlIndicator.setImageDrawable(animOff)
                }
            }
            !isEnabled -> selectControlIndicator.setImageDrawable(indicatorOnDisabled)
            else -> selectControlIndicator.setImageDrawable(animOn)
        }
        // The drawable animation only runs when enabled
        if (isEnabled) {
            (selectControlIndicator.drawable as AnimatedVectorDrawableCompat?)?.start()
        }
    }

    /**
     * Lets the indicator toggle the switch when a touch is released on it
     * @see [android.view.View.setOnTouchListener]
     */
    private fun setOnTouchToggleListener(indicator: CheckableImageView) = indicator.setOnTouchListener { v, event ->
        indicator.parent.requestDisallowInterceptTouchEvent(true)
        // Taking over the touch keeps parents from intercepting a drag on the indicator. A release
        // while enabled and clickable goes through performClick, which toggles the checked state
        // and animates. Any other event gets this view's default touch handling.
        when {
            event.action == MotionEvent.ACTION_UP && isEnabled && isClickable -> {
                performClick()
                true
            }
            else -> super.onTouchEvent(event)
        }
    }

    /**
     * Enables or disables the view. It means that drawable now can be enabled or disabled
     */
    fun setSwitchEnabled(enabled: Boolean) {
        // Changing isEnabled alone does not swap the indicator, so the drawable is reselected here
        // without animation.
        isEnabled = enabled
        toggleIndicatorVisibility(withAnim = false)
    }

    /**
     * Indicator visibility depends on [Checkable] state as well as [isEnabled] state
     */
    final override fun toggleIndicatorVisibility(withAnim: Boolean) {
        // withAnim is true when called from setChecked or toggle, and false from
        // setCheckedWithoutAnim and setSwitchEnabled.
        when {
            withAnim -> setIndicatorDrawable(indicatorOffAnimation, indicatorOnAnimation)
            else -> setIndicatorDrawable(indicatorOff, indicatorOn)
        }
    }
}
