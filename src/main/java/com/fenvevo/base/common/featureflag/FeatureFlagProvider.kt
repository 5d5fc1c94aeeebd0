/*
 * Builds a fixed catalog of feature-flag definitions and reports each flag's default state. The
 * two public lists are built once, when the object is constructed, and merged into a private
 * lookup list. Defaults are either constant booleans or ConfigProvider values (isTestingBuild,
 * isDev0, isSdk) that are read at that moment, so later changes to those properties do not reach
 * these entries. isFeatureEnabledByDefault looks up a name in the merged list.
 * FeatureFlagPreferenceManager uses the same names as SharedPreferences keys, and its reset walks
 * only featureFlags.
 */
package com.fenvevo.base.common.featureflag

import com.fenvevo.base.common.config.ConfigProvider
import javax.inject.Inject

/**
 * Defines feature flags and provides them with their default values.
 *
 * @param configProvider The provider for the app configuration.
 */
class FeatureFlagProvider @Inject constructor(
    configProvider: ConfigProvider,
) {
    /**
     * Holds the name of the feature flag and holds the value to defined whether the feature
     * should be enabled by default or not.
     *
     * @property featureName The name of the feature flag.
     * @property defaultConfig The default config of the feature flag.
     */
    data class FeatureFlag(
        val featureName: String,
        val defaultConfig: DefaultConfig? = null,
    )

    /**
     * Used to set in which condition the value of the feature flag should be enabled by
     * default or not.
     *
     * @property enablingCondition The condition to enable the feature flag.
     */
    data class DefaultConfig(
        val enablingCondition: Boolean,
    )

    /**
     * Each featureName here is also the SharedPreferences key that FeatureFlagPreferenceManager
     * reads, writes and removes. Renaming an entry therefore leaves any value stored under the old
     * name in place, and the new name reads its default again. An entry with no defaultConfig and
     * an entry with DefaultConfig(false) both give false from isFeatureEnabledByDefault. For
     * example, "Bypass SSL Check" has a null config, and the safe-call chain yields null, which
     * falls back to false. "Solo over USB" is true when either isTestingBuild or isSdk was true at
     * construction.
     */
    val featureFlags =
        listOf(
            FeatureFlag(
                "Replace URL Directive",
                defaultConfig = DefaultConfig(false),
            ),
            FeatureFlag("Bypass SSL Check"),
            FeatureFlag(
                "SumUp Bank",
                defaultConfig = DefaultConfig(true),
            ),
            FeatureFlag(
                "Test push notifications",
                defaultConfig = DefaultConfig(configProvider.isTestingBuild),
            ),
            FeatureFlag("Unified Mode"),
            FeatureFlag(
                "Item Catalog Null Taxes",
                defaultConfig = DefaultConfig(configProvider.isTestingBuild),
            ),
            FeatureFlag("Inbox Messages"),
            FeatureFlag("Units of measure"),
            FeatureFlag("Force transactions history"),
            FeatureFlag("Force sales receipts"),
            FeatureFlag("Skip writing sales"),
            FeatureFlag("Use Sales Gateway Checkout API"),
            FeatureFlag("Support Callback On"),
            FeatureFlag("Chatbot AXP connection"),
            FeatureFlag("Support MIAW Chat On"),
            FeatureFlag("Support Chat Prod Testing On"),
            FeatureFlag("Support Smart Chat On"),
            FeatureFlag("Dashboard Cookie Authentication"),
            FeatureFlag(
                "Enable Leak Canary",
                defaultConfig = DefaultConfig(enablingCondition = configProvider.isDev0),
            ),
            FeatureFlag("Cart-level Discount"),
            FeatureFlag("Item-level Discount"),
            FeatureFlag(
                "Earning Report",
                defaultConfig = DefaultConfig(configProvider.isTestingBuild),
            ),
            FeatureFlag(
                "Mobile Top-Up V2",
                defaultConfig = DefaultConfig(configProvider.isTestingBuild),
            ),
            FeatureFlag(
                featureName = "Public Business Profile Links",
                defaultConfig = DefaultConfig(enablingCondition = true),
            ),
            FeatureFlag(
                "Public Business Profile Deals",
                defaultConfig = DefaultConfig(configProvider.isTestingBuild),
            ),
            FeatureFlag(
                "Solo over USB",
                defaultConfig = DefaultConfig(configProvider.isTestingBuild || configProvider.isSdk),
            ),
            FeatureFlag(
                featureName = "Solo Plug and Play",
                defaultConfig = DefaultConfig(enablingCondition = configProvider.isTestingBuild),
            ),
            FeatureFlag(
                "Australia Surcharging",
                defaultConfig = DefaultConfig(enablingCondition = false),
            ),
            FeatureFlag(
                featureName = "Core Catalog Kmp",
                defaultConfig = DefaultConfig(false),
            ),
            FeatureFlag(
                featureName = "Core Catalog Kmp Logging",
                defaultConfig = DefaultConfig(false),
            ),
            FeatureFlag(
                featureName = "Home Screen V2",
                defaultConfig = DefaultConfig(false),
            ),
            FeatureFlag(
                featureName = "HomeScreen Sales Widget",
                defaultConfig = DefaultConfig(false),
            ),
            FeatureFlag(
                featureName = "Itemised Refunds",
                defaultConfig = DefaultConfig(false),
            ),
            FeatureFlag(
                featureName = "Experimental Image Loading on Item Catalog (using Glide)",
                defaultConfig = DefaultConfig(configProvider.isTestingBuild),
            ),
            FeatureFlag(
                featureName = "Payouts Home Tab",
                defaultConfig = DefaultConfig(configProvider.isTestingBuild),
            ),
            FeatureFlag(
                featureName = "Use OMS",
                defaultConfig = DefaultConfig(false),
            ),
            FeatureFlag(
                featureName = "Payouts Overview",
                defaultConfig = DefaultConfig(configProvider.isTestingBuild),
            ),
            FeatureFlag(
                featureName = "Insights",
                defaultConfig = DefaultConfig(false),
            ),
            FeatureFlag(
                featureName = "Live Cart on SOLO",
                defaultConfig = DefaultConfig(configProvider.isTestingBuild),
            ),
            FeatureFlag(
                featureName = "Use Multi Open Orders",
                defaultConfig = DefaultConfig(false),
            ),
            FeatureFlag(
                featureName = "MFA In-App PIN",
                defaultConfig = DefaultConfig(configProvider.isTestingBuild),
            ),
            FeatureFlag(
                featureName = "Login and Security settings",
                defaultConfig = DefaultConfig(false),
            ),
            FeatureFlag(
                featureName = "Promotion Test Mode",
                defaultConfig = DefaultConfig(false),
            ),
            FeatureFlag(
                featureName = "New TxResult Screens",
                defaultConfig = DefaultConfig(false),
            ),
            FeatureFlag(
                featureName = "feature sub balance flow",
                defaultConfig = DefaultConfig(configProvider.isTestingBuild),
            ),
            FeatureFlag(
                featureName = "Enable Cash Management",
            ),
            FeatureFlag(
                featureName = "OMS Shopping CART",
                defaultConfig = DefaultConfig(false),
            ),
            FeatureFlag(
                featureName = "Low Inventory Alert",
                defaultConfig = DefaultConfig(configProvider.isTestingBuild),
            ),
            FeatureFlag(
                featureName = "Enable Bank Suba",
                defaultConfig = DefaultConfig(false),
            ),
            FeatureFlag(
                featureName = "Payouts Home Screen Widget",
                defaultConfig = DefaultConfig(false),
            ),
        )

    /**
     * These three entries are part of the default lookup through allFeatureFlags, and none of them
     * has a defaultConfig, so each defaults to false. They are not in featureFlags, so
     * FeatureFlagPreferenceManager.resetToDefaultFeatureFlags does not remove their stored values.
     */
    val registerFeatureFlags =
        listOf(
            FeatureFlag("Home Screen"),
            FeatureFlag("Enable Fiscal Printer Usage"),
            FeatureFlag("Enable bypassing Fiscal Printer disconnected blockers"),
        )

    /**
     * featureFlags comes first in this concatenation. If a name ever appeared in both lists, find
     * in isFeatureEnabledByDefault would return the featureFlags entry and ignore the other one.
     * The list is computed once at construction.
     */
    private val allFeatureFlags = featureFlags + registerFeatureFlags

    /**
     * Checks if a feature is enabled by default.
     *
     * @param featureName The name of the feature flag.
     *
     * @return True if the feature is enabled by default, false otherwise.
     */
    fun isFeatureEnabledByDefault(featureName: String?): Boolean {
        // The search is a linear scan using exact, case-sensitive string equality. Because
        // featureName in FeatureFlag is non-null, a null argument matches nothing. A null
        // argument, an unknown name, a missing defaultConfig and DefaultConfig(false) all end at
        // the elvis and return false. For example, "Public Business Profile Links" returns true,
        // "Enable Cash Management" returns false through its null config, and "home screen"
        // returns false because the comparison is case-sensitive.
        return allFeatureFlags.find { it.featureName == featureName }?.defaultConfig?.enablingCondition
            ?: false
    }
}
