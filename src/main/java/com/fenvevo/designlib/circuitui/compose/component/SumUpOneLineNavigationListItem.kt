/*
 * Wraps the View-based one-line navigation list item for Compose. AndroidView builds the view
 * once, and each update pass pushes every parameter onto it through the view's own setters. Two
 * previews render it inside the design theme.
 */
package com.fenvevo.designlib.circuitui.compose.component

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.fenvevo.designlib.circuitui.components.SumUpOneLineNavigationListItem
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorSize
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorType
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.models.SumUpListItemStyle
import com.fenvevo.designlib.circuitui.models.SumUpStatusStyle

/**
 * Callers are pointed to SumUpListItem. The replacement template leaves the leading, trailing and
 * main content slots empty for the caller to fill in.
 */
@Deprecated(
    message = "Please replace the current component with a new `SumUpListItem`.",
    replaceWith = ReplaceWith(
        "SumUpListItem(modifier = modifier, leadingContent = {}, trailingContent = {}, content = {})",
        "com.fenvevo.designlib.circuitui.components.listitem.compose.SumUpListItem",
    ),
)
@Composable
fun SumUpOneLineNavigationListItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = 0,
    iconDrawable: Drawable? = null,
    title: String? = null,
    titleColor: Color? = null,
    label: String? = null,
    labelColor: Color? = null,
    labelDecoration: SumUpTextDecoration = SumUpTextDecoration.None,
    labelWeight: SumUpTextWeight.Body = SumUpTextWeight.Body.Regular,
    statusPillText: String? = null,
    statusPillStyle: SumUpStatusStyle = SumUpStatusStyle.Neutral,
    tierIndicatorType: SumUpTierIndicatorType? = null,
    tierIndicatorSize: SumUpTierIndicatorSize = SumUpTierIndicatorSize.M,
    listItemStyle: SumUpListItemStyle = SumUpListItemStyle.Plain,
    dividerEnabled: Boolean = true,
    isEnabled: Boolean = true,
    isChevronVisible: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // factory builds the view once from the Context that AndroidView supplies. update runs after
    // that and again whenever recomposition changes a value it reads, so its setters are called
    // repeatedly. The icon resource is set before iconDrawable, so a non-null drawable is applied
    // last. The nullable drawable, colors and onClick are pushed only when they are non-null.
    // Compose colors go through toArgb to become the ARGB ints that the view setters take.
    AndroidView(
        factory = { SumUpOneLineNavigationListItem(it) },
        modifier = modifier,
        update = { view ->
            view.setIcon(iconRes)
            iconDrawable?.let { view.setIcon(it) }
            view.setTitle(title)
            titleColor?.let { view.setTitleColor(it.toArgb()) }
            view.setLabel(label)
            view.setLabelWeight(labelWeight)
            view.setLabelDecoration(labelDecoration)
            labelColor?.let { view.setLabelColor(it.toArgb()) }
            view.setStatusPill(statusPillText, statusPillStyle)
            view.setDividerEnabled(dividerEnabled)
            view.setChevronVisible(isChevronVisible)
            view.setListItemStyle(listItemStyle)
            view.setTierIndicator(tierIndicatorType, tierIndicatorSize)
            view.isEnabled = isEnabled
            onClick?.let { clickAction ->
                view.setOnClickListener {
                    // setOnClickListener replaces the previous listener on each update, so a click
                    // invokes the lambda from the latest composition.
                    clickAction.invoke()
                }
            }
        },
    )
}

/**
 * Previews the minimal case: only a title, with the default icon, divider, chevron and Plain
 * style.
 */
@Preview
@Composable
private fun SumUpOneLineNavigationListItemPreview() {
    OneDesignLanguageTheme {
        SumUpOneLineNavigationListItem(
            title = "Title Large",
        )
    }
}

/**
 * Adds a label to the title, using the default Regular weight and no decoration.
 */
@Preview
@Composable
private fun SumUpOneLineNavigationListItemLabelPreview() {
    OneDesignLanguageTheme {
        SumUpOneLineNavigationListItem(
            title = "Title Large",
            label = "Label",
        )
    }
}
