/*
 * Two composable overloads draw a headline by turning a size token and a decoration into arguments
 * for a Material3 Text call. The font family is chosen anew on each composition from the
 * brand-theme check and the size. The size supplies font size and line height, and the decoration
 * supplies font style and text decoration. The weight is always the bold headline weight. The two
 * overloads differ only in the type of text, so any change to one must be copied to the other.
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
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.compose.typography.sumUpDefaultTextStyle
import com.fenvevo.designlib.circuitui.compose.typography.sumUpNanHoloBlackFontFamily
import com.fenvevo.designlib.circuitui.compose.typography.sumUpNanHoloNarrowFontFamily
import com.fenvevo.designlib.circuitui.compose.typography.sumUpRobotoFontFamily
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

/**
 * Plain string overload; by default it uses size M, allows any number of lines and reserves at
 * least one.
 */
@Composable
public fun SumUpHeadlineText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    size: SumUpTextSize.Headline = SumUpTextSize.Headline.M,
    decoration: SumUpTextDecoration = SumUpTextDecoration.None,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // The refreshed brand theme uses NanHolo (black for the largest size), otherwise Roboto.
    val fontFamily = if (isBrandRefreshThemeApplied()) {
        // As an expression this when must be exhaustive with no else branch, so adding a headline
        // size stops compilation here until that size is given a font family.
        when (size) {
            SumUpTextSize.Headline.S, SumUpTextSize.Headline.M -> sumUpNanHoloNarrowFontFamily
            SumUpTextSize.Headline.L -> sumUpNanHoloBlackFontFamily
        }
    } else {
        // Every size shares this family; without the refresh theme only font size and line height
        // change between sizes.
        sumUpRobotoFontFamily
    }
    // Explicit arguments are merged over sumUpDefaultTextStyle, so the style only fills in what
    // these arguments leave unspecified, such as the default Unspecified color.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = size.fontSize,
        fontStyle = decoration.fontStyle,
        fontWeight = SumUpTextWeight.Headline.Bold.fontWeight,
        fontFamily = fontFamily,
        textDecoration = decoration.textDecoration,
        textAlign = textAlign,
        lineHeight = size.lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = sumUpDefaultTextStyle
    )
}

/**
 * AnnotatedString overload; span styles inside the text can override these headline settings for
 * their ranges.
 */
@Composable
public fun SumUpHeadlineText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    size: SumUpTextSize.Headline = SumUpTextSize.Headline.M,
    decoration: SumUpTextDecoration = SumUpTextDecoration.None,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // The refreshed brand theme uses NanHolo (black for the largest size), otherwise Roboto.
    val fontFamily = if (isBrandRefreshThemeApplied()) {
        // The same exhaustive mapping as the string overload; keep the two in step.
        when (size) {
            SumUpTextSize.Headline.S, SumUpTextSize.Headline.M -> sumUpNanHoloNarrowFontFamily
            SumUpTextSize.Headline.L -> sumUpNanHoloBlackFontFamily
        }
    } else {
        sumUpRobotoFontFamily
    }
    // Mirrors the string overload's argument list, which keeps both overloads rendering the same
    // way.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = size.fontSize,
        fontStyle = decoration.fontStyle,
        fontWeight = SumUpTextWeight.Headline.Bold.fontWeight,
        fontFamily = fontFamily,
        textDecoration = decoration.textDecoration,
        textAlign = textAlign,
        lineHeight = size.lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style =  sumUpDefaultTextStyle
    )
}
