/*
 * A vertical, centred LinearLayoutCompat that paints a rounded, style-coloured background inset by
 * an outer padding and lays its children out inside outer plus inner padding. Construction reads
 * the XML attributes into OttoPresentationAreaComponentAttributes and copies them into fields.
 * Assigning presentationAreaStyle then runs setOuterPadding, which rebuilds the background and
 * calls addOutset. addOutset fills any unset inner side from grid dimensions and applies the
 * summed padding through setInnerPadding. Both paddings stay in fields, so each later setter or
 * style change recombines them.
 */
package com.zalsavel.ui.components.presentationarea

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import com.torlatro.sdk.R
import kotlin.jvm.JvmOverloads

class OttoPresentationAreaComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Null means that side has no inner padding yet, and addOutset substitutes a grid dimension
     * for it. After the first addOutset, all four are non-null.
     */
    private var presentationAreaInnerPaddingStart: Int? = 0
    private var presentationAreaInnerPaddingTop: Int? = 0
    private var presentationAreaInnerPaddingEnd: Int? = 0
    private var presentationAreaInnerPaddingBottom: Int? = 0
    private var presentationAreaOuterPaddingStart: Int = 0
    private var presentationAreaOuterPaddingTop: Int = 0
    private var presentationAreaOuterPaddingEnd: Int = 0
    private var presentationAreaOuterPaddingBottom: Int = 0

    // Changing the style reapplies the outer padding and the background
    var presentationAreaStyle: OttoPresentationAreaStyles = OttoPresentationAreaStyles.DEFAULT
        set(style) {
            field = style
            setOuterPadding(
                presentationAreaOuterPaddingStart,
                presentationAreaOuterPaddingTop,
                presentationAreaOuterPaddingEnd,
                presentationAreaOuterPaddingBottom
            )
        }

    private lateinit var componentAttributes: OttoPresentationAreaComponentAttributes

    private fun addOutset() {
        // Horizontal grid step, used when no inner padding is set
        var staticGridSize = resources.getDimensionPixelSize(R.dimen.grid_2x)

        // Low, medium and high density screens use smaller grid steps
        val dots = resources.displayMetrics.densityDpi
        // Density is matched exactly, so any densityDpi other than these three, including
        // in-between values, takes the else branch. gridSize is the vertical step: grid_5x on
        // large screens or grid_2x here, and grid_8x or grid_4x in the else branch, where
        // staticGridSize also becomes grid_3x.
        val gridSize = if (dots == DisplayMetrics.DENSITY_LOW ||
            dots == DisplayMetrics.DENSITY_MEDIUM ||
            dots == DisplayMetrics.DENSITY_HIGH
        ) {
            if (isLargeScreen()) {
                resources.getDimensionPixelSize(R.dimen.grid_5x)
            } else {
                staticGridSize
            }
        } else {
            staticGridSize = resources.getDimensionPixelSize(R.dimen.grid_3x)
            var largeGridSize = resources.getDimensionPixelSize(R.dimen.grid_4x)
            if (isLargeScreen()) {
                largeGridSize = resources.getDimensionPixelSize(R.dimen.grid_8x)
            }
            largeGridSize
        }

        // Only null sides are replaced. For example, with inner top set to 0 in XML, top stays 0
        // while bottom falls back to gridSize.
        setInnerPadding(
            presentationAreaInnerPaddingStart ?: staticGridSize,
            presentationAreaInnerPaddingTop ?: gridSize,
            presentationAreaInnerPaddingEnd ?: staticGridSize,
            presentationAreaInnerPaddingBottom ?: gridSize
        )
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.OttoPresentationAreaComponent)
        componentAttributes = OttoPresentationAreaComponentAttributes(attributes)
    }

    private fun initUI() {
        presentationAreaInnerPaddingStart = componentAttributes.presentationAreaInnerPaddingStart
        presentationAreaInnerPaddingTop = componentAttributes.presentationAreaInnerPaddingTop
        presentationAreaInnerPaddingEnd = componentAttributes.presentationAreaInnerPaddingEnd
        presentationAreaInnerPaddingBottom = componentAttributes.presentationAreaInnerPaddingBottom

        presentationAreaOuterPaddingStart = componentAttributes.presentationAreaOuterPaddingStart
        presentationAreaOuterPaddingTop = componentAttributes.presentationAreaOuterPaddingTop
        presentationAreaOuterPaddingEnd = componentAttributes.presentationAreaOuterPaddingEnd
        presentationAreaOuterPaddingBottom = componentAttributes.presentationAreaOuterPaddingBottom

        // This must come after the padding fields are copied, because the setter reads the outer
        // values and addOutset reads the inner ones.
        presentationAreaStyle = componentAttributes.presentationAreaStyle

        setDefaultAttributes()
    }

    private fun isLargeScreen() = resources.getBoolean(R.bool.screen_size_large)

    private fun setBackgroundInsetDrawable(start: Int, top: Int, end: Int, bottom: Int) {
        val radius = resources.getDimensionPixelSize(R.dimen.corner_radius_large).toFloat()
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        // The eight values are the x and y radii of each of the four corners, so every corner gets
        // the same rounding.
        background.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        background.setColor(ResourcesCompat.getColor(resources, presentationAreaStyle.colorRes, context.theme))
        this.background = InsetDrawable(background, start, top, end, bottom)
    }

    private fun setDefaultAttributes() {
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    /**
     * This runs after the property initializers above, so the fields exist before the style setter
     * fires. The initializer of presentationAreaStyle itself does not call the setter.
     */
    init {
        initAttributes(attrs)
        initUI()
    }

    /**
     * Stores the inner values and sets the view padding to outer plus inner on each side; for
     * example, outer 16 and inner 24 give 40 px. The values go to setPadding, which takes left and
     * right rather than relative start and end.
     */
    fun setInnerPadding(left: Int, top: Int, right: Int, bottom: Int) {
        presentationAreaInnerPaddingStart = left
        presentationAreaInnerPaddingTop = top
        presentationAreaInnerPaddingEnd = right
        presentationAreaInnerPaddingBottom = bottom

        this.setPadding(
            presentationAreaOuterPaddingStart + left,
            presentationAreaOuterPaddingTop + top,
            presentationAreaOuterPaddingEnd + right,
            presentationAreaOuterPaddingBottom + bottom
        )
    }

    /**
     * Stores the outer values, repaints the background inset by them, then reapplies the padding
     * through addOutset using the stored inner values.
     */
    fun setOuterPadding(left: Int, top: Int, right: Int, bottom: Int) {
        presentationAreaOuterPaddingStart = left
        presentationAreaOuterPaddingTop = top
        presentationAreaOuterPaddingEnd = right
        presentationAreaOuterPaddingBottom = bottom

        setBackgroundInsetDrawable(left, top, right, bottom)
        addOutset()
    }
}
