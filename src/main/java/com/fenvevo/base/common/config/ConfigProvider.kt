/*
 * Exposes build and runtime settings. Implementers supply the raw values, and the default members
 * work out the flavour checks from substrings of the application id.
 */
package com.fenvevo.base.common.config

interface ConfigProvider {

    var isAppInBackground: Boolean

    val applicationId: String

    val isInternalBuild: Boolean

    val isSdk: Boolean

    val areEnvironmentChangesAllowed: Boolean

    val defaultEnvironment: String

    val areAppCenterUpdatesEnabled: Boolean

    /**
     * Debug covers Dev0 and Dodo; testing adds Kiwi on top of those.
     */
    val isDebugBuild: Boolean
        get() = isDev0 || isDodo

    val isTestingBuild: Boolean
        get() = isDebugBuild || isKiwi

    val isDev0: Boolean
        get() = buildFlavor == BuildFlavor.Dev0

    val isKiwi: Boolean
        get() = buildFlavor == BuildFlavor.Kiwi

    val isDodo: Boolean
        get() = buildFlavor == BuildFlavor.Dodo

    val isRegisterApp: Boolean
        get() = applicationIdContains("register")

    /**
     * Matching ignores case and runs in order, so an id containing both "dev0" and "kiwi" resolves
     * to Dev0. The value is worked out again on every access.
     */
    private val buildFlavor: BuildFlavor
        get() = when {
            applicationIdContains("dev0") -> BuildFlavor.Dev0
            applicationIdContains("kiwi") -> BuildFlavor.Kiwi
            applicationIdContains("dodo") -> BuildFlavor.Dodo
            else -> BuildFlavor.Unknown
        }

    private fun applicationIdContains(id: String): Boolean {
        return applicationId.contains(id, ignoreCase = true)
    }
}
