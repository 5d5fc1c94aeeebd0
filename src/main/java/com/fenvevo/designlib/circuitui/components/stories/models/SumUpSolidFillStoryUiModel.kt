/*
 * Holds a solid-fill story: an image source, a background colour stored as an Int, a display
 * duration in milliseconds, description content and themes that default to Light.
 */
package com.fenvevo.designlib.circuitui.components.stories.models

data class SumUpSolidFillStoryUiModel(
    val imageSource: SumUpImageSource,
    val backgroundColor: Int,
    val durationInMillis: Long,
    val descriptionUiModel: SumUpStoryDescriptionUiModel,
    val topBarTheme: SumUpStoryTopBarTheme = SumUpStoryTopBarTheme.Light,
    val descriptionTheme: SumUpStoryDescriptionTheme = SumUpStoryDescriptionTheme.Light,
)
