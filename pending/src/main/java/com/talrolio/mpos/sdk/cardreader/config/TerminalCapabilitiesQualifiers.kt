/*
 * Decodes a three-entry ByteInfo list, whose entries hold the data input, CVM and security
 * capabilities, into one Boolean flag per bit read. The constructors accept a ByteInfo list, raw
 * bytes or a string passed through HexConverter.charsToNibbles. Every flag is read once during
 * construction and stored in a private val. The public functions return those stored values, so a
 * later change to a captured ByteInfo does not show through them.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.sdk.base.ByteInfoContainer
import com.s.dm.ByteInfo
import com.sdk.util.HexConverter

class TerminalCapabilitiesQualifiers(list: List<ByteInfo> = listOf()) : ByteInfoContainer(list, 3) {
    constructor(bytes: ByteArray) : this(bytes.map { ByteInfo(it) })
    constructor(str: String) : this(HexConverter.charsToNibbles(str))

    private var byteInfoIndexDataInputCapabilities = 0
    private val byteInfoIndexCvmCapabilities = 1
    private val byteInfoIndexSecurityCapability = 2
    /**
     * These three fields must come after the index fields, since properties initialize in
     * declaration order. byteInfoList needs at least three entries.
     */
    private val cardDataInputCapabilities: ByteInfo = byteInfoList[byteInfoIndexDataInputCapabilities]
    private val cvmCapabilities: ByteInfo = byteInfoList[byteInfoIndexCvmCapabilities]
    private val securityCapability: ByteInfo = byteInfoList[byteInfoIndexSecurityCapability]

//    Data Input capabilities

    private val isManualKeyEntrySupported: Boolean =     cardDataInputCapabilities.getBit(ByteInfo.Bit.EIGHTH)
    /**
     * Each flag reads a ByteInfo field declared above it and must stay below that field, or
     * construction would dereference a field that is still null.
     */
    private val isMsSupported: Boolean =                 cardDataInputCapabilities.getBit(ByteInfo.Bit.SEVENTH)
    private val isIcWithContactSupported: Boolean =      cardDataInputCapabilities.getBit(ByteInfo.Bit.SIXTH)

//    Cardholder Verification Method (CVM) capabilities

    private val isPlaintextPinForIccVerificationSupported: Boolean =             cvmCapabilities.getBit(ByteInfo.Bit.EIGHTH)
    private val isEncipheredPinForOnlineVerificationSupported: Boolean =         cvmCapabilities.getBit(ByteInfo.Bit.SEVENTH)
    private val isSignaturePaperSupported: Boolean =                             cvmCapabilities.getBit(ByteInfo.Bit.SIXTH)
    private val isEncipheredPinForOfflineVerificationSupported: Boolean =        cvmCapabilities.getBit(ByteInfo.Bit.FIFTH)
    private val isNoCvmRequired: Boolean =                                       cvmCapabilities.getBit(ByteInfo.Bit.FOURTH)

//    Security capabilities

    private val isSDASupported: Boolean =                                        securityCapability.getBit(ByteInfo.Bit.EIGHTH)
    private val isDDASupported: Boolean =                                        securityCapability.getBit(ByteInfo.Bit.SEVENTH)
    private val isCardcaptureSupported: Boolean =                                securityCapability.getBit(ByteInfo.Bit.SIXTH)
    private val isCDASupported: Boolean =                                        securityCapability.getBit(ByteInfo.Bit.FOURTH)


    /**
     * Each function shares its name with a private val. Inside the class a bare name means the
     * val, while callers outside can reach only the function.
     */
    fun isManualKeyEntrySupported() = isManualKeyEntrySupported
    fun isMsSupported() = isMsSupported
    fun isIcWithContactSupported() = isIcWithContactSupported
    fun isPlaintextPinForIccVerificationSupported() = isPlaintextPinForIccVerificationSupported
    fun isEncipheredPinForOnlineVerificationSupported() = isEncipheredPinForOnlineVerificationSupported
    fun isSignaturePaperSupported() = isSignaturePaperSupported
    fun isEncipheredPinForOfflineVerificationSupported() = isEncipheredPinForOfflineVerificationSupported
    fun isNoCvmRequired() = isNoCvmRequired
    fun isSDASupported() = isSDASupported
    fun isDDASupported() = isDDASupported
    fun isCardcaptureSupported() = isCardcaptureSupported
    fun isCDASupported() = isCDASupported

}
