/*
 * Displays numeral text in a classic Android view by hosting the Compose SumUpNumeralText inside
 * the base text view. The init block reads XML attributes once into view properties. Content then
 * reads those properties during composition: it turns gravity into text and vertical alignment,
 * builds a modifier chain and picks the color and overflow. Size and decoration are Compose state,
 * so assigning them later triggers recomposition. Text that formats to a SumUpAnnotatedString
 * keeps its spans; anything else is passed as a plain string.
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
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.util.toVerticalAlignment
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpNumeralText
import com.fenvevo.designlib.circuitui.components.text.model.SumUpAnnotatedString

class SumUpNumeralText @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SumUpBaseText(context, attributes, defStyleAttr) {

    /**
     * Backed by Compose state, so assigning a new decoration at runtime recomposes Content; it
     * stays None until XML or code sets it.
     */
    var textDecoration: SumUpTextDecoration by mutableStateOf(SumUpTextDecoration.None)

    var textSize: SumUpTextSize.Numeral by mutableStateOf(SumUpTextSize.Numeral.M)

    init {
        // Attributes are resolved against the theme with defStyleAttr and no default style
        // resource; apply returns the TypedArray, which is recycled once every value has been
        // read.
        context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.SumUpNumeralText,
            defStyleAttr,
            0
        ).apply {
            text = getText(R.styleable.SumUpNumeralText_android_text)
            // A missing attribute yields -1, which the mapper turns into M, matching the field's
            // default.
            textSize = mapTextSizeAttribute(getInt(R.styleable.SumUpNumeralText_numeralTextSize, -1))
            textDecoration =
                mapTextDecorationAttribute(getInt(R.styleable.SumUpNumeralText_textDecoration, -1))

            // Only the state list's default color is kept, so pressed or disabled colors in XML
            // are dropped; an absent attribute leaves null.
            textColor =
                getColorStateList(R.styleable.SumUpNumeralText_android_textColor)?.defaultColor

            // singleLine overrides any minLines or maxLines given in XML.
            if (getBoolean(R.styleable.SumUpNumeralText_android_singleLine, false)) {
                minLines = 1
                maxLines = 1
            } else {
                // The current values act as fallbacks, so unset attributes keep what the
                // properties already hold.
                minLines = getInt(R.styleable.SumUpNumeralText_android_minLines, minLines)
                maxLines = getInt(R.styleable.SumUpNumeralText_android_maxLines, maxLines)
            }
            gravity = getInt(R.styleable.SumUpNumeralText_android_gravity, gravity)
            allCaps = getBoolean(R.styleable.SumUpNumeralText_android_textAllCaps, false)
            ellipsize = getBoolean(R.styleable.SumUpNumeralText_ellipsize, false)
            scrollHorizontally =
                getBoolean(R.styleable.SumUpNumeralText_android_scrollHorizontally, false)

            testTag = getString(R.styleable.SumUpNumeralText_testTag)
        }.recycle()
    }

    @Composable
    override fun Content() {
        OneDesignLanguageTheme {

            // The first format runs once on initial composition; the effect re-runs format
            // whenever text or allCaps differ from the previous composition.
            val formattedText = remember { mutableStateOf(format(text, allCaps)) }
            LaunchedEffect(text, allCaps) {
                formattedText.value = format(text, allCaps)
            }

            val textAlign = remember { mutableStateOf(gravity.toTextAlignment()) }
            val verticalAlignment = remember { mutableStateOf(gravity.toVerticalAlignment()) }
            LaunchedEffect(gravity) {
                textAlign.value = gravity.toTextAlignment()
                verticalAlignment.value = gravity.toVerticalAlignment()
            }

            val horizontalScroll =
                if (scrollHorizontally) {
                    Modifier.horizontalScroll(rememberScrollState())
                } else {
                    Modifier
                }

            // A null or empty tag adds no testTag modifier.
            val testTag =
                testTag?.takeIf { it.isNotEmpty() }?.let { Modifier.testTag(it) }
                    ?: Modifier

            // With unbounded set to false, the measured height stays within the parent's maximum
            // while the content is aligned vertically by gravity.
            val layoutAlignmentModifier =
                Modifier
                    .wrapContentHeight(
                        align = verticalAlignment.value,
                        unbounded = false
                    )
                    .then(horizontalScroll)
                    .then(testTag)
            // A null color becomes Unspecified, so no explicit color is passed.
            val colorParam =
                textColor?.let { Color(it) } ?: Color.Unspecified

            // Annotated results go to the AnnotatedString overload and keep their spans; every
            // other CharSequence is flattened with toString.
            if (formattedText.value is SumUpAnnotatedString) {
                SumUpNumeralText(
                    modifier = layoutAlignmentModifier,
                    textAlign = textAlign.value,
                    color = colorParam,
                    text = (formattedText.value as SumUpAnnotatedString).annotatedString,
                    size = textSize,
                    decoration = textDecoration,
                    overflow = if (ellipsize) TextOverflow.Ellipsis else TextOverflow.Clip,
                    maxLines = maxLines,
                    minLines = minLines
                )
            } else {
                SumUpNumeralText(
                    modifier = layoutAlignmentModifier,
                    textAlign = textAlign.value,
                    color = colorParam,
                    text = formattedText.value.toString(),
                    size = textSize,
                    decoration = textDecoration,
                    overflow = if (ellipsize) TextOverflow.Ellipsis else TextOverflow.Clip,
                    maxLines = maxLines,
                    minLines = minLines
                )
            }
        }
    }

    /**
     * Maps the XML enum index: 0 to S, 1 to M, 2 to L; any other value, including -1 for a missing
     * attribute, becomes M.
     */
    private fun mapTextSizeAttribute(textSizeInt: Int): SumUpTextSize.Numeral {
        return when (textSizeInt) {
            0 -> SumUpTextSize.Numeral.S
            1 -> SumUpTextSize.Numeral.M
            2 -> SumUpTextSize.Numeral.L
            else -> SumUpTextSize.Numeral.M
        }
    }

    /**
     * Uses the same scheme: 0 None, 1 Italic, 2 StrikeThrough, and anything else falls back to
     * None.
     */
    private fun mapTextDecorationAttribute(textDecoration: Int): SumUpTextDecoration {
        return when (textDecoration) {
            0 -> SumUpTextDecoration.None
            1 -> SumUpTextDecoration.Italic
            2 -> SumUpTextDecoration.StrikeThrough
            else -> SumUpTextDecoration.None
        }
    }
}
