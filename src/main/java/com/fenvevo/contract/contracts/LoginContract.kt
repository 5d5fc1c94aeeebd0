/*
 * Login hooks: three handlers that act on an Activity for an invalid token, a denied location
 * permission and an I/O error, plus boolean switches that shape the login flow.
 */
package com.fenvevo.contract.contracts

import android.app.Activity
import android.content.Context

interface LoginContract {
    /**
     * Takes a message and a Runnable, but the interface sets no rule on whether or when the
     * runnable runs.
     */
    fun handleInvalidTokenNewIntent(context: Context, message: String, runnable: Runnable, activity: Activity)

    fun handleLocationPermissionDenied(activity: Activity)

    fun handleIOError(activity: Activity)

    fun shouldInitializeSignupViews(): Boolean

    fun shouldLogInWithAccessToken(): Boolean

    fun shouldShowErrorMessage(): Boolean

    fun shouldPopulateAPIInformation(): Boolean

    fun shouldFinishActivityWithInvalidToken(): Boolean

    fun shouldSendLoginEvents(): Boolean

    fun shouldPostLoginErrorEvent(): Boolean

    fun shouldPostLoginConfigurationEvent(): Boolean

    fun isCallFromSumUpApi(): Boolean

    fun shouldUseMonospaceFontForPassword(): Boolean
}
