package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpLeadingScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpTrailingScope

/**
 * The default leading slot of a list item: it shows nothing and takes no space.
 */
@Composable
fun SumUpLeadingScope.SumUpLeadingEmpty() = Unit

/**
 * The default trailing slot of a list item: it shows nothing and takes no space.
 */
@Composable
fun SumUpTrailingScope.SumUpTrailingEmpty() = Unit
