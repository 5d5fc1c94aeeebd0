package com.zalsavel.ui.extentions

import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** Underlines the whole text of the view through its paint flags. */
fun TextView.setUnderline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

@JvmName("setUnderlineOf")
fun setUnderline(view: TextView) {
    view.setUnderline()
}

/** Drops the underline of the whole text (the paint flag that [setUnderline] sets). */
fun TextView.removeUnderline() {
    paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
}

/** Shows the HTML text with its links clickable inside the text. */
fun TextView.setInlineLinkHtmlText(htmlText: String) {
    text = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Shows spannableText with the first occurrence of clickableText as an inline link that runs
 * action. When clickableText does not occur, the text is shown without a link.
 */
fun TextView.setInlineLinkSpannableText(
    spannableText: String,
    clickableText: String,
    action: (view: View) -> Unit,
) {
    val spannable = SpannableString(spannableText)
    val start = if (clickableText.isEmpty()) -1 else spannableText.indexOf(clickableText)
    if (start >= 0) {
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    action(widget)
                }
            },
            start,
            start + clickableText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}
