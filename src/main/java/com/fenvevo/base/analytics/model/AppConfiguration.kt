package com.fenvevo.base.analytics.model

/**
 * Build and version details; isInternalBuild is also passed to ObservabilityFactory.setUp.
 */
data class AppConfiguration(
    // Whether the app build is internal or not.
    val isInternalBuild: Boolean,

    // The applicationId aka bundle identifier
    val applicationId: String,

    // The current version of the application as code.
    val applicationVersionCode: Int,

    // The current version of the application as name.
    val applicationVersionName: String,

    // The default environment if there is none set.
    val defaultEnvironment: String,
)
