/*
 * Four boolean switches that an implementation answers to adjust the SSO login flow.
 */
package com.fenvevo.contract.contracts

interface SSOLoginContract {
    fun shouldShowCloseButton(): Boolean
    fun isTransparentAuthEnabled(): Boolean
    fun shouldSendAffiliateResponse(): Boolean
    fun isCallFromSumUpApi(): Boolean
}
