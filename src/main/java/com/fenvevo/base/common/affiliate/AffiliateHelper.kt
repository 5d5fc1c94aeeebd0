/*
 * Cancels affiliate calls for a user who isn't logged in or whose API level is too low.
 */
package com.fenvevo.base.common.affiliate

import android.app.Activity

interface AffiliateHelper {
    fun cancelAffiliateCallNotLoggedIn(activity: Activity, errorMessage: String)

    fun cancelAffiliateCallAPILevelTooLow(activity: Activity)
}
