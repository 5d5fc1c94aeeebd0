/*
 * Renders a Spannable with clickable spans inside a vertical LinearLayout of TextViews.
 * setSpannableHtml clears the children, then adds either one TextView holding the whole text, or,
 * below API 30 with TalkBack on, one TextView per piece produced by toParts. Each clickable piece
 * gets a click listener that calls its span. setTextAppearance must be called before
 * setSpannableHtml, because the style is read only when a TextView is created.
 */
package com.zalsavel.android.qrc.ui.view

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

/**
 * Shows text with clickable HTML spans. When TalkBack is on below Android 11, the text is split
 * into separate views so each clickable span can be reached on its own.
 */
class HtmlClickableTextViewCompat
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    // Style resource applied to TextViews created later; null keeps the default TextView style.
    private var textAppearance: Int? = null

    init {
        orientation = VERTICAL
    }

    private fun inflateDefaultLayout(input: Spannable) {
        inflateTextView().also { textView ->
            textView.text = input
            addView(textView)
        }
    }

    // No clickable span uses the single-view layout. One span makes the whole view its click
    // target. Two or more give every part its own view, so accessibility focus can land on each
    // link separately.
    private fun inflateTalkBackLayout(input: Spannable) {
        val parts = toParts(input)
        val clickables =
            parts
                .mapNotNull { it as? Part.SpanClickable }
        return when {
            clickables.isEmpty() -> {
                inflateDefaultLayout(input)
            }
            clickables.size == 1 -> {
                inflateTextView().also {
                    it.text = input
                    // Tapping or activating the view anywhere fires the only span's onClick, with
                    // the view as its argument.
                    it.setOnClickListener { clickables.first().span.span.onClick(it) }
                    addView(it)
                }
            }
            else -> {
                parts.forEach {
                    inflateTextView().also { textView ->
                        when (it) {
                            is Part.SpanClickable -> {
                                textView.setOnClickListener { view ->
                                    it.span.span.onClick(view)
                                }
                                // The wrapper is set here, not the ClickableSpan, so the piece
                                // keeps the link's look while the click comes from the view
                                // listener.
                                textView.text =
                                    SpannableStringBuilder(it.value).also { sb ->
                                        sb.setSpan(it.span, 0, it.value.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                                    }
                            }
                            is Part.Text -> {
                                textView.text = it.value
                                if (it.value.isBlank()) {
                                    // Blank text is hidden from accessibility services
                                    textView.importantForAccessibility =
                                        IMPORTANT_FOR_ACCESSIBILITY_NO
                                }
                            }
                        }
                        addView(textView)
                    }
                }
            }
        }
    }

    // LinkMovementMethod lets ClickableSpans in the text respond to taps.
    private fun inflateTextView(): TextView {
        return TextView(context).apply {
            movementMethod = LinkMovementMethod.getInstance()
            textAppearance?.let {
                TextViewCompat.setTextAppearance(this, it)
            }
        }
    }

    // Returns true only when accessibility is enabled and touch exploration is on; a missing
    // AccessibilityManager gives false.
    private fun isTalkBackEnabled(context: Context): Boolean {
        val accessibilityManager = ContextCompat.getSystemService(context, AccessibilityManager::class.java)
        return accessibilityManager?.isEnabled == true &&
            accessibilityManager.isTouchExplorationEnabled
    }

    // Walks the clickable spans with a cursor, adding the gap text before each span and then the
    // span text, and finally the tail. Example: "Hi\nsee link" with a span over "link" gives Text
    // "Hi", SpanClickable "link" and Text "", and the blank last part is later hidden from
    // accessibility.
    private fun toParts(input: Spannable): List<Part> {
        val result = mutableListOf<Part>()
        val spans = input.getSpans(0, input.length, ClickableSpan::class.java)
        var cursor = 0
        spans.forEach {
            val spanStart = input.getSpanStart(it)
            val spanEnd = input.getSpanEnd(it)
            // Expects spans in start order without overlap; a span starting before the cursor
            // makes subSequence throw.
            val value = input.subSequence(cursor, spanStart).toString()
            // Text after the last newline in the gap is dropped; without a newline the whole gap
            // is kept.
            val indexOfLastEmptyLine = value.lastIndexOf("\n")
            result.add(
                Part.Text(
                    if (indexOfLastEmptyLine != -1) {
                        value.substring(0, indexOfLastEmptyLine)
                    } else value,
                ),
            )
            result.add(
                Part.SpanClickable(
                    input.subSequence(spanStart, spanEnd).toString(),
                    span = ClickableSpanWrapper(it),
                ),
            )
            cursor = spanEnd
        }
        result.add(Part.Text(input.subSequence(cursor, input.length).toString()))
        return result
    }

    fun setSpannableHtml(input: Spannable) {
        removeAllViews()
        // R is API 30.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && isTalkBackEnabled(context)) {
            inflateTalkBackLayout(input)
        } else {
            inflateDefaultLayout(input)
        }
    }

    // Only stores the value; views already shown keep their style until setSpannableHtml runs
    // again.
    fun setTextAppearance(resId: Int) {
        textAppearance = resId
    }

    sealed class Part {
        class Text(val value: String) : Part()

        class SpanClickable(val value: String, val span: ClickableSpanWrapper) : Part()
    }

    // Character style that applies the appearance of the wrapped clickable span
    class ClickableSpanWrapper(val span: ClickableSpan) :
        CharacterStyle(),
        UpdateAppearance {
        /**
         * Because this is a CharacterStyle and not a ClickableSpan, LinkMovementMethod gives it no
         * click.
         */
        override fun updateDrawState(tp: TextPaint) {
            span.updateDrawState(tp)
        }
    }
}
