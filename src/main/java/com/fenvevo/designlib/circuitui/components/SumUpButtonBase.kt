/*
 * Shared base for the library's Material buttons. Construction fixes bold, centered, single-line,
 * non-capitalized text with a themed maximum width and no state-list animation. Subclasses then
 * pick a size, colours and background through the protected helpers. Assigning size pulls text
 * size, horizontal padding, icon padding and minimum dimensions from theme attributes and
 * dimension resources. Text passed to setText is capitalized unless it carries spans, and
 * setPressed shifts the top inset by topInsetPressedMargin while the button is pressed.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

import com.google.android.material.button.MaterialButton
import com.fenvevo.android.logging.Log
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.extensions.capitalizeFirstLetter
import com.fenvevo.designlib.circuitui.extensions.getDimensionAsInt
import com.fenvevo.designlib.circuitui.utils.ViewUtils

abstract class SumUpButtonBase : MaterialButton {
    companion object {
        private const val MAX_TEXT_LENGTH = 20
        private const val MAX_LINES = 1
    }

    /**
     * Extra top inset added on press and removed on release; at zero, as initialized here,
     * pressing causes no visual shift.
     */
    protected var topInsetPressedMargin = 0

    /**
     * The GIGA initializer writes the backing field without running this setter, so no sizing is
     * applied until size is assigned. textSize and minHeight are theme attributes resolved to
     * pixels, and textSize is then converted to sp; margin, minWidth and iconPadding are plain
     * dimension resources.
     */
    open var size: ButtonSize = ButtonSize.GIGA
        set(size) {
            field = size
            setTextSize(
                ViewUtils.pxToSp(
                    resources,
                    ViewUtils.obtainDimenAttributeValueInPx(context, size.textSize)
                )
            )
            // The margin becomes left and right padding only, because the one-argument overload
            // below sets top and bottom to zero.
            setPadding(context.getDimensionAsInt(size.margin))
            iconPadding = context.getDimensionAsInt(size.iconPadding)
            minWidth = context.getDimensionAsInt(size.minWidth)
            minHeight =
                ViewUtils.obtainDimenAttributeValueInPx(context, size.minHeight).toInt()
        }

    /**
     * Each entry pairs theme attributes (text size, height) with dimension resources (margin, min
     * width, icon gap). Argument order must match the constructor, since all five are plain Ints
     * and a swap would not fail to compile.
     */
    @Suppress("UNUSED")
    enum class ButtonSize(
        @AttrRes val textSize: Int,
        @DimenRes val margin: Int,
        @DimenRes val minWidth: Int,
        @AttrRes val minHeight: Int,
        @DimenRes val iconPadding: Int
    ) {
        TERA(
            R.attr.sumupButtonTextSizeTera,
            R.dimen.button_margin_tera,
            R.dimen.button_min_width_tera,
            R.attr.sumupButtonHeightTera,
            R.dimen.button_icon_text_margin_tera
        ),
        GIGA(
            R.attr.sumupButtonTextSizeGiga,
            R.dimen.button_margin_giga,
            R.dimen.button_min_width_giga,
            R.attr.sumupButtonHeightGiga,
            R.dimen.button_icon_text_margin_giga
        ),
        KILO(
            R.attr.sumupButtonTextSizeKilo,
            R.dimen.button_margin_kilo,
            R.dimen.button_min_width_kilo,
            R.attr.sumupButtonHeightKilo,
            R.dimen.button_icon_text_margin_kilo
        );
    }

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : super(context, attrs)

    constructor(context: Context) : super(context)

    init {
        // prevent transformation to CAPS
        isAllCaps = false

        isClickable = true
        isFocusable = true
        maxLines = MAX_LINES
        // This only logs. It checks the text present when init runs, and text set later is neither
        // checked nor truncated.
        if (text.length > MAX_TEXT_LENGTH) {
            Log.e("Button text cannot exceed $MAX_TEXT_LENGTH characters")
        }

        typeface = Typeface.DEFAULT_BOLD
        maxWidth = ViewUtils.obtainDimenAttributeValueInPx(context, R.attr.sumupButtonMaxWidth)
            .toInt()
        // A null stateListAnimator removes MaterialButton's elevation animation on press.
        stateListAnimator = null
        gravity = Gravity.CENTER
    }

    /**
     * Colour of text and icon for the button's current style; the extra-options chevron takes it.
     */
    @get:ColorRes
    abstract val textColorRes: Int

    protected fun updateTextColor(@ColorRes colorRes: Int) {
        setTextColor(AppCompatResources.getColorStateList(context, colorRes))
    }

    protected fun updateIconColor(@ColorRes colorRes: Int) {
        iconTint = AppCompatResources.getColorStateList(context, colorRes)
    }

    /**
     * Icon tint and placement: the icon sits beside the text, not at the view's edge.
     */
    protected fun updateIconConfiguration(@ColorRes colorRes: Int) {
        updateIconColor(colorRes)
        iconGravity = ICON_GRAVITY_TEXT_START
    }

    protected fun updateBackground(@DrawableRes drawableRes: Int) {
        background = AppCompatResources.getDrawable(context, drawableRes)
    }

    /**
     * TextView's minWidth and View's minimumWidth are separate floors during measuring, so both
     * get the same value.
     */
    protected fun setButtonMinWidth(minWidth: Int) {
        this.minWidth = minWidth
        minimumWidth = minWidth
    }

    /**
     * With extra options the button shows a chevron after its text, tinted like the text.
     */
    fun setWithExtraOptions(withExtraOptions: Boolean) {
        if (withExtraOptions) {
            icon = AppCompatResources.getDrawable(context, R.drawable.sumup_ic_chevron_right_16)
            iconGravity = ICON_GRAVITY_TEXT_END
            updateIconColor(textColorRes)
        } else {
            // Clearing also removes any icon a subclass set through updateIconConfiguration, and
            // iconGravity stays at TEXT_END.
            icon = null
        }
    }

    protected fun setPadding(padding: Int) {
        setPadding(padding, 0, padding, 0)
    }

    protected fun setContentColor(@ColorRes colorRes: Int) {
        setTextColor(AppCompatResources.getColorStateList(context, colorRes))
        iconTint = AppCompatResources.getColorStateList(context, colorRes)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Spanned text skips capitalization so its spans reach the view unchanged.
        if (text is Spanned) {
            super.setText(text, type)
            return
        }
        super.setText(text.capitalizeFirstLetter() as CharSequence, type)
    }

    override fun setPressed(pressed: Boolean) {
        // We emulate the top inset based on the desired update margin.
        if (pressed && !isPressed) {
            insetTop += topInsetPressedMargin
        } else if (!pressed && isPressed) {
            insetTop -= topInsetPressedMargin
        }
        super.setPressed(pressed)
    }
}
