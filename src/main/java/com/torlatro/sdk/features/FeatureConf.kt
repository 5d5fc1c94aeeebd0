package com.torlatro.sdk.features

import android.content.Context
import androidx.fragment.app.Fragment
import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.commons.util.ExternalConfig
import com.torlatro.sdk.core.Register
import com.torlatro.sdk.core.auth.AuthStateProvider
import com.torlatro.sdk.core.auth.MerchantConfig
import com.torlatro.sdk.core.auth.ServiceProvider
import com.torlatro.sdk.core.context.TorlatroGlobalContext
import com.torlatro.sdk.core.os.LocationInfoController
import com.torlatro.sdk.core.permission.Prerequisite
import com.torlatro.sdk.meta.AppInfo

/**
 * A feature added to the SDK's configuration (`addFeature(X)`), kept under its [ID]. The SDK calls
 * [setup] with its modules, then [internalInit], and starts and stops it with itself. An [Action]
 * whose featureId is [ID] is shown by [screen] after its [requirements] are met, or answered
 * without a screen by [headless].
 */
interface FeatureConf {
    val ID: String

    fun setup(register: Register) {}

    fun internalInit(
        context: Context,
        serviceProvider: ServiceProvider,
        merchantConfig: MerchantConfig,
        authStateProvider: AuthStateProvider,
        locationInfoController: LocationInfoController,
        analytics: Analytics,
        appInfo: AppInfo,
        isSandbox: Boolean,
        loggingEnabled: Boolean,
        externalConfig: ExternalConfig?,
        serviceRegister: TorlatroGlobalContext.Initializer,
    )

    fun start() {}

    fun stop() {}

    fun requirements(action: Action): List<Prerequisite> = emptyList()

    fun isActionValid(action: Action): Boolean = true

    fun screen(action: Action): Fragment?

    /**
     * The result of an action that needs no screen; null when the feature has none for it.
     */
    suspend fun headless(action: Action): Any? = null
}

/**
 * A feature with screens and requirements of its own for the SDK's dev mode.
 */
interface DevModeFeature {
    fun devModeScreen(action: Action): Fragment?

    fun devModeRequirements(action: Action): List<Prerequisite>
}
