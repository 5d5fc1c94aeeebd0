/*
 * Decodes a reader's Launch Transaction reply and builds the follow-up frames that callers read
 * back. Invoking the object with a ReaderResponse unwraps the unprotected message, checks the 1/31
 * MID/CID and the status word, then walks the TLV data to fill private fields from the
 * protected-response, transaction-disposition and outcome-summary tags. On an OK status, the card
 * status decides whether a contact or a contactless init-transaction frame is built from the card
 * status, KSN and either the ATR or the kernel ID. On any other status, both the init frame and
 * the get-transaction-data frame carry an error status instead. Getters, setters and
 * isOfflineApproved read or override that state after the call.
 */
package com.fenvevo.reader.core.pinplus.model

import com.fenvevo.android.logging.Log
import com.fenvevo.reader.core.model.ReaderResponse
import com.fenvevo.reader.core.pinplus.util.SecppUtils
import com.fenvevo.reader.core.utils.HexUtils
import com.fenvevo.reader.core.utils.tlv.ConstructedObject
import com.fenvevo.reader.core.utils.tlv.Parser
import com.fenvevo.reader.core.utils.tlv.PrimitiveObject
import com.fenvevo.reader.core.utils.tlv.TlvObj
import java.io.ByteArrayOutputStream

class LaunchTransactionResponse {

    /**
     * Starts at 0xFF00, the same value as STATUS_ERR, so isStatusOkay is false until a parse
     * stores the reader's status word.
     */
    var status: UInt = 0xFF00u
        private set
    /**
     * Parse sets this from the protected-response TLV value, or to a built error frame when the
     * status is not OK.
     */
    private var getTrxDataResponse: ByteArray? = null
    /**
     * Parse fills this only with a frame built by one of the construct functions, never with raw
     * reader bytes.
     */
    private var initTrxResponse: ByteArray? = null
    private var cvm: Byte? = null
    private var outcomeResult: Byte? = null
    private var cardScheme: ByteArray? = null
    private var cardLast4digits: ByteArray? = null
    private var cardBin: ByteArray? = null
    private var kernelId: Byte? = null

    /**
     * Selects the contact or contactless path in handleCardStatuses; the ATR below is used only on
     * the contact path.
     */
    private var cardStatus: ByteArray? = null
    private var ksn: ByteArray? = null
    private var chipAnswerToReset: ByteArray? = null

    /**
     * CVM values that let isOfflineApproved pass. CVM_ONLINE_PIN and a null cvm are not in the
     * list, so either one yields false.
     */
    private val acceptableCvmList = listOf(
        CVM_NO_PREFERENCE,
        CVM_CONFIRMATION_CODE_VERIFIED,
        CVM_ONLINE_OBTAIN_SIGNATURE,
        CVM_NO_CVM
    )

    /**
     * Outcomes counted as reader approval are online request (0) and offline approved (4).
     * Declined, aborted and null all fail.
     */
    private val approvedOutcomeResultList = listOf(
        OUTCOME_ONLINE_REQUEST,
        OUTCOME_OFFLINE_APPROVED
    )

    fun isStatusOkay() = status == STATUS_OK

    /**
     * The && short-circuits, so the CVM check and its log run only when the outcome passed. For
     * example, outcome 4 with cvm 1 returns false and logs a CVM warning, while outcome 1 returns
     * false without checking the CVM.
     */
    fun isOfflineApproved() = isApprovedByTheReader() && isCvmAcceptable().also {
        Log.d("Transaction is offline approved: $it")
    }

    /**
     * Entry point, used as response(readerResponse). Fields are never cleared first, so on a
     * reused instance, values from an earlier reply stay when the new reply lacks their tags.
     */
    operator fun invoke(readerResponse: ReaderResponse) {
        parse(readerResponse.bytes)
    }

    private fun parse(readerResponse: ByteArray) {
        val parsedResponse = SecppUtils.parseUnprotectedMessage(readerResponse)
        Log.d("Transaction payload: ${HexUtils.bsToString(parsedResponse)}")

        // check mid+cid match and payload has minimum size
        if (parsedResponse.size < MID_CID_LENGTH + STATUS_CODE_LENGTH) {
            throw CardReaderParseErrorException(
                "Payload too small to contain MID/CID and status code: ${parsedResponse.size}",
                readerResponse
            )
        }

        val mid = parsedResponse[0]
        val cid = parsedResponse[1]
        if (mid != LAUNCH_TRX_MID || cid != LAUNCH_TRX_CID) {
            throw CardReaderParseErrorException(
                "Bad LaunchTransaction MID/CID: %02x/%02x".format(mid, cid),
                readerResponse
            )
        }

        // Reads the status word from payload bytes 2 and 3; the size check above guarantees both
        // bytes exist.
        status = SecppUtils.uint16FromBytes(
            parsedResponse[2],
            parsedResponse[3]
        )
        Log.d(
            "Transaction status: reader Launch Transaction status = ${HexUtils.bsToString(
                SecppUtils.uint16ToByteArray(status)
            )}"
        )

        // TLV data begins right after MID, CID and status (offset 4), unless the OK branch below
        // moves it past the two-byte length.
        var tlvOffset = LAUNCH_TRX_PAYLOAD_MIN_SIZE

        if (isStatusOkay()) {
            Log.d("Transaction payload size: ${parsedResponse.size}")
            // An OK reply must also carry a two-byte TLV length, so a 5-byte OK payload fails here
            // while a 4-byte error reply is accepted.
            if (parsedResponse.size - tlvOffset < TLV_DATA_LENGTH_LENGTH) {
                throw CardReaderParseErrorException(
                    "No tlv data length in LaunchTransaction response",
                    readerResponse
                )
            }
            // This value is only tested for zero and is not passed on to parseTlvData.
            val tlvLength = SecppUtils.uint16FromBytes(
                parsedResponse[tlvOffset],
                parsedResponse[tlvOffset + 1]
            )
            // checking for 0, We might have to check if it can be expressed as value with biggest byte
            if (tlvLength == 0u) {
                throw CardReaderParseErrorException(
                    "No tlv data in LaunchTransaction response",
                    readerResponse
                )
            }
            // For example, an OK status with a length word moves the TLV start from 4 to 6.
            tlvOffset += TLV_DATA_LENGTH_LENGTH
        }
        // Runs for error statuses too, so tags after the status word are still stored even though
        // an error reply then gets error frames.
        parseTlvData(parsedResponse, tlvOffset)

        if (status == STATUS_OK) {
            handleCardStatuses(readerResponse, cardStatus)
        } else {
            // The init frame echoes the reader's own status, while the get-transaction-data frame
            // always reports ERR_NOT_ALLOWED. For example, a status of 0xFFFE gives an init status
            // of 0xFFFE and a get-data status of 0xFF4D.
            initTrxResponse = constructInitTransactionResponseForErrorStatus(
                SecppUtils.uint16ToByteArray(status)
            )
            getTrxDataResponse = constructGetTransactionDataForErrorStatus(
                SecppUtils.uint16ToByteArray(ERR_NOT_ALLOWED.toUInt())
            )
        }
    }

    private fun handleCardStatuses(
        readerResponse: ByteArray,
        cardStatus: ByteArray?
    ) {
        // Only the two exact card-status byte pairs are accepted. A null cardStatus compares
        // unequal to both, reaches the else branch and throws.
        when {
            cardStatus.contentEquals(CONTACT_POWERED_ON_AVAILABLE) -> {
                handleResponseForContact(readerResponse)
            }
            cardStatus.contentEquals(CONTACTLESS) -> {
                handleResponseForContactless(readerResponse)
            }
            else -> {
                throw CardReaderParseErrorException(
                    "Unknown card status: ${HexUtils.bsToString(cardStatus)}"
                )
            }
        }
    }

    /**
     * Needs cardStatus, KSN and ATR from the disposition. Any missing one throws
     * NullPointerException from !! rather than CardReaderParseErrorException, because the
     * mandatory-field check runs only on the contactless path.
     */
    private fun handleResponseForContact(readerResponse: ByteArray) {
        // Byte 2 is read from the raw readerResponse, not from the unwrapped payload that parse
        // used.
        val readerResponseByte = readerResponse[2]
        val cardStatus: ByteArray = this.cardStatus!!
        val ksn: ByteArray = this.ksn!!
        val atr: ByteArray = this.chipAnswerToReset!!
        initTrxResponse = constructContactInitTransactionResponse(
            cardStatus = cardStatus,
            ksn = ksn,
            atr = atr
        )
        // carry byte 2 of the reader response over into the init transaction response
        if (initTrxResponse!!.size >= 2) {
            initTrxResponse!![2] = readerResponseByte
        }
    }

    private fun handleResponseForContactless(readerResponse: ByteArray) {
        // Contactless needs a KSN and an outcome result; cardStatus is already non-null here
        // because handleCardStatuses matched it.
        if (isAnyMandatoryFieldNull()) {
            throw CardReaderParseErrorException(
                "One or more mandatory fields missing in Launch Transaction response:\n" +
                        "(cardStatus = ${HexUtils.bsToString(cardStatus)}, ksn = ${HexUtils.bsToString(ksn)}," +
                        " outcomeResult = $outcomeResult)", readerResponse
            )
        }
        // Other outcomes may leave cvm null, but an online-request outcome without a CVM is
        // rejected.
        if (outcomeResult != null && outcomeResult == OUTCOME_ONLINE_REQUEST && cvm == null
        ) {
            throw CardReaderParseErrorException(
                "CVM must be present when outcome is online request"
            )
        }

        val readerResponseByte = readerResponse[2]
        val cardStatus: ByteArray = this.cardStatus!!
        val ksn: ByteArray = this.ksn!!
        // kernelId may be null, in which case writeKernelIdToPayload writes a zero length instead
        // of a TLV.
        initTrxResponse = constructContactlessInitTransactionResponse(
            cardStatus = cardStatus,
            ksn = ksn,
            kernelId = kernelId
        )
        // carry byte 2 of the reader response over into the init transaction response
        if (initTrxResponse!!.size >= 2) {
            initTrxResponse!![2] = readerResponseByte
        }
    }

    private fun isAnyMandatoryFieldNull(): Boolean =
        ksn == null || outcomeResult == null

    private fun parseTlvData(
        payload: ByteArray,
        payloadStartOffset: Int
    ) {

        // Only the top-level protected-response and disposition tags are used; other tags are
        // logged and skipped. A repeated tag overwrites the earlier value.
        Parser.parse(payload, payloadStartOffset).forEach {
            when (it.tagAsInteger) {
                TAG_PROTECTED_RESPONSE -> {
                    Log.d("protected response: " + HexUtils.bsToString(it.valueBytes))
                    getTrxDataResponse = it.valueBytes
                }
                TAG_TRX_DISPOSITION -> {
                    // The cast throws ClassCastException if the reader sends this tag as a
                    // primitive object.
                    parseTrxDisposition(it as ConstructedObject)
                }
                else -> {
                    Log.d("Skipping tag ${HexUtils.bsToString(it.tag)}")
                }
            }
        }
    }

    /**
     * Fills cardStatus, KSN and ATR and descends into the nested outcome summary; these fields
     * drive handleCardStatuses.
     */
    private fun parseTrxDisposition(tlvObj: ConstructedObject) {
        tlvObj.valueVector.forEach {
            when (it.tagAsInteger) {
                TAG_OUTCOME_SUMMARY -> {
                    parseOutcomeSummary(it as ConstructedObject)
                }
                TAG_CARD_STATUS -> {
                    cardStatus = it.valueBytes
                }
                TAG_KSN -> {
                    ksn = it.valueBytes
                }
                TAG_ATR -> {
                    chipAnswerToReset = it.valueBytes // chip value from Launch Transaction
                }
                else -> {
                    Log.d("Skipping tag in trx disposition ${HexUtils.bsToString(it.tag)}")
                }
            }
        }
    }

    private fun parseOutcomeSummary(tlvObj: ConstructedObject) {
        // Both card-scheme tags write the same field, so whichever appears last wins. Outcome
        // result, CVM and kernel ID keep only the first value byte.
        tlvObj.valueVector.forEach {
            when (it.tagAsInteger) {
                //note that this is ascii string not hex
                TAG_CARD_SCHEME_A -> cardScheme = it.valueBytes
                TAG_CARD_SCHEME_B -> cardScheme = it.valueBytes
                TAG_BIN -> cardBin = it.valueBytes
                TAG_TRUNCATED_PAN -> cardLast4digits = it.valueBytes
                TAG_OUTCOME_RESULT -> outcomeResult = it.valueBytes[0]
                TAG_CVM -> cvm = it.valueBytes[0]
                TAG_CLESS_KERNEL_ID -> kernelId = it.valueBytes[0]
                else -> Log.d("Skipping tag in outcome summary ${HexUtils.bsToString(it.tag)}")
            }
        }
    }

    /**
     * These setters overwrite parsed state, and a later parse overwrites them again wherever its
     * reply carries the field.
     */
    fun setInitTrxResponse(initTrxResponse: ByteArray?) {
        this.initTrxResponse = initTrxResponse
    }

    fun setGetTrxDataResponse(getTrxDataResponse: ByteArray?) {
        this.getTrxDataResponse = getTrxDataResponse
    }

    fun setOutcomeResult(outcomeResult: Byte?) {
        this.outcomeResult = outcomeResult
    }

    fun setCvm(cvm: Byte?) {
        this.cvm = cvm
    }

    private fun isCvmAcceptable(): Boolean =
        acceptableCvmList.contains(cvm).also {
            if (!it) {
                Log.w("CVM is not acceptable, cvm: $cvm")
            }
        }

    private fun isApprovedByTheReader(): Boolean =
        approvedOutcomeResultList.contains(outcomeResult).also {
            if (!it) {
                Log.w("Outcome result is declined by the reader: $outcomeResult")
            }
        }

    /**
     * The error frame is MID 1, CID 17 and the two status bytes only, wrapped by
     * assembleUnprotectedMessage, with no fragmentation or card data.
     */
    private fun constructInitTransactionResponseForErrorStatus(errorStatus: ByteArray): ByteArray {
        val outputStream = ByteArrayOutputStream()

        // MID
        outputStream.write(INIT_TRX_MID.toInt())

        // CID
        outputStream.write(INIT_TRX_CID.toInt())

        // Status
        outputStream.write(errorStatus)
        return SecppUtils.assembleUnprotectedMessage(outputStream.toByteArray())
    }

    /**
     * Same four-byte shape as the init error frame, but with MID 1 and CID 18.
     */
    private fun constructGetTransactionDataForErrorStatus(errorStatus: ByteArray): ByteArray {
        val outputStream = ByteArrayOutputStream()

        // MID
        outputStream.write(GET_TRX_DATA_MID.toInt())

        // CID
        outputStream.write(GET_TRX_DATA_CID.toInt())

        // Status
        outputStream.write(errorStatus)
        return SecppUtils.assembleUnprotectedMessage(outputStream.toByteArray())
    }

    /**
     * Layout before wrapping: MID, CID, two fragmentation zeros, card status, optional
     * length-prefixed ATR, length-prefixed KSN, then 00 00 for the ICC. Lengths are two bytes,
     * high byte first. For example, a 2-byte card status, 10-byte ATR and 10-byte KSN give
     * 2+2+2+12+12+2 = 32 bytes.
     */
    private fun constructContactInitTransactionResponse(
        cardStatus: ByteArray,
        ksn: ByteArray,
        atr: ByteArray
    ): ByteArray {
        val output = ByteArrayOutputStream()

        // MID
        output.write(INIT_TRX_MID.toInt())

        // CID
        output.write(INIT_TRX_CID.toInt())

        // Fragmentation
        output.write(byteArrayOf(0x00, 0x00))

        // Card Status
        output.write(cardStatus)

        // ATR (optional)
        if (atr.isNotEmpty()) {
            // An empty ATR writes nothing at all, not a zero length, unlike the contactless frame,
            // which writes 00 00 in that slot.
            output.write(atr.size.shr(8).toByte().toInt())
            output.write(atr.size.toByte().toInt())
            output.write(atr)
        }

        // KSN (optional)
        output.write(ksn.size.shr(8).toByte().toInt())
        // The KSN length is written even when it is zero, giving 00 00 with no bytes after it.
        output.write(ksn.size.toByte().toInt())
        if (ksn.isNotEmpty()) {
            output.write(ksn)
        }

        // ICC (omitted)
        output.write(0x00)
        output.write(0x00)

        return SecppUtils.assembleUnprotectedMessage(output.toByteArray())
    }

    /**
     * Same header as the contact frame, but the ATR slot is always 00 00 and the frame ends with
     * the kernel-ID block instead of the ICC zeros.
     */
    private fun constructContactlessInitTransactionResponse(
        cardStatus: ByteArray,
        ksn: ByteArray,
        kernelId: Byte?
    ): ByteArray {
        val output = ByteArrayOutputStream()

        // MID
        output.write(INIT_TRX_MID.toInt())

        // CID
        output.write(INIT_TRX_CID.toInt())

        // Fragmentation
        output.write(byteArrayOf(0x00, 0x00))

        // Card Status
        output.write(cardStatus)

        // ATR (omitted)
        output.write(byteArrayOf(0x00, 0x00))

        // KSN
        output.write(ksn.size.shr(8).toByte().toInt())
        output.write(ksn.size.toByte().toInt())
        if (ksn.isNotEmpty()) {
            output.write(ksn)
        }

        writeKernelIdToPayload(kernelId, output)

        return SecppUtils.assembleUnprotectedMessage(output.toByteArray())
    }

    /**
     * Writes 00 00 when no kernel ID was parsed. Otherwise it writes the kernel-ID TLV's
     * objectLength as two bytes, high byte first, followed by its serialized bytes.
     */
    private fun writeKernelIdToPayload(
        kernelId: Byte?,
        payload: ByteArrayOutputStream
    ) {
        val defaultKernelId = byteArrayOf(0x00, 0x00)

        if (kernelId == null) {
            payload.write(defaultKernelId)
            return
        }

        val kernelIdBytes = byteArrayOf(kernelId)
        val kernelIdObject = PrimitiveObject(
            TAG_CLESS_KERNEL_ID,
            kernelIdBytes
        )

        val kernelObjectSize = kernelIdObject.objectLength
        payload.write(kernelObjectSize.shr(8).toByte().toInt())
        payload.write(kernelObjectSize.toByte().toInt())

        payload.write(kernelIdObject.serialize())
    }

    fun getCvm(): Byte? = cvm

    fun getInitTrxResponse(): ByteArray? = initTrxResponse

    fun getGetTrxDataResponse(): ByteArray? = getTrxDataResponse

    /**
     * Scheme bytes are decoded as ASCII text, while BIN and truncated PAN are rendered as hex
     * strings by HexUtils.
     */
    fun getCardScheme(): String? = cardScheme?.toString(Charsets.US_ASCII)
    fun getCardLast4Digits(): String? = cardLast4digits?.let { HexUtils.bsToString(it) }
    fun getCardBin(): String? = cardBin?.let { HexUtils.bsToString(it) }
    fun getOutcomeResult(): Byte? = outcomeResult

    companion object {
        private const val LAUNCH_TRX_MID: Byte = 1
        private const val LAUNCH_TRX_CID: Byte = 31
        private const val INIT_TRX_MID: Byte = 1
        private const val INIT_TRX_CID: Byte = 17
        private const val GET_TRX_DATA_MID: Byte = 1
        private const val GET_TRX_DATA_CID: Byte = 18

        const val CVM_ONLINE_PIN: Byte = 1
        const val CVM_CONFIRMATION_CODE_VERIFIED: Byte = 2
        const val CVM_ONLINE_OBTAIN_SIGNATURE: Byte = 3
        const val CVM_NO_CVM: Byte = 4
        const val CVM_NO_PREFERENCE: Byte = 0

        // Launch transaction status codes
        private const val STATUS_ERR_CANCELED: Int = 0xFFE0
        private const val STATUS_ERR_TIMEOUT: Int = 0xFFFE
        private const val STATUS_ERR_PIN_TIMEOUT: Int = 0xBFFC

        // System error
        const val ERR_NOT_ALLOWED: Int = 0xFF4d

        const val OUTCOME_ONLINE_REQUEST: Byte = 0
        const val OUTCOME_DECLINED: Byte = 1
        const val OUTCOME_ABORTED: Byte = 2
        const val OUTCOME_OFFLINE_APPROVED: Byte = 4
        const val OUTCOME_TRY_ANOTHER_INTERFACE: Byte = 2
        const val OUTCOME_CARD_READER_OK: Byte = 5

        /**
         * The only two card-status values accepted on an OK reply; any other value throws in
         * handleCardStatuses.
         */
        private val CONTACT_POWERED_ON_AVAILABLE = byteArrayOf(0x43, 0x00)
        private val CONTACTLESS = byteArrayOf(0x20, 0x00)
        private const val MID_CID_LENGTH = 2
        private const val STATUS_CODE_LENGTH = 2
        private const val TLV_DATA_LENGTH_LENGTH = 2
        private const val TAG_OUTCOME_RESULT = 0xc1
        private const val TAG_CVM = 0xc2
        private const val TAG_TRUNCATED_PAN = 0xceL.toInt()
        private const val TAG_CARD_SCHEME_A = 0x9F12
        private const val TAG_CARD_SCHEME_B = 0x50
        private const val TAG_BIN = 0x9F0C
        private const val TAG_CLESS_KERNEL_ID = 0xdf810c
        private const val TAG_OUTCOME_SUMMARY = 0xFF11
        /**
         * Equals MID_CID_LENGTH + STATUS_CODE_LENGTH; the TLV offset starts here.
         */
        private const val LAUNCH_TRX_PAYLOAD_MIN_SIZE = 4 // mid(1byte) + cid(1byte) + status(2bytes)

        private const val TAG_CARD_STATUS = 0xDF11
        private const val TAG_KSN = 0xDF13
        private const val TAG_ATR = 0xDF12
        private const val TAG_PROTECTED_RESPONSE = 0xD1
        private const val TAG_TRX_DISPOSITION = 0xf1

        /**
         * STATUS_OK is the only status for which card data is used and the TLV length word is
         * required.
         */
        private const val STATUS_OK: UInt = 0x0000u
        private const val STATUS_ERR: UInt = 0xFF00u
    }
}
