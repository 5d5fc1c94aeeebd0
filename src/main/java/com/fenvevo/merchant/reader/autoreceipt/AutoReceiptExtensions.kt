/*
 * Turns the first occurrence of a substring into a tappable span that calls back with the tapped
 * view, and can recolour that span.
 */
package com.fenvevo.merchant.reader.autoreceipt

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt

internal fun String.getClickableUnderlinedSpan(
        toSpan: String,
        @ColorInt color: Int = Color.TRANSPARENT,
        clickEvent: (View) -> Unit
): SpannableString {
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            widget.cancelPendingInputEvents()
            clickEvent(widget)
        }
    }
    // toSpan must occur in the string, because indexOf gives -1 when it is absent and setSpan
    // rejects a negative start.
    val startSpan = indexOf(toSpan)
    val endSpan = startSpan + toSpan.length
    return SpannableString(this).apply {
        setSpan(clickableSpan, startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // TRANSPARENT is the default meaning no colour, so passing it leaves the span in the
        // text's own colour.
        if (color != Color.TRANSPARENT) {
            setSpan(ForegroundColorSpan(color), startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
