/*
 * Suspending operations to save, read and invalidate an active campaign name.
 */
package com.fenvevo.appsflyer.api

interface AppsFlyerCampaignManager {
    suspend fun saveCampaignName(intent: String)
    suspend fun invalidateActiveCampaignName()
    suspend fun getActiveCampaignName(): String?
}
