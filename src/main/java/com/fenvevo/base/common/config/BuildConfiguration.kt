/*
 * Holds the build settings that AppConfigProvider copies into its ConfigProvider properties.
 */
package com.fenvevo.base.common.config

class BuildConfiguration(
    val applicationId: String,
    val isInternalBuild: Boolean,
    val areEnvironmentChangesAllowed: Boolean,
    val defaultEnvironment: String,
    val isSdk: Boolean,
    val areAppCenterUpdatesEnabled: Boolean
)
