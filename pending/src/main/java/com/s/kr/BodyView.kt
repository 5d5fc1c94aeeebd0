/*
 * Shows themed text with optional tappable links. A TextView inflated from BodyViewBinding is
 * configured once from XML attributes in init, and setText sends text through applyText. Spanned
 * text gets a LinkSpan over every Annotation whose value is "link", and a click on one of those
 * spans reaches whichever LinkClickListener is set at that moment. applyTheme sets the text and
 * hint colors, stores the theme's Secondary color as linkColor and reapplies the stored text so
 * the links pick up that color.
 */
package com.s.kr

import android.content.Context
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.stripe.cots.R
import com.ui.databinding.BodyViewBinding

internal class BodyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ThemeableView(context, attrs) {

    private var hintValue: CharSequence? = null

    @ColorInt
    private var linkColor: Int? = null

    /**
     * Kept so applyTheme can rebuild the link spans with a new link color; only setText writes it,
     * including the call from init.
     */
    private var textValue: CharSequence? = null

    private val binding = BodyViewBinding.inflate(
        LayoutInflater.from(context),
        this,
    )

    private val textView = binding.textView

    /**
     * A no-op by default, so links do nothing until setLinkClickListener is called. LinkSpan reads
     * this field on every click, so replacing it also affects spans that already exist.
     */
    private var linkClickListener = LinkClickListener { _, _ -> }

    /**
     * Themed delegate: the starting ThemeColor comes from textThemeColor, or Base7 if that is
     * absent, and assigning a different value reapplies the current theme at once.
     */
    var textColor by themedColor(
        R.styleable.StripeBodyView,
        R.styleable.StripeBodyView_textThemeColor,
        ThemeColor.Base7,
    )

    var hintColor by themedColor(
        R.styleable.StripeBodyView,
        R.styleable.StripeBodyView_hintThemeColor,
        ThemeColor.Base6,
    )

    init {
        setText(styleReader.getText(android.R.attr.text))
        setHint(styleReader.getText(android.R.attr.hint))

        // -1 marks an absent attribute here and in the reads below, so the TextView keeps its own
        // default unless the XML sets a value.
        styleReader.getInt(
            android.R.attr.gravity,
            -1,
        ).takeIf { it != -1 }?.run { textView.gravity = this }

        styleReader.getDimensionPixelSize(
            android.R.attr.textSize,
            -1,
        ).takeIf { it != -1 }?.run { textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toFloat()) }

        // With autoSize, maxLines defaults to 1, and the read just below overrides it whenever
        // maxLines is set. For example, autoSize with maxLines=2 ends at 2 lines, and autoSize
        // alone ends at 1.
        if (styleReader.getBoolean(R.attr.autoSize, false)) {
            textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            textView.maxLines = styleReader.getInt(R.attr.maxLines, 1)
        }

        styleReader.getInt(
            R.attr.maxLines,
            -1,
        ).takeIf { it != -1 }?.let { textView.maxLines = it }

        textView.ellipsize = if (styleReader.getBoolean(R.attr.ellipsize, false)) {
            TextUtils.TruncateAt.END
        } else {
            null
        }

        if (styleReader.getBoolean(R.attr.useMediumFont, false)) {
            textView.typeface = resources.getFont(R.font.inter_medium)
        }

        styleReader.getInt(
            android.R.attr.breakStrategy,
            -1,
        ).takeIf { it != -1 }?.run { textView.breakStrategy = this }
    }

    fun setText(text: CharSequence?) {
        textValue = text
        applyText(text)
    }

    fun setHint(hint: CharSequence?) {
        hintValue = hint
        applyHint(hint)
    }

    private fun applyText(text: CharSequence?) {
        // Only Spanned text can carry Annotation spans, so only the first two branches add links
        // and LinkMovementMethod, which passes touches to the ClickableSpans. Plain text clears
        // any movement method left by an earlier spanned call.
        when (text) {
            is SpannableString -> {
                textView.text = withLinkSpans(spannable = text)
                textView.movementMethod = LinkMovementMethod.getInstance()
            }

            is SpannedString -> {
                // SpannedString is immutable, so it is copied into a SpannableString before spans
                // are added. A SpannableString argument is changed in place instead.
                textView.text = withLinkSpans(spannable = SpannableString(text))
                textView.movementMethod = LinkMovementMethod.getInstance()
            }

            else -> {
                textView.text = text
                textView.movementMethod = null
            }
        }
        textView.requestLayout()
    }

    private fun applyHint(hint: CharSequence?) {
        textView.hint = hint
    }

    // Adds a clickable span, and the link color if there is one, for each "link" annotation
    private fun withLinkSpans(spannable: SpannableString): SpannableString {
        // The annotation list and each annotation's start and end offsets are read from this
        // snapshot while the new spans go onto spannable.
        val spString = SpannedString.valueOf(spannable)

        val links = spString.getSpans(0, spString.length, Annotation::class.java)
            ?.toList().orEmpty()
            .filter { it.value == "link" }

        // index is the annotation's position in the list returned by getSpans, and the listener
        // receives it together with the annotation's value.
        links.forEachIndexed { index, link ->

            spannable.setSpan(
                LinkSpan(
                    index = index,
                    url = link.value,
                ),
                spString.getSpanStart(link),
                spString.getSpanEnd(link),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // linkColor stays null until applyTheme runs, so text set before any theme is applied
            // gets clickable spans but no color span.
            linkColor?.let { colorHex ->
                spannable.setSpan(
                    ForegroundColorSpan(colorHex.toInt()),
                    spString.getSpanStart(link),
                    spString.getSpanEnd(link),
                    0,
                )
            }
        }

        return spannable
    }

    fun setLinkClickListener(listener: LinkClickListener) {
        linkClickListener = listener
    }

    override fun applyTheme(theme: ComponentTheme) {
        theme.colorOrNull(textColor)?.toInt()?.let { textView.setTextColor(it) }
        theme.colorOrNull(hintColor)?.toInt()?.let { textView.setHintTextColor(it) }

        // The text is rebuilt after the color is stored because withLinkSpans reads linkColor only
        // when it creates spans.
        linkColor = theme.colorOrNull(ThemeColor.Secondary)
        applyText(textValue)
    }

    fun interface LinkClickListener {
        fun onLinkClicked(index: Int, link: String)
    }

    private inner class LinkSpan(
        private val index: Int,
        private val url: String,
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            linkClickListener.onLinkClicked(index = index, link = url)
        }

        /**
         * super is not called, so the span gets neither the default underline nor the default link
         * color. The color comes only from the ForegroundColorSpan.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    companion object
}
