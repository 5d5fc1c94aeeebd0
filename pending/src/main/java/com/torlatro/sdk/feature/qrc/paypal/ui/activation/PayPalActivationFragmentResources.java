/*
 * Holds the string resource ids for this payment method's activation screen and exposes them
 * through the ActivationFragmentResources getters. A shared activation fragment can then show
 * method-specific titles, toggle states, progress text, error messages and an activated
 * announcement. Every id is a static constant fixed at class load, and the private constructor
 * leaves INSTANCE as the only object. Each getter therefore returns the same value whichever
 * caller asks.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.activation;

import com.torlatro.sdk.feature.qrc.paypal.R;
import com.torlatro.sdk.feature.qrc.ui.activation.ActivationFragmentResources;

public final class PayPalActivationFragmentResources implements ActivationFragmentResources {
    /**
     * The screen title reuses the payment method name string, the same id the activation container
     * and payment fragment resources use.
     */
    private static final int title = R.string.paypal_qrc_payment_method_name;

    private static final int activateButton = R.string.paypal_qrc_activation_activate_button;

    /**
     * Both toggle-on ids use the _sdk strings, while the toggle-off ids use the plain ones; keep
     * the pairs matched when editing.
     */
    private static final int toggleOnTitle = R.string.paypal_qrc_activation_toggle_on_title_sdk;

    private static final int toggleOnSubtitle = R.string.paypal_qrc_activation_toggle_on_subtitle_sdk;

    private static final int toggleOffTitle = R.string.paypal_qrc_activation_toggle_off_title;

    private static final int toggleOffSubtitle = R.string.paypal_qrc_activation_toggle_off_subtitle;

    private static final int activateSubtitle = R.string.paypal_qrc_activation_activate_subtitle;

    private static final int activatingTitle = R.string.paypal_qrc_activation_activating_title;

    private static final int activatingSubtitleOne = R.string.paypal_qrc_activation_activating_subtitle1;

    private static final int activatingSubtitleTwo = R.string.paypal_qrc_activation_activating_subtitle2;

    private static final int readMoreSubtitle = R.string.paypal_qrc_activation_read_more_below;

    private static final int unknownError = R.string.paypal_qrc_activation_failed_unknown_error;

    private static final int locationError = R.string.paypal_qrc_activation_failed_location_fetching;

    private static final int activatedAnnouncement = R.string.paypal_qrc_activation_accessibility_activated_announcement;

    private static final int activationDetailsTitle = R.string.paypal_qrc_activation_details_title;

    /**
     * Pass this single instance wherever ActivationFragmentResources is expected; the class cannot
     * be instantiated elsewhere.
     */
    public static final PayPalActivationFragmentResources INSTANCE = new PayPalActivationFragmentResources();

    private PayPalActivationFragmentResources() {
    }

    public int getTitle() {
        return this.title;
    }

    public int getActivateButton() {
        return this.activateButton;
    }

    public int getToggleOnTitle() {
        return this.toggleOnTitle;
    }

    public int getToggleOnSubtitle() {
        return this.toggleOnSubtitle;
    }

    public int getToggleOffTitle() {
        return this.toggleOffTitle;
    }

    public int getToggleOffSubtitle() {
        return this.toggleOffSubtitle;
    }

    public int getActivateSubtitle() {
        return this.activateSubtitle;
    }

    public int getActivatingTitle() {
        return this.activatingTitle;
    }

    public int getActivatingSubtitleOne() {
        return this.activatingSubtitleOne;
    }

    public int getActivatingSubtitleTwo() {
        return this.activatingSubtitleTwo;
    }

    /**
     * Unlike its neighbours this getter returns a boxed Integer. This class always supplies a
     * value, so it never returns null.
     */
    public Integer getReadMoreSubtitle() {
        return this.readMoreSubtitle;
    }

    public int getUnknownError() {
        return this.unknownError;
    }

    public int getLocationError() {
        return this.locationError;
    }

    public int getActivatedAnnouncement() {
        return this.activatedAnnouncement;
    }

    public final int getActivationDetailsTitle() {
        return this.activationDetailsTitle;
    }
}
