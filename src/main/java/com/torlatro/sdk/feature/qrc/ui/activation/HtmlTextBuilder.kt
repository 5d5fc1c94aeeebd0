/*
 * Turns an HTML string into a Spannable whose only spans are clickable links. Each link is
 * coloured with the given colour, underlined, and runs the callback registered for its exact URL.
 * Callers chain onLinkClick registrations and then call build.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.text.HtmlCompat
import androidx.core.text.getSpans

class HtmlTextBuilder(
    private val text: String,
    @ColorInt private val color: Int
) {

    /**
     * Keyed by the exact href string, so registering the same URL twice keeps only the last
     * callback.
     */
    private val onClickMap = mutableMapOf<String, () -> Unit>()

    fun onLinkClick(linkUrl: String, function: () -> Unit): HtmlTextBuilder {
        onClickMap[linkUrl] = function
        return this
    }

    fun build(): Spannable {
        val text = HtmlCompat.fromHtml(text, 0)

        // Links are collected from the parsed text before the copy's spans are cleared, and their
        // offsets are read from the parsed text, which still carries them.
        val urlSpans = text.getSpans<URLSpan>(0, text.length)

        return SpannableStringBuilder(text).apply {
            // Drops every span from the parsed HTML, including bold or italic styling, so only the
            // link spans added below remain.
            clearSpans()
            urlSpans.forEach { urlSpan ->
                setSpan(
                    CustomUrlSpan(
                        linkColor = color,
                        onClick = onClickMap[urlSpan.url] ?: {},
                    ),
                    text.getSpanStart(urlSpan),
                    text.getSpanEnd(urlSpan),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE,
                )
            }
        }
    }

    class CustomUrlSpan(
        @ColorInt val linkColor: Int,
        val onClick: () -> Unit,
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            onClick.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.apply {
                isUnderlineText = true
                color = linkColor
            }
        }
    }
}
