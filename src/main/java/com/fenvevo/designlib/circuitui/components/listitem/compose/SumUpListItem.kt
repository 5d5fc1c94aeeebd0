/*
 * Lays out one list row: an optional full-width top divider, a row holding a start spacer, a
 * leading slot, a content slot and a trailing slot, then an optional divider below. Each slot
 * lambda runs with its own scope object as receiver (SumUpLeadingScopeInstance,
 * SumUpContentScopeInstance, SumUpTrailingScopeInstance), so each slot sees only the members of
 * its own scope. The row measures at its minimum intrinsic height, which lets every fillMaxHeight
 * box center its slot against the tallest one. A click handler with a ripple is attached only when
 * onClick is not null.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Divider
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpContentScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpContentScopeInstance
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpLeadingScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpLeadingScopeInstance
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpTrailingScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpTrailingScopeInstance
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

/**
 * The leading and trailing slots default to SumUpLeadingEmpty and SumUpTrailingEmpty, while
 * content must always be passed; showBottomDivider takes precedence over showIndentedDivider.
 */
@Composable
fun SumUpListItem(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showIndentedDivider: Boolean = false,
    leadingContent: @Composable SumUpLeadingScope.() -> Unit = {
        SumUpLeadingEmpty()
    },
    trailingContent: @Composable SumUpTrailingScope.() -> Unit = {
        SumUpTrailingEmpty()
    },
    content: @Composable SumUpContentScope.() -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .semantics(true) {}
            .then(
                if (null != onClick) {
                    // The interaction source is remembered only in this branch, so changing
                    // onClick from null to non-null creates a fresh source.
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                    ) {
                        onClick()
                    }
                } else {
                    Modifier
                },
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (showTopDivider) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth(),
                color = CircuitUi.Colors.Borders.divider,
                thickness = 0.5.dp,
            )
        }

        // IntrinsicSize.Min gives the children a bounded height; without it, the fillMaxHeight
        // boxes below would stretch to whatever maximum height the parent allows, instead of
        // matching the tallest slot.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // This is the start inset before the leading slot; no spacer separates the leading
            // slot from the content.
            Spacer(
                modifier = Modifier.width(CircuitUi.Spaces.mega),
            )

            Box(
                modifier = Modifier.fillMaxHeight(),
                contentAlignment = Alignment.CenterStart,
            ) {
                with(SumUpLeadingScopeInstance) { leadingContent() }
            }

            // weight(1f) takes all width left after the spacer and the leading box.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        with(SumUpContentScopeInstance) { content() }
                    }

                    // The trailing box takes its content's maximum intrinsic width, capped at
                    // 210dp. For example, content wanting 300dp gets 210dp, while content wanting
                    // 80dp gets 80dp and the content box gets the rest.
                    Box(
                        modifier = Modifier
                            .width(IntrinsicSize.Max)
                            .widthIn(
                                min = 0.dp,
                                max = 210.dp,
                            )
                            .fillMaxHeight(),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        with(SumUpTrailingScopeInstance) { trailingContent() }
                    }
                }

                // This divider lives inside the weighted column, so it starts at the content's
                // left edge, past the spacer and leading slot. It is skipped when the bottom
                // divider is shown, so only one line is drawn under the row.
                if (showIndentedDivider && !showBottomDivider) {
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = CircuitUi.Colors.Borders.divider,
                        thickness = 0.5.dp,
                    )
                }
            }
        }

        // Unlike the indented divider, this one spans the full row width.
        if (showBottomDivider) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth(),
                color = CircuitUi.Colors.Borders.divider,
                thickness = 0.5.dp,
            )
        }
    }
}
