/*
 * Turns the current order's gross amount into tip figures for a card reader, in integer minor
 * units scaled by the decimal places of the account's server currency. Every getter reads
 * OrderModel.Instance() afresh, so each result follows the order at the moment of access.
 * setTipAmount writes a minor-unit tip back to that same order as a decimal amount.
 */
package com.fenvevo.merchant.reader

import com.fenvevo.base.common.util.LocalMoneyFormatUtils
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.merchant.reader.models.Reader
import com.fenvevo.merchant.reader.util.StringUtils
import com.fenvevo.reader.core.pinplus.model.TipRate
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TipOnCardReaderHelper @Inject constructor(
    private val readerPreferencesManager: ReaderPreferencesManager,
    private val identityModel: IdentityModel,
) {
    private val decimalPlaces: Int
        get() = LocalMoneyFormatUtils.getDecimalPlaces(identityModel.serverCurrencyCode)

    var showTipOnDevice: Boolean = false

    /**
     * Scales the gross amount by the percentage and converts to minor units, where toInt drops any
     * fraction. For example, 12.34 times 0.10 gives 1.234; with two decimal places that becomes
     * 123.4 and then 123.
     */
    private fun getRateForPercentage(percentage: String): Int {
        return (OrderModel.Instance().grossAmount * BigDecimal(percentage))
            .movePointRight(decimalPlaces).toInt()
    }

    val calculatedRates: IntArray
        get() = intArrayOf(
            getRateForPercentage(TEN_PERCENT_STRING),
            getRateForPercentage(FIFTEEN_PERCENT_STRING),
            getRateForPercentage(TWENTY_PERCENT_STRING),
        )

    /** The same rates as the reader takes them: each with its amount in minor units and its percentage. */
    val calculatedTipRates: List<TipRate>
        get() = listOf(
            TipRate(getRateForPercentage(TEN_PERCENT_STRING), 10),
            TipRate(getRateForPercentage(FIFTEEN_PERCENT_STRING), 15),
            TipRate(getRateForPercentage(TWENTY_PERCENT_STRING), 20),
        )

    val totalAmount: Int
        get() = OrderModel.Instance().grossAmount.movePointRight(decimalPlaces).toInt()

    /**
     * Converts minor units back to a decimal amount, so 150 with two decimal places is stored as
     * 1.50.
     */
    fun setTipAmount(tipAmount: Int) {
        OrderModel.Instance()
            .setTipAmount(BigDecimal(tipAmount).movePointLeft(decimalPlaces))
    }

    /**
     * Returns true only when the gross amount is below 10. For example, 9.99 gives true, and 10.00
     * gives false because compareTo returns 0.
     */
    fun shouldDoSmartTipping(): Boolean =
        with(SMART_TIPPING_THRESHOLD.toBigDecimal()) {
            compareTo(OrderModel.Instance().grossAmount) > 0
        }

    /**
     * Requires a saved SOLO reader, a main software version not below SUPPORTED_FROM_SOLO_VERSION,
     * and a currency with exactly two decimal places.
     */
    val isTipOnDeviceAvailable: Boolean
        get() = readerPreferencesManager.getSavedReaderType() == Reader.Type.SOLO &&
            !StringUtils.isLessThanSoftwareVersion(
                SUPPORTED_FROM_SOLO_VERSION,
                readerPreferencesManager.getSavedReaderMainSoftwareVersion(),
            ) &&
            decimalPlaces == 2

    companion object {
        const val SUPPORTED_FROM_SOLO_VERSION: String = "3.3.12.1"
        private const val TEN_PERCENT_STRING = "0.10"
        private const val FIFTEEN_PERCENT_STRING = "0.15"
        private const val TWENTY_PERCENT_STRING = "0.20"
        private const val SMART_TIPPING_THRESHOLD = 10
    }
}
