/*
 * Bundles the spoken descriptions for a stories player's timeline and its control buttons; the
 * timeline text is computed from the current position and the total count.
 */
package com.fenvevo.designlib.circuitui.components.stories.models

data class SumUpStoriesAccessibilityLabels(
    val storiesTimelineContentDescriptionProvider: (currentPosition: Int, totalCount: Int) -> String,
    val playButtonContentDescription: String,
    val pauseButtonContentDescription: String,
    val nextButtonContentDescription: String,
    val previousButtonContentDescription: String,
    val closeButtonContentDescription: String,
) {
    internal companion object {
        /**
         * Module-internal fallback where every description is empty and the timeline provider
         * ignores both of its arguments.
         */
        internal val EMPTY =
            SumUpStoriesAccessibilityLabels(
                storiesTimelineContentDescriptionProvider = { _, _ -> "" },
                playButtonContentDescription = "",
                pauseButtonContentDescription = "",
                nextButtonContentDescription = "",
                previousButtonContentDescription = "",
                closeButtonContentDescription = "",
            )
    }
}
