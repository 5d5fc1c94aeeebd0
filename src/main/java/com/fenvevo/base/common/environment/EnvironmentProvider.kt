/*
 * Resolves a named backend environment into a set of service URLs and flags and exposes them as
 * mutable properties. On construction it reads the saved environment name, or the configured
 * default, resolves it through getEnvironment and copies its values into the properties via
 * setUrls. getEnvironment first looks in a serialized map in the cache directory, then builds the
 * Environment from app resources whose names join the environment key with a per-service tag.
 * setEnvironment runs only when the config allows changes; it stores a new key and overwrites the
 * properties, while the lazily cached environment keeps the value resolved at construction.
 */
package com.fenvevo.base.common.environment

import android.content.Context
import com.fenvevo.base.common.config.ConfigProvider
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream
import javax.inject.Inject

class EnvironmentProvider @Inject constructor(
    private val context: Context,
    private val configProvider: ConfigProvider,
    private val environmentStorage: EnvironmentStorage,
) : EnvironmentHandler {

    /**
     * Read on every access from the current apiDashboardUrl, so it follows setEnvironment,
     * unlike the cached environment.
     */
    override val shopBaseUrl: String
        get() = apiDashboardUrl

    /**
     * The stored name wins whenever storage returns non-null; the configured default is used only
     * when nothing has been saved.
     */
    override val savedEnvironment: String
        get() = environmentStorage.getEnvironmentName() ?: configProvider.defaultEnvironment

    /**
     * Each lateinit property is assigned in setUrls, which the init block calls during
     * construction, so reading one after construction does not throw.
     */
    override lateinit var authUrl: String
    override lateinit var resetPasswordUrl: String
    override lateinit var environmentName: String
    override lateinit var apiBaseUrl: String
    override lateinit var apiTriangleUrl: String
    override lateinit var hardwareUrl: String
    override lateinit var apiDashboardUrl: String
    override lateinit var fleetBaseUrl: String
    override lateinit var cardHost: String
    /**
     * Holds false only until setUrls copies the environment's flag in.
     */
    override var secureGrpcConnection: Boolean = false
    override lateinit var apiGatewayUrl: String
    override lateinit var salesforceGatewayUrl: String
    override lateinit var paymentsRegistryUrl: String
    override lateinit var referralsUrl: String
    override lateinit var feesCalculatorUrl: String
    override lateinit var receiptsUrl: String
    override lateinit var autoReceiptsUrl: String
    override lateinit var marketplaceUrl: String
    override lateinit var supportApiUrl: String
    override lateinit var onlineStoreAdminApiUrl: String
    override lateinit var fleetUrl: String
    override lateinit var zReportsBffUrl: String
    override lateinit var payoutSettingsApiUrl: String
    override lateinit var otelCollectorUrl: String
    override lateinit var payPalUrl: String
    override lateinit var websiteBackendApiUrl: String
    override lateinit var payoutReportsUrl: String
    override lateinit var cookieAuthWhiteListedUrls: Array<String>
    override lateinit var payoutSettingsEdgeUrl: String
    override lateinit var billingSubscriptionsApiUrl: String

    /**
     * Reads savedEnvironment once, on first access; a later setEnvironment does not change this
     * value.
     */
    private val environmentKey: String by lazy { savedEnvironment }

    private val environment: Environment by lazy { getEnvironment(environmentKey) }

    override fun setEnvironment(environmentKey: String) {
        // Throws IllegalStateException before anything is resolved or stored, so a refused change
        // leaves storage and properties untouched.
        check(configProvider.areEnvironmentChangesAllowed) { "Environment changes not allowed" }

        // Resolved before persisting, so a key that getEnvironment cannot resolve is never stored.
        val newEnvironment = getEnvironment(environmentKey)
        environmentStorage.setEnvironmentName(environmentKey)
        // Overwrites every property, including cookieAuthWhiteListedUrls, so callers that read the
        // properties afterwards see the new environment.
        setUrls(newEnvironment)
    }

    private fun setUrls(environment: Environment) {
        val baseUrl = environment.apiUrl
        environmentName = environment.name
        apiBaseUrl = "${baseUrl}api/0.1/"
        apiTriangleUrl = baseUrl
        hardwareUrl = environment.hardwareUrl
        apiDashboardUrl = environment.dashboardUrl
        fleetBaseUrl = environment.fleetBaseUrl
        cardHost = environment.cardHost
        secureGrpcConnection = environment.isGrpcSecureConnection
        apiGatewayUrl = environment.apiGatewayUrl
        salesforceGatewayUrl = environment.salesforceGatewayUrl
        paymentsRegistryUrl = environment.paymentsRegistryUrl
        referralsUrl = environment.referralsUrl
        feesCalculatorUrl = environment.feesCalculatorUrl
        receiptsUrl = environment.receiptsUrl
        autoReceiptsUrl = environment.autoReceiptsUrl
        marketplaceUrl = environment.marketplaceUrl
        supportApiUrl = environment.supportApiUrl
        onlineStoreAdminApiUrl = environment.onlineStoreAdminApiUrl
        fleetUrl = environment.fleetUrl
        zReportsBffUrl = environment.zReportsBffUrl
        payoutSettingsApiUrl = environment.payoutSettingsApiUrl
        otelCollectorUrl = environment.otelCollectorUrl
        authUrl = environment.authUrl
        resetPasswordUrl = environment.dashboardUrl + "reset_password"
        payPalUrl = environment.payPalUrl
        websiteBackendApiUrl = environment.websiteBackendApiUrl
        payoutReportsUrl = environment.payoutReportsUrl
        payoutSettingsEdgeUrl = environment.payoutSettingsEdgeApiUrl
        billingSubscriptionsApiUrl = environment.billingSubscriptionsApiUrl
        // This is the list of urls from which we want
        // to perform cookie authentication
        cookieAuthWhiteListedUrls = arrayOf(apiDashboardUrl, feesCalculatorUrl)
    }

    /**
     * Reads a boolean resource named from the environment and setting. If the name does not
     * resolve, getIdentifier returns 0 and getBoolean throws Resources.NotFoundException.
     */
    private fun getSettingForEnvironment(environmentName: String, settings: String): Boolean {
        return context.resources.getBoolean(
            getSettingResIdForEnvironment(
                environmentName,
                settings
            )
        )
    }

    /**
     * With package p, environment dev and setting grpc_connection_secure, the name is
     * p:bool/dev_grpc_connection_secure. getIdentifier is given null type and package because both
     * are already inside this fully qualified name.
     */
    private fun getSettingResIdForEnvironment(environmentName: String, settings: String): Int {
        val settingsName = String.format(
            "%s:%s/%s_%s",
            context.packageName, "bool", environmentName, settings
        )
        return context.resources.getIdentifier(settingsName, null, null)
    }

    /**
     * A matching custom entry wins outright. Otherwise every value comes from resources, and any
     * resource missing for this key makes the lookup throw, so a half-built Environment is never
     * returned.
     */
    override fun getEnvironment(environmentKey: String): Environment {
        val customEnvironments: Map<String, Environment>? = getCustomEnvironments()
        return if (customEnvironments?.containsKey(environmentKey) == true) {
            // The earlier containsKey check makes this non-null unless the map stores a null value
            // for the key.
            customEnvironments[environmentKey]!!
        } else {
            val name = environmentKey
            val apiUrl = getAPIUrlForEnvironment(environmentKey, "api")
            val hardwareUrl = getAPIUrlForEnvironment(environmentKey, "hardware_mobile_edge")
            val dashboardUrl = getAPIUrlForEnvironment(environmentKey, "dashboard")
            val fleetBaseUrl = getAPIUrlForEnvironment(environmentKey, "fleet_base_url")
            val cardHost = getAPIUrlForEnvironment(environmentKey, "card")
            val isGrpcSecureConnection = getSettingForEnvironment(environmentKey, "grpc_connection_secure")
            val apiGatewayUrl = getAPIUrlForEnvironment(environmentKey, "api_gateway")
            val salesforceApiGatewayUrl = getAPIUrlForEnvironment(environmentKey, "salesforce_gateway")
            val paymentsRegistryUrl = getAPIUrlForEnvironment(environmentKey, "payments_registry")
            val referralsUrl = getAPIUrlForEnvironment(environmentKey, "referrals")
            val feesCalculatorUrl = getAPIUrlForEnvironment(environmentKey, "fees_calculator")
            val receiptsUrl = getAPIUrlForEnvironment(environmentKey, "receipts")
            val autoReceiptsUrl = getAPIUrlForEnvironment(environmentKey, "auto_receipts")
            val marketplaceUrl = getAPIUrlForEnvironment(environmentKey, "marketplace")
            val supportApiBaseUrl = getAPIUrlForEnvironment(environmentKey, "support_api")
            val onlineStoreAdminApiUrl = getAPIUrlForEnvironment(environmentKey, "online_store_admin")
            val fleetUrl = getAPIUrlForEnvironment(environmentKey, "fleet")
            val zReportsBffUrl = getAPIUrlForEnvironment(environmentKey, "z_reports_bff")
            val payoutSettingsApiUrl = getAPIUrlForEnvironment(environmentKey, "payout_settings")
            val otelCollectorUrl = getAPIUrlForEnvironment(environmentKey, "otel_collector")
            val authUrl = getAPIUrlForEnvironment(environmentKey, "auth")
            val payPalUrl = getAPIUrlForEnvironment(environmentKey, "paypal")
            val websiteBackendApiUrl = getAPIUrlForEnvironment(environmentKey, "website_backend")
            val payoutReportsUrl = getAPIUrlForEnvironment(environmentKey, "payout_reports")
            val payoutSettingsEdgeUrl = getAPIUrlForEnvironment(environmentKey, "payout_settings_edge")
            val billingSubscriptionsApiUrl =
                getAPIUrlForEnvironment(environmentKey, "billing_subscriptions_api")
            // Arguments are positional, so their order must match the Environment constructor
            // exactly; adding or reordering a field means editing both places.
            Environment(
                name,
                apiUrl,
                hardwareUrl,
                dashboardUrl,
                fleetBaseUrl,
                cardHost,
                isGrpcSecureConnection,
                apiGatewayUrl,
                salesforceApiGatewayUrl,
                paymentsRegistryUrl,
                referralsUrl,
                feesCalculatorUrl,
                receiptsUrl,
                autoReceiptsUrl,
                marketplaceUrl,
                supportApiBaseUrl,
                onlineStoreAdminApiUrl,
                fleetUrl,
                zReportsBffUrl,
                payoutSettingsApiUrl,
                otelCollectorUrl,
                authUrl,
                payPalUrl,
                websiteBackendApiUrl,
                payoutReportsUrl,
                payoutSettingsEdgeUrl,
                billingSubscriptionsApiUrl,
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getCustomEnvironments(): Map<String, Environment>? {
        val file = File(context.cacheDir, "custom_environments")
        if (!file.exists()) {
            return null
        }
        var fis: FileInputStream? = null
        var ois: ObjectInputStream? = null
        return try {
            fis = FileInputStream(file.path)
            ois = ObjectInputStream(fis)
            ois.readObject() as Map<String, Environment>
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // Each close has its own try so a failure closing the file stream does not skip
            // closing the object stream.
            try {
                fis?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                ois?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Missing resources surface here: an unresolved name gives id 0 and getString throws
     * Resources.NotFoundException.
     */
    override fun getAPIUrlForEnvironment(environment: String, apiType: String): String {
        return context.getString(getURLResIdForEnvironment(environment, apiType))
    }

    /**
     * For environment dev and tag card the result is the id of the string resource in this app's
     * package named by the fixed url prefix followed by _dev_card, or 0 when no such resource
     * exists.
     */
    private fun getURLResIdForEnvironment(environmentName: String, urlTag: String): Int {
        val urlName = String.format(
            "%s:%s/sumup_url_%s_%s",
            context.packageName,
            "string",
            environmentName,
            urlTag
        )
        return context.resources.getIdentifier(urlName, null, null)
    }

    /**
     * Runs after the property initializers above, and reading environment triggers both lazy
     * properties. Storage and resources are therefore read during construction, and an
     * unresolvable saved key makes the constructor throw.
     */
    init {
        setUrls(environment)
    }
}
