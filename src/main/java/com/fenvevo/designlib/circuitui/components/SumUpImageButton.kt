/*
 * A square image button that takes its look from XML attributes: extractAttributes reads type,
 * size, a destructive flag and the enabled state. Setting type swaps the background and re-tints
 * the image. setDestructive then overrides some of those resources, so it must run after type is
 * set. onMeasure sets the view to an exact square whose side is the theme height for the current
 * size.
 */
package com.fenvevo.designlib.circuitui.components

import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageButton
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.SumUpButtonBase.ButtonSize
import com.fenvevo.designlib.circuitui.extensions.getDimensionAsInt
import com.fenvevo.designlib.circuitui.models.SumUpButtonType
import com.fenvevo.designlib.circuitui.models.getButtonTypeFromIndex
import com.fenvevo.designlib.circuitui.utils.ViewUtils
import android.content.Context

class SumUpImageButton(context: Context, attrs: AttributeSet) : AppCompatImageButton(context, attrs) {

    /**
     * The setter applies only the type's normal background and tint. Destructive overrides are
     * applied separately by setDestructive.
     */
    var type: SumUpButtonType = SumUpButtonType.PRIMARY // Sets the button style, e.g. primary, secondary or tertiary
        set(value) {
            field = value
            updateBackground(field.backgroundRes)
            updateImageColor(field.textColorRes)
        }

    private var size: ButtonSize = ButtonSize.GIGA // Sets the height size of the button
    private var isDestructive: Boolean = false // Sets the button as destructive

    init {
        // Padding and minimumWidth are computed here, before extractAttributes runs, so they use
        // the default GIGA size even if XML selects KILO.
        val setEqualMargin = context.getDimensionAsInt(R.dimen.button_icon_only_margin_giga)
        setPadding(setEqualMargin, 0, setEqualMargin, 0)
        minimumWidth = ViewUtils.obtainDimenAttributeValueInPx(
            context,
            getBtnHeight(size)
        ).toInt()

        // defStyle is 0, so values come only from the XML attributes and the current theme.
        extractAttributes(attrs, 0)
    }

    private fun setDestructive(isDestructive: Boolean) {
        this.isDestructive = isDestructive
        // A false flag leaves the type's normal styling in place.
        if (!isDestructive) return

        // Each type overrides only what differs: PRIMARY changes only the background, TERTIARY
        // changes only the tint, and SECONDARY changes both.
        when (type) {
            SumUpButtonType.PRIMARY -> {
                updateBackground(R.drawable.sumup_btn_primary_destructive_background)
            }
            SumUpButtonType.SECONDARY -> {
                updateImageColor(R.color.sumup_btn_secondary_destructive_text)
                updateBackground(R.drawable.sumup_btn_secondary_destructive_background)
            }
            SumUpButtonType.TERTIARY -> {
                updateImageColor(R.color.sumup_btn_tertiary_destructive_text)
            }
        }
    }

    @AttrRes
    private fun getBtnHeight(size: ButtonSize): Int = when (size) {
        ButtonSize.TERA -> R.attr.sumupButtonHeightTera
        ButtonSize.GIGA -> R.attr.sumupButtonHeightGiga
        ButtonSize.KILO -> R.attr.sumupButtonHeightKilo
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The same EXACTLY spec is used for width and height, and the parent's specs are ignored.
        // For example, if the height attribute resolves to 48px, the button measures 48x48.
        val creator = View.MeasureSpec.makeMeasureSpec(
            ViewUtils.obtainDimenAttributeValueInPx(context, getBtnHeight(size)).toInt(),
            View.MeasureSpec.EXACTLY
        )
        super.onMeasure(creator, creator)
    }

    private fun extractAttributes(attrs: AttributeSet, defStyle: Int) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SumUpImageButton, defStyle, 0)

        try {
            type = getButtonTypeFromIndex(typedArray.getInt(R.styleable.SumUpImageButton_sumupButtonType, 0))
            // Index 1 gives KILO and every other value, including the default 0, gives GIGA. TERA
            // is never chosen here.
            size = when (typedArray.getInt(R.styleable.SumUpImageButton_sumupButtonSize, 0)) {
                1 -> ButtonSize.KILO
                else -> ButtonSize.GIGA
            }

            // This must come after type is assigned, because the destructive resources depend on
            // type.
            setDestructive(typedArray.getBoolean(R.styleable.SumUpImageButton_sumupButtonIsDestructive, false))
            // If the attribute is absent, the current enabled state is kept.
            isEnabled = typedArray.getBoolean(R.styleable.SumUpImageButton_android_enabled, isEnabled)
        } finally {
            // The array is recycled in finally, so it is released even if reading an attribute
            // throws.
            typedArray.recycle()
        }
    }

    private fun updateBackground(@DrawableRes drawableRes: Int) {
        background = ViewUtils.getDrawable(context, drawableRes)
    }

    private fun updateImageColor(colorResId: Int) {
        // Re-tints whatever drawable is currently set, such as one read from XML by the superclass
        // constructor.
        super.setImageDrawable(ViewUtils.getDrawableWithColorStateList(context, drawable, colorResId))
    }

}
