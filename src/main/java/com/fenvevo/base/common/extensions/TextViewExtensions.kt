/*
 * Turns substrings of a TextView's current text into tappable links, each forwarding taps to its
 * own listener and drawn in the theme's accent colour without underline.
 */
package com.fenvevo.base.common.extensions

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.fenvevo.base.common.R
import com.fenvevo.designlib.circuitui.utils.ThemeUtils

fun TextView.makeLinks(context: Context, links: List<Pair<String, View.OnClickListener>>) {
    val spannableString = SpannableString(text)

    for (link in links) {
        val clickableSpan = object : ClickableSpan() {

            override fun onClick(view: View) {
                link.second.onClick(view)
            }

            override fun updateDrawState(drawState: TextPaint) {
                drawState.color = ThemeUtils.getColorFromThemeAttribute(R.attr.colorAccent, context, R.style.SumUpTheme)
                drawState.isUnderlineText = false
            }
        }

        // Only the first occurrence of each link text gets a span, e.g. for "Read terms and terms"
        // and link "terms", characters 5 to 10 are linked.
        val startIndexOfLink = text.toString().indexOf(link.first)
        // Skip links whose text is not present
        if (startIndexOfLink < 0) continue
        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    // LinkMovementMethod routes touches to the ClickableSpans; without it taps would never reach
    // onClick.
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannableString, TextView.BufferType.SPANNABLE)
}
