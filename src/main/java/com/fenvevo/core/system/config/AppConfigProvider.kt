/*
 * Implements ConfigProvider by copying the build-time values out of BuildConfiguration once, at
 * construction. It reads the tablet flag from a boolean resource and fixes the Register-plus flag
 * from the product flavor and the device model.
 */
package com.fenvevo.core.system.config

import android.content.Context
import android.os.Build
import com.fenvevo.designbase.R
import javax.inject.Inject

class AppConfigProvider @Inject constructor(
    buildConfiguration: BuildConfiguration,
    context: Context,
) : ConfigProvider {
    override var isAppInBackground: Boolean = false
    override val applicationId: String = buildConfiguration.applicationId
    override val isInternalBuild: Boolean = buildConfiguration.isInternalBuild
    override val areEnvironmentChangesAllowed: Boolean = buildConfiguration.areEnvironmentChangesAllowed
    override val defaultEnvironment: String = buildConfiguration.defaultEnvironment
    override val areAppDistributionUpdatesEnabled: Boolean = buildConfiguration.areAppDistributionUpdatesEnabled

    override val isTablet = context.resources.getBoolean(R.bool.isTablet)

    /**
     * Evaluated once during construction. isRegisterApp reads applicationId, so this line must
     * stay below applicationId's initializer, or the id would not yet be set.
     */
    override val isRegisterPlus: Boolean = isRegisterApp && isRegisterPlusModel()

    private fun isRegisterPlusModel(): Boolean {
        val model = Build.MODEL
        return model == "Register+" || model == "RegisterPlus"
    }
}
