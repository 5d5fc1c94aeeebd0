/*
 * Describes a stories header by a drawable icon resource and a title string.
 */
package com.fenvevo.designlib.circuitui.components.stories.models

import androidx.annotation.DrawableRes

data class SumUpStoriesHeaderUiModel(
    @DrawableRes val iconResId: Int,
    val title: String,
)
