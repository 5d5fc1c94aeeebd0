/*
 * Turns login, sign-up and auth-migration steps into calls on the passed Analytics tracker, each
 * with a newly built Bundle. The four login and sign-up functions tag their event through
 * authType, and the four migration functions all log one event name through trackMigration.
 * Nothing is stored between calls, so any order of calls works.
 */
package com.fenvevo.merchant.reader.identitylib.observability

import android.os.Bundle
import com.fenvevo.analyticskit.Analytics
import com.fenvevo.merchant.reader.identitylib.tracking.LoginScreenTracking

/**
 * Analytics events of the login flows. The login and sign-up events are the ones LoginScreenTracking
 * names, with the kind of login (SSO or in-app) as a parameter; the migration events carry the
 * migration view and action.
 */
object LoginFlowTracking {
    @JvmStatic
    fun trackSignupClicked(tracker: Analytics, isSSOEnabled: Boolean) =
        tracker.trackEvent(LoginScreenTracking.EVENT_SIGNUP_CLICKED, authType(isSSOEnabled))

    @JvmStatic
    fun trackSignupSuccess(tracker: Analytics, isSSOEnabled: Boolean) =
        tracker.trackEvent(LoginScreenTracking.EVENT_SIGNUP_SUCCESS, authType(isSSOEnabled))

    @JvmStatic
    fun trackLoginClicked(tracker: Analytics, isSSOEnabled: Boolean) =
        tracker.trackEvent(LoginScreenTracking.EVENT_LOGIN_CLICKED, authType(isSSOEnabled))

    @JvmStatic
    fun trackLoginSuccess(tracker: Analytics, isSSOEnabled: Boolean) =
        tracker.trackEvent(LoginScreenTracking.EVENT_LOGIN_SUCCESS, authType(isSSOEnabled))

    /**
     * Pre-auth view with the present action; the started and canceled variants below differ from
     * it only in the action string.
     */
    @JvmStatic
    fun trackAuthMigrationScreenPresented(tracker: Analytics) =
        trackMigration(tracker, LoginFlowLogKeys.VIEW_PRE_AUTH, LoginFlowLogKeys.ACTION_PRESENT)

    @JvmStatic
    fun trackAuthMigrationStarted(tracker: Analytics) =
        trackMigration(tracker, LoginFlowLogKeys.VIEW_PRE_AUTH, LoginFlowLogKeys.ACTION_START)

    @JvmStatic
    fun trackAuthMigrationCanceled(tracker: Analytics) =
        trackMigration(tracker, LoginFlowLogKeys.VIEW_PRE_AUTH, LoginFlowLogKeys.ACTION_AUTH_CANCELED)

    @JvmStatic
    fun trackMainScreenPresentationAfterAuthMigration(tracker: Analytics) =
        trackMigration(tracker, LoginFlowLogKeys.VIEW_MAIN, LoginFlowLogKeys.ACTION_PRESENT)

    /**
     * A fresh Bundle per call keeps one event's parameters out of another; for example, true puts
     * the SSO value under KEY_AUTH_TYPE, and false puts the in-app one.
     */
    private fun authType(isSSOEnabled: Boolean) = Bundle().apply {
        putString(
            LoginFlowLogKeys.KEY_AUTH_TYPE,
            if (isSSOEnabled) LoginFlowLogKeys.AUTH_TYPE_SSO else LoginFlowLogKeys.AUTH_TYPE_IN_APP,
        )
    }

    /**
     * The event name is always MIGRATION_FLOW, so the migration steps are told apart only by the
     * view and action strings put below.
     */
    private fun trackMigration(tracker: Analytics, view: String, action: String) =
        tracker.trackEvent(
            LoginFlowLogKeys.MIGRATION_FLOW,
            Bundle().apply {
                putString(LoginFlowLogKeys.KEY_VIEW, view)
                putString(LoginFlowLogKeys.KEY_ACTION, action)
            },
        )
}
