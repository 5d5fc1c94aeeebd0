/*
 * Holds a description's text; only the headline is required.
 */
package com.fenvevo.designlib.circuitui.components.stories.models

data class SumUpStoryDescriptionUiModel(
    val headlineText: String,
    val descriptionText: String?,
    val buttonText: String?,
)
