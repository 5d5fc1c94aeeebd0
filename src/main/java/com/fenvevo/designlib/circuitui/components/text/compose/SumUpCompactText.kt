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
import com.fenvevo.designlib.circuitui.compose.typography.sumUpNanHoloNarrowFontFamily
import com.fenvevo.designlib.circuitui.compose.typography.sumUpRobotoFontFamily
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

/**
 * Text with the compact SumUp typography. The font family is picked from
 * [isBrandRefreshThemeApplied] ([sumUpNanHoloNarrowFontFamily] or [sumUpRobotoFontFamily])
 * and overrides the one in [sumUpDefaultTextStyle].
 */
@Suppress("LongMethod")
@Composable
fun SumUpCompactText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    size: SumUpTextSize.Compact = SumUpTextSize.Compact.M,
    weight: SumUpTextWeight.Compact = SumUpTextWeight.Compact.Regular,
    decoration: SumUpTextDecoration = SumUpTextDecoration.None,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Integer.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) = Text(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = size.fontSize,
    fontStyle = decoration.fontStyle,
    fontWeight = weight.fontWeight,
    fontFamily = if (isBrandRefreshThemeApplied()) sumUpNanHoloNarrowFontFamily else sumUpRobotoFontFamily,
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

/**
 * Text with the compact SumUp typography. The font family is picked from
 * [isBrandRefreshThemeApplied] ([sumUpNanHoloNarrowFontFamily] or [sumUpRobotoFontFamily])
 * and overrides the one in [sumUpDefaultTextStyle].
 */
@Suppress("LongMethod")
@Composable
fun SumUpCompactText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    size: SumUpTextSize.Compact = SumUpTextSize.Compact.M,
    weight: SumUpTextWeight.Compact = SumUpTextWeight.Compact.Regular,
    decoration: SumUpTextDecoration = SumUpTextDecoration.None,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Integer.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) = Text(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = size.fontSize,
    fontStyle = decoration.fontStyle,
    fontWeight = weight.fontWeight,
    fontFamily = if (isBrandRefreshThemeApplied()) sumUpNanHoloNarrowFontFamily else sumUpRobotoFontFamily,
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
