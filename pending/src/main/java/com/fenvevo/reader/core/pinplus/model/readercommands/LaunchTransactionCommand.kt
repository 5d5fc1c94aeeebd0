/*
 * Builds, at construction, the byte message that starts a card transaction on the reader. The init
 * block checks the amount, then encodes the merchant name and the amount as TLVs inside a
 * transaction-init container. In offline mode it adds one more config TLV. A response-config
 * container carries the random byte, and a seven-byte header comes before both containers. The
 * result is wrapped by SecppUtils.assembleUnprotectedMessage and exposed through bytes.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands

import com.fenvevo.android.logging.Log
import com.fenvevo.reader.core.model.ReaderCommandType
import com.fenvevo.reader.core.pinplus.OnReaderResponse
import com.fenvevo.reader.core.pinplus.util.SecppUtils
import com.fenvevo.reader.core.utils.tlv.ConstructedObject
import com.fenvevo.reader.core.utils.tlv.PrimitiveObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigDecimal
import java.nio.charset.StandardCharsets

internal class LaunchTransactionCommand(
    offline: Boolean,
    merchantInfo: String,
    amount: BigDecimal,
    timeoutSec: Byte,
    randomByte: Byte,
    callback: OnReaderResponse
) : BaseReaderCommand(
    commandType = ReaderCommandType.LaunchTransaction,
    onResponseListener = callback
) {

    companion object {
        /** Placeholder "random number" for offline integration case. */
        const val PLACEHOLDER_RANDOM_BYTE_FOR_OFFLINE: Byte = 0x31
        /**
         * Written into the message header only when the caller passes it as timeoutSec.
         */
        const val SECPP_COMMAND_TIMEOUT: Byte = 60
        /**
         * 60 seconds times 1000 gives 60,000 ms.
         */
        const val TRANSPORT_COMMAND_TIMEOUT_MILLIS = SECPP_COMMAND_TIMEOUT * MILLIS_IN_A_SECOND

        private const val MILLIS_IN_A_SECOND = 1000

        private const val LAUNCH_TRX_MID: Byte = 0x01
        private const val LAUNCH_TRX_CID: Byte = 0x1F
        private const val CARD_SLOT_CHIP: Byte = 0x01
        private const val CARD_SLOT_CLESS: Byte = 0x04
        private const val FLAG_ALLOW_CANCELLATION: Byte = 0x01

        // TLVs
        private const val TAG_TRANSACTION_INIT_DATA = 0xF1
        private const val TAG_MERCHANT = 0x9F4E
        private const val TAG_AMOUNT = 0x81
        private const val TAG_RESTRICT_CL_TX_ACCEPTANCE: Int = 0xC4
        private const val TAG_ADDITIONAL_TX_CONFIG: Int = 0xE5
        private const val TAG_RESPONSE_CONFIG = 0xF2
        private const val TAG_RANDOM_NUMBER = 0xC1
        private const val EMV_MERCHANT_MAX_LENGTH = 20
    }

    /**
     * Gives the largest amount whose cents fit in four unsigned bytes. 0xFFFFFFFF is 4,294,967,295
     * cents; division by 100 gives 42,949,672 and the remainder gives 0.95, so the result is
     * 42,949,672.95.
     */
    private fun maxSecppAllowedAmount(): BigDecimal {
        val maxInCents = 0xFFFFFFFFL / 100.toLong()
        val remainderInCents = (0xFFFFFFFFL % 100).toFloat() / 100.0

        return BigDecimal("${maxInCents + remainderInCents}")
    }

    /**
     * Appends a constructed TLV holding a two-byte zero value to the transaction-init container.
     * Because it is called after the amount TLV is added, it follows the amount in the serialized
     * data.
     */
    private fun requestReaderToPerformAdditionalSecurityChecks(trxInitData: ConstructedObject) {
        val tlvRestrictClTxAcceptance = PrimitiveObject(
            TAG_RESTRICT_CL_TX_ACCEPTANCE,
            byteArrayOf(0x00.toByte(), 0x00.toByte())
        )
        val tlvAdditionalTxConfig = ConstructedObject(TAG_ADDITIONAL_TX_CONFIG)
        tlvAdditionalTxConfig.appendVal(tlvRestrictClTxAcceptance)
        trxInitData.appendVal(tlvAdditionalTxConfig)
    }

    /**
     * Assigned once, at the end of init.
     */
    val bytes: ByteArray

    init {
        // offline reads contactless only, online reads chip and contactless
        val cardSlot = if (offline) CARD_SLOT_CLESS else (CARD_SLOT_CHIP.toInt() or CARD_SLOT_CLESS.toInt()).toByte()
        val maxAllowed = maxSecppAllowedAmount()
        // Throws IllegalArgumentException before any bytes are built, so an amount above
        // 42,949,672.95 never reaches the message.
        require(amount <= maxAllowed) {
            "Transaction amount $amount exceeds the maximum allowed value: $maxAllowed"
        }

        //we need to convert BigDecimal amount in 0.0 - 42_949_672.95 range to cents, so multiply by 100
        val amountInCents = amount.multiply(100.toBigDecimal()).toInt()
        // create 4 bytes, high byte first for this "int"
        val cents = byteArrayOf(
            (amountInCents shr 24).toByte(),
            (amountInCents shr 16).toByte(),
            (amountInCents shr 8).toByte(),
            amountInCents.toByte()
        )

        val randomNumber = byteArrayOf(randomByte)

        //fill in transaction data TLV
        val tlvTrxData = ConstructedObject(TAG_TRANSACTION_INIT_DATA)

        // lets create a tlv element for the merchant name and add it to the transaction init data tlv
        val tlvMerchantValue = merchantInfo.take(EMV_MERCHANT_MAX_LENGTH)
        // The name is cut to 20 characters before encoding. Characters outside US-ASCII are
        // replaced during encoding, not rejected.
        val tlvMerchant = PrimitiveObject(TAG_MERCHANT, tlvMerchantValue.toByteArray(StandardCharsets.US_ASCII))
        tlvTrxData.appendVal(tlvMerchant)

        // same for the amount, but its value is binary, not a string
        val tlvAmount = PrimitiveObject(TAG_AMOUNT, cents)
        tlvTrxData.appendVal(tlvAmount)

        if (offline) {
            requestReaderToPerformAdditionalSecurityChecks(tlvTrxData)
        }

        // set up the response config tags for the random number
        val tlvResponseConfig = ConstructedObject(TAG_RESPONSE_CONFIG)

        val tlvRandomNumber = PrimitiveObject(TAG_RANDOM_NUMBER, randomNumber)
        tlvResponseConfig.appendVal(tlvRandomNumber)

        // build the outer CID, MID, cardslot info and length
        val messageDataLen = tlvTrxData.objectLength + tlvResponseConfig.objectLength
        val messageStream = ByteArrayOutputStream()
        // The header order is fixed: MID, CID, timeout, cancellation flag, card slot, then the two
        // length bytes. That makes seven bytes before the TLV data.
        messageStream.write(LAUNCH_TRX_MID.toInt())
        messageStream.write(LAUNCH_TRX_CID.toInt())
        messageStream.write(timeoutSec.toInt())
        messageStream.write(FLAG_ALLOW_CANCELLATION.toInt())
        messageStream.write(cardSlot.toInt())
        messageStream.write((messageDataLen shr 8).toByte().toInt())
        messageStream.write(messageDataLen.toByte().toInt())

        try {
            // add all the TLVs
            messageStream.write(tlvTrxData.serialize())
            messageStream.write(tlvResponseConfig.serialize())
        } catch (e: IOException) {
            Log.e("Unexpected exception in writing tlv data to byte stream: $e")
        }

        bytes = SecppUtils.assembleUnprotectedMessage(messageStream.toByteArray())
    }
}
