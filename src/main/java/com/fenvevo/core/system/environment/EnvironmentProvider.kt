/*
 * Decides which backend environment the app uses and builds its Environment of endpoint URLs. The
 * chosen key lives in EnvironmentStorage, and environmentUpdateFlow maps each stored key, or the
 * configured default when none is stored, through getEnvironment. getEnvironment prefers a
 * deserialized custom entry and otherwise assembles one from EndpointEnvironmentURLResolver
 * lookups. setEnvironment checks a key and writes it in the background, after which the flow
 * republishes. currentEnvironment, environmentType and shopBaseUrl all read the flow's latest
 * value.
 */
package com.fenvevo.core.system.environment

import android.content.Context
import com.fenvevo.android.logging.Log
import com.fenvevo.core.system.config.ConfigProvider
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

open class EnvironmentProvider @Inject constructor(
    private val context: Context,
    private val configProvider: ConfigProvider,
    private val environmentStorage: EnvironmentStorage,
) : EnvironmentHandler {

    /**
     * The SupervisorJob keeps a failed storage write from cancelling this scope, which also hosts
     * the eagerly shared environmentUpdateFlow.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Resolver keys do not always match field names (sales reads payments_registry, cardReaders
     * reads image_service), so check this table when adding or renaming a field. name is the key
     * itself, and environmentType later matches on it.
     */
    private fun createEnvironmentFromUrls(environmentKey: String): Environment {
        Log.d("createEnvironmentFromUrls: $environmentKey")
        return Environment(
            grpcSecure = getSettingForEnvironment(
                environmentKey,
                "grpc_connection_secure",
            ),
            name = environmentKey,
            api = getAPIUrlForEnvironment(environmentKey, "api"),
            terminalEdge = getAPIUrlForEnvironment(
                environmentKey,
                "hardware_mobile_edge",
            ),
            dashboardNext = getAPIUrlForEnvironment(environmentKey, "dashboard"),
            shop = getAPIUrlForEnvironment(environmentKey, "shop"),
            fleet = getAPIUrlForEnvironment(environmentKey, "fleet_base_url"),
            card = getAPIUrlForEnvironment(environmentKey, "card"),
            imageSearch = getAPIUrlForEnvironment(environmentKey, "image_search"),
            apiGateway = getAPIUrlForEnvironment(environmentKey, "api_gateway"),
            eventsWebhook = getAPIUrlForEnvironment(
                environmentKey,
                "websocket_gateway",
            ),
            salesforceGateway = getAPIUrlForEnvironment(
                environmentKey,
                "salesforce_gateway",
            ),
            sales = getAPIUrlForEnvironment(environmentKey, "payments_registry"),
            referrals = getAPIUrlForEnvironment(environmentKey, "referrals"),
            payoutPreviewsEdge = getAPIUrlForEnvironment(environmentKey, "receipts"),
            autoReceipts = getAPIUrlForEnvironment(environmentKey, "auto_receipts"),
            marketplace = getAPIUrlForEnvironment(environmentKey, "marketplace"),
            fulfillment = getAPIUrlForEnvironment(
                environmentKey,
                "online_store_admin",
            ),
            fleetService = getAPIUrlForEnvironment(environmentKey, "fleet"),
            payoutService = getAPIUrlForEnvironment(
                environmentKey,
                "payout_settings",
            ),
            otelCollector = getAPIUrlForEnvironment(
                environmentKey,
                "otel_collector",
            ),
            auth = getAPIUrlForEnvironment(environmentKey, "auth"),
            paypal = getAPIUrlForEnvironment(environmentKey, "paypal"),
            paymentLinkService = getAPIUrlForEnvironment(
                environmentKey,
                "website_backend",
            ),
            legacyPayoutReport = getAPIUrlForEnvironment(
                environmentKey,
                "payout_reports",
            ),
            metricsPayoutReport = getAPIUrlForEnvironment(
                environmentKey,
                "payout_settings_edge",
            ),
            billingSubscriptionsApi = getAPIUrlForEnvironment(
                environmentKey,
                "billing_subscriptions_api",
            ),
            customers = getAPIUrlForEnvironment(
                environmentKey,
                "customer_directory_api",
            ),
            sales2 = getAPIUrlForEnvironment(environmentKey, "solo_edge"),
            sales2Hi = getAPIUrlForEnvironment(environmentKey, "hi"),
            permissionsWorker = getAPIUrlForEnvironment(
                environmentKey,
                "permissions_admin_internal_url",
            ),
            pushWorker = getAPIUrlForEnvironment(environmentKey, "messaging"),
            readerPairing = getAPIUrlForEnvironment(
                environmentKey,
                "metamorphosis",
            ),
            payByLinkv1 = getAPIUrlForEnvironment(environmentKey, "order_and_pay"),
            cardReaders = getAPIUrlForEnvironment(environmentKey, "image_service"),
            salesRoom = getAPIUrlForEnvironment(environmentKey, "sales-receipt"),
        )
    }

    /**
     * Logs on each call, so one environment build writes one log line per URL field.
     */
    private fun getAPIUrlForEnvironment(environment: String, apiType: String): String {
        Log.v("getAPIUrlForEnvironment() with $environment and $apiType")
        return EndpointEnvironmentURLResolver.getUrl(environment, apiType)
    }

    private fun getSettingForEnvironment(environment: String, setting: String): Boolean {
        return EndpointEnvironmentURLResolver.getSetting(environment, setting)
    }

    /**
     * Matches the current environment's name without regard to case. A key of "Staging" gives
     * STAGING, a custom entry whose name is "production" gives PRODUCTION, and any other name
     * gives CUSTOM.
     */
    override fun environmentType(): EnvironmentType = when (currentEnvironment.name.lowercase()) {
        "production" -> EnvironmentType.PRODUCTION
        "theta" -> EnvironmentType.THETA
        "staging" -> EnvironmentType.STAGING
        else -> EnvironmentType.CUSTOM
    }

    /**
     * Built on first access. Its initial value comes from getSavedEnvironment, which blocks the
     * calling thread on the storage read. Eagerly keeps collecting storage for the scope's
     * lifetime, so setEnvironment writes are picked up even when nothing is collecting.
     */
    override val environmentUpdateFlow by lazy {
        environmentStorage.getEnvironmentName()
            .map { savedEnvironment ->
                getEnvironment(environmentKey = savedEnvironment ?: configProvider.defaultEnvironment)
            }.stateIn(
                scope = coroutineScope,
                started = SharingStarted.Eagerly,
                initialValue = getEnvironment(getSavedEnvironment()),
            )
    }

    /**
     * Custom entries win, so a custom key "staging" shadows the resolver-built staging URLs. The
     * custom file is deserialized again on every call rather than cached.
     */
    override fun getEnvironment(environmentKey: String): Environment {
        val customEnvironments = getCustomEnvironments()
        if (customEnvironments != null && customEnvironments.containsKey(environmentKey)) {
            return customEnvironments[environmentKey]!!
        }

        return createEnvironmentFromUrls(environmentKey)
    }

    @Deprecated("synchronous access to Environment is deprecated, use environmentUpdateFlow instead")
    override fun getSavedEnvironment(): String = runBlocking {
        environmentStorage.getEnvironmentName().first()
            ?: configProvider.defaultEnvironment
    }

    // Custom environments are stored as a serialized map in the cache directory
    override fun getCustomEnvironments(): Map<String, Environment>? {
        // A missing file yields null rather than an empty map, and getEnvironment then falls
        // through to the resolver.
        val environmentsFile = File(context.cacheDir, "custom_environments")
        if (!environmentsFile.exists()) {
            return null
        }

        var fis: FileInputStream? = null
        var ois: ObjectInputStream? = null
        try {
            fis = FileInputStream(environmentsFile.path)
            ois = ObjectInputStream(fis)
            // Only the Map type is checked here, and a failure is caught below. Key and value
            // types are not checked and would fail only where entries are used.
            @Suppress("UNCHECKED_CAST")
            return ois.readObject() as Map<String, Environment>
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Each close is guarded separately so one failure cannot skip the other. This block
            // also runs after the successful return.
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
        return null
    }

    override fun setEnvironment(environmentKey: String) {
        // Checked first, so when changes are disallowed nothing is resolved, logged or stored.
        if (!configProvider.areEnvironmentChangesAllowed) {
            throw IllegalStateException("Environment changes not allowed")
        }
        Log.d("Setting environment to: $environmentKey")
        // Resolved first, so a key that getEnvironment cannot resolve throws here and is never stored.
        getEnvironment(environmentKey)
        // Fire-and-forget: the method returns before storage is updated. currentEnvironment keeps
        // the old value until the storage flow emits the new key.
        coroutineScope.launch {
            environmentStorage.setEnvironmentName(name = environmentKey)
        }
    }

    /**
     * Final, so subclasses of this open class cannot change how it is read. The stored-name
     * fallback runs only when the flow's value is null.
     */
    @Deprecated("synchronous access to Environment is deprecated, use environmentUpdateFlow instead")
    final override val currentEnvironment: Environment
        get() = environmentUpdateFlow.value ?: getEnvironment(getSavedEnvironment())

    override val shopBaseUrl: String get() {
        // Taken from the current environment, so a custom environment's own dashboardNext is used.
        return currentEnvironment.dashboardNext
    }
}
