/*
 * Shows a spannable text with clickable spans inside a vertical LinearLayout of TextViews.
 * setSpannableHtml clears the children and uses one TextView on Android R or newer, or when
 * TalkBack-style touch exploration is off. Otherwise toParts splits the text into plain and
 * clickable parts. One clickable span gives a single view whose click fires that span, while
 * several give one TextView per part so TalkBack can focus each link. The style from
 * setTextAppearance is only applied to views inflated afterwards.
 */
package com.torlatro.sdk.feature.qrc.ui.view

import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.UpdateAppearance
import android.util.AttributeSet
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

internal class HtmlClickableTextViewCompat @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attributeSet, defStyle, defStyleRes) {

    /**
     * Forwards only the drawing state, so link styling still shows. Because the wrapper is not a
     * ClickableSpan, LinkMovementMethod ignores it, and clicks come from the view's own listener.
     */
    private class ClickableSpanWrapper(val span: ClickableSpan) : CharacterStyle(), UpdateAppearance {
        override fun updateDrawState(tp: TextPaint) = span.updateDrawState(tp)
    }

    private sealed class Part {
        class Text(val value: String) : Part()
        class SpanClickable(val value: String, val span: ClickableSpanWrapper) : Part()
    }

    /**
     * Style resource used by inflateTextView; while null, TextViews keep their default appearance.
     */
    private var textAppearance: Int? = null

    init {
        orientation = VERTICAL
    }

    private fun inflateDefaultLayout(input: Spannable) {
        inflateTextView().apply {
            text = input
            addView(this)
        }
    }

    // Splits the text so that every clickable span gets its own focusable view for TalkBack
    private fun inflateTalkBackLayout(input: Spannable) {
        val parts = input.toParts()
        // Holds the clickable parts themselves, not a flag; its size chooses among the three
        // layouts below.
        val hasClickable = parts.filterIsInstance<Part.SpanClickable>()

        if (hasClickable.isEmpty()) {
            inflateDefaultLayout(input)
        } else if (hasClickable.size == 1) {
            inflateTextView().apply {
                text = input

                setOnClickListener { hasClickable.first().span.span.onClick(it) }

                addView(this)
            }
        } else {
            parts.forEach {
                inflateTextView().apply {

                    when (it) {
                        is Part.SpanClickable -> {
                            setOnClickListener { _ -> it.span.span.onClick(this) }
                            text = SpannableStringBuilder(it.value).apply {
                                // The wrapper covers the whole part, so the link looks styled but
                                // the click is handled by the listener above.
                                setSpan(it.span, 0, it.value.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                            }
                        }

                        is Part.Text -> {
                            text = it.value

                            // Blank parts, such as the empty tail left after a final link, are
                            // hidden from TalkBack so focus does not stop on them.
                            if (it.value.isBlank()) {
                                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                            }
                        }
                    }

                    addView(this)
                }
            }
        }
    }

    private fun inflateTextView() = TextView(context)
        .apply { movementMethod = LinkMovementMethod.getInstance() }
        .apply { textAppearance?.let { TextViewCompat.setTextAppearance(this, it) } }

    private fun Context.isTalkBackEnabled(): Boolean {
        val accessibilityService = ContextCompat.getSystemService(this, AccessibilityManager::class.java)

        // An enabled manager alone is not enough; touch exploration must also be on, and a missing
        // manager counts as false.
        return accessibilityService?.isEnabled == true && accessibilityService.isTouchExplorationEnabled
    }

    /**
     * Produces alternating Text and SpanClickable parts in getSpans order, then a trailing Text.
     * For example, "Read terms and privacy" with spans on 5..10 and 15..22 gives "Read ", "terms",
     * " and ", "privacy" and "".
     */
    private fun Spannable.toParts(): List<Part> {
        val parts = mutableListOf<Part>()

        var start = 0

        getSpans(0, this.length, ClickableSpan::class.java).forEach { span ->
            val spanStart = getSpanStart(span)
            val spanEnd = getSpanEnd(span)

            parts.add(
                Part.Text(
                    subSequence(start, spanStart)
                        .toString()
                        .let { s ->
                            // Cut the text preceding a span at its last line break
                            val index = s.lastIndexOf("\n")
                            // For example, "Intro\nSee " before a span becomes "Intro", so the
                            // text after the last line break is dropped.
                            if (index != -1) s.substring(0, index) else s
                        }
                )
            )

            parts.add(
                Part.SpanClickable(
                    subSequence(spanStart, spanEnd)
                        .toString(),
                    ClickableSpanWrapper(span)
                )
            )

            // The next plain text begins where this span ends.
            start = spanEnd
        }

        parts.add(Part.Text(subSequence(start, this.length).toString()))

        return parts
    }

    fun setSpannableHtml(input: Spannable) {
        removeAllViews()

        // From Android R onward, the single-view layout is used whether or not TalkBack is
        // running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || !context.isTalkBackEnabled()) {
            inflateDefaultLayout(input)
        } else {
            inflateTalkBackLayout(input)
        }
    }

    /**
     * Existing children are not restyled, so call this before setSpannableHtml.
     */
    fun setTextAppearance(resId: Int) {
        textAppearance = resId
    }
}
