/*
 * Adds internal hooks to the public auth interface: browser launch, cancellation and callback Uri
 * handling for an OAuthActivity.
 */
package com.zalsavel.android.auth

import android.net.Uri

internal interface ZalsaVelAuthInternal : ZalsaVelAuth {
    fun launchInBrowser(activity: OAuthActivity, authUri: AuthUri, toolbarColor: Int): Result<Boolean>

    fun browserLoginCancelled(activity: OAuthActivity)

    fun handleAuthCallback(activity: OAuthActivity, uri: Uri)
}
