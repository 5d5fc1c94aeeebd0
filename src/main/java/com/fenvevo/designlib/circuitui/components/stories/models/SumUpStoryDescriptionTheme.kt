/*
 * Groups the text colors and action button style for a story's description, with Light and Dark
 * presets. The Int fields are filled with R.attr theme attributes, so they need resolving against
 * the current theme.
 */
package com.fenvevo.designlib.circuitui.components.stories.models

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpButtonType

data class SumUpStoryDescriptionTheme(
    val headlineTextColorResId: Int,
    val descriptionTextColorResId: Int,
    val actionButtonType: SumUpButtonType,
) {
    companion object {
        /**
         * Light pairs the OnStrong foreground with a SECONDARY button.
         */
        val Light = SumUpStoryDescriptionTheme(
            headlineTextColorResId = R.attr.circuitUi_tokens_foreground_OnStrong,
            descriptionTextColorResId = R.attr.circuitUi_tokens_foreground_OnStrong,
            actionButtonType = SumUpButtonType.SECONDARY,
        )

        /**
         * Dark switches both texts to the Normal foreground and promotes the button to PRIMARY.
         */
        val Dark = SumUpStoryDescriptionTheme(
            headlineTextColorResId = R.attr.circuitUi_tokens_foreground_Normal,
            descriptionTextColorResId = R.attr.circuitUi_tokens_foreground_Normal,
            actionButtonType = SumUpButtonType.PRIMARY,
        )
    }
}
