/*
 * Holds the build-time values that AppConfigProvider copies into its ConfigProvider properties;
 * AppConfigProvider does not copy applicationVersionName.
 */
package com.fenvevo.core.system.config

class BuildConfiguration(
    val applicationId: String,
    val applicationVersionName: String,
    val isInternalBuild: Boolean,
    val areEnvironmentChangesAllowed: Boolean,
    val defaultEnvironment: String,
    val areAppDistributionUpdatesEnabled: Boolean,
)
