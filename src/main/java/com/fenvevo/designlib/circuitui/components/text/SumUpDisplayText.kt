/*
 * Renders display-style text as an Android View whose drawing is delegated to a Compose
 * SumUpDisplayText composable. The init block reads text, size, weight, decoration, colour, line
 * limits, gravity, caps, ellipsizing, scrolling and test tag from styled XML attributes, turning
 * integer enum values into typed styles before recycling the array. Content wraps rendering in
 * OneDesignLanguageTheme and keeps the formatted text and alignments in remembered state, which
 * LaunchedEffect refreshes when the source values change. It then chooses the annotated or
 * plain-string call depending on what format returned. Size, weight and decoration are Compose
 * state, so assigning them after construction recomposes Content.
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
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpDisplayText
import com.fenvevo.designlib.circuitui.components.text.model.SumUpAnnotatedString
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.compose.util.toVerticalAlignment

class SumUpDisplayText @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SumUpBaseText(context, attributes, defStyleAttr) {

    /**
     * Backed by mutableStateOf, so the Content composition that reads it recomposes on assignment;
     * the defaults M, Bold and None match the fallback branches of the mappers below.
     */
    var textSize by mutableStateOf<SumUpTextSize.Display>(SumUpTextSize.Display.M)
    var textWeight by mutableStateOf<SumUpTextWeight.Display>(SumUpTextWeight.Display.Bold)
    var textDecoration by mutableStateOf<SumUpTextDecoration>(SumUpTextDecoration.None)

    init {
        // A defStyleRes of 0 means values come only from the explicit attributes, the defStyleAttr
        // style and the theme.
        val attributesArray = context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.SumUpDisplayText,
            defStyleAttr,
            0
        )

        text = attributesArray.getText(R.styleable.SumUpDisplayText_android_text)

        // A missing attribute yields -1, which the mapper's else branch turns into Display.M; the
        // weight and decoration reads below work the same way.
        textSize = mapTextSizeAttribute(
            attributesArray.getInt(R.styleable.SumUpDisplayText_displayTextSize, -1)
        )

        textWeight = mapTextWeightAttribute(
            attributesArray.getInt(R.styleable.SumUpDisplayText_displayTextWeight, -1)
        )

        textDecoration = mapTextDecorationAttribute(
            attributesArray.getInt(R.styleable.SumUpDisplayText_textDecoration, -1)
        )

        setTextColor(attributesArray.getColorStateList(R.styleable.SumUpDisplayText_android_textColor))

        // singleLine wins outright and ignores any minLines or maxLines given; otherwise each
        // limit falls back to its current value when absent.
        if (attributesArray.getBoolean(R.styleable.SumUpDisplayText_android_singleLine, false)) {
            minLines = 1
            maxLines = 1
        } else {
            minLines = attributesArray.getInt(R.styleable.SumUpDisplayText_android_minLines, minLines)
            maxLines = attributesArray.getInt(R.styleable.SumUpDisplayText_android_maxLines, maxLines)
        }

        // Falls back to the gravity already set, so an absent attribute leaves it unchanged.
        gravity = attributesArray.getInt(R.styleable.SumUpDisplayText_android_gravity, gravity)
        allCaps = attributesArray.getBoolean(R.styleable.SumUpDisplayText_android_textAllCaps, false)
        ellipsize = attributesArray.getBoolean(R.styleable.SumUpDisplayText_ellipsize, false)
        scrollHorizontally =
            attributesArray.getBoolean(R.styleable.SumUpDisplayText_android_scrollHorizontally, false)
        testTag = attributesArray.getString(R.styleable.SumUpDisplayText_testTag)

        // Must follow every read above, because a TypedArray may not be read after it is recycled.
        attributesArray.recycle()
    }

    @Composable
    override fun Content() {
        OneDesignLanguageTheme {
            // remember computes the first value only once, so the effect below re-formats whenever
            // text or allCaps changes; the effect runs after composition, so a change shows up one
            // recomposition later.
            val text = remember { mutableStateOf(format(this.text, allCaps)) }
            LaunchedEffect(key1 = this.text, key2 = this.allCaps) {
                text.value = format(this@SumUpDisplayText.text, allCaps)
            }

            // Text alignment and vertical alignment both come from the single gravity value and
            // are refreshed together when it changes.
            val textAlign = remember { mutableStateOf(gravity.toTextAlignment()) }
            val verticalAlignment = remember { mutableStateOf(gravity.toVerticalAlignment()) }
            LaunchedEffect(key1 = this.gravity) {
                textAlign.value = gravity.toTextAlignment()
                verticalAlignment.value = gravity.toVerticalAlignment()
            }

            val scrollModifier = when {
                // The scroll state is created only when horizontal scrolling is enabled; otherwise
                // the chain gets a no-op Modifier.
                scrollHorizontally -> Modifier.horizontalScroll(state = rememberScrollState())
                else -> Modifier
            }
            // Only tag the node when a non-empty test tag was provided
            val testTagModifier: Modifier = testTag?.takeIf { it.isNotEmpty() }?.let {
                Modifier.testTag(it)
            } ?: Modifier
            // An annotated result keeps its span styling, while the else branch calls toString and
            // renders plain text.
            if (text.value is SumUpAnnotatedString) {
                // text.value is a getter on MutableState, so Kotlin cannot smart-cast it and an
                // explicit cast is needed.
                with(text.value as SumUpAnnotatedString) {
                    // The modifier order is height wrapping with vertical alignment, then
                    // scrolling, then the test tag; a null textColor becomes Color.Unspecified, so
                    // the composable picks its own colour.
                    SumUpDisplayText(
                        text = this.annotatedString,
                        modifier = Modifier
                            .wrapContentHeight(align = verticalAlignment.value)
                            .then(scrollModifier)
                            .then(testTagModifier),
                        color = textColor?.let { Color(it) } ?: Color.Unspecified,
                        size = textSize,
                        weight = textWeight,
                        decoration = textDecoration,
                        textAlign = textAlign.value,
                        overflow = if (ellipsize) TextOverflow.Ellipsis else TextOverflow.Clip,
                        maxLines = maxLines,
                        minLines = minLines
                    )
                }
            } else {
                // Same arguments as the annotated branch except the text itself; changes to
                // styling must be made in both calls.
                SumUpDisplayText(
                    text = text.value.toString(),
                    modifier = Modifier
                        .wrapContentHeight(align = verticalAlignment.value)
                        .then(scrollModifier)
                        .then(testTagModifier),
                    color = textColor?.let { Color(it) } ?: Color.Unspecified,
                    size = textSize,
                    weight = textWeight,
                    decoration = textDecoration,
                    textAlign = textAlign.value,
                    overflow = if (ellipsize) TextOverflow.Ellipsis else TextOverflow.Clip,
                    maxLines = maxLines,
                    minLines = minLines
                )
            }
        }
    }

    /**
     * Maps the XML enum ordinal, for example 2 gives L, while -1 (attribute absent) or any unknown
     * value such as 5 gives M.
     */
    private fun mapTextSizeAttribute(value: Int): SumUpTextSize.Display {
        return when (value) {
            0 -> SumUpTextSize.Display.S
            1 -> SumUpTextSize.Display.M
            2 -> SumUpTextSize.Display.L
            else -> SumUpTextSize.Display.M
        }
    }

    /**
     * 0 gives Regular and 1 gives Semibold; 2, -1 and any other value give Bold.
     */
    private fun mapTextWeightAttribute(value: Int): SumUpTextWeight.Display {
        return when (value) {
            0 -> SumUpTextWeight.Display.Regular
            1 -> SumUpTextWeight.Display.Semibold
            2 -> SumUpTextWeight.Display.Bold
            else -> SumUpTextWeight.Display.Bold
        }
    }

    /**
     * 1 gives Italic and 2 gives StrikeThrough; 0, -1 and any unlisted value give None.
     */
    private fun mapTextDecorationAttribute(value: Int): SumUpTextDecoration {
        return when (value) {
            0 -> SumUpTextDecoration.None
            1 -> SumUpTextDecoration.Italic
            2 -> SumUpTextDecoration.StrikeThrough
            else -> SumUpTextDecoration.None
        }
    }
}
