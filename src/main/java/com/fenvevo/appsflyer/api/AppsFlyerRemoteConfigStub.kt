/*
 * Stub that returns an empty campaign metadata list on every call.
 */
package com.fenvevo.appsflyer.api

class AppsFlyerRemoteConfigStub : AppsFlyerRemoteConfig {
    override suspend fun getCampaignMetadata(): List<CampaignMetadata> = emptyList()
}
