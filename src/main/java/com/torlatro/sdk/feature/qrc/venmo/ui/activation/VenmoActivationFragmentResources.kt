/*
 * Gives the shared activation fragment Venmo's string resource IDs through
 * ActivationFragmentResources, with one Kotlin object instance serving every screen that uses it.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.activation

import com.torlatro.sdk.feature.qrc.ui.activation.ActivationFragmentResources
import com.torlatro.sdk.feature.qrc.venmo.R

object VenmoActivationFragmentResources : ActivationFragmentResources {
    /**
     * These two details strings are not interface overrides. Code that sees only the
     * ActivationFragmentResources type cannot reach them, so callers must reference this object
     * directly.
     */
    val activationDetailsTitle = R.string.venmo_qrc_activation_details_title
    val activationDetailsBody = R.string.venmo_qrc_activation_details_body
    /**
     * The getter returns null instead of a string ID, so Venmo supplies no read-more subtitle. The
     * nullable Int? type allows this.
     */
    override val readMoreSubtitle: Int? get() = null
    override val title = R.string.venmo_qrc_payment_method_name
    override val activateButton = R.string.venmo_qrc_activation_activate_button
    override val toggleOnTitle = R.string.venmo_qrc_activation_toggle_on_title
    override val toggleOffTitle = R.string.venmo_qrc_activation_toggle_off_title
    override val toggleOnSubtitle = R.string.venmo_qrc_activation_toggle_on_subtitle
    override val toggleOffSubtitle = R.string.venmo_qrc_activation_toggle_off_subtitle
    override val activateSubtitle = R.string.venmo_qrc_activation_activate_subtitle
    override val activatingTitle = R.string.venmo_qrc_activation_activating_title
    override val activatingSubtitleOne = R.string.venmo_qrc_activation_activating_subtitle1
    override val activatingSubtitleTwo = R.string.venmo_qrc_activation_activating_subtitle2
    override val unknownError = R.string.venmo_qrc_activation_failed_unknown_error
    /**
     * Kept separate from unknownError so that a failure to fetch the location gets its own
     * message.
     */
    override val locationError = R.string.venmo_qrc_activation_failed_location_fetching
    override val activatedAnnouncement = R.string.venmo_qrc_activation_accessibility_activated_announcement
}
