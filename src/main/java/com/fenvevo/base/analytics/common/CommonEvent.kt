package com.fenvevo.base.analytics.common

/**
 * Event name values shared across apps; each string is the raw name sent to analytics.
 */
object CommonEvent {

    // Screen is displayed to the user
    const val SCREEN_DISPLAYED = "screen_displayed"

    // Button is clicked, by the user
    const val BUTTON_CLICKED = "button_clicked"

    // A field in the form is filled
    const val INPUT_FIELD_FILLED = "input_field_filled"

    // A Switch/toggle is enable or disable
    const val TOGGLE_CLICKED = "toggle_clicked"
}
