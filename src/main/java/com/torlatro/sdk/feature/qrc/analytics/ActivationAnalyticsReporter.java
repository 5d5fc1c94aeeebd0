/*
 * Contract for activation-screen analytics. It covers screen and detail views, carousel progress,
 * the terms and read-more links, the activate button, the toggle, completion, a missing feature
 * flag and activation errors. ActivationAnalyticsReporterImpl sends the view-style events once per
 * instance and the rest on every call.
 */
package com.torlatro.sdk.feature.qrc.analytics;

import com.torlatro.sdk.feature.qrc.activation.QrcActivationFailureReason;

public interface ActivationAnalyticsReporter {
    Companion Companion_2 = Companion.INSTANCE;

    void reportActivationCompleted();

    void reportActivationError(QrcActivationFailureReason reason);

    void reportClickedActivate();

    void reportClickedGeneralTerms();

    void reportClickedPaymentsTerms();

    void reportClickedPrivacyTerms();

    void reportClickedReadMore();

    void reportFeatureFlagMissing();

    void reportReportBottomSheetExpanded();

    void reportScreenOpen();

    void reportShowPagerLastPage();

    void reportStartPagerScroll();

    /**
     * In ActivationAnalyticsReporterImpl, true is sent as "ToggledOn" and false as "ToggledOff".
     */
    void reportToggled(boolean active);

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }
}
