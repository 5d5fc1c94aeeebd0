/*
 * Chooses theme attribute references for a stories header's title and control buttons; these are
 * R.attr values, so they must be resolved through the current theme.
 */
package com.fenvevo.designlib.circuitui.components.stories.models

import com.fenvevo.designlib.circuitui.R

data class SumUpStoriesHeaderTheme(
    val titleColorResId: Int,
    val controlButtonsColorResId: Int,
) {
    companion object {
        /**
         * Light uses the on-strong foreground for both.
         */
        val Light =
            SumUpStoriesHeaderTheme(
                titleColorResId = R.attr.circuitUi_tokens_foreground_OnStrong,
                controlButtonsColorResId = R.attr.circuitUi_tokens_foreground_OnStrong,
            )
        /**
         * Dark uses the normal foreground for the title and the accent for the buttons.
         */
        val Dark =
            SumUpStoriesHeaderTheme(
                titleColorResId = R.attr.circuitUi_tokens_foreground_Normal,
                controlButtonsColorResId = R.attr.circuitUi_tokens_foreground_Accent,
            )
    }
}
