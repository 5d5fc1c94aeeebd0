/*
 * Builds a Material button whose size, colors and shape come from a type and a style read from XML
 * attributes. Construction reads the attributes into an OttoButtonAttr, then applies the type, the
 * style and a fixed set of defaults, in that order. setType and setStyle stay public, so callers
 * can switch either one later. The rounded corner radius is set once, after the first layout, from
 * the measured height.
 */
package com.zalsavel.ui.components.button

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import com.zalsavel.ui.extentions.removeUnderline
import com.zalsavel.ui.extentions.setAccessibleTouchTarget
import com.zalsavel.ui.extentions.setUnderline
import com.torlatro.sdk.R

class OttoButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    MaterialButton(context, attrs, defStyleAttr) {

    /**
     * Assigned by initAttributes before initUI reads it, so the two calls in init must keep this
     * order.
     */
    private lateinit var componentAttributes: OttoButtonAttr

    init {
        initAttributes(attrs)
        initUI()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // The TypedArray is handed to OttoButtonAttr, which recycles it, so it must not be read
        // here afterwards.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OttoButton)
        componentAttributes = OttoButtonAttr(typedArray)
    }

    private fun initUI() {
        setType(componentAttributes.type)
        setStyle(componentAttributes.style)
        setDefaultAttributes()
        setAccessibleTouchTarget()
    }

    private fun setDefaultAttributes() {
        isAllCaps = false
        isClickable = true
        typeface = ResourcesCompat.getFont(context, R.font.zen_screen)
        letterSpacing = 0f
        // Only the left and right padding are replaced; top and bottom keep whatever the style or
        // theme already set.
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.grid_2x)
        setPadding(
            horizontalPadding,
            paddingTop,
            horizontalPadding,
            paddingBottom
        )
        insetTop = 0
        insetBottom = 0
        iconPadding = resources.getDimensionPixelSize(R.dimen.grid_1x)
        iconGravity = ICON_GRAVITY_TEXT_START
        gravity = (Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL)
        setDefaultCornerRadius()
    }

    private fun setDefaultCornerRadius() {
        // Corner radius depends on the measured height, so it is applied once after the first layout
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Half the height gives fully rounded ends, e.g. a 48 px tall button gets a 24 px
                // radius. Since the listener removes itself, later height changes keep this first
                // radius.
                cornerRadius = this@OttoButton.measuredHeight / 2
                removeOnLayoutChangeListener(this)
            }
        })
    }

    fun setStyle(style: OttoButtonStyles) {
        strokeColor = ResourcesCompat.getColorStateList(resources, style.strokeColor, context.theme)
        backgroundTintList =
            ResourcesCompat.getColorStateList(resources, style.backgroundTint, context.theme)
        rippleColor = ResourcesCompat.getColorStateList(resources, style.rippleColor, context.theme)
        strokeWidth = resources.getDimensionPixelSize(style.strokeWidth)
        iconTint = ResourcesCompat.getColorStateList(resources, style.iconTint, context.theme)
        setTextColor(ResourcesCompat.getColorStateList(resources, style.textColor, context.theme))

        // The underline is removed for every other style, so switching away from an inline style
        // at runtime clears it.
        if (style == OttoButtonStyles.INLINE || style == OttoButtonStyles.INLINE_DESTRUCTIVE) {
            this.setUnderline()
        } else {
            this.removeUnderline()
        }
    }

    fun setType(type: OttoButtonTypes) {
        minHeight = resources.getDimensionPixelSize(type.minHeight)
        // getDimension already returns pixels, so the size is set in PX to avoid scaling it a
        // second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(type.textSize))
        TextViewCompat.setLineHeight(this, resources.getDimensionPixelSize(type.lineHeight))
    }
}
