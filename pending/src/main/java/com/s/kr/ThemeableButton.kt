/*
 * Base for themed views that wrap the single Button returned by button(). Subclasses call
 * readAttributes to copy the enabled state, the default text and, for a MaterialButton, the corner
 * radius from XML onto that button. The enabled and text setters keep forwarding to it afterward.
 */
package com.s.kr

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import com.google.android.material.button.MaterialButton
import com.stripe.cots.R

/**
 * a base class for themeable [Button] composites
 */
internal sealed class ThemeableButton(
    context: Context,
    attrs: AttributeSet?,
) : ThemeableView(context, attrs) {

    abstract fun button(): Button

    protected fun readAttributes() {
        val isEnabled = styleReader.getBoolean(android.R.attr.enabled, true)
        val defaultText = styleReader.getText(android.R.attr.text)

        // the FrameLayout takes the clicks, not the Button
        isClickable = true
        button().isClickable = false

        this.isEnabled = isEnabled
        button().isEnabled = isEnabled

        // The XML text is only a fallback; text already on the inflated button takes precedence.
        if (button().text.isNullOrBlank()) setText(defaultText)

        (button() as? MaterialButton)?.let {
            val corners = styleReader.getDimensionPixelSize(R.attr.cornerRadius, -1)
                .takeIf { c -> c != -1 }
            corners?.let { c ->
                it.cornerRadius = c
            }
        }
    }

    /**
     * Keeps the inner button's enabled look in step with this view, which is the one that takes
     * the clicks.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        button().isEnabled = enabled
    }

    fun setText(text: CharSequence?) {
        button().text = text
    }

    fun setText(text: Int) {
        button().setText(text)
    }

}
