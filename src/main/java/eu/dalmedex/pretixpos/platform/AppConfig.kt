/*
 * Declares the settings the app reads or writes, on top of the sync library's ConfigStore, leaving
 * storage to implementations. They cover device registration, scanner and order-flow options,
 * printing, payment methods, the selected event and fiscal signing. syncCycleId, apiKey and
 * eventSlug are redeclared here as var, so they can be assigned through this type.
 */
package eu.dalmedex.pretixpos.platform

import eu.dalmedex.libpretixsync.config.ConfigStore
import org.json.JSONObject
import java.net.URISyntaxException

interface AppConfig : ConfigStore {
    override var syncCycleId: String?

    // Database Migration
    fun migrate()

    // Device configuration
    val deviceRegistered: Boolean
    /**
     * Reading apiDomain may throw URISyntaxException, so callers must handle it.
     */
    @get:Throws(URISyntaxException::class)
    val apiDomain: String
    val uniqueSerial: String?
    var devicePosId: Long
    var deviceDeprovisioningStarted: Boolean
    var deviceDeprovisioningFiscalExported: Boolean
    var devicePosSerial: String

    /**
     * Sets the values of a device registration together in one call, from server URL and key to
     * serial and sent version.
     */
    fun setDeviceConfig(url: String, key: String, orga_slug: String, device_id: Long, serial: String, sent_version: Int)
    override var apiKey: String
    fun resetDeviceConfig()

    val nfcReaderType: String

    // Scanner options
    var productsIgnoreVoucher: Boolean
    var productsIgnoreNested: Boolean
    val productsIgnoreTimeframe: Boolean
    val productsFilterString: String
    var scannerUseCamera: Boolean

    /**
     * The ignore list is kept per event: errorIsIgnored checks a key under an event slug and
     * ignoreError adds it, so a key ignored for one event still applies to another.
     */
    fun errorIsIgnored(eventSlug: String, errorKey: String): Boolean
    fun ignoreError(eventSlug: String, errorKey: String)

    var trainingMode: Boolean

    // Orderflow config
    val questionsIncludeCheckinQuestions: Boolean
    val questionsOrderCustomerInfo: Boolean
    val questionsOrderCustomerInfoRequired: Boolean
    val questionsAnswersAreOptional: Boolean
    val digitalReceipts: Boolean

    // Output options
    val receiptPrintEnabled: Boolean
    val receiptPrintAuto: Boolean
    val receiptPrintCancelAuto: Boolean
    val receiptPrintAdminAuto: Boolean
    val receiptPrintAutoDrawer: Boolean
    val badgePrintEnabled: Boolean
    val badgePrintAuto: Boolean
    val ticketPrintEnabled: Boolean
    val ticketPrintAuto: Boolean
    val ticketPrintAsReceipt: Boolean
    val ticketPrintAsReceiptAuto: Boolean
    val fiscalPrintQr: Boolean

    // Payment methods
    var zalsavelQrcEnabled: Boolean
    var cashPaymentEnabled: Boolean
    val cardPaymentEnabled: Boolean

    var cardPaymentProvider: String
    var stripeReaderSerial: String?
    var stripeReaderLocationID: String?
    var stripeReaderLocationName: String?
    var stripeAcceptInterac: Boolean
    var stripePreferDomestic: Boolean
    var enableCustomerDisplay: Boolean
    val displayReceiptQrEnabled: Boolean
    val displayReceiptQrSeconds: Int

    var subeventId: Long?
    override var eventSlug: String?
    var eventName: String?
    var currency: String
    var closingAutoTerminal: Boolean
    var closingAutoEmpty: Boolean

    var fiscalCountry: String?
    var fiscalDevicePaused: Boolean
    var fiscalSignatureProvider: String?
    var fiscalAustriaAesKey: String?
    var fiscalSignatureProviderConfig: JSONObject
    var fiscalSignatureProviderInfo: JSONObject
    var fiscalPelmeraAndroid11Workaround: Boolean
    var fiscalPelmeraStandbyWorkaround: Boolean
}
