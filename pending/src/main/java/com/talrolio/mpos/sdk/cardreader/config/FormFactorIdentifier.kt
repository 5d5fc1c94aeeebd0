/*
 * Wraps eight ByteInfo entries and exposes four bits of the first entry and four bits of the last
 * entry as read/write Boolean properties. It can be built from a ByteInfo list, from raw bytes
 * mapped to one ByteInfo each, or from a string passed through HexConverter.charsToNibbles. Each
 * property reads and writes through the ByteInfo object captured at construction, so setting a
 * property changes that entry in byteInfoList itself.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.sdk.base.ByteInfoContainer
import com.s.dm.ByteInfo
import com.sdk.util.HexConverter

class FormFactorIdentifier(private val byteList: List<ByteInfo> = listOf()) : ByteInfoContainer(byteList,8) {
    constructor(bytes: ByteArray) : this(bytes.map { ByteInfo(it) })
    constructor(str: String) : this(HexConverter.charsToNibbles(str))

    /**
     * Builds a new identifier from copy() of every entry, so the copy's properties point at the
     * new list's entries rather than at this one's.
     */
    fun copy() = FormFactorIdentifier(byteInfoList.map {it.copy()})
    private var byteInfoIndexInitialTechnology = 0
    private val byteInfoIndexTerminalTechnology = 7

    /**
     * Must stay below the index fields because properties initialize in declaration order, and an
     * index read before its initializer runs is still 0. Index 7 also needs byteInfoList to hold
     * at least eight entries.
     */
    private val terminalTechnology: ByteInfo = byteInfoList[byteInfoIndexTerminalTechnology]
    private val initialTechnology: ByteInfo = byteInfoList[byteInfoIndexInitialTechnology]
    
    var lastByteBit1: Boolean
        get() = terminalTechnology.getBit(ByteInfo.Bit.FIRST)
        set(value) = terminalTechnology.setBit(ByteInfo.Bit.FIRST, value)

    var lastByteBit2: Boolean
        get() = terminalTechnology.getBit(ByteInfo.Bit.SECOND)
        set(value) = terminalTechnology.setBit(ByteInfo.Bit.SECOND, value)

    var lastByteBit3: Boolean
        get() = terminalTechnology.getBit(ByteInfo.Bit.THIRD)
        set(value) = terminalTechnology.setBit(ByteInfo.Bit.THIRD, value)

    var lastByteBit4: Boolean
        get() = terminalTechnology.getBit(ByteInfo.Bit.FOURTH)
        set(value) = terminalTechnology.setBit(ByteInfo.Bit.FOURTH, value)

    var firstByteBit8: Boolean
        get() = initialTechnology.getBit(ByteInfo.Bit.EIGHTH)
        set(value) = initialTechnology.setBit(ByteInfo.Bit.EIGHTH, value)

    var firstByteBit7: Boolean
        get() = initialTechnology.getBit(ByteInfo.Bit.SEVENTH)
        set(value) = initialTechnology.setBit(ByteInfo.Bit.SEVENTH, value)

    var firstByteBit6: Boolean
        get() = initialTechnology.getBit(ByteInfo.Bit.SIXTH)
        set(value) = initialTechnology.setBit(ByteInfo.Bit.SIXTH, value)

    var firstByteBit5: Boolean
        get() = initialTechnology.getBit(ByteInfo.Bit.FIFTH)
        set(value) = initialTechnology.setBit(ByteInfo.Bit.FIFTH, value)

}
