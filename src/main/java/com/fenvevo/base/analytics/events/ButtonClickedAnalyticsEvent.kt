/*
 * Analytics event for a button click. The button's description goes under a single bundle key, and
 * the Bundle is built once, at construction.
 */
package com.fenvevo.base.analytics.events

import android.os.Bundle
import com.fenvevo.base.analytics.util.AnalyticsEvent

class ButtonClickedAnalyticsEvent(description: String) : AnalyticsEvent {

    override val name = EVENT_BUTTON_CLICKED
    override val params: Bundle = Bundle().apply {
        putString(PARAM_BUTTON_DESCRIPTION, description)
    }

    private companion object {

        private const val EVENT_BUTTON_CLICKED = "button_clicked"
        private const val PARAM_BUTTON_DESCRIPTION = "button_description"

    }
}
