/*
 * Holds one server environment as a data class: a name, a flag for whether gRPC uses a secure
 * channel, and one base URL string per backend service. Because it is a data class, two
 * environments with the same values are equal and copy can derive a changed one. The five
 * Url-named properties at the end read existing fields under a second name.
 */
package com.fenvevo.core.system.environment

import java.io.Serializable

/**
 * One server environment: the base URL of each backend service, as EnvironmentProvider resolves
 * them by key. Custom environments are stored serialized, so the class stays Serializable.
 */
data class Environment(
    val grpcSecure: Boolean,
    val name: String,
    val api: String,
    val terminalEdge: String,
    val dashboardNext: String,
    val shop: String,
    val fleet: String,
    val card: String,
    val imageSearch: String,
    val apiGateway: String,
    val eventsWebhook: String,
    val salesforceGateway: String,
    val sales: String,
    val referrals: String,
    val payoutPreviewsEdge: String,
    val autoReceipts: String,
    val marketplace: String,
    val fulfillment: String,
    val fleetService: String,
    val payoutService: String,
    val otelCollector: String,
    val auth: String,
    val paypal: String,
    val paymentLinkService: String,
    val legacyPayoutReport: String,
    val metricsPayoutReport: String,
    val billingSubscriptionsApi: String,
    val customers: String,
    val sales2: String,
    val sales2Hi: String,
    val permissionsWorker: String,
    val pushWorker: String,
    val readerPairing: String,
    val payByLinkv1: String,
    val cardReaders: String,
    val salesRoom: String,
) : Serializable {
    /**
     * Each getter returns its field unchanged, so apiUrl and api always agree. Being body
     * properties rather than constructor parameters, they take no part in equals, hashCode, copy,
     * toString or serialization.
     */
    val apiUrl: String get() = api
    val dashboardUrl: String get() = dashboardNext
    val shopUrl: String get() = shop
    val apiGatewayUrl: String get() = apiGateway
    val otelCollectorUrl: String get() = otelCollector
}
