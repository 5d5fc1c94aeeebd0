/*
 * Suspending contract that supplies a list of campaign metadata entries.
 */
package com.fenvevo.appsflyer.api

interface AppsFlyerRemoteConfig {
    suspend fun getCampaignMetadata(): List<CampaignMetadata>
}
