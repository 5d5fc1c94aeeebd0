/*
 * Pairs two theme attribute references for a timeline indicator's foreground and background
 * colours, with Light and Dark presets taken from the normal and strong background tokens and
 * their disabled variants.
 */
package com.fenvevo.designlib.circuitui.components.stories.models

import androidx.annotation.AttrRes
import com.fenvevo.designlib.circuitui.R

data class SumUpTimelineIndicatorTheme(@AttrRes val foregroundColorResId: Int, @AttrRes val backgroundColorResId: Int) {

    companion object {
        val Light = SumUpTimelineIndicatorTheme(
            foregroundColorResId = R.attr.circuitUi_tokens_background_Normal,
            backgroundColorResId = R.attr.circuitUi_tokens_background_Normal_Disabled
        )

        val Dark = SumUpTimelineIndicatorTheme(
            foregroundColorResId = R.attr.circuitUi_tokens_background_Strong,
            backgroundColorResId = R.attr.circuitUi_tokens_background_Strong_Disabled
        )
    }
}
