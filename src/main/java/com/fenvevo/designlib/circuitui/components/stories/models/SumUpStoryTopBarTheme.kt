/*
 * Bundles the timeline indicator and header themes that style a story's top bar.
 */
package com.fenvevo.designlib.circuitui.components.stories.models

data class SumUpStoryTopBarTheme(
    val timelineIndicatorTheme: SumUpTimelineIndicatorTheme,
    val headerTheme: SumUpStoriesHeaderTheme,
) {
    companion object {
        /**
         * Each preset takes the same-named preset from both parts, so the two never mix.
         */
        val Light = SumUpStoryTopBarTheme(
            timelineIndicatorTheme = SumUpTimelineIndicatorTheme.Light,
            headerTheme = SumUpStoriesHeaderTheme.Light,
        )

        val Dark = SumUpStoryTopBarTheme(
            timelineIndicatorTheme = SumUpTimelineIndicatorTheme.Dark,
            headerTheme = SumUpStoriesHeaderTheme.Dark,
        )
    }
}
