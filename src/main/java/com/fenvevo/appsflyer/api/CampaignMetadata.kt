package com.fenvevo.appsflyer.api

/**
 * One campaign from the remote configuration: its name and the values configured for it.
 */
data class CampaignMetadata(
    val campaignName: String,
    val parameters: Map<String, String> = emptyMap(),
)
