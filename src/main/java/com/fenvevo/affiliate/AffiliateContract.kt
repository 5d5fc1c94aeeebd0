/*
 * Declares two boolean checks that decide whether an affiliate call gets cancelled.
 */
package com.fenvevo.affiliate

interface AffiliateContract {
    fun shouldCancelAffiliateCallBecauseAPILevelTooLow(): Boolean
    fun shouldCancelAffiliateCallBecauseNotLoggedIn(): Boolean
}
