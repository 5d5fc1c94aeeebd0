/*
 * Draws an indeterminate indicator by setting the view's background to a drawable chosen by a
 * style. The style is read once from a styled XML attribute when the view is created and applied
 * through setStyle. Callers can call setStyle later to switch the background.
 */
package com.fenvevo.designlib.circuitui.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpIndeterminateStyle
import com.fenvevo.designlib.circuitui.utils.ViewUtils

class SumUpIndeterminate @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Only the XML-resolved style is stored here. Later setStyle calls change the background but
     * leave this field as it is.
     */
    private var style: SumUpIndeterminateStyle = SumUpIndeterminateStyle.Neutral

    init {
        @SuppressLint("CustomViewStyleable")
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SumUpIndeterminate,
            defStyleAttr,
            0
        )

        try {
            val styleValue = typedArray.getInt(
                R.styleable.SumUpIndeterminate_sumupIndeterminateStyle,
                this.style.attributeValue
            )

            // A value with no matching style keeps Neutral, and so does a missing attribute,
            // through the getInt default.
            SumUpIndeterminateStyle.values().firstOrNull { style ->
                styleValue == style.attributeValue
            }?.let {
                this.style = it
            }

        } finally {
            typedArray.recycle()
        }

        // Runs after recycle, because it needs only the resolved style and not the TypedArray.
        setupView()
    }

    private fun setupView() {
        setStyle(style)
    }

    fun setStyle(style: SumUpIndeterminateStyle) {
        // Each call replaces the background drawable.
        background = ViewUtils.getDrawable(context, style.backgroundDrawableRes)
    }
}
