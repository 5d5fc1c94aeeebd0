/*
 * Holds what a media story needs: the Media3 item to play, its description content, and top bar
 * and description themes that both default to Light.
 */
package com.fenvevo.designlib.circuitui.components.stories.models

import androidx.media3.common.MediaItem

data class SumUpMediaStoryUiModel(
    val mediaItem: MediaItem,
    val descriptionUiModel: SumUpStoryDescriptionUiModel,
    val topBarTheme: SumUpStoryTopBarTheme = SumUpStoryTopBarTheme.Light,
    val descriptionTheme: SumUpStoryDescriptionTheme = SumUpStoryDescriptionTheme.Light,
)
