/*
 * Exposes a classic-View multi-line navigation list item to Jetpack Compose through AndroidView,
 * followed by previews of typical configurations. The factory builds the view once for the
 * composition, and the update lambda pushes every parameter into the view's setters on each
 * recomposition. Because the same view instance persists, state that is only set conditionally
 * carries over between recompositions. The preview functions only call the wrapper with different
 * argument combinations and hold no state of their own.
 */
package com.fenvevo.designlib.circuitui.compose.component

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.SumUpMultiLineNavigationListItem
import com.fenvevo.designlib.circuitui.components.SumUpStatusLine
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorSize
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorType
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.models.SumUpListItemStyle
import com.fenvevo.designlib.circuitui.models.SumUpMultilineContentStyle
import com.fenvevo.designlib.circuitui.models.SumUpStatusStyle

/**
 * The suggested replacement passes empty leading, trailing and content lambdas, so an automatic
 * replacement renders none of this item's title, label, icons or status; callers must move that
 * content into the lambdas themselves.
 */
@Deprecated(
    message = "Please replace the current component with a new `SumUpListItem`.",
    replaceWith = ReplaceWith(
        expression = "SumUpListItem(modifier = modifier, leadingContent = {}, trailingContent = {}, content = {})",
        imports = [
            "com.fenvevo.designlib.circuitui.components.listitem.compose.SumUpListItem"
        ]
    )
)
/**
 * Resource ids default to 0 and drawables to null, so both icon slots start empty unless set; the
 * four Color parameters are nullable so that null means "do not touch the view's color".
 */
@Composable
fun SumUpMultiLineNavigationListItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = 0,
    iconDrawable: Drawable? = null,
    title: String? = null,
    titleColor: Color? = null,
    label: String? = null,
    labelColor: Color? = null,
    labelDecoration: SumUpTextDecoration = SumUpTextDecoration.None,
    labelWeight: SumUpTextWeight.Body = SumUpTextWeight.Body.Regular,
    isLabelChevronVisible: Boolean = true,
    detail: String? = null,
    detailColor: Color? = null,
    detailDecoration: SumUpTextDecoration = SumUpTextDecoration.None,
    detailWeight: SumUpTextWeight.Body = SumUpTextWeight.Body.Regular,
    description: String? = null,
    descriptionColor: Color? = null,
    @DrawableRes secondaryIconRes: Int = 0,
    secondaryIconDrawable: Drawable? = null,
    contentStyle: SumUpMultilineContentStyle = SumUpMultilineContentStyle.PAIR,
    statusPillText: String? = null,
    statusPillStyle: SumUpStatusStyle = SumUpStatusStyle.Neutral,
    statusPillEndText: String? = null,
    statusPillEndStyle: SumUpStatusStyle = SumUpStatusStyle.Neutral,
    statusLineText: String? = null,
    statusLineStyle: SumUpStatusStyle = SumUpStatusStyle.Neutral,
    tierIndicatorType: SumUpTierIndicatorType? = null,
    tierIndicatorSize: SumUpTierIndicatorSize = SumUpTierIndicatorSize.M,
    listItemStyle: SumUpListItemStyle = SumUpListItemStyle.Plain,
    statusLineIcon: SumUpStatusLine.Icon? = null,
    isDividerVisible: Boolean = true,
    isTrailingVisible: Boolean = true,
    isMultilineDescription: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // Setter order matters: the resource id is applied before the Drawable for both icon slots, so
    // when both are given the Drawable wins. Colors and the click listener are applied only when
    // non-null, so switching one of them back to null on a later recomposition leaves the
    // previously applied color or listener on the view. Compose colors go through toArgb() because
    // the View setters take packed ARGB ints.
    AndroidView(
        factory = { context -> SumUpMultiLineNavigationListItem(context) },
        modifier = modifier,
        update = { listItem ->
            listItem.setIcon(iconRes)
            iconDrawable?.let(listItem::setIcon)
            listItem.setSecondaryImage(secondaryIconRes)
            secondaryIconDrawable?.let(listItem::setSecondaryImage)
            listItem.setTitle(title)
            titleColor?.let { listItem.setTitleColor(it.toArgb()) }
            listItem.setDescription(description)
            descriptionColor?.let { listItem.setDescriptionColor(it.toArgb()) }
            listItem.setMultilineDescription(isMultilineDescription)
            listItem.setLabel(label)
            listItem.setLabelWeight(labelWeight)
            listItem.setLabelDecoration(labelDecoration)
            listItem.setLabelChevronVisibility(isLabelChevronVisible)
            labelColor?.let { listItem.setLabelColor(it.toArgb()) }
            listItem.setDetail(detail)
            listItem.setDetailWeight(detailWeight)
            listItem.setDetailDecoration(detailDecoration)
            detailColor?.let { listItem.setDetailColor(it.toArgb()) }
            listItem.setContentStyle(contentStyle)
            listItem.setListItemStyle(listItemStyle)
            listItem.setStatusPill(statusPillText, statusPillStyle)
            listItem.setStatusPillEnd(statusPillEndText, statusPillEndStyle)
            listItem.setStatusLine(statusLineText, statusLineIcon, statusLineStyle)
            listItem.setDividerVisibility(isDividerVisible)
            listItem.setTrailingVisibility(isTrailingVisible)
            listItem.setTierIndicator(tierIndicatorType, tierIndicatorSize)
            onClick?.let { click -> listItem.setOnClickListener { click() } }
        },
    )
}

/**
 * Minimal case showing only a title and a label, with the default trailing chevron and divider.
 */
@Preview
@Composable
private fun MultilineNavigationSimplePreview() {
    SumUpMultiLineNavigationListItem(
        modifier = Modifier.fillMaxWidth(),
        title = "Navigation: Multi-line",
        label = "Label"
    )
}

/**
 * Adds a leading icon resource and a description line under the title.
 */
@Preview
@Composable
private fun MultilineNavigationIconLabelDescPreview() {
    SumUpMultiLineNavigationListItem(
        modifier = Modifier.fillMaxWidth(),
        iconRes = R.drawable.sumup_ic_sumup_card_24,
        title = "Navigation: Multi-line, icon, description",
        label = "Label",
        description = "Description"
    )
}

/**
 * A Confirm status line with a matching icon, plus a detail text next to the label.
 */
@Preview
@Composable
private fun MultilineNavigationIconLabelStatusLinePreview() {
    SumUpMultiLineNavigationListItem(
        modifier = Modifier.fillMaxWidth(),
        iconRes = R.drawable.sumup_ic_sumup_card_24,
        title = "Navigation: Multi-line, icon, status line",
        label = "Label",
        detail = "Detail",
        statusLineText = "Status line",
        statusLineStyle = SumUpStatusStyle.Confirm,
        statusLineIcon = SumUpStatusLine.Icon.Confirm
    )
}

/**
 * Without a leading icon, combining a description with an Alert status line and icon.
 */
@Preview
@Composable
private fun MultilineNavigationLabelDescStatusPreview() {
    SumUpMultiLineNavigationListItem(
        modifier = Modifier.fillMaxWidth(),
        title = "Navigation: Multi-line,desc, status line",
        label = "Label",
        description = "Description",
        statusLineText = "Status line",
        statusLineStyle = SumUpStatusStyle.Alert,
        statusLineIcon = SumUpStatusLine.Icon.Alert
    )
}

/**
 * statusLineIcon keeps its null default here, so setStatusLine receives text and style with no
 * icon.
 */
@Preview
@Composable
private fun MultilineNavigationLabelNoStatusIconPreview() {
    SumUpMultiLineNavigationListItem(
        modifier = Modifier.fillMaxWidth(),
        title = "Navigation: Multi-line,desc, status line",
        label = "Label",
        statusLineText = "Status line without icon",
        statusLineStyle = SumUpStatusStyle.Neutral
    )
}

/**
 * Both icon slots are filled.
 */
@Preview
@Composable
private fun MultilineNavigationLabelDescIconSecondaryPreview() {
    // The same drawable id is reused for the primary and secondary icon so both slots show
    // identical artwork.
    val icon = R.drawable.sumup_ic_sumup_card_24
    SumUpMultiLineNavigationListItem(
        modifier = Modifier.fillMaxWidth(),
        iconRes = icon,
        title = "Navigation: Multi-line, icon, description",
        label = "Label",
        description = "Description",
        secondaryIconRes = icon,
    )
}

/**
 * With isTrailingVisible false, setTrailingVisibility(false) is called even though a label is
 * supplied.
 */
@Preview
@Composable
private fun MultilineNavigationTrailingInvisiblePreview() {
    SumUpMultiLineNavigationListItem(
        modifier = Modifier.fillMaxWidth(),
        title = "Navigation: Multi-line, description",
        label = "Label",
        description = "Description",
        isTrailingVisible = false
    )
}

/**
 * PAIR_INVERTED content style with no label or icon, and the trailing side hidden.
 */
@Preview
@Composable
private fun MultilineNavigationPairPreview() {
    // Only title and description are passed, so the label and detail setters receive null.
    SumUpMultiLineNavigationListItem(
        modifier = Modifier.fillMaxWidth(),
        title = "Navigation: Multi-line, description, pair",
        contentStyle = SumUpMultilineContentStyle.PAIR_INVERTED,
        description = "Description",
        isTrailingVisible = false
    )
}

/**
 * Shows a Plus tier indicator at size M next to a leading icon; tierIndicatorType is the only
 * argument that enables it, since it defaults to null.
 */
@Preview
@Composable
private fun MultilineNavigationTierIndicatorPreview() {
    // No label is given, so setLabel receives null while the chevron flag keeps its default true.
    SumUpMultiLineNavigationListItem(
        modifier = Modifier.fillMaxWidth(),
        title = "Navigation: Multi-line, description",
        iconRes = R.drawable.sumup_ic_sumup_card_24,
        description = "Description",
        tierIndicatorType = SumUpTierIndicatorType.Plus,
        tierIndicatorSize = SumUpTierIndicatorSize.M
    )
}

/**
 * Label and detail styling applied together to show a failed state.
 */
@Preview
@Composable
private fun MultilineNavigationLabelCustomizationPreview() {
    // Label and detail take the theme's danger foreground color; only the detail is struck
    // through, and only the label is set to Semibold.
    SumUpMultiLineNavigationListItem(
        modifier = Modifier.fillMaxWidth(),
        title = "Navigation: Multi-line, label customization",
        label = "Failed",
        labelColor = CircuitUi.Colors.Foregrounds.danger,
        labelWeight = SumUpTextWeight.Body.Semibold,
        detail = "100.00 EUR",
        detailColor = CircuitUi.Colors.Foregrounds.danger,
        detailDecoration = SumUpTextDecoration.StrikeThrough,
        description = "Description"
    )
}
