/*
 * Builds the option tables handed to the BBPOS device controller when starting an EMV transaction
 * or a tip prompt, and maps controller errors to disconnect causes. Amounts are treated as integer
 * minor units and turned into decimal strings by shifting the point by the currency's fraction
 * digits. When the Amount has no currency, the fallback code and fallback exponent are used
 * together. The tipping table instead takes its amount and currency from the already validated tip
 * configuration.
 */
package com.stripe.core.bbpos

import com.neovisionaries.i18n.CurrencyCode
import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.core.currency.Amount
import com.stripe.core.hardware.dagger.BluetoothUsbPinPadReaders
import com.stripe.core.hardware.emv.TransactionType as EmvTransactionType
import com.stripe.core.hardware.status.DisconnectCause
import com.stripe.core.hardware.tipping.FixedAmountTips
import com.stripe.core.hardware.tipping.PercentageTips
import com.stripe.core.hardware.tipping.TipConfigValidationResult
import com.stripe.core.time.Clock
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Hashtable
import java.util.Locale

/**
 * 60 * 60 = 3600 seconds; also reused as the tip prompt's setAmountTimeout.
 */
const val CHECK_CARD_TIMEOUT_SECONDS = 60 * 60 // 60min
/**
 * Used only as a pair with FALLBACK_CURRENCY_EXPONENT, when the Amount carries no currency.
 */
const val FALLBACK_CURRENCY_CODE = "840"
const val FALLBACK_CURRENCY_EXPONENT = 2

fun createStartEmvOptions(
    amount: Amount,
    transactionType: BBDeviceController.TransactionType,
    clock: Clock,
    emvTransactionType: EmvTransactionType = EmvTransactionType.QUICK,
    cardMode: BBDeviceController.CheckCardMode = BBDeviceController.CheckCardMode.INSERT
) = Hashtable<String, Any>().apply {
    put("transactionType", transactionType)
    put("checkCardMode", cardMode)

    val currency = amount.currency
    if (currency != null) {
        val currencyCode = CurrencyCode.getByCode(currency.currencyCode).numeric
        // returns a currency code as String (example: USD = 840)
        put("currencyCode", currencyCode.toString())
        put("currencyExponent", currency.defaultFractionDigits)

        // With an integer value of 1234 and two fraction digits, movePointLeft gives 12.34 and
        // "12.34" is sent; with zero fraction digits the value is sent unchanged. toPlainString
        // keeps the string free of exponent notation.
        val modifiedAmount = BigDecimal.valueOf(amount.value)

        put(
            "amount",
            modifiedAmount
                .movePointLeft(currency.defaultFractionDigits)
                .toPlainString()
        )
    } else {
        // BBPOS expects a three digit string representing a currency code
        put("currencyCode", FALLBACK_CURRENCY_CODE)
        put("currencyExponent", FALLBACK_CURRENCY_EXPONENT)

        val modifiedAmount = BigDecimal.valueOf(amount.value)

        // Shifted by the same FALLBACK_CURRENCY_EXPONENT sent above, so the amount and exponent
        // agree.
        put("amount", modifiedAmount.movePointLeft(FALLBACK_CURRENCY_EXPONENT).toPlainString())
    }

    // True for every transaction type except QUICK, so the default argument leaves quick chip
    // enabled.
    put("disableQuickChip", emvTransactionType != EmvTransactionType.QUICK)

    put("checkCardTimeout", CHECK_CARD_TIMEOUT_SECONDS)
    put("selectApplicationTimeout", 90)
    put("selectAccountTypeTimeout", 90)
    put("onlineProcessTimeout", 30)

    val date = Date(clock.currentTimeMillis())
    // A fresh formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
    // Locale.US keeps ASCII digits, and the device's default time zone applies because none is
    // set.
    val dateFormat = SimpleDateFormat("yyMMddHHmmss", Locale.US)
    put("terminalTime", dateFormat.format(date))
}

@BluetoothUsbPinPadReaders
fun createTippingOptions(
    tipConfigValidationResult: TipConfigValidationResult
) = Hashtable<String, Any>().apply {
    put("setAmountTimeout", CHECK_CARD_TIMEOUT_SECONDS)
    put("amountInputType", BBDeviceController.AmountInputType.TIPS_ONLY)
    put("otherAmountOption", BBDeviceController.OtherAmountOption.CURRENCY)

    // Both tip variants send the same amount, currency code and exponent keys and differ only in
    // the options array; any other validation result leaves just the three prompt settings above.
    when (tipConfigValidationResult) {
        is PercentageTips -> {
            put("amount", tipConfigValidationResult.stringAmount)
            put(
                "currencyCode",
                CurrencyCode.getByCode(tipConfigValidationResult.currency.currencyCode).numeric.toString()
            )
            put("currencyExponent", tipConfigValidationResult.currency.defaultFractionDigits)
            put(
                "tipsPercentageOptions",
                tipConfigValidationResult.percentageTips.toTypedArray()
            )
        }
        is FixedAmountTips -> {
            put("amount", tipConfigValidationResult.stringAmount)
            put(
                "currencyCode",
                CurrencyCode.getByCode(tipConfigValidationResult.currency.currencyCode).numeric.toString()
            )
            put("currencyExponent", tipConfigValidationResult.currency.defaultFractionDigits)
            put(
                "tipsAmountOptions",
                tipConfigValidationResult.amountTips.toTypedArray()
            )
        }
        else -> {}
    }
}

/**
 * Only the four USB start and permission errors have a dedicated cause; every other controller
 * error becomes UNKNOWN.
 */
fun disconnectCauseFromBbposError(error: BBDeviceController.Error): DisconnectCause {
    return when (error) {
        BBDeviceController.Error.FAIL_TO_START_USB -> DisconnectCause.FAIL_TO_START_USB
        BBDeviceController.Error.USB_DEVICE_NOT_FOUND -> DisconnectCause.USB_DEVICE_NOT_FOUND
        BBDeviceController.Error.USB_DEVICE_PERMISSION_DENIED -> DisconnectCause.USB_DEVICE_PERMISSION_DENIED
        BBDeviceController.Error.USB_NOT_SUPPORTED -> DisconnectCause.USB_NOT_SUPPORTED
        else -> DisconnectCause.UNKNOWN
    }
}
