/*
 * No-op implementation: saves and invalidations do nothing, and lookups always return null.
 */
package com.fenvevo.appsflyer.api

class AppsFlyerCampaignManagerStub : AppsFlyerCampaignManager {
    override suspend fun saveCampaignName(intent: String) = Unit
    override suspend fun invalidateActiveCampaignName() = Unit
    override suspend fun getActiveCampaignName(): String? = null
}
