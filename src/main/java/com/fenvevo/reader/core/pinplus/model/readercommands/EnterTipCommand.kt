/*
 * Builds a tip-entry command as a hex string and converts it to bytes in payload. With a tip-rate
 * list, it computes the length fields from the number of entries and emits one entry per rate.
 * Without a list, it uses a fixed-length message with three preset tip options. Both paths share
 * the same order: outer length, placeholder sequence number, module ID, command ID, data length,
 * then the total-amount TLV.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands

import com.fenvevo.reader.core.model.ReaderCommandType
import com.fenvevo.reader.core.pinplus.OnReaderResponse
import com.fenvevo.reader.core.pinplus.model.TipRate
import com.fenvevo.reader.core.pinplus.util.Utils
import com.fenvevo.reader.core.utils.HexUtils

internal class EnterTipCommand(
    totalAmount: Int,
    periodicTipRates: List<TipRate>?,
    callback: OnReaderResponse,
) : BaseReaderCommand(
    ReaderCommandType.Tip,
    callback,
) {
    val payload: ByteArray

    private fun getPercentageInHex(percentage: Int): String? =
        HexUtils.intToHexString(percentage)

    /**
     * Encodes the rate as exactly four bytes, because the minimum and maximum lengths are both 4.
     * This matches the total amount and the length declared in
     * CALCULATED_TIP_AMOUNT_TAG_AND_LENGTH.
     */
    private fun getCalculatedRateInHex(calculatedRate: Int): String? {
        val calculatedRateBytes = HexUtils.intToBinaryBs(
            calculatedRate,
            MIN_LENGTH_TOTAL,
            MAX_LENGTH_TOTAL,
            true,
        )
        return HexUtils.bsToString(calculatedRateBytes)
    }

    private fun generateTipRates(periodicTipRates: List<TipRate>): String? {
        val tipRates = StringBuilder()

        // Each entry is the entry header, then the percentage TLV, then the calculated-amount TLV.
        // That is 2 + 3 + 6 = 11 bytes, which matches TIP_ENTRY_LENGTH.
        for (tipRate in periodicTipRates) {
            val percentage = getPercentageInHex(tipRate.percentage)
            val calculatedRate = getCalculatedRateInHex(tipRate.calculatedRate)

            tipRates.append(TIP_RATE_ENTRY_TAG_AND_LENGTH)
            tipRates.append(TIP_RATE_TAG_AND_LENGTH)
            tipRates.append(percentage)
            tipRates.append(CALCULATED_TIP_AMOUNT_TAG_AND_LENGTH)
            tipRates.append(calculatedRate)
        }

        return tipRates.toString()
    }

    private fun calculateTipWithRateLength(periodicTipRates: List<TipRate>): Int {
        // Two rates give 22 bytes; an empty list gives 0.
        return periodicTipRates.size * TIP_ENTRY_LENGTH
    }

    private fun calculateTippingBlockLength(periodicTipRates: List<TipRate>): Int {
        // Adds the six-byte total-amount TLV and the two-byte rates-block header. For example, two
        // rates give 22 + 6 + 2 = 30.
        return calculateTipWithRateLength(periodicTipRates) + TOTAL_AMOUNT_TLV_LENGTH + TIP_RATES_BLOCK_HEADER_LENGTH
    }

    private fun generateDynamicTipAmounts(periodicTipRates: List<TipRate>, data: ByteArray): String? {
        val tippingBlockLength = calculateTippingBlockLength(periodicTipRates)
        val tipWithRateLength = calculateTipWithRateLength(periodicTipRates)
        // The outer length is the block length plus HEADER_LENGTH. With two rates that is 30 + 4 =
        // 34, and the rates block declares 22.
        return (
            HexUtils.bsToString(Utils.getBlockLengthBytes(tippingBlockLength + HEADER_LENGTH)) +
                PLACEHOLDER_SEQUENCE_NUMBER +
                MODULE_ID +
                COMMAND_ID +
                HexUtils.bsToString(Utils.getBlockLengthBytes(tippingBlockLength)) +
                TOTAL_AMOUNT_TAG_AND_LENGTH +
                HexUtils.bsToString(data) +
                TIP_WITH_RATES_TAG +
                HexUtils.intToHexString(tipWithRateLength) +
                generateTipRates(periodicTipRates)
            )
    }

    /**
     * Every length here is constant: 0x1A (26) is the six-byte total TLV plus the 20-byte
     * fixed-tip block, and 0x1E (30) is 26 plus HEADER_LENGTH. The options are appended as ten,
     * twenty, thirty.
     */
    private fun generateFixedTipAmounts(data: ByteArray): String {
        return (
            MESSAGE_TYPE_AND_LENGTH_FOR_FIXED_AMOUNT +
                PLACEHOLDER_SEQUENCE_NUMBER +
                MODULE_ID +
                COMMAND_ID +
                TLV_DATA_LENGTH_FOR_FIXED_TIP_AMOUNT +
                TOTAL_AMOUNT_TAG_AND_LENGTH +
                HexUtils.bsToString(data) +
                FIXED_TIP_TAG_AND_LENGTH +
                FIXED_TEN_PERCENT_TIP_OPTION +
                FIXED_TWENTY_PERCENT_TIP_OPTION +
                FIXED_THIRTY_PERCENT_TIP_OPTION
            )
    }

    init {
        // The !! below throws if HexUtils returns null for the total.
        val totalAmountBytes = HexUtils.intToBinaryBs(
            totalAmount,
            MIN_LENGTH_TOTAL,
            MAX_LENGTH_TOTAL,
            true,
        )
        // Any non-null list takes the dynamic path, even an empty one. An empty list yields a
        // rates block of length 0 and a tipping block of length 8.
        val tipCommand = if (periodicTipRates != null) {
            generateDynamicTipAmounts(
                periodicTipRates = periodicTipRates,
                data = totalAmountBytes!!,
            ) ?: generateFixedTipAmounts(
                data = totalAmountBytes,
            )
        } else {
            generateFixedTipAmounts(
                data = totalAmountBytes,
            )
        }
        // Every two hex characters become one byte, so all the segments above must have even
        // length.
        payload = HexUtils.stringToBytes(tipCommand)
    }

    companion object {
        private const val MIN_LENGTH_TOTAL: Int = 4
        private const val MAX_LENGTH_TOTAL: Int = 4

        /**
         * Equals the 60,000 ms default plus the 5,000 ms buffer below, written as a literal.
         */
        const val TIMEOUT_ENTER_TIP_COMMAND_MS = 65 * 1000

        // ~ 1 min for tipping to be prompted from the pinpad screen
        private const val TIMEOUT_ENTER_TIP_COMMAND_DEFAULT_MS = 60 * 1000

        // ~ a 5sec security buffer with which command timeout will be larger than the
        // pinpad-defined timeout
        private const val TIMEOUT_ENTER_TIP_COMMAND_SECURITY_BUFFER_MS = 5 * 1000
        /**
         * The dynamic path adds this to the tipping-block length to get the outer length field.
         */
        private const val HEADER_LENGTH = 4

        private const val PLACEHOLDER_SEQUENCE_NUMBER = "00"
        private const val MODULE_ID = "01"
        private const val COMMAND_ID = "1D"
        private const val TOTAL_AMOUNT_TAG_AND_LENGTH = "C004"

        private const val TIP_WITH_RATES_TAG = "E0"
        private const val TIP_RATES_BLOCK_HEADER_LENGTH = 2
        private const val TIP_RATE_ENTRY_TAG_AND_LENGTH = "EA09"
        private const val TIP_RATE_TAG_AND_LENGTH = "C301"
        private const val CALCULATED_TIP_AMOUNT_TAG_AND_LENGTH = "C404"
        private const val TOTAL_AMOUNT_TLV_LENGTH = 6
        private const val TIP_ENTRY_LENGTH = 11

        private const val MESSAGE_TYPE_AND_LENGTH_FOR_FIXED_AMOUNT = "001E"
        private const val TLV_DATA_LENGTH_FOR_FIXED_TIP_AMOUNT = "001A"
        private const val FIXED_TIP_TAG_AND_LENGTH = "E112"
        private const val FIXED_TWENTY_PERCENT_TIP_OPTION = "C504000000C8"
        private const val FIXED_TEN_PERCENT_TIP_OPTION = "C50400000064"
        private const val FIXED_THIRTY_PERCENT_TIP_OPTION = "C5040000012C"
    }
}
