/*
 * Holds the indicator and track color attributes for a story progress bar, with Light and Dark
 * presets.
 */
package com.fenvevo.designlib.circuitui.components.stories.models

import com.fenvevo.designlib.circuitui.R

data class SumUpStoryProgressBarTheme(
    val indicatorColorResId: Int,
    val trackColorResId: Int,
) {
    companion object {
        /**
         * The track uses the Disabled variant of the indicator's own token, a dimmed shade of it.
         */
        val Light = SumUpStoryProgressBarTheme(
            indicatorColorResId = R.attr.circuitUi_tokens_foreground_OnStrong,
            trackColorResId = R.attr.circuitUi_tokens_foreground_OnStrong_Disabled,
        )

        /**
         * Same pairing as Light, built on the Normal foreground token instead.
         */
        val Dark = SumUpStoryProgressBarTheme(
            indicatorColorResId = R.attr.circuitUi_tokens_foreground_Normal,
            trackColorResId = R.attr.circuitUi_tokens_foreground_Normal_Disabled,
        )
    }
}
