package com.fenvevo.affiliate

import android.app.Activity

/**
 * Cancel counterparts to the AffiliateContract checks; each needs the calling Activity.
 */
interface AffiliateHelper {

    /**
     * Cancels the affiliate call as the user has not yet logged in
     */
    fun cancelAffiliateCallNotLoggedIn(
        activity: Activity,
        errorMessage: String,
    )

    /**
     * Cancels the affiliate call as the API level is too low
     */
    fun cancelAffiliateCallAPILevelTooLow(
        activity: Activity,
    )
}
