/*
 * Pairs an error message with the text for its reload button.
 */
package com.fenvevo.designlib.circuitui.components.stories.models

data class SumUpStoriesErrorUiModel(
    val message: String,
    val reloadButtonText: String,
)
