/*
 * Bundles a drawable id, content description and click callback as one private value.
 */
package com.fenvevo.designlib.circuitui.components.stories.compose

import androidx.annotation.DrawableRes

private data class PlayPauseButtonState(
    @DrawableRes val iconResId: Int,
    val contentDescription: String,
    val onClick: () -> Unit,
)
