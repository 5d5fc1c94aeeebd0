/*
 * Computes tip suggestions and order totals as whole minor-unit amounts for the card reader, and
 * decides whether tipping on the reader is offered. It is offered only when a saved reader's main
 * software version meets that reader type's minimum and the server currency has exactly two
 * decimal places. Amounts leave in minor units using decimalPlaces. They come back through
 * setTipAmount, which shifts the decimal point back by the same number of places before storing
 * the tip on the order model. Decimal places are read fresh from the identity currency on every
 * access.
 */
package com.fenvevo.merchant.reader.helpers

import com.fenvevo.android.logging.Log
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.contract.contracts.TippingContract
import com.fenvevo.core.validatorsformatters.currency.LocalMoneyFormatUtils
import com.fenvevo.identity.login.models.IdentityModel
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.util.StringUtils
import com.fenvevo.reader.core.pinplus.model.TipRate
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TipOnCardReaderHelper @Inject constructor(
    private val readerPreferencesManager: ReaderPreferencesManager,
    private val identityModel: IdentityModel,
    private val orderModel: OrderModel,
    private val tippingContract: TippingContract,
    private val cardReaderHelper: CardReaderHelper,
) {
    var showTipOnDevice: Boolean = false

    /**
     * Percentages are fractions. For example, gross 12.34 at 0.15 gives 1.851, which becomes 185.1
     * after shifting two places and rounds HALF_UP to 185.
     */
    private fun calculateAmountByPercentage(percentage: BigDecimal): Int = orderModel
        .grossAmount.multiply(percentage)
        .movePointRight(decimalPlaces)
        .setScale(0, RoundingMode.HALF_UP)
        .toInt()

    private val decimalPlaces: Int
        get() = LocalMoneyFormatUtils.getDecimalPlaces(identityModel.serverCurrencyCode)

    /**
     * 0.15 becomes 15. 0.125 becomes 12.5, which rounds HALF_UP to 13.
     */
    private fun BigDecimal.toPercentageAsInt(): Int = multiply(BigDecimal(DECIMAL_TO_PERCENT_FACTOR))
        .setScale(0, RoundingMode.HALF_UP)
        .toInt()

    /**
     * Currencies with zero or three decimal places are rejected, even when the code is set.
     */
    private val isCurrencySupported: Boolean
        get() = !identityModel.serverCurrencyCode.isNullOrBlank() &&
                decimalPlaces == 2

    private val isReaderSupported: Boolean
        get() = isTipOnSoloAvailable || isTipOnSoloLiteAvailable

    private val isTipOnSoloAvailable: Boolean
        get() = cardReaderHelper.isSoloReaderSaved &&
                isVersionSupported(TIPPING_SUPPORTED_FROM_SOLO_VERSION)

    private val isTipOnSoloLiteAvailable: Boolean
        get() = cardReaderHelper.isSoloLiteReaderSaved &&
                isVersionSupported(TIPPING_SUPPORTED_FROM_SOLO_LITE_VERSION)

    /**
     * The minimum comes first and the saved version second. Both reader checks compare against the
     * same saved main software version.
     */
    private fun isVersionSupported(minVersion: String): Boolean =
        StringUtils.isGreaterOrEqualToSoftwareVersion(
            minVersion,
            readerPreferencesManager.savedReaderMainSoftwareVersion,
        )

    /**
     * Returns null when the contract gives no rates. Each entry pairs the minor-unit tip amount
     * with its whole percent.
     */
    val calculatedTipRates: List<TipRate>?
        get() = tippingContract.getTipRates()?.map { percentage ->
            TipRate(calculateAmountByPercentage(percentage), percentage.toPercentageAsInt())
        }

    /**
     * Solo wins when saved. Otherwise the Solo Lite image is returned, even if no Solo Lite reader
     * is saved.
     */
    val tipOnDeviceDrawableRes: Int
        get() = if (cardReaderHelper.isSoloReaderSaved) {
            R.drawable.solo_tip_on_device
        } else {
            R.drawable.solo_lite_tip_on_device
        }

    /**
     * There is no rounding here. toInt drops any digits past decimalPlaces, so 10.005 becomes
     * 1000.5 and then 1000.
     */
    val totalAmount: Int
        get() = orderModel.grossAmount.movePointRight(decimalPlaces).toInt()

    val isTipOnDeviceAvailable: Boolean
        get() {
            // The reader check runs first, so only the first failing reason is logged.
            if (!isReaderSupported) {
                Log.d("Reader does not support tip on device functionality")
                return false
            }

            if (!isCurrencySupported) {
                Log.d("Currency is not supported ${identityModel.serverCurrencyCode}")
                return false
            }

            Log.d("Tip on device is available for the reader")
            return true
        }

    fun setTipAmount(tipAmount: Int) {
        // This is the inverse of the minor-unit conversion. With two places, 185 is stored as
        // 1.85.
        orderModel.setTipAmount(tipAmount.toBigDecimal().movePointLeft(decimalPlaces))
    }
}
