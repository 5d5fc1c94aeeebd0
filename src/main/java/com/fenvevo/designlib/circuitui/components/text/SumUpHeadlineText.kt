/*
 * Provides a View-based headline text that takes its styling from XML attributes and draws it with
 * Compose. The init block fills the inherited properties and the two Compose-state fields below
 * from the styled attributes. Content then reads those values during composition and passes them
 * to the composable SumUpHeadlineText. textSize and textDecoration are held in mutableStateOf, so
 * Compose observes any assignment to them after construction.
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
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText
import com.fenvevo.designlib.circuitui.components.text.model.SumUpAnnotatedString
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize.Headline.M
import com.fenvevo.designlib.circuitui.compose.util.toVerticalAlignment

public class SumUpHeadlineText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : SumUpBaseText(context, attrs, defStyleAttr) {

    /**
     * Starts at M, and the init block then replaces it with the value mapped from XML.
     */
    public var textSize: SumUpTextSize.Headline by mutableStateOf(M)

    public var textDecoration: SumUpTextDecoration by mutableStateOf(SumUpTextDecoration.None)

    init {
        // The typed array is recycled at the end of this block, so every attribute read must
        // happen before that call.
        val a =
            context.theme.obtainStyledAttributes(attrs, R.styleable.SumUpHeadlineText, defStyleAttr, 0)
        text = a.getText(R.styleable.SumUpHeadlineText_android_text)
        // A missing headlineTextSize attribute reads as -1, which the mapper turns into M. S
        // therefore appears only for 0, and L only for 2.
        textSize = mapTextSizeAttribute(
            a.getInt(
                R.styleable.SumUpHeadlineText_headlineTextSize,
                -1,
            ),
        )
        textDecoration = mapTextDecorationAttribute(
            a.getInt(
                R.styleable.SumUpHeadlineText_textDecoration,
                -1,
            ),
        )
        setTextColor(a.getColorStateList(R.styleable.SumUpHeadlineText_android_textColor))
        // singleLine forces both line bounds to 1 and ignores minLines and maxLines. Otherwise
        // each bound keeps its current value when its attribute is absent.
        if (a.getBoolean(R.styleable.SumUpHeadlineText_android_singleLine, false)) {
            minLines = 1
            maxLines = 1
        } else {
            minLines = a.getInt(R.styleable.SumUpHeadlineText_android_minLines, minLines)
            maxLines = a.getInt(R.styleable.SumUpHeadlineText_android_maxLines, maxLines)
        }
        // An absent android:gravity leaves the current gravity unchanged.
        gravity = a.getInt(R.styleable.SumUpHeadlineText_android_gravity, gravity)
        allCaps = a.getBoolean(R.styleable.SumUpHeadlineText_android_textAllCaps, false)
        ellipsize = a.getBoolean(R.styleable.SumUpHeadlineText_ellipsize, false)
        scrollHorizontally = a.getBoolean(R.styleable.SumUpHeadlineText_android_scrollHorizontally, false)
        testTag = a.getString(R.styleable.SumUpHeadlineText_testTag)
        a.recycle()
    }

    /**
     * Any index outside 0..2 falls back to M, including the -1 default read above. For example, 2
     * gives L and 5 gives M.
     */
    private fun mapTextSizeAttribute(textSizeAttribute: Int) =
        when (textSizeAttribute) {
            0 -> SumUpTextSize.Headline.S
            1 -> M
            2 -> SumUpTextSize.Headline.L
            else -> M
        }

    /**
     * Unknown indexes, including -1, fall back to None. For example, 1 gives Italic.
     */
    private fun mapTextDecorationAttribute(textDecorationAttribute: Int) =
        when (textDecorationAttribute) {
            0 -> SumUpTextDecoration.None
            1 -> SumUpTextDecoration.Italic
            2 -> SumUpTextDecoration.StrikeThrough
            else -> SumUpTextDecoration.None
        }

    @Composable
    override fun Content() {
        OneDesignLanguageTheme {
            // remember formats the text once, in the first composition. After that, the effect
            // runs format again whenever a recomposition sees a different text or allCaps and
            // writes the result into this state.
            val formattedText = remember { mutableStateOf(format(text, allCaps)) }
            LaunchedEffect(key1 = text, allCaps) {
                formattedText.value = format(text, allCaps)
            }

            // Both alignments are derived from the single gravity int. The effect below keeps them
            // in step whenever gravity changes.
            val textAlign = remember { mutableStateOf(gravity.toTextAlignment()) }
            val verticalAlignment = remember { mutableStateOf(gravity.toVerticalAlignment()) }

            LaunchedEffect(key1 = gravity) {
                textAlign.value = gravity.toTextAlignment()
                verticalAlignment.value = gravity.toVerticalAlignment()
            }

            // Horizontal scrolling is added only when scrollHorizontally is set. Otherwise the
            // bare Modifier leaves the layout unchanged.
            val scrollModifier = if (scrollHorizontally) {
                Modifier.horizontalScroll(rememberScrollState())
            } else {
                Modifier
            }
            // A null or empty tag adds no testTag modifier.
            val tagModifier =
                testTag?.takeIf { it.isNotEmpty() }?.let {
                    Modifier.testTag(
                        it,
                    )
                } ?: Modifier
            // wrapContentHeight places the text vertically according to gravity. Scroll and test
            // tag are then chained after it.
            val alignmentModifier = Modifier.wrapContentHeight(verticalAlignment.value)
            val modifier = alignmentModifier
                .then(scrollModifier)
                .then(tagModifier)

            // A SumUpAnnotatedString passes its annotated string; any other value passes its
            // toString() text. Both branches use Color.Unspecified when textColor is null, and
            // Ellipsis only when ellipsize is set, otherwise Clip.
            when (val value = formattedText.value) {
                is SumUpAnnotatedString -> SumUpHeadlineText(
                    text = value.annotatedString,
                    modifier = modifier,
                    color = textColor?.let { Color(it) } ?: Color.Unspecified,
                    size = textSize,
                    decoration = textDecoration,
                    textAlign = textAlign.value,
                    overflow = if (ellipsize) TextOverflow.Ellipsis else TextOverflow.Clip,
                    maxLines = maxLines,
                    minLines = minLines,
                )
                else -> SumUpHeadlineText(
                    text = value.toString(),
                    modifier = modifier,
                    color = textColor?.let { Color(it) } ?: Color.Unspecified,
                    size = textSize,
                    decoration = textDecoration,
                    textAlign = textAlign.value,
                    overflow = if (ellipsize) TextOverflow.Ellipsis else TextOverflow.Clip,
                    maxLines = maxLines,
                    minLines = minLines,
                )
            }
        }
    }
}
