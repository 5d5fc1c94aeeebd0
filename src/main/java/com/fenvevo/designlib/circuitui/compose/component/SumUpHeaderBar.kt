/*
 * Embeds the view-based header bar in Compose through AndroidView and keeps it in sync with the
 * composable's arguments. The factory builds the view once, and the update block then pushes
 * titles, icons, content descriptions, elevation, click listeners and the enabled state onto it,
 * in that order, on first composition and on each recomposition. A preview function renders the
 * bar with only a title set.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.SumUpHeaderBar
import com.fenvevo.designlib.circuitui.extensions.getAttrColor
import com.fenvevo.designlib.circuitui.models.SumUpHeaderBarStyle
import com.fenvevo.designlib.circuitui.models.SumUpHeaderBarTitleSuperscriptTitleStyle

/**
 * The three navigation icon views share the same navigation listener, so whichever of them the
 * current style shows triggers it. Listeners are replaced on every update, so each click calls the
 * latest lambda passed in.
 */
@Composable
@Deprecated(
    message = "Please replace the current composable with one of the new header bar components corresponding " +
        "to your use case: `SumUpPageHeaderBar`, `SumUpRootHeaderBar`, `SumUpDialogHeaderBar`," +
        " or `SumUpSelfContainedHeaderBar`.",
    replaceWith =
    ReplaceWith(
        expression = "SumUpPageHeaderBar()",
        imports = ["import com.fenvevo.designlib.circuitui.components.headerbar.compose.SumUpPageHeaderBar"],
    ),
)
/**
 * Wraps the view-based header bar; update reapplies every property and click listener whenever
 * these arguments change. A null modifier falls back to Modifier, a null style keeps the current
 * one, and a null listener makes its click do nothing.
 */
fun SumUpHeaderBar(
    modifier: Modifier? = Modifier,
    style: SumUpHeaderBarStyle? = SumUpHeaderBarStyle.Navigational,
    superscriptTitle: CharSequence? = null,
    title: CharSequence? = null,
    @DrawableRes actionIcon: Int = 0,
    @DrawableRes overflowMenuIcon: Int = 0,
    liftOnScroll: Boolean = false,
    navigationOnClickListener: (() -> Unit)? = {},
    actionItemClickListener: (() -> Unit)? = {},
    overflowMenuItemClickListener: (() -> Unit)? = {},
    actionItemEnabled: Boolean = true,
    titleSuperscriptTitleStyle: SumUpHeaderBarTitleSuperscriptTitleStyle? = SumUpHeaderBarTitleSuperscriptTitleStyle.Normal,
    overflowMenuIconContentDescription: String? = null,
    actionItemContentDescription: String? = null,
) = AndroidView(
    factory = { SumUpHeaderBar(it) },
    modifier = modifier ?: Modifier,
    update = {
        style?.let(it::setStyle)
        it.setSuperscriptTitle(superscriptTitle)
        it.setTitle(title)
        it.setActionIconContentDescription(actionItemContentDescription)
        it.setActionIcon(actionIcon)
        it.setOverflowMenuIconContentDescription(overflowMenuIconContentDescription)
        it.setOverflowMenuIcon(overflowMenuIcon)
        if (liftOnScroll) {
            // getDimension returns the resource already converted to pixels, which is the unit
            // View.elevation expects.
            it.elevation = it.context.resources.getDimension(R.dimen.sumup_header_bar_elevation)
            // A background is painted only when the view has none, so one set by a caller or the
            // style is kept. Once painted, later updates skip this step.
            if (it.background == null) {
                it.setBackgroundColor(it.context.getAttrColor(R.attr.circuitUi_tokens_background_Normal))
            }
        } else {
            // Reset explicitly so that turning liftOnScroll off after an earlier true update
            // removes the shadow; any background painted earlier stays.
            it.elevation = 0f
        }

        it.binding.navigationIcon.setOnClickListener { navigationOnClickListener?.invoke() }
        it.binding.chevronNavigationIcon.setOnClickListener { navigationOnClickListener?.invoke() }
        it.binding.homeNavigationIcon.setOnClickListener { navigationOnClickListener?.invoke() }
        it.binding.actionItem.setOnClickListener { actionItemClickListener?.invoke() }
        it.binding.overflowMenuItem.setOnClickListener { overflowMenuItemClickListener?.invoke() }

        it.setActionEnabled(actionItemEnabled)
        titleSuperscriptTitleStyle?.let(it::setTitleAndSuperscriptStyles)
    },
)

/**
 * All arguments except the title keep their defaults, so this renders the Navigational style with
 * a Normal title style.
 */
@Preview
@Composable
internal fun SumUpHeaderBarPreview() =
    SumUpHeaderBar(
        title = "Title",
    )
