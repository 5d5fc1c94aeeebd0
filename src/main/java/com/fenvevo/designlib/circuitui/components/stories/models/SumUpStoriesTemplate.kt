/*
 * Describes a stories screen as one of two sealed variants, so a `when` over the template can
 * cover every case without an else branch.
 */
package com.fenvevo.designlib.circuitui.components.stories.models

sealed interface SumUpStoriesTemplate {
    data class Media(
        val stories: List<SumUpMediaStoryUiModel>,
        val headerUiModel: SumUpStoriesHeaderUiModel?,
        val errorUiModel: SumUpStoriesErrorUiModel,
        val accessibilityLabels: SumUpStoriesAccessibilityLabels,
    ) : SumUpStoriesTemplate

    /**
     * Unlike Media, this variant carries no error model; the header stays nullable in both.
     */
    data class SolidFill(
        val stories: List<SumUpSolidFillStoryUiModel>,
        val headerUiModel: SumUpStoriesHeaderUiModel?,
        val accessibilityLabels: SumUpStoriesAccessibilityLabels,
    ) : SumUpStoriesTemplate
}
