package com.fenvevo.base.common.environment

/**
 * Environment handler interface.
 * Implementations must be able to return a domain for an given Environment (Stage, Live, Custom)
 * and an desired API.
 */
interface EnvironmentHandler {

    /**
     * Environment name saved in preferences.
     */
    var environmentName: String

    /**
     * Urls Saved in preferences.
     */
    var authUrl: String
    /**
     * Like authUrl, each property below is saved in preferences, so assigned values outlast the
     * current process.
     */
    var fleetUrl: String
    var fleetBaseUrl: String
    var otelCollectorUrl: String
    var cardHost: String
    var apiGatewayUrl: String
    var apiTriangleUrl: String
    var apiBaseUrl: String
    var apiDashboardUrl: String
    var payoutSettingsApiUrl: String
    var payoutSettingsEdgeUrl: String
    var referralsUrl: String
    var receiptsUrl: String
    var autoReceiptsUrl: String
    var billingSubscriptionsApiUrl: String
    var marketplaceUrl: String
    var payPalUrl: String
    var paymentsRegistryUrl: String
    var onlineStoreAdminApiUrl: String
    var payoutReportsUrl: String
    var websiteBackendApiUrl: String
    /**
     * The only multi-valued setting; replacing the array replaces the whole list.
     */
    var cookieAuthWhiteListedUrls: Array<String>
    var hardwareUrl: String
    var feesCalculatorUrl: String
    var secureGrpcConnection: Boolean
    var zReportsBffUrl: String
    var supportApiUrl: String
    var salesforceGatewayUrl: String

    /**
     * [Environment.environmentName] saved as preference.
     */
    val savedEnvironment: String

    /**
     * User browseable shop base Url
     */
    val shopBaseUrl: String

    /**
     * User browseable shared website urls
     */
    val resetPasswordUrl: String

    /**
     * Callers must handle null for a key that names neither Live, Stage nor a saved custom
     * environment.
     */
    fun getEnvironment(environmentKey: String): Environment?

    /**
     * Returns a domain url for the given environment and apiType.
     *
     * @param environment (string) The environment key, possible values Live, Stage OR environment name of a custom Environment.
     * @param apiType (string) A pattern of a property of [Environment] with key enclose with %käy (example: `%käyrest%`)
     * @return parsed url (String)
     */
    fun getAPIUrlForEnvironment(environment: String, apiType: String): String

    /**
     * Accepts the same keys as getEnvironment: Live, Stage or a custom environment's name.
     */
    fun setEnvironment(environmentKey: String)

    /**
     * Returns a map with all custom environments saved in shared preferences.
     *
     * @return map of environments with their names as key, or null
     */
    fun getCustomEnvironments(): Map<String, Environment>?
}
