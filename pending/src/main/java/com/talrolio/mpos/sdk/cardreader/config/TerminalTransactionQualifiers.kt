/*
 * Reads named flags from single bits of the first three ByteInfo entries of a container built with
 * a size of 4, and lets two of those flags be written back. The hex-string constructor converts to
 * bytes and the byte-array constructor wraps each byte in a ByteInfo before the primary
 * constructor runs. Read-only flags are evaluated once during construction, while the two var
 * flags read and write the second entry directly. copy builds a new instance from ByteInfo.copy of
 * each entry.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.s.dm.ByteInfo
import com.support.container.ByteInfoContainer
import com.support.util.HexConverter

class TerminalTransactionQualifiers(private val byteList: List<ByteInfo> = emptyList()) : ByteInfoContainer(byteList, 4) {
    private val byteInfoIndexReaderCapabilities = 0
    private val byteInfoIndexReaderCvmRequirements = 1
    private val byteInfoIndexReaderAdditionalCapabilities = 2

    /**
     * These casts and indexes run during construction, so byteInfoList must hold ByteInfo objects
     * at indexes 0, 1 and 2 or construction throws.
     */
    private val readerCapabilities = byteInfoList[byteInfoIndexReaderCapabilities] as ByteInfo
    private val readerCvmRequirements = byteInfoList[byteInfoIndexReaderCvmRequirements] as ByteInfo
    private val readerAdditionalCapabilities = byteInfoList[byteInfoIndexReaderAdditionalCapabilities] as ByteInfo

    /**
     * Each val is computed once here, so a later setBit on the same ByteInfo does not change it.
     */
    val isMsModeSupported: Boolean = readerCapabilities.isSet(ByteInfo.Bit.EIGHTH)
    val isEmvModeSupported: Boolean = readerCapabilities.isSet(ByteInfo.Bit.SIXTH)
    val isEmvCcSupported: Boolean = readerCapabilities.isSet(ByteInfo.Bit.FIFTH)
    val isReaderOfflineOnly: Boolean = readerCapabilities.isSet(ByteInfo.Bit.FOURTH)
    val isOnlinePinSupported: Boolean = readerCapabilities.isSet(ByteInfo.Bit.THIRD)
    val isSignatureSupported: Boolean = readerCapabilities.isSet(ByteInfo.Bit.SECOND)
    val isOdaForOnlineAuthorisationSupported: Boolean = readerCapabilities.isSet(ByteInfo.Bit.FIRST)
    val isCCOfflinePinSupported: Boolean = readerCvmRequirements.isSet(ByteInfo.Bit.SIXTH)
    val isIssuerUpdateProcessingSupported: Boolean = readerAdditionalCapabilities.isSet(ByteInfo.Bit.EIGHTH)
    val isConsumerDeviceCvmSupported: Boolean = readerAdditionalCapabilities.isSet(ByteInfo.Bit.SEVENTH)

    /**
     * Unlike the vals above, these accessors go to the second entry on every call, so writes are
     * seen by later reads.
     */
    var isOnlineCryptogramRequired: Boolean
        get() = readerCvmRequirements.isSet(ByteInfo.Bit.EIGHTH)
        set(value) { readerCvmRequirements.setBit(ByteInfo.Bit.EIGHTH, value) }

    var isCvmRequired: Boolean
        get() = readerCvmRequirements.isSet(ByteInfo.Bit.SEVENTH)
        set(value) { readerCvmRequirements.setBit(ByteInfo.Bit.SEVENTH, value) }

    /**
     * Builds the new instance over a mapped list of per-entry copies instead of passing this
     * instance's list.
     */
    fun copy(): TerminalTransactionQualifiers = TerminalTransactionQualifiers(byteInfoList.map { (it as ByteInfo).copy() })

    constructor(bs: ByteArray) : this(bs.map { ByteInfo(it) })
    constructor(s: String) : this(HexConverter.toBytes(s))

    companion object {
        @JvmField
        var initCounter = 0
        @JvmField
        var cachedMemory = 0

        // Refreshes the cached total memory once every 5966981 calls
        @JvmStatic
        fun readTotalMemory(): Int {
            // The count is taken before the increment, so the first call (count 0) reads
            // totalMemory, counts 1 to 5966980 return the cached value, and count 5966981 reads
            // again; the Long result is narrowed to Int.
            val count = initCounter
            initCounter = count + 1
            if (count % 5966981 != 0) return cachedMemory
            cachedMemory = Runtime.getRuntime().totalMemory().toInt()
            return cachedMemory
        }
    }
}
