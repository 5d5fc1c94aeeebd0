/*
 * Describes app and device configuration. Implementers supply the raw values, and the interface
 * derives the flavor classification from case-insensitive substring matches on applicationId.
 * buildFlavor and productFlavor are recomputed on each read, and the boolean helpers,
 * getOidcClientID and getFirebaseUrl are all built on those two.
 */
package com.fenvevo.core.system.config

interface ConfigProvider {
    var isAppInBackground: Boolean

    val applicationId: String
    val isInternalBuild: Boolean
    val areEnvironmentChangesAllowed: Boolean
    val defaultEnvironment: String
    val areAppDistributionUpdatesEnabled: Boolean
    val isTablet: Boolean
    val isRegisterPlus: Boolean

    val buildFlavor: BuildFlavor
        get() = when {
            applicationIdContains("dev0") -> BuildFlavor.Dev0
            applicationIdContains("kiwi") -> BuildFlavor.Kiwi
            applicationIdContains("dodo") -> BuildFlavor.Dodo
            applicationIdContains("phoenix") -> BuildFlavor.Phoenix
            applicationIdContains("alpha") -> BuildFlavor.Alpha
            else -> BuildFlavor.Production
        }

    val productFlavor: ProductFlavor
        get() = when {
            applicationIdContains("register") -> ProductFlavor.Register
            applicationIdContains("terminal") -> ProductFlavor.Terminal
            applicationIdContains("adyen") -> ProductFlavor.Adyen
            else -> ProductFlavor.SuperApp
        }

    fun getOidcClientID(): String {
        // SuperApp, and any flavor not listed here, gets the merchant client id.
        return when (productFlavor) {
            ProductFlavor.Register -> REGISTER_APP_OIDC_CLIENT_ID
            ProductFlavor.Terminal -> TERMINAL_APP_OIDC_CLIENT_ID
            ProductFlavor.Adyen -> ADYEN_APP_OIDC_CLIENT_ID
            else -> MERCHANT_APP_OIDC_CLIENT_ID
        }
    }

    fun getFirebaseUrl(): String? {
        // Only SuperApp and Register on a Dodo, Kiwi or Phoenix build get a tester URL. For
        // example, SuperApp on Kiwi yields the testerapps URL ending in the Kiwi app id, and every
        // other combination returns null, either through the elvis early return or the outer else.
        return when (productFlavor) {
            ProductFlavor.SuperApp -> {
                val googleAppId = when (buildFlavor) {
                    BuildFlavor.Dodo -> "YOUR_SUPERAPP_DODO_FIREBASE_APP_ID"
                    BuildFlavor.Kiwi -> "YOUR_SUPERAPP_KIWI_FIREBASE_APP_ID"
                    BuildFlavor.Phoenix -> "YOUR_SUPERAPP_PHOENIX_FIREBASE_APP_ID"
                    // This when names every BuildFlavor and has no else, so adding a flavor to the
                    // sealed interface fails compilation here until the new flavor is handled.
                    BuildFlavor.Dev0, BuildFlavor.Production, BuildFlavor.Alpha -> null
                } ?: return null

                "https://appdistribution.firebase.google.com/testerapps/$googleAppId"
            }
            ProductFlavor.Register -> {
                val googleAppId = when (buildFlavor) {
                    BuildFlavor.Dodo -> "YOUR_REGISTER_DODO_FIREBASE_APP_ID"
                    BuildFlavor.Kiwi -> "YOUR_REGISTER_KIWI_FIREBASE_APP_ID"
                    BuildFlavor.Phoenix -> "YOUR_REGISTER_PHOENIX_FIREBASE_APP_ID"
                    else -> null
                } ?: return null

                "https://appdistribution.firebase.google.com/testerapps/$googleAppId"
            }
            else -> null
        }
    }

    val isDev0: Boolean
        get() = this.buildFlavor == BuildFlavor.Dev0

    val isKiwi: Boolean
        get() = this.buildFlavor == BuildFlavor.Kiwi

    val isDodo: Boolean
        get() = this.buildFlavor == BuildFlavor.Dodo

    val isPhoenix: Boolean
        get() = this.buildFlavor == BuildFlavor.Phoenix

    /**
     * The build groups nest: Dev0 and Dodo are debug builds, testing adds Kiwi, and internally
     * shared adds Phoenix. Production and Alpha belong to none of them.
     */
    val isDebugBuild: Boolean
        get() = isDev0 || isDodo

    val isTestingBuild: Boolean
        get() = isDebugBuild || isKiwi

    val isInternallySharedBuild: Boolean
        get() = isTestingBuild || isPhoenix

    val isMerchantApp: Boolean
        get() = this.productFlavor == ProductFlavor.SuperApp

    val isRegisterApp: Boolean
        get() = this.productFlavor == ProductFlavor.Register

    val isTerminalApp: Boolean
        get() = this.productFlavor == ProductFlavor.Terminal

    val isAdyenApp: Boolean
        get() = this.productFlavor == ProductFlavor.Adyen

    val isSumupDevice: Boolean
        get() = isRegisterApp || isTerminalApp

    val isSampleApp: Boolean
        get() = applicationIdContains("sampleapp")

    /**
     * Matching ignores case, so an id like com.example.Kiwi still selects Kiwi.
     */
    private fun applicationIdContains(applicationPart: String): Boolean =
        applicationId.contains(applicationPart, ignoreCase = true)

    companion object {
        const val REGISTER_APP_OIDC_CLIENT_ID = "android_register_app"
        const val MERCHANT_APP_OIDC_CLIENT_ID = "android_merchant_app"
        const val TERMINAL_APP_OIDC_CLIENT_ID = "android_terminal_app"
        const val ADYEN_APP_OIDC_CLIENT_ID = "android_adyen_app"
    }
}
