/*
 * Turns a reader configuration into a string-keyed map of EMV settings and hands it to the device
 * controller to start an EMV request. Before that map is sent, the EMV transaction type is also
 * set on the kernel interface. Disabling cancels card checking unless the card status is idle.
 * Connect, disconnect and reader info requests are passed straight to the connection and info
 * controllers.
 */
package com.stripe.core.bbpos

import android.util.Log
import com.neovisionaries.i18n.CurrencyCode
import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.core.bbpos.emv.CheckCardModeConverter
import com.stripe.core.hardware.Reader
import com.stripe.jvmcore.hardware.ReaderConfiguration
import com.stripe.core.hardware.ReaderController
import com.stripe.core.hardware.emv.CardStatus
import com.stripe.core.hardware.emv.CombinedKernelInterface
import com.stripe.core.hardware.emv.TransactionType
import com.stripe.core.time.Clock
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Hashtable
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Class responsible for configuring BBPOS and starting/stopping BBPOS EMV requests.
 */
@Singleton
class BBPOSReaderController @Inject constructor(
    kernelInterface: CombinedKernelInterface,
    private val clock: Clock,
    private val deviceController: BBPOSDeviceController,
    private val bbposReaderConnectionController: BBPOSReaderConnectionController,
    private val bbposReaderInfoController: BBPOSReaderInfoController
) : ReaderController(kernelInterface) {

    /**
     * The map is filled step by step and given to the device only at the end, so every setting is
     * in place before the EMV request starts.
     */
    override fun enableDevice(configuration: ReaderConfiguration) {
        Log.i(TAG, "enableDevice")
        val configurationMap = Hashtable<String, Any>()

        // check card mode
        configurationMap["checkCardMode"] =
            CheckCardModeConverter.toCheckCardMode(configuration.readersEnabled)

        // transaction type
        configurationMap["transactionType"] = when (configuration.transactionType) {
            ReaderConfiguration.TransactionType.GOODS -> BBDeviceController.TransactionType.GOODS
            ReaderConfiguration.TransactionType.REFUND -> BBDeviceController.TransactionType.REFUND
        }

        // EMV transaction type
        kernelInterface.setTransactionType(configuration.emvTransactionType)

        // When the amount has no currency, the code uses numeric code 840 with two fraction
        // digits.
        val currency = configuration.transactionAmount.currency
        if (currency != null) {
            // currency code
            val currencyCode = CurrencyCode.getByCode(currency.currencyCode)
            // The ISO 4217 numeric code is stored as a string, while currencyExponent below is
            // stored as an Int.
            configurationMap["currencyCode"] = currencyCode.numeric.toString()

            // fraction digits
            configurationMap["currencyExponent"] = currency.defaultFractionDigits

            // The value is treated as minor units, and the point moves left by the fraction
            // digits; for example, 1234 with 2 digits becomes "12.34". toPlainString keeps the
            // text out of exponent notation.
            val transactionAmount = BigDecimal.valueOf(configuration.transactionAmount.value)
            configurationMap["amount"] = transactionAmount
                .movePointLeft(currency.defaultFractionDigits)
                .toPlainString()
        } else {
            // default to USD

            // currency code
            configurationMap["currencyCode"] = "840"

            // fraction digits
            configurationMap["currencyExponent"] = 2

            val transactionAmount = BigDecimal.valueOf(configuration.transactionAmount.value)
            configurationMap["amount"] = transactionAmount.movePointLeft(2).toPlainString()
        }

        // quick chip
        configurationMap["disableQuickChip"] =
            configuration.emvTransactionType != TransactionType.QUICK

        // Timeouts
        configurationMap["checkCardTimeout"] = 3600 // 1 hour
        // These two timeouts use the same unit as checkCardTimeout, which its comment gives as one
        // hour for 3600.
        configurationMap["selectApplicationTimeout"] = 90
        configurationMap["selectAccountTypeTimeout"] = 90

        // Terminal Time
        val terminalDate = Date(clock.currentTimeMillis())
        // This is twelve digits, using a two-digit year and the default time zone of
        // SimpleDateFormat. Locale.US keeps the digits ASCII.
        configurationMap["terminalTime"] =
            SimpleDateFormat("yyMMddHHmmss", Locale.US).format(terminalDate)

        deviceController.startEmv(configurationMap)
    }

    override fun disableDevice(cardStatus: CardStatus) {
        Log.i(TAG, "disableDevice $cardStatus")
        // A card check is cancelled only when the reader is not idle.
        if (cardStatus != CardStatus.CARD_IDLE) {
            deviceController.cancelCheckCard()
        }
    }

    override fun connect(reader: Reader) {
        bbposReaderConnectionController.connect(reader)
    }

    override fun disconnect(reader: Reader) {
        bbposReaderConnectionController.disconnect(reader)
    }

    companion object {
        private const val TAG = "BBPOSReaderController"
    }

    override fun requestReaderInfo() {
        bbposReaderInfoController.requestReaderInfo()
    }
}
