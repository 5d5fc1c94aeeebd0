/*
 * A view reads XML styling attributes into properties and renders the text with a Compose
 * compact-text composable. The init block maps the styled attributes onto this class's
 * state-backed properties and onto properties inherited from SumUpBaseText. Content formats the
 * text and derives alignment from gravity. It then builds one shared modifier chain and calls
 * either the annotated or the plain-string overload of the composable. Size, weight and decoration
 * are held in Compose state, so assigning them after construction recomposes the content.
 */
package com.fenvevo.designlib.circuitui.components.text

import android.content.Context
import android.util.AttributeSet

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.content.withStyledAttributes

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText
import com.fenvevo.designlib.circuitui.components.text.model.SumUpAnnotatedString
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.compose.util.toVerticalAlignment

class SumUpCompactText @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SumUpBaseText(context, attributes, defStyleAttr) {

    /**
     * Backed by mutableStateOf so a later assignment triggers recomposition of Content; the
     * initial value matches what an absent attribute maps to.
     */
    var textSize: SumUpTextSize.Compact by mutableStateOf(SumUpTextSize.Compact.M)
    var textWeight: SumUpTextWeight.Compact by mutableStateOf(SumUpTextWeight.Compact.Regular)
    var textDecoration: SumUpTextDecoration by mutableStateOf(SumUpTextDecoration.None)

    init {
        context.withStyledAttributes(attributes, R.styleable.SumUpCompactText, defStyleAttr) {
            text = getText(R.styleable.SumUpCompactText_android_text)
            // The -1 default reaches the mapper's else branch, so an unset attribute yields M
            // here, Regular for weight and None for decoration.
            textSize = mapTextSizeAttribute(getInt(R.styleable.SumUpCompactText_compactTextSize, -1))
            textWeight = mapTextWeightAttribute(getInt(R.styleable.SumUpCompactText_compactTextWeight, -1))
            textDecoration = mapTextDecorationAttribute(getInt(R.styleable.SumUpCompactText_textDecoration, -1))
            setTextColor(getColorStateList(R.styleable.SumUpCompactText_android_textColor))
            // singleLine takes precedence: when true, both limits become 1 and any minLines or
            // maxLines attributes are ignored.
            if (getBoolean(R.styleable.SumUpCompactText_android_singleLine, false)) {
                minLines = 1
                maxLines = 1
            } else {
                // The current values act as defaults, so an unset attribute keeps whatever the
                // base class already holds.
                minLines = getInt(R.styleable.SumUpCompactText_android_minLines, minLines)
                maxLines = getInt(R.styleable.SumUpCompactText_android_maxLines, maxLines)
            }
            gravity = getInt(R.styleable.SumUpCompactText_android_gravity, gravity)
            allCaps = getBoolean(R.styleable.SumUpCompactText_android_textAllCaps, false)
            ellipsize = getBoolean(R.styleable.SumUpCompactText_ellipsize, false)
            scrollHorizontally = getBoolean(R.styleable.SumUpCompactText_android_scrollHorizontally, false)
            testTag = getString(R.styleable.SumUpCompactText_testTag)
        }
    }

    @Composable
    override fun Content() {
        OneDesignLanguageTheme {
            // remember keeps the formatted value across recompositions, while the LaunchedEffect
            // recomputes it whenever the text or allCaps key differs from the previous
            // composition.
            val formattedText = remember { mutableStateOf(format(text, allCaps)) }
            LaunchedEffect(text, allCaps) {
                formattedText.value = format(text, allCaps)
            }

            // Same remember-plus-effect pattern as the text: both alignments are seeded from
            // gravity and refreshed only when gravity changes as an effect key.
            val textAlignment = remember { mutableStateOf(gravity.toTextAlignment()) }
            val verticalAlignment = remember { mutableStateOf(gravity.toVerticalAlignment()) }
            LaunchedEffect(gravity) {
                textAlignment.value = gravity.toTextAlignment()
                verticalAlignment.value = gravity.toVerticalAlignment()
            }

            val scrollModifier = if (scrollHorizontally) Modifier.horizontalScroll(rememberScrollState()) else Modifier
            // A null or empty tag adds no testTag modifier.
            val testTagModifier = testTag?.takeIf { it.isNotEmpty() }?.let { Modifier.testTag(it) } ?: Modifier

            // wrapContentHeight uses the vertical part of gravity to place the text when the view
            // is taller than its content; the scroll and tag modifiers follow in that order.
            val commonModifier = Modifier
                .wrapContentHeight(align = verticalAlignment.value)
                .then(scrollModifier)
                .then(testTagModifier)

            // An annotated value keeps its span styling, while any other value is turned into a
            // plain String by the template, which drops spans.
            when (val text = formattedText.value) {
                is SumUpAnnotatedString -> SumUpCompactText(
                    text = text.annotatedString,
                    modifier = commonModifier,
                    color = textColor?.let(::Color) ?: Color.Unspecified,
                    size = textSize,
                    weight = textWeight,
                    decoration = textDecoration,
                    textAlign = textAlignment.value,
                    overflow = if (ellipsize) TextOverflow.Ellipsis else TextOverflow.Clip,
                    softWrap = true,
                    maxLines = maxLines,
                    minLines = minLines
                )

                else -> SumUpCompactText(
                    text = "$text",
                    modifier = commonModifier,
                    color = textColor?.let(::Color) ?: Color.Unspecified,
                    size = textSize,
                    weight = textWeight,
                    decoration = textDecoration,
                    textAlign = textAlignment.value,
                    overflow = if (ellipsize) TextOverflow.Ellipsis else TextOverflow.Clip,
                    softWrap = true,
                    maxLines = maxLines,
                    minLines = minLines
                )
            }
        }
    }

    /**
     * Attribute values 0 to 2 select S, M and L, for example 2 maps to L; any other value,
     * including the -1 read default, falls back to M.
     */
    private fun mapTextSizeAttribute(value: Int): SumUpTextSize.Compact = when (value) {
        0 -> SumUpTextSize.Compact.S
        1 -> SumUpTextSize.Compact.M
        2 -> SumUpTextSize.Compact.L
        else -> SumUpTextSize.Compact.M
    }

    /**
     * Same scheme: 0, 1 and 2 select Regular, Semibold and Bold, and anything else yields Regular.
     */
    private fun mapTextWeightAttribute(value: Int): SumUpTextWeight.Compact = when (value) {
        0 -> SumUpTextWeight.Compact.Regular
        1 -> SumUpTextWeight.Compact.Semibold
        2 -> SumUpTextWeight.Compact.Bold
        else -> SumUpTextWeight.Compact.Regular
    }

    /**
     * 0, 1 and 2 select None, Italic and StrikeThrough, and any other value, such as the -1
     * default, yields None.
     */
    private fun mapTextDecorationAttribute(value: Int): SumUpTextDecoration = when (value) {
        0 -> SumUpTextDecoration.None
        1 -> SumUpTextDecoration.Italic
        2 -> SumUpTextDecoration.StrikeThrough
        else -> SumUpTextDecoration.None
    }
}
