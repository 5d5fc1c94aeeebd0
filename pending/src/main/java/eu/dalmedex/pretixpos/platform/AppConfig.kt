package eu.dalmedex.pretixpos.platform

import eu.dalmedex.libpretixsync.config.ConfigStore
import org.json.JSONObject
import java.net.URISyntaxException

/**
 * Extends ConfigStore, so one object serves both the sync library and these app settings.
 */
interface AppConfig : ConfigStore {
    fun setSyncCycleId(value: String?)

    // Database Migration
    fun migrate()

    // Device configuration
    fun getDeviceRegistered(): Boolean
    /**
     * Declares URISyntaxException, so callers must handle a value that can't be parsed as a URI.
     */
    @Throws(URISyntaxException::class)
    fun getApiDomain(): String
    fun getUniqueSerial(): String?
    fun getDevicePosId(): Long
    fun setDevicePosId(id: Long)
    /**
     * The start and the fiscal export of deprovisioning are stored as separate flags, each with
     * its own setter.
     */
    fun getDeviceDeprovisioningStarted(): Boolean
    fun setDeviceDeprovisioningStarted(deviceDeprovisioningStarted: Boolean)
    fun getDeviceDeprovisioningFiscalExported(): Boolean
    fun setDeviceDeprovisioningFiscalExported(deviceDeprovisioningFiscalExported: Boolean)
    fun getDevicePosSerial(): String
    fun setDevicePosSerial(devicePosSerial: String)

    /**
     * All registration values are set together in one call; setApiKey can later replace only the
     * key.
     */
    fun setDeviceConfig(url: String, key: String, orga_slug: String, device_id: Long, serial: String, sent_version: Int)
    fun setApiKey(api_key: String)
    fun resetDeviceConfig()

    fun getNfcReaderType(): String

    // Scanner options
    fun getProductsIgnoreVoucher(): Boolean
    fun setProductsIgnoreVoucher(productsIgnoreVoucher: Boolean)
    fun getProductsIgnoreNested(): Boolean
    fun setProductsIgnoreNested(productsIgnoreNested: Boolean)
    fun getProductsIgnoreTimeframe(): Boolean
    fun getProductsFilterString(): String
    fun getScannerUseCamera(): Boolean
    fun setScannerUseCamera(useCamera: Boolean)

    /**
     * Ignored errors are keyed by event slug and error key together, so ignoring an error in one
     * event leaves it active in others.
     */
    fun errorIsIgnored(eventSlug: String, errorKey: String): Boolean
    fun ignoreError(eventSlug: String, errorKey: String)

    fun getTrainingMode(): Boolean
    fun setTrainingMode(trainingMode: Boolean)

    // Orderflow config
    fun getQuestionsIncludeCheckinQuestions(): Boolean
    fun getQuestionsOrderCustomerInfo(): Boolean
    fun getQuestionsOrderCustomerInfoRequired(): Boolean
    fun getQuestionsAnswersAreOptional(): Boolean
    fun getDigitalReceipts(): Boolean

    // Output options
    fun getReceiptPrintEnabled(): Boolean
    fun getReceiptPrintAuto(): Boolean
    fun getReceiptPrintCancelAuto(): Boolean
    fun getReceiptPrintAdminAuto(): Boolean
    fun getReceiptPrintAutoDrawer(): Boolean
    fun getBadgePrintEnabled(): Boolean
    fun getBadgePrintAuto(): Boolean
    fun getTicketPrintEnabled(): Boolean
    fun getTicketPrintAuto(): Boolean
    fun getTicketPrintAsReceipt(): Boolean
    fun getTicketPrintAsReceiptAuto(): Boolean
    fun getFiscalPrintQr(): Boolean

    // Payment methods
    fun getZalsavelQrcEnabled(): Boolean
    fun setZalsavelQrcEnabled(zalsavelQrcEnabled: Boolean)
    fun getCashPaymentEnabled(): Boolean
    fun setCashPaymentEnabled(zalsavelQrcEnabled: Boolean)
    fun getCardPaymentEnabled(): Boolean

    fun getCardPaymentProvider(): String
    fun setCardPaymentProvider(provider: String)
    /**
     * Stripe reader settings accept null, unlike the provider string.
     */
    fun getStripeReaderSerial(): String?
    fun setStripeReaderSerial(stripe_reader_serial: String?)
    fun getStripeReaderLocationID(): String?
    fun setStripeReaderLocationID(stripe_reader_location_id: String?)
    fun getStripeReaderLocationName(): String?
    fun setStripeReaderLocationName(stripe_reader_location_name: String?)
    fun getStripeAcceptInterac(): Boolean
    fun setStripeAcceptInterac(stripe_interac: Boolean)
    fun getStripePreferDomestic(): Boolean
    fun setStripePreferDomestic(stripe_domestic: Boolean)
    fun getEnableCustomerDisplay(): Boolean
    fun setEnableCustomerDisplay(enable_customer_display: Boolean)
    fun getDisplayReceiptQrEnabled(): Boolean
    fun getDisplayReceiptQrSeconds(): Int

    /**
     * subeventId and eventSlug may be null, while currency is always non-null.
     */
    var subeventId: Long?
    var eventSlug: String?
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
