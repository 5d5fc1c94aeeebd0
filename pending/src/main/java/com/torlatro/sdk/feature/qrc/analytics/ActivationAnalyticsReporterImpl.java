/*
 * Sends analytics events for the activation screen. Each public method chooses an action string,
 * either fixed or derived from a failure reason or toggle flag, and hands it to report(). report()
 * attaches the session id and SDK version and dispatches an "APM" Gdp$Event with the configured
 * subdomain and page. View-style actions (screen open, completed, details sheet, carousel start
 * and last page, feature not enabled) go through reportedSet, so each is sent at most once per
 * reporter instance. Clicks, toggles and errors are sent on every call.
 */
package com.torlatro.sdk.feature.qrc.analytics;

import com.torlatro.sdk.analytics.Analytics;
import com.torlatro.sdk.analytics.Gdp$Event;
import com.torlatro.sdk.feature.qrc.activation.QrcActivationFailureReason;
import com.torlatro.sdk.meta.AppInfo;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivationAnalyticsReporterImpl implements ActivationAnalyticsReporter {

    public final String id;
    public final ActivationAnalyticsConfiguration configuration;
    public final AppInfo appInfo;
    public final Analytics analytics;
    /**
     * Records which once-only actions have already been sent. Set.add returns false for a repeat,
     * and that is what the guarded methods test. Nothing in this class ever clears it, so the
     * guard lasts as long as the reporter.
     */
    public final Set<String> reportedSet = new LinkedHashSet<>();

    public ActivationAnalyticsReporterImpl(String id, ActivationAnalyticsConfiguration configuration, AppInfo appInfo, Analytics analytics) {
        this.id = id;
        this.configuration = configuration;
        this.appInfo = appInfo;
        this.analytics = analytics;
    }

    public final void report(String action) {
        final JSONObject attributeUsed = new JSONObject();
        try {
            // putOpt skips a pair whose value is null, so a null id drops activationSessionId from
            // the attributes instead of failing.
            attributeUsed.putOpt("activationSessionId", id);
            attributeUsed.putOpt("sdkVersionV2", appInfo.getSdkVersion());
        } catch (JSONException e) {
            // Keys are non-null literals and values are strings, so this is not expected; send what was built.
        }
        // The first argument is always "APM". Subdomain and page come from the configuration, and
        // only the action and attributes vary per call.
        analytics.dispatch(new Gdp$Event("APM", configuration.subdomain, configuration.page, action, attributeUsed));
    }
    @Override
    public void reportActivationCompleted() {
        // For example, the first call adds the name and reports it; a second call finds it already
        // present, add returns false, and no event is sent.
        if (reportedSet.add("ViewedActivationCompleted")) {
            report("ViewedActivationCompleted");
        }
    }

    @Override
    public void reportActivationError(QrcActivationFailureReason reason) {
        // Error actions are not de-duplicated, so repeated failures each produce an event.
        final String action = ActivationAnalyticsReporterKt.toErrorAction(reason);
        report(action);
    }

    @Override
    public void reportClickedActivate() {
        // Click actions skip reportedSet, so every tap produces its own event.
        report("ClickedActivateButton");
    }

    @Override
    public void reportClickedGeneralTerms() {
        report("ClickedActivationGeneralTerms");
    }

    @Override
    public void reportClickedPaymentsTerms() {
        report("ClickedActivationPaymentTerms");
    }

    @Override
    public void reportClickedPrivacyTerms() {
        report("ClickedActivationPrivacyPolicy");
    }

    @Override
    public void reportClickedReadMore() {
        report("ClickedActivationReadMore");
    }

    @Override
    public void reportFeatureFlagMissing() {
        if (reportedSet.add("ViewedFeatureNotEnabled")) {
            report("ViewedFeatureNotEnabled");
        }
    }

    @Override
    public void reportReportBottomSheetExpanded() {
        if (reportedSet.add("ViewedActivationDetails")) {
            report("ViewedActivationDetails");
        }
    }

    @Override
    public void reportScreenOpen() {
        if (reportedSet.add("ViewedActivationScreen")) {
            report("ViewedActivationScreen");
        }
    }

    @Override
    public void reportShowPagerLastPage() {
        if (reportedSet.add("ViewedActivationCarouselLastPage")) {
            report("ViewedActivationCarouselLastPage");
        }
    }

    @Override
    public void reportStartPagerScroll() {
        if (reportedSet.add("StartedActivationCarouselScrolling")) {
            report("StartedActivationCarouselScrolling");
        }
    }

    @Override
    public void reportToggled(boolean active) {
        final String action;
        // A true flag becomes "ToggledOn" and false becomes "ToggledOff", and every toggle is
        // reported.
        if (active) {
            action = "ToggledOn";
        } else {
            action = "ToggledOff";
        }
        report(action);
    }
}
