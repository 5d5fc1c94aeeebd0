package com.fenvevo.identity.mfa.api.tracking

/**
 * Analytics events for the MFA home banners.
 */
interface MfaHomeBannerAnalyticsTracker {
    fun trackPendingChallengeBannerView()
    fun trackPendingChallengeBannerReviewClicked()
    /**
     * The device-unlinked banner has two actions, relink and hide, each tracked separately.
     */
    fun trackDeviceUnlinkedBannerView()
    fun trackDeviceUnlinkedBannerRelinkClicked()
    fun trackDeviceUnlinkedBannerHideClicked()
}
