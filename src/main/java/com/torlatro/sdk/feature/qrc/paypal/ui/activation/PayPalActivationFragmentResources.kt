/*
 * Supplies the PayPal module's string resource IDs as a singleton implementation of
 * ActivationFragmentResources, so shared activation code can read PayPal wording through that
 * interface.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.activation

import com.torlatro.sdk.feature.qrc.paypal.R
import com.torlatro.sdk.feature.qrc.ui.activation.ActivationFragmentResources

object PayPalActivationFragmentResources : ActivationFragmentResources {

    /**
     * The title reuses the payment method's name string rather than an activation-specific one.
     */
    override val title: Int = R.string.paypal_qrc_payment_method_name
    override val activateButton: Int = R.string.paypal_qrc_activation_activate_button
    /**
     * The toggle-on pair uses the SDK-specific string variants; the toggle-off pair does not.
     */
    override val toggleOnTitle: Int = R.string.paypal_qrc_activation_toggle_on_title_sdk
    override val toggleOnSubtitle: Int = R.string.paypal_qrc_activation_toggle_on_subtitle_sdk
    override val toggleOffTitle: Int = R.string.paypal_qrc_activation_toggle_off_title
    override val toggleOffSubtitle: Int = R.string.paypal_qrc_activation_toggle_off_subtitle
    override val activateSubtitle: Int = R.string.paypal_qrc_activation_activate_subtitle
    override val activatingTitle: Int = R.string.paypal_qrc_activation_activating_title
    override val activatingSubtitleOne: Int = R.string.paypal_qrc_activation_activating_subtitle1
    override val activatingSubtitleTwo: Int = R.string.paypal_qrc_activation_activating_subtitle2
    override val readMoreSubtitle: Int = R.string.paypal_qrc_activation_read_more_below
    override val unknownError: Int = R.string.paypal_qrc_activation_failed_unknown_error
    override val locationError: Int = R.string.paypal_qrc_activation_failed_location_fetching
    /**
     * Text meant for accessibility announcements once activation succeeds.
     */
    override val activatedAnnouncement: Int = R.string.paypal_qrc_activation_accessibility_activated_announcement

    /**
     * This is not an override, so callers reach it only through this object, not through
     * ActivationFragmentResources; its type is inferred as Int.
     */
    val activationDetailsTitle = R.string.paypal_qrc_activation_details_title
}
