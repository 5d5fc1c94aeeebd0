/*
 * Renders body text from a classic Android view by reading XML attributes into Compose state and
 * drawing it with the composable SumUpBodyText. The constructor reads the styled attributes once,
 * filling size, weight and decoration plus the text and layout fields inherited from
 * SumUpBaseText. Content then formats the text, turns gravity into horizontal and vertical
 * alignment, builds modifiers, and picks the annotated or plain overload. Because the three style
 * fields are snapshot state, assigning them after construction makes Content recompose.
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
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.components.text.model.SumUpAnnotatedString
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.compose.util.toVerticalAlignment

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that XML inflation and
 * code calls need.
 */
class SumUpBodyText @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SumUpBaseText(context, attributes, defStyleAttr) {

    /**
     * Backed by mutableStateOf, so a later assignment from code triggers recomposition of Content.
     */
    var textSize: SumUpTextSize.Body by mutableStateOf(SumUpTextSize.Body.M)

    var textWeight: SumUpTextWeight.Body by mutableStateOf(SumUpTextWeight.Body.Regular)

    var textDecoration: SumUpTextDecoration by mutableStateOf(SumUpTextDecoration.None)

    init {
        // defStyleRes is 0, so values come only from the XML attributes and the theme style named
        // by defStyleAttr.
        context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.SumUpBodyText,
            defStyleAttr,
            0,
        ).apply {
            text = getText(R.styleable.SumUpBodyText_android_text)
            // A missing attribute reads as -1, which each mapper sends to its else branch, here
            // Body.M.
            textSize =
                getInt(R.styleable.SumUpBodyText_bodyTextSize, -1).mapTextSizeAttribute()
            textWeight =
                getInt(R.styleable.SumUpBodyText_bodyTextWeight, -1).mapTextWeightAttribute()
            textDecoration =
                getInt(R.styleable.SumUpBodyText_textDecoration, -1)
                    .mapTextDecorationAttribute()
            setTextColor(getColorStateList(R.styleable.SumUpBodyText_android_textColor))
            // singleLine takes precedence: when it is true, minLines and maxLines are both forced
            // to 1 and the XML line counts are ignored.
            if (getBoolean(R.styleable.SumUpBodyText_android_singleLine, false)) {
                minLines = 1
                maxLines = 1
            } else {
                // The defaults are the current values, so an absent attribute keeps whatever the
                // base class already holds.
                minLines = getInt(R.styleable.SumUpBodyText_android_minLines, minLines)
                maxLines = getInt(R.styleable.SumUpBodyText_android_maxLines, maxLines)
            }
            gravity = getInt(R.styleable.SumUpBodyText_android_gravity, gravity)
            allCaps = getBoolean(R.styleable.SumUpBodyText_android_textAllCaps, false)
            ellipsize = getBoolean(R.styleable.SumUpBodyText_ellipsize, false)
            scrollHorizontally =
                getBoolean(R.styleable.SumUpBodyText_android_scrollHorizontally, false)
            // May be null when the attribute is absent; Content only applies a tag that is
            // non-null and non-empty.
            testTag = getString(R.styleable.SumUpBodyText_testTag)
            // The TypedArray is released only after every read above, since reading from it after
            // recycle is not allowed.
            recycle()
        }
    }

    @Composable
    override fun Content() {
        OneDesignLanguageTheme {
            // remember has no keys, so this holds the first formatted result; the effect below
            // rewrites it whenever text or allCaps change, and that write recomposes with the new
            // value.
            val formattedText = remember {
                mutableStateOf(
                    format(text, allCaps),
                )
            }
            LaunchedEffect(text, allCaps) {
                formattedText.value = format(text, allCaps)
            }

            // Same pattern as the formatted text: both alignments come from one gravity value and
            // are refreshed together when it changes.
            val textAlign = remember {
                mutableStateOf(gravity.toTextAlignment())
            }
            val verticalAlignment = remember {
                mutableStateOf(gravity.toVerticalAlignment())
            }
            LaunchedEffect(gravity) {
                textAlign.value = gravity.toTextAlignment()
                verticalAlignment.value = gravity.toVerticalAlignment()
            }

            // rememberScrollState is only called while scrollHorizontally is true, so switching it
            // off drops the remembered scroll position.
            val scrollModifier =
                if (scrollHorizontally) Modifier.horizontalScroll(rememberScrollState()) else Modifier
            val testTagModifier =
                testTag?.takeIf { it.isNotEmpty() }?.let { Modifier.testTag(it) }
                    ?: Modifier
            // The vertical alignment is applied to the height first, then scrolling and the test
            // tag are layered on in that order.
            val baseModifier = Modifier
                .wrapContentHeight(align = verticalAlignment.value)
                .then(scrollModifier)
                .then(testTagModifier)
            // A null colour becomes Color.Unspecified, so no explicit colour is passed to the
            // composable.
            val textComposeColor =
                textColor?.toInt()?.let { Color(it) } ?: Color.Unspecified
            val overflow = if (ellipsize) TextOverflow.Ellipsis else TextOverflow.Clip

            // Annotated input keeps its spans through the AnnotatedString overload; anything else
            // is flattened with toString and loses its styling.
            if (formattedText.value is SumUpAnnotatedString) {
                SumUpBodyText(
                    text = (formattedText.value as SumUpAnnotatedString).annotatedString,
                    modifier = baseModifier,
                    color = textComposeColor,
                    size = textSize,
                    weight = textWeight,
                    decoration = textDecoration,
                    textAlign = textAlign.value,
                    overflow = overflow,
                    softWrap = true,
                    maxLines = maxLines,
                    minLines = minLines,
                )
            } else {
                SumUpBodyText(
                    text = formattedText.value.toString(),
                    modifier = baseModifier,
                    color = textComposeColor,
                    size = textSize,
                    weight = textWeight,
                    decoration = textDecoration,
                    textAlign = textAlign.value,
                    overflow = overflow,
                    softWrap = true,
                    maxLines = maxLines,
                    minLines = minLines,
                )
            }
        }
    }

    /**
     * Maps the XML enum index; for example 2 gives Body.L, while -1 or any unknown value gives
     * Body.M.
     */
    private fun Int.mapTextSizeAttribute(): SumUpTextSize.Body {
        return when (this) {
            0 -> SumUpTextSize.Body.S
            1 -> SumUpTextSize.Body.M
            2 -> SumUpTextSize.Body.L
            else -> SumUpTextSize.Body.M
        }
    }

    /**
     * 1 gives Semibold and 2 gives Bold; 0, -1 and unknown values give Regular.
     */
    private fun Int.mapTextWeightAttribute(): SumUpTextWeight.Body {
        return when (this) {
            0 -> SumUpTextWeight.Body.Regular
            1 -> SumUpTextWeight.Body.Semibold
            2 -> SumUpTextWeight.Body.Bold
            else -> SumUpTextWeight.Body.Regular
        }
    }

    /**
     * 1 gives Italic and 2 gives StrikeThrough; every other value gives None.
     */
    private fun Int.mapTextDecorationAttribute(): SumUpTextDecoration {
        return when (this) {
            0 -> SumUpTextDecoration.None
            1 -> SumUpTextDecoration.Italic
            2 -> SumUpTextDecoration.StrikeThrough
            else -> SumUpTextDecoration.None
        }
    }
}
