/*
 * Supplies the Venmo string resource ids that the shared activation fragment reads through
 * ActivationFragmentResources. It is one stateless singleton whose getters return fixed R.string
 * constants.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.activation;

import com.torlatro.sdk.feature.qrc.ui.activation.ActivationFragmentResources;
import com.torlatro.sdk.feature.qrc.venmo.R;

public final class VenmoActivationFragmentResources implements ActivationFragmentResources {
    /**
     * The title reuses the payment method name id, the same id that the activation container and
     * payment fragment resources pass.
     */
    private static final int title = R.string.venmo_qrc_payment_method_name;

    private static final int activateButton = R.string.venmo_qrc_activation_activate_button;
    private static final int toggleOnTitle = R.string.venmo_qrc_activation_toggle_on_title;
    private static final int toggleOffTitle = R.string.venmo_qrc_activation_toggle_off_title;
    private static final int toggleOnSubtitle = R.string.venmo_qrc_activation_toggle_on_subtitle;
    private static final int toggleOffSubtitle = R.string.venmo_qrc_activation_toggle_off_subtitle;
    private static final int activateSubtitle = R.string.venmo_qrc_activation_activate_subtitle;
    /**
     * The only nullable entry: getReadMoreSubtitle hands back this null, so Venmo supplies no
     * read-more subtitle, while every other getter returns a real id.
     */
    private static final Integer readMoreSubtitle = null;

    private static final int activatingTitle = R.string.venmo_qrc_activation_activating_title;
    private static final int activatingSubtitleOne = R.string.venmo_qrc_activation_activating_subtitle1;
    private static final int activatingSubtitleTwo = R.string.venmo_qrc_activation_activating_subtitle2;

    private static final int unknownError = R.string.venmo_qrc_activation_failed_unknown_error;
    private static final int locationError = R.string.venmo_qrc_activation_failed_location_fetching;
    private static final int activatedAnnouncement = R.string.venmo_qrc_activation_accessibility_activated_announcement;
    /**
     * These two details ids are not part of the interface and can be read only through the public
     * getters below on the concrete type.
     */
    private static final int activationDetailsTitle = R.string.venmo_qrc_activation_details_title;
    private static final int activationDetailsBody = R.string.venmo_qrc_activation_details_body;

    /**
     * Shared instance. With the private constructor below it is the only instance, and since all
     * state is static constants every holder sees the same ids.
     */
    public static final VenmoActivationFragmentResources INSTANCE = new VenmoActivationFragmentResources();

    private VenmoActivationFragmentResources() {}

    @Override
    public int getActivateButton() {
        return activateButton;
    }

    @Override
    public int getActivateSubtitle() {
        return activateSubtitle;
    }

    @Override
    public int getActivatedAnnouncement() {
        return activatedAnnouncement;
    }

    @Override
    public int getActivatingSubtitleOne() {
        return activatingSubtitleOne;
    }

    @Override
    public int getActivatingSubtitleTwo() {
        return activatingSubtitleTwo;
    }

    @Override
    public int getActivatingTitle() {
        return activatingTitle;
    }

    /**
     * Final and not an override, so code holding only an ActivationFragmentResources cannot reach
     * it and must go through INSTANCE.
     */
    public final int getActivationDetailsBody() {
        return activationDetailsBody;
    }

    public final int getActivationDetailsTitle() {
        return activationDetailsTitle;
    }

    @Override
    public int getLocationError() {
        return locationError;
    }

    /**
     * Returns a boxed Integer rather than an int so the interface can express absence; here it
     * always returns null.
     */
    @Override
    public Integer getReadMoreSubtitle() {
        return readMoreSubtitle;
    }

    @Override
    public int getTitle() {
        return title;
    }

    @Override
    public int getToggleOffSubtitle() {
        return toggleOffSubtitle;
    }

    @Override
    public int getToggleOffTitle() {
        return toggleOffTitle;
    }

    @Override
    public int getToggleOnSubtitle() {
        return toggleOnSubtitle;
    }

    @Override
    public int getToggleOnTitle() {
        return toggleOnTitle;
    }

    @Override
    public int getUnknownError() {
        return unknownError;
    }
}
