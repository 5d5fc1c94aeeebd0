/*
 * A compound button that pairs a SumUpButton, which holds the start label and an optional leading
 * icon, with a separate end TextView, both inflated from one layout. The init block reads styled
 * attributes in a fixed order: type is set before the icon, so the icon's tint and the press inset
 * come from the chosen type. The type, size and enabled setters each forward to both child views
 * so they stay in step, while click listeners go to the inner button only. A touch listener on the
 * button moves the end text down by the type's pressed inset while the button is held.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.SumUpButtonBase.ButtonSize
import com.fenvevo.designlib.circuitui.extensions.getDimensionAsInt
import com.fenvevo.designlib.circuitui.models.SumUpButtonType
import com.fenvevo.designlib.circuitui.models.getButtonTypeFromIndex
import com.fenvevo.designlib.circuitui.utils.ViewUtils

class SumUpMultiInfoButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Besides restyling the children, the setter stores the colour and inset that setIcon and the
     * touch listener read later; an icon set earlier keeps the tint it had when it was set.
     */
    var type: SumUpButtonType = SumUpButtonType.PRIMARY
        set(value) {
            field = value
            textColorRes = value.textColorRes
            button.type = field
            endText.setTextColor(AppCompatResources.getColorStateList(context, textColorRes))
            topInsetPressedMargin = context.getDimensionAsInt(value.topInsetPressedMargin)
        }

    var size: ButtonSize = ButtonSize.GIGA
        set(value) {
            field = value
            setTextSize(value)
            button.size = value
        }

    /**
     * Resolved on first use, so nothing may touch these before the layout is inflated in init; the
     * type setter below reads both.
     */
    private val button: SumUpButton by lazy { findViewById(R.id.multi_info_button) }
    private val endText: TextView by lazy { findViewById(R.id.multi_info_end_text) }
    private var textColorRes: Int = 0
    private var topInsetPressedMargin: Int = 0

    init {
        // Seeds the colour before any setter runs, because the field initializer for type does not
        // call its setter.
        val rootType = SumUpButtonType.PRIMARY
        textColorRes = rootType.textColorRes
        View.inflate(context, R.layout.sumup_multi_info_button, this)

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SumUpMultiInfoButton,
            defStyleAttr,
            0
        )

        // A missing attribute passes index 0 to getButtonTypeFromIndex.
        type = getButtonTypeFromIndex(
            typedArray.getInt(
                R.styleable.SumUpMultiInfoButton_sumupButtonType,
                0
            )
        )
        val sizeIndex = typedArray.getInt(R.styleable.SumUpMultiInfoButton_sumupButtonSize, 0)
        // Index 1 gives KILO, 2 gives TERA, and 0 or any other value falls back to GIGA.
        size = when (sizeIndex) {
            1 -> ButtonSize.KILO
            2 -> ButtonSize.TERA
            else -> ButtonSize.GIGA
        }

        val iconResId = typedArray.getResourceId(R.styleable.SumUpMultiInfoButton_icon, 0)
        // Zero means no icon was given, so setIcon is skipped.
        if (iconResId != 0) {
            setIcon(iconResId)
        }

        typedArray.getString(R.styleable.SumUpMultiInfoButton_sumupMultiInfoButtonStartText)?.let {
            setStartText(it)
        }

        typedArray.getString(R.styleable.SumUpMultiInfoButton_sumupMultiInfoButtonEndText)?.let {
            setEndText(it)
        }

        // Goes through the overridden setEnabled, so both children follow; a missing attribute
        // keeps the current state.
        isEnabled = typedArray.getBoolean(R.styleable.SumUpMultiInfoButton_android_enabled, isEnabled)

        val minWidth = context.getDimensionAsInt(R.dimen.button_min_width_multi_info)
        button.minWidth = minWidth
        // TextView and View keep separate minimum widths, so both are set.
        button.minimumWidth = minWidth
        // For the text to be aligned with the drawable start.
        button.gravity = Gravity.START or Gravity.CENTER_VERTICAL

        typedArray.recycle()

        setupClickAnimation()
    }

    fun setStartText(text: CharSequence?) {
        button.text = text
    }

    fun setEndText(text: CharSequence?, type: TextView.BufferType? = TextView.BufferType.NORMAL) {
        endText.setText(text, type)
    }

    fun setIcon(@DrawableRes resId: Int) {
        // A null drawable is ignored; otherwise it replaces all compound drawables and sits at the
        // start.
        ContextCompat.getDrawable(context, resId)?.also {
            it.setTintList(AppCompatResources.getColorStateList(context, textColorRes))
            button.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
        }
    }

    private fun setTextSize(size: ButtonSize) {
        // The theme gives pixels but the textSize setter takes sp, so each value is converted
        // first.
        val textSize = when (size) {
            ButtonSize.TERA -> ViewUtils.pxToSp(
                resources,
                ViewUtils.obtainDimenAttributeValueInPx(context, R.attr.sumupButtonTextSizeTera)
            )
            ButtonSize.GIGA -> ViewUtils.pxToSp(
                resources,
                ViewUtils.obtainDimenAttributeValueInPx(context, R.attr.sumupButtonTextSizeGiga)
            )
            ButtonSize.KILO -> ViewUtils.pxToSp(
                resources,
                ViewUtils.obtainDimenAttributeValueInPx(context, R.attr.sumupButtonTextSizeKilo)
            )
        }
        endText.textSize = textSize
        button.textSize = textSize
    }

    override fun setEnabled(enabled: Boolean) {
        button.isEnabled = enabled
        endText.isEnabled = enabled
        super.setEnabled(enabled)
    }

    /**
     * The listener goes to the inner button, and none is set on this layout.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        button.setOnClickListener(l)
    }

    private fun setupClickAnimation() {
        // Shift the end text by the pressed inset while the button is held down.
        button.setOnTouchListener { _, event ->
            when (event.action) {
                // With a top padding of 4 and an inset of 2, pressing makes it 6 and releasing or
                // cancelling returns it to 4.
                MotionEvent.ACTION_DOWN ->
                    endText.updatePadding(top = endText.paddingTop + topInsetPressedMargin)

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    endText.updatePadding(top = endText.paddingTop - topInsetPressedMargin)
            }
            // Returning false lets the button's own touch handling run.
            false // So that the Button still can handle onClickListener
        }
    }
}
