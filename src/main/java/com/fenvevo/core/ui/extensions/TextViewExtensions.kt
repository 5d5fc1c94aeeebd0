/*
 * Turns phrases in a TextView's current text into clickable links. Each phrase is found, wrapped
 * in a ClickableSpan that forwards to its listener, and the text is reset as spannable with
 * LinkMovementMethod so taps reach the spans. The vararg overload turns lambdas into listeners and
 * delegates to the list version.
 */
package com.fenvevo.core.ui.extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

fun TextView.makeLinks(links: List<Pair<String, View.OnClickListener>>) {
    val spannableString = SpannableString(this.text)
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Do something with `link.second`
                link.second.onClick(view)
            }
        }

        // figure out startIndexOfLink of the text we want to set link format
        val startIndexOfLink = this.text.toString().indexOf(link.first)
        // Only the first occurrence is linked and absent phrases are skipped; for example, "Terms"
        // in "Read Terms" spans indices 5 to 10.
        if (startIndexOfLink < 0) continue

        spannableString.setSpan(
            clickableSpan,
            startIndexOfLink,
            startIndexOfLink + link.first.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // Without LinkMovementMethod the spans are drawn but taps never reach them.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

fun TextView.makeLinks(vararg links: Pair<String, () -> Unit>) {
    val links = mutableListOf<Pair<String, View.OnClickListener>>().apply {
        links.forEach { (phrase, function) ->
            add(phrase to View.OnClickListener { function() })
        }
    }
    makeLinks(links)
}
