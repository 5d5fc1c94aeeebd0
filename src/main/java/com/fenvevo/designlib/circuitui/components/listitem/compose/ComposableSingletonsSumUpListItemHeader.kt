package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

/**
 * lambda1 and lambda2 show the same header text and differ only in size, M against S.
 */
internal object ComposableSingletonsSumUpListItemHeader {
    internal val lambda1: @Composable () -> Unit = {
        SumUpListItemHeader("Header item", size = SumUpListItemHeaderSize.M)
    }

    internal val lambda2: @Composable () -> Unit = {
        SumUpListItemHeader(
            text = "Header item",
            size = SumUpListItemHeaderSize.S
        )
    }

    // Header with a label in front of the text
    internal val lambda3: @Composable () -> Unit = {
        SumUpListItemHeader(
            "Label",
            "Header item",
            size = SumUpListItemHeaderSize.M
        )
    }

    // Header with a link that does nothing when clicked
    internal val lambda4: @Composable () -> Unit = {
        SumUpListItemHeader(
            "Link",
            {},
            "Header item",
            size = SumUpListItemHeaderSize.M
        )
    }
}
