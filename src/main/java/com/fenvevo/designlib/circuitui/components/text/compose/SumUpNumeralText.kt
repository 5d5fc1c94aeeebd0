/*
 * Renders numeric text through Material 3 Text with a fixed semibold weight, choosing the font
 * family by whether the brand refresh theme is applied. The two overloads, one for String and one
 * for AnnotatedString, take the same parameters and map them the same way, so a change to one
 * should be mirrored in the other. The size supplies both font size and line height, and the
 * decoration supplies font style and text decoration.
 */
package com.fenvevo.designlib.circuitui.components.text.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.compose.typography.sumUpDefaultTextStyle
import com.fenvevo.designlib.circuitui.compose.typography.sumUpNanHoloNarrowFontFamily
import com.fenvevo.designlib.circuitui.compose.typography.sumUpRobotoFontFamily
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

/**
 * Plain-string variant; callers can pick only a Numeral size, so other text sizes cannot be passed
 * here.
 */
@Composable
public fun SumUpNumeralText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    size: SumUpTextSize.Numeral = SumUpTextSize.Numeral.M,
    decoration: SumUpTextDecoration = SumUpTextDecoration.None,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // The brand refresh theme swaps Roboto for the narrow family, while the weight stays semibold
    // either way.
    val fontFamily = if (isBrandRefreshThemeApplied()) {
        sumUpNanHoloNarrowFontFamily
    } else {
        sumUpRobotoFontFamily
    }
    // Explicit arguments override the matching fields of sumUpDefaultTextStyle. With Clip
    // overflow, softWrap on and maxLines at Int.MAX_VALUE, text wraps over as many lines as it
    // needs unless the caller sets a limit.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = size.fontSize,
        fontStyle = decoration.fontStyle,
        // Numeral text always uses semibold font weight
        fontWeight = SumUpTextWeight.Numeral.Semibold.fontWeight,
        fontFamily = fontFamily,
        textDecoration = decoration.textDecoration,
        textAlign = textAlign,
        lineHeight = size.lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = sumUpDefaultTextStyle,
    )
}

/**
 * Annotated variant; span styles inside the text take precedence over these arguments for the
 * ranges they cover.
 */
@Composable
public fun SumUpNumeralText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    size: SumUpTextSize.Numeral = SumUpTextSize.Numeral.M,
    decoration: SumUpTextDecoration = SumUpTextDecoration.None,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // Same theme-based font choice as the String overload.
    val fontFamily = if (isBrandRefreshThemeApplied()) {
        sumUpNanHoloNarrowFontFamily
    } else {
        sumUpRobotoFontFamily
    }
    // Forwards the same mapping as the String overload, with only the text type differing.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = size.fontSize,
        fontStyle = decoration.fontStyle,
        // Numeral text always uses semibold font weight
        fontWeight = SumUpTextWeight.Numeral.Semibold.fontWeight,
        fontFamily = fontFamily,
        textDecoration = decoration.textDecoration,
        textAlign = textAlign,
        lineHeight = size.lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = sumUpDefaultTextStyle,
    )
}
