/*
 * Resolves service base URLs and a few per-environment flags for the PRODUCTION, STAGING and THETA
 * environments. When the object is initialised, each URL type in allUrlTypes is passed through
 * buildUrlForType once per environment, and the results are cached in the urls map. getUrl only
 * looks up that map, so URLs are never rebuilt. String entry points first turn the environment
 * name into an EnvironmentType through stringToEnvironmentType. Any lookup that finds no value
 * throws IllegalArgumentException instead of returning null.
 */
package com.fenvevo.core.system.environment

object EndpointEnvironmentURLResolver {

    //region Subdomains
    private const val SUBDOMAIN_API = "api"
    private const val SUBDOMAIN_AUTH = "auth"
    private const val SUBDOMAIN_WEBSITE_BACKEND = "website-backend"
    private const val SUBDOMAIN_ADMIN_API = "admin-api"
    //endregion

    //region Paths
    private const val API_SUFFIX = "/api/"

    private const val PATH_API = "triangle-ng"
    private const val PATH_HARDWARE_MOBILE_EDGE = "hardware-mobile-edge"
    private const val PATH_CARD_MOBILE_EDGE = "card-mobile-edge"
    private const val PATH_PAYOUT_SETTINGS_EDGE = "payout-settings-edge"
    private const val PATH_SOLO_EDGE = "solo-edge"
    private const val PATH_PAYOUT_REPORTS_EDGE = "payout-reports-edge"
    /**
     * Concatenated straight after the host by the image_search branch, which is why it carries its
     * own leading and trailing slash.
     */
    private const val IMAGES_PATH = "/v1/images/merchants/"
    private const val UCD_PATH = "ucd"
    private const val REFERRALS_PATH = "v0.1/referrals"
    private const val PATH_RECEIPTS_MOBILE_EDGE = "receipts-mobile-edge"
    private const val PATH_SALESFORCE_GATEWAY = "salesforce-gateway"
    //endregion

    //region Domains
    private const val DOMAIN_STAGING = "stagehost.example"
    /**
     * Has the same value as DOMAIN_STAGING, so THETA hosts differ from staging ones only through
     * the "-theta", "-dev" or K8S_THETA_* parts that buildUrlForType adds to the host.
     */
    private const val DOMAIN_THETA = "stagehost.example"
    private const val DOMAIN_PRODUCTION = "paycorp.example"
    //endregion

    //region Other resources
    private const val FLEET_PRODUCTION = "api.paynet.example"
    private const val FLEET_STAGING = "api.fleet.stage-pci-shared.paynet.example"
    private const val FLEET_THETA = "api.fleet.dev-pci-shared.paynet.example"
    private const val HOST_BILLING_API = "op-billing-subscriptions-api"
    private const val EKS_PRODUCTION = "op-live-eks-eu-west-1.stagehost.example"
    private const val EKS_STAGING = "op-stage-eks-eu-west-1.stagehost.example"
    private const val EKS_THETA = "op-dev-eks-eu-west-1.stagehost.example"
    private const val HOST_PAYPAL = "op-gw-paypal"
    private const val K8S_STAGING_EXTERNAL = "k8s-eu-west-1-stage.external"
    private const val K8S_STAGING_INTERNAL = "k8s-eu-west-1-stage.internal"
    private const val K8S_THETA_EXTERNAL = "k8s-eu-central-1-theta.external"
    private const val K8S_THETA_INTERNAL = "k8s-eu-central-1-theta.internal"
    private const val PATH_SALES_RECEIPTS = "sales-receipt"
    //endregion

    /**
     * Type of the urls used by the EndpointEnvironmentUrlResolver
     * */
    const val URL_TYPE_DASHBOARD = "dashboard"
    /**
     * These string values are the keys callers pass as apiType to getUrl and the keys in each
     * per-environment map inside urls; changing a value changes the key callers must use.
     */
    const val URL_TYPE_RECEIPTS = "receipts"
    const val URL_TYPE_CARD = "card"
    const val URL_TYPE_FLEET = "fleet"
    const val URL_TYPE_FLEET_BASE_URL = "fleet_base_url"
    const val URL_TYPE_API = "api"
    const val URL_TYPE_API_GATEWAY = "api_gateway"
    const val URL_TYPE_IMAGE_SEARCH = "image_search"
    const val URL_TYPE_AUTH = "auth"
    const val URL_TYPE_HI = "hi"
    const val URL_TYPE_HARDWARE_MOBILE_EDGE = "hardware_mobile_edge"
    const val URL_TYPE_OTEL_COLLECTOR = "otel_collector"
    const val URL_TYPE_SALESFORCE_GATEWAY = "salesforce_gateway"
    const val URL_TYPE_AUTO_RECEIPTS = "auto_receipts"
    const val URL_TYPE_REFERRALS = "referrals"
    const val URL_TYPE_MARKETPLACE = "marketplace"
    const val URL_TYPE_ONLINE_STORE_ADMIN = "online_store_admin"
    const val URL_TYPE_PAYMENTS_REGISTRY = "payments_registry"
    const val URL_TYPE_PERMISSIONS_ADMIN_INTERNAL_URL = "permissions_admin_internal_url"
    const val URL_TYPE_PAYOUT_REPORTS = "payout_reports"
    const val URL_TYPE_SHOP = "shop"
    const val URL_TYPE_MESSAGING = "messaging"
    const val URL_TYPE_METAMORPHOSIS = "metamorphosis"
    // order and pay API
    const val URL_TYPE_ORDER_AND_PAY = "order_and_pay"
    const val URL_TYPE_IMAGE_SERVICE = "image_service"
    const val URL_TYPE_WEBSOCKET_GATEWAY = "websocket_gateway"
    const val URL_TYPE_PAYPAL = "paypal"
    const val URL_TYPE_BILLING_SUBSCRIPTIONS_API = "billing_subscriptions_api"
    const val URL_TYPE_PAYOUT_SETTINGS = "payout_settings"
    const val URL_TYPE_PAYOUT_SETTINGS_EDGE = "payout_settings_edge"
    const val URL_TYPE_WEBSITE_BACKEND = "website_backend"
    const val URL_TYPE_SALESFORCE_CRM = "salesforce_crm"
    // Customer directory
    const val URL_TYPE_CUSTOMER_DIRECTORY_API = "customer_directory_api"
    // Sales receipts
    const val URL_TYPE_SALES_RECEIPTS = "sales-receipt"
    // Solo Edge
    const val URL_TYPE_SOLO_EDGE = "solo_edge"
    const val URL_TYPE_SUPPORT_API = "support_api"

    /**
     * Only the types listed here are ever built into urls. A type resolves only if it appears in
     * this set and buildUrlForType has a non-null branch for it; otherwise getUrl throws for that
     * type.
     */
    private val allUrlTypes = setOf(
        URL_TYPE_API,
        URL_TYPE_HARDWARE_MOBILE_EDGE,
        URL_TYPE_DASHBOARD,
        URL_TYPE_CARD,
        URL_TYPE_API_GATEWAY,
        URL_TYPE_FLEET_BASE_URL,
        URL_TYPE_SALESFORCE_GATEWAY,
        URL_TYPE_SALESFORCE_CRM,
        URL_TYPE_PAYMENTS_REGISTRY,
        URL_TYPE_REFERRALS,
        URL_TYPE_RECEIPTS,
        URL_TYPE_AUTH,
        URL_TYPE_AUTO_RECEIPTS,
        URL_TYPE_MARKETPLACE,
        URL_TYPE_ONLINE_STORE_ADMIN,
        URL_TYPE_IMAGE_SEARCH,
        URL_TYPE_FLEET,
        URL_TYPE_PAYOUT_SETTINGS,
        URL_TYPE_OTEL_COLLECTOR,
        URL_TYPE_PAYPAL,
        URL_TYPE_WEBSITE_BACKEND,
        URL_TYPE_PAYOUT_REPORTS,
        URL_TYPE_PAYOUT_SETTINGS_EDGE,
        URL_TYPE_BILLING_SUBSCRIPTIONS_API,
        URL_TYPE_CUSTOMER_DIRECTORY_API,
        URL_TYPE_SOLO_EDGE,
        URL_TYPE_HI,
        URL_TYPE_PERMISSIONS_ADMIN_INTERNAL_URL,
        URL_TYPE_SHOP,
        URL_TYPE_MESSAGING,
        URL_TYPE_METAMORPHOSIS,
        URL_TYPE_ORDER_AND_PAY,
        URL_TYPE_IMAGE_SERVICE,
        URL_TYPE_WEBSOCKET_GATEWAY,
        URL_TYPE_SALES_RECEIPTS
    )

    /**
     * Read by getEnvironmentDomain. CUSTOM has no entry here, so asking for its domain throws.
     */
    private val environmentDomains = mapOf(
        EnvironmentType.PRODUCTION to DOMAIN_PRODUCTION,
        EnvironmentType.STAGING to DOMAIN_STAGING,
        EnvironmentType.THETA to DOMAIN_THETA,
    )

    /**
     * Built eagerly when the object initialises, and properties initialise in declaration order.
     * allUrlTypes and environmentDomains are declared above this, so they already hold values when
     * buildEnvironmentMap runs; moving this property above them would make it read them before
     * they are set.
     */
    private val urls = mapOf(
        EnvironmentType.PRODUCTION to buildEnvironmentMap(EnvironmentType.PRODUCTION),
        EnvironmentType.STAGING to buildEnvironmentMap(EnvironmentType.STAGING),
        EnvironmentType.THETA to buildEnvironmentMap(EnvironmentType.THETA),
    )

    /**
     * Public key used with getSetting; it is the only setting defined in the settings map.
     */
    const val SETTING_GRPC_CONNECTION_SECURE = "grpc_connection_secure"

    /**
     * Boolean flags per environment; getSetting resolves the environment first and then looks up
     * the key in the inner map.
     */
    private val settings = mapOf(
        EnvironmentType.PRODUCTION to mapOf(
            SETTING_GRPC_CONNECTION_SECURE to true
        ),
        EnvironmentType.STAGING to mapOf(
            SETTING_GRPC_CONNECTION_SECURE to true
        ),
        EnvironmentType.THETA to mapOf(
            SETTING_GRPC_CONNECTION_SECURE to true
        )
    )

    private val tapOnPhoneUrls = mapOf(
        EnvironmentType.PRODUCTION to buildHttpsUrl(PATH_HARDWARE_MOBILE_EDGE, DOMAIN_PRODUCTION),
        EnvironmentType.STAGING to buildHttpsUrl(PATH_HARDWARE_MOBILE_EDGE, DOMAIN_STAGING),
        EnvironmentType.THETA to "https://$PATH_HARDWARE_MOBILE_EDGE-theta.$DOMAIN_THETA/"
    )

    // Build the environment map by iterating through all URL types and building them
    private fun buildEnvironmentMap(environment: EnvironmentType): Map<String, String> {
        // mapNotNull drops every type whose branch returns null, so a type unsupported in an
        // environment is absent from that environment's map rather than stored as null. For
        // example, salesforce_crm is kept only for PRODUCTION.
        return allUrlTypes.mapNotNull { urlType ->
            buildUrlForType(environment, urlType)?.let { url ->
                urlType to url
            }
        }.toMap()
    }

    private fun buildHttpsUrl(subdomain: String, domain: String, path: String = ""): String =
        "https://$subdomain.$domain${if (path.isNotEmpty()) "/$path" else ""}/"

    /**
     * Returns the URL string for one environment and type, or null when the type has no value
     * there. The output format is not uniform: some branches use buildHttpsUrl and end in a slash,
     * some concatenate by hand with no trailing slash, and a few return a bare host without a
     * scheme.
     */
    private fun buildUrlForType(environment: EnvironmentType, urlType: String): String? {
        // Resolved before the type is inspected, so the lookup runs, and throws for an environment
        // missing from environmentDomains, even for types that do not use the domain.
        val environmentDomain = getEnvironmentDomain(environment)

        // Any type without a branch falls to the final else and yields null, which
        // buildEnvironmentMap then drops.
        return when (urlType) {
            URL_TYPE_API_GATEWAY -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION, EnvironmentType.STAGING ->
                    buildHttpsUrl(SUBDOMAIN_API, environmentDomain, "")
                EnvironmentType.THETA -> buildHttpsUrl("$SUBDOMAIN_API-theta", environmentDomain, "")
            }

            URL_TYPE_API -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION, EnvironmentType.STAGING -> {
                    buildHttpsUrl(PATH_API, environmentDomain, "")
                }

                EnvironmentType.THETA -> {
                    buildHttpsUrl("$PATH_API-theta", environmentDomain, "")
                }
            }

            URL_TYPE_HI -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION, EnvironmentType.STAGING -> {
                    "https://hi.$environmentDomain"
                }

                EnvironmentType.THETA -> {
                    "https://hi-theta.$environmentDomain"
                }
            }

            URL_TYPE_RECEIPTS -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION,
                EnvironmentType.STAGING,
                ->  "https://$PATH_RECEIPTS_MOBILE_EDGE.$environmentDomain"
                EnvironmentType.THETA -> "https://$PATH_RECEIPTS_MOBILE_EDGE.$K8S_THETA_EXTERNAL.$environmentDomain"
            }

            URL_TYPE_SALES_RECEIPTS -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION,
                EnvironmentType.STAGING,
                ->  buildHttpsUrl(PATH_SALES_RECEIPTS, environmentDomain)
                // For THETA this uses a fixed host under a different domain instead of
                // environmentDomain.
                EnvironmentType.THETA -> "https://pos-$PATH_SALES_RECEIPTS-public.fleet.dev.eu-west-1.paynet.example/"
            }

            URL_TYPE_DASHBOARD -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION,
                -> "https://me.$environmentDomain/"
                EnvironmentType.STAGING -> buildHttpsUrl("dashboard", environmentDomain, "")
                EnvironmentType.THETA -> buildHttpsUrl("dashboard-theta", environmentDomain, "")
            }

            URL_TYPE_OTEL_COLLECTOR -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION,
                EnvironmentType.STAGING,
                -> "https://6f74656c.$environmentDomain"
                EnvironmentType.THETA -> "https://6F74656C2D7468657461.$environmentDomain"
            }

            // These hosts are built from the EKS_* constants rather than environmentDomain, so
            // changing the environment domains does not change them.
            URL_TYPE_PAYPAL -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION -> "https://$HOST_PAYPAL.$EKS_PRODUCTION"
                EnvironmentType.STAGING -> "https://$HOST_PAYPAL.$EKS_STAGING"
                EnvironmentType.THETA -> "https://$HOST_PAYPAL.$EKS_THETA"
            }

            URL_TYPE_WEBSITE_BACKEND -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION,
                EnvironmentType.STAGING,
                -> buildHttpsUrl(SUBDOMAIN_WEBSITE_BACKEND, environmentDomain, "")
                EnvironmentType.THETA -> "https://$SUBDOMAIN_WEBSITE_BACKEND.$K8S_THETA_EXTERNAL.$environmentDomain/"
            }

            URL_TYPE_BILLING_SUBSCRIPTIONS_API -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION -> "https://$HOST_BILLING_API.$EKS_PRODUCTION$API_SUFFIX"
                EnvironmentType.STAGING -> "https://$HOST_BILLING_API.$EKS_STAGING$API_SUFFIX"
                EnvironmentType.THETA -> "https://$HOST_BILLING_API.$EKS_THETA$API_SUFFIX"
            }

            // These values have no scheme: production yields "paycorp.example/", and the others
            // are fixed hosts with a trailing slash.
            URL_TYPE_FLEET_BASE_URL -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION -> "$environmentDomain/"
                EnvironmentType.STAGING -> "fleet.stage.paynet.example/"
                EnvironmentType.THETA -> "fleet.dev.paynet.example/"
            }

            URL_TYPE_PAYOUT_REPORTS -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION,
                EnvironmentType.STAGING,
                -> buildHttpsUrl(PATH_PAYOUT_REPORTS_EDGE, environmentDomain, "")
                EnvironmentType.THETA -> buildHttpsUrl(
                    "$PATH_PAYOUT_REPORTS_EDGE-theta",
                    environmentDomain,
                    "",
                )
            }

            URL_TYPE_CUSTOMER_DIRECTORY_API -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION, EnvironmentType.STAGING -> buildHttpsUrl(SUBDOMAIN_API, environmentDomain, UCD_PATH)
                EnvironmentType.THETA -> buildHttpsUrl("$SUBDOMAIN_API-theta", environmentDomain, UCD_PATH)
            }

            // These values are bare hosts with no scheme or trailing slash, e.g.
            // "card-mobile-edge-stage.stagehost.example" for staging.
            URL_TYPE_CARD -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION -> "$PATH_CARD_MOBILE_EDGE.$environmentDomain"
                EnvironmentType.STAGING -> "$PATH_CARD_MOBILE_EDGE-stage.$environmentDomain"
                EnvironmentType.THETA -> "$PATH_CARD_MOBILE_EDGE-theta.$environmentDomain"
            }

            URL_TYPE_FLEET -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION -> "https://$FLEET_PRODUCTION/"
                EnvironmentType.STAGING -> "https://$FLEET_STAGING/"
                EnvironmentType.THETA -> "https://$FLEET_THETA/"
            }

            URL_TYPE_PERMISSIONS_ADMIN_INTERNAL_URL -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION, EnvironmentType.STAGING -> "https://permissions-admin-internal.$environmentDomain"
                EnvironmentType.THETA -> "https://permissions-admin-theta-internal.$environmentDomain"
            }

            URL_TYPE_ONLINE_STORE_ADMIN -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION -> "https://$SUBDOMAIN_ADMIN_API.paystore.example/"
                EnvironmentType.STAGING -> "https://$SUBDOMAIN_ADMIN_API.preprodstore.example/"
                EnvironmentType.THETA -> "https://$SUBDOMAIN_ADMIN_API.thetastore.example/"
            }

            URL_TYPE_SHOP -> when (environment) {
                EnvironmentType.CUSTOM -> null
                // STAGING and THETA produce the same string because their domains are equal.
                EnvironmentType.PRODUCTION -> "https://store.$environmentDomain/"
                EnvironmentType.STAGING -> "https://storefront-vercel.$environmentDomain/"
                EnvironmentType.THETA -> "https://storefront-vercel.$environmentDomain/"
            }

            // This branch uses else instead of naming CUSTOM, so STAGING and THETA also yield null
            // and the type exists only in the production map.
            URL_TYPE_SALESFORCE_CRM -> when (environment) {
                EnvironmentType.PRODUCTION -> "https://cloud.crm.$environmentDomain/7YymxVp5Rn"
                else -> null
            }

            URL_TYPE_SALESFORCE_GATEWAY -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION -> "https://sf-gateway-api.$environmentDomain/"
                // The internal K8S labels are passed inside the subdomain argument, so
                // buildHttpsUrl places them between the service name and the domain.
                EnvironmentType.STAGING -> buildHttpsUrl("$PATH_SALESFORCE_GATEWAY.$K8S_STAGING_INTERNAL", environmentDomain, "")
                EnvironmentType.THETA -> buildHttpsUrl("$PATH_SALESFORCE_GATEWAY.$K8S_THETA_INTERNAL", environmentDomain, "")
            }

            URL_TYPE_AUTO_RECEIPTS, URL_TYPE_PAYOUT_SETTINGS -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION, EnvironmentType.STAGING -> "https://$SUBDOMAIN_API.$environmentDomain"
                EnvironmentType.THETA -> "https://$SUBDOMAIN_API-theta.$environmentDomain"
            }

            URL_TYPE_PAYOUT_SETTINGS_EDGE -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION,
                EnvironmentType.STAGING,
                -> buildHttpsUrl(PATH_PAYOUT_SETTINGS_EDGE, environmentDomain, "")
                EnvironmentType.THETA -> "https://$PATH_PAYOUT_SETTINGS_EDGE-theta.$environmentDomain/"
            }

            URL_TYPE_SOLO_EDGE -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION,
                EnvironmentType.STAGING,
                -> buildHttpsUrl(PATH_SOLO_EDGE, environmentDomain, "")
                EnvironmentType.THETA -> "https://$PATH_SOLO_EDGE-theta.$environmentDomain/"
            }

            URL_TYPE_PAYMENTS_REGISTRY -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION,
                EnvironmentType.STAGING,
                -> buildHttpsUrl(SUBDOMAIN_API, environmentDomain, "")
                EnvironmentType.THETA -> buildHttpsUrl("api-theta", environmentDomain, "")
            }

            URL_TYPE_REFERRALS -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION,
                EnvironmentType.STAGING,
                -> buildHttpsUrl(SUBDOMAIN_API, environmentDomain, REFERRALS_PATH)
                EnvironmentType.THETA -> buildHttpsUrl("$SUBDOMAIN_API-theta", environmentDomain, REFERRALS_PATH)
            }

            URL_TYPE_AUTH -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION,
                EnvironmentType.STAGING,
                -> buildHttpsUrl(SUBDOMAIN_AUTH, environmentDomain, "")
                EnvironmentType.THETA -> buildHttpsUrl("${SUBDOMAIN_AUTH}-theta", environmentDomain, "")
            }

            // These use the DOMAIN_* constants directly; they hold the same values that
            // environmentDomain would give for each environment.
            URL_TYPE_ORDER_AND_PAY -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION -> "https://api.orderandpay.$DOMAIN_PRODUCTION"
                EnvironmentType.STAGING -> "https://api.orderandpay.$DOMAIN_STAGING"
                EnvironmentType.THETA -> "https://api.orderandpay.$DOMAIN_THETA"
            }

            URL_TYPE_WEBSOCKET_GATEWAY -> when (environment) {
                EnvironmentType.CUSTOM -> null
                // These are bare hosts with no scheme, e.g. "socket-dev.stagehost.example" for
                // THETA.
                EnvironmentType.PRODUCTION, EnvironmentType.STAGING -> "socket.$environmentDomain"
                EnvironmentType.THETA -> "socket-dev.$environmentDomain"
            }

            URL_TYPE_HARDWARE_MOBILE_EDGE -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION, EnvironmentType.STAGING -> {
                    buildHttpsUrl(
                        PATH_HARDWARE_MOBILE_EDGE,
                        environmentDomain,
                        "",
                    )
                }

                EnvironmentType.THETA -> {
                    "https://$PATH_HARDWARE_MOBILE_EDGE-theta.$environmentDomain/"
                }
            }

            URL_TYPE_MESSAGING -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION -> "https://messaging.fleet.live.eu-west-1.paynet.example"
                EnvironmentType.STAGING -> "https://messaging.fleet.stage.eu-west-1.paynet.example"
                EnvironmentType.THETA -> "https://messaging.fleet.dev.eu-west-1.paynet.example"
            }

            URL_TYPE_METAMORPHOSIS -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION -> "https://metamorphosis-ext.fleet.live.eu-west-1.paynet.example"
                // STAGING and THETA share one host here.
                EnvironmentType.STAGING, EnvironmentType.THETA -> "https://metamorphosis-ext.fleet.dev.eu-west-1.paynet.example"
            }

            // Returned for every environment, including CUSTOM, because this branch does not check
            // the environment.
            URL_TYPE_MARKETPLACE -> "https://www.marketplace-shop.example/"

            URL_TYPE_IMAGE_SEARCH -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION -> "https://apigw.magicpay.$environmentDomain$IMAGES_PATH"
                // STAGING and THETA share a fixed host that does not depend on environmentDomain,
                // with IMAGES_PATH appended.
                EnvironmentType.STAGING, EnvironmentType.THETA -> "https://apigw.staging.imagepay.example$IMAGES_PATH"
            }
            URL_TYPE_IMAGE_SERVICE -> when (environment) {
                EnvironmentType.CUSTOM -> null
                EnvironmentType.PRODUCTION -> "https://images.$DOMAIN_PRODUCTION"
                EnvironmentType.STAGING -> "https://images.$DOMAIN_STAGING"
                EnvironmentType.THETA -> "https://images-dev.$DOMAIN_THETA"
            }
            else -> null
        }
    }

    /**
     * Throws IllegalArgumentException for any environment without an entry in environmentDomains,
     * which includes CUSTOM.
     */
    private fun getEnvironmentDomain(environment: EnvironmentType): String =
        environmentDomains[environment]
            ?: throw IllegalArgumentException("Unknown environment: $environment")

    /**
     * Matching ignores case: "Staging" and "STAGING" both map to STAGING. Any other name,
     * including "custom", throws, so the string-based methods can only reach the three
     * environments listed here.
     */
    private fun stringToEnvironmentType(environment: String): EnvironmentType = when (environment.lowercase()) {
        "production" -> EnvironmentType.PRODUCTION
        "staging" -> EnvironmentType.STAGING
        "theta" -> EnvironmentType.THETA
        else -> throw IllegalArgumentException("Unknown environment: $environment")
    }

    /**
     * Get the setting value for the given environment and setting key
     *
     * @throws IllegalArgumentException if the combination of environment and setting is unknown
     */
    fun getSetting(environment: String, setting: String): Boolean = settings[stringToEnvironmentType(environment)]?.get(setting)
        ?: throw IllegalArgumentException(
            "Unknown setting combination: environment='$environment', setting='$setting'",
        )

    /**
     * The elvis branch runs only if the map lacks the resolved environment. An unknown name has
     * already thrown inside stringToEnvironmentType with its own message.
     */
    fun getTapOnPhoneUrl(environment: String): String = tapOnPhoneUrls[stringToEnvironmentType(environment)]
        ?: throw IllegalArgumentException(
            "Unknown tap-on-phone environment: '$environment'",
        )

    /**
     * Get the URL for the given environment and API type
     *
     * @throws IllegalArgumentException if the combination of environment and apiType is unknown
     */
    fun getUrl(environment: String, apiType: String): String = getUrl(stringToEnvironmentType(environment), apiType)

    fun getUrl(environmentType: EnvironmentType, apiType: String): String = urls[environmentType]?.get(apiType)
        ?: throw IllegalArgumentException(
            "Unknown URL combination: environment='$environmentType', apiType='$apiType'",
        )
}
