/*
 * Implements ConfigProvider by copying each setting from an injected BuildConfiguration once, at
 * construction, so later reads never go back to that object. Only the background flag can change;
 * it starts false until some other code sets it.
 */
package com.fenvevo.base.common.config

import javax.inject.Inject

class AppConfigProvider @Inject constructor(
    buildConfiguration: BuildConfiguration
) : ConfigProvider {
    override var isAppInBackground: Boolean = false

    override val applicationId: String = buildConfiguration.applicationId
    override val isInternalBuild: Boolean = buildConfiguration.isInternalBuild
    override val isSdk: Boolean = buildConfiguration.isSdk
    override val areEnvironmentChangesAllowed: Boolean = buildConfiguration.areEnvironmentChangesAllowed
    override val defaultEnvironment: String = buildConfiguration.defaultEnvironment
    override val areAppCenterUpdatesEnabled: Boolean = buildConfiguration.areAppCenterUpdatesEnabled
}
