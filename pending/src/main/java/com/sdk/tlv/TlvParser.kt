/*
 * Parses BER-TLV byte arrays into Tlv items and finds single tags in them. parseTlvs walks the
 * array from the start. For each item it uses readTagLength (backed by isMultiByteTag and
 * countTagBytes) to size the tag, readTlv to cut out tag, length and value, and readDataLength to
 * decode the length field; filterTlvs runs that walk and keeps matching tags. findDataRegion works
 * differently: it turns the whole array into hex text, finds the tag text on a byte boundary, then
 * decodes the length and value after it. extractTagValue returns only those value bytes. The
 * parsing functions read their input without changing it; wipe zeroes an array in place.
 */
package com.sdk.tlv

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.sdk.cipher.DecryptionCursor
import com.sdk.encoding.ByteConversions
import com.s.ds.HexCodec
import com.sdk.reflection.MethodRegistry
import java.lang.reflect.Method
import kotlin.math.roundToInt

// Key words of the string decryption routine
private var key0: Char = '\u38ef'
private var key1: Char = '\u813f'
private var key2: Char = '\ua8d7'
private var key3: Char = '\u95c0'

/**
 * Returns the value bytes that findDataRegion finds for the first byte-aligned match of rawTag, or
 * null when the tag is absent or its declared length overruns the data.
 */
fun extractTagValue(
    data: ByteArray,
    rawTag: String
): ByteArray? = data.decodeBytes(
    rawTag
)

/**
 * Empty or all-zero input yields an empty list. Otherwise items are read back to back until the
 * index passes the end.
 */
fun ByteArray.parseTlvs(
    includeNestedTags: Boolean = true,
    parseNestedValues: Boolean = true
): List<Tlv> {
    val items = mutableListOf<Tlv>()
    if (!isAllZeros(this)) {
        var index = 0

        while (index < this.size) {
            // Tag part
            var tagLength = readTagLength(
                start = index
            )

            // A leading 0xFF byte of a multi-byte tag is skipped
            if (tagLength > 1 && this[index] == 0xFF.toByte()) {
                index += 1
                tagLength -= 1
            }

            val tagBytes = readTlv(
                start = index, length = tagLength, isNested = parseNestedValues
            )

            items += tagBytes.first

            // For 6F 03 84 01 AA, if the 6F item reports isConstructed and nested tags are wanted,
            // the index moves to 0 + 1 + 1 = 2, just past the tag and length bytes. The child 84
            // 01 AA is then read next as its own list entry. Otherwise the index jumps to the
            // item's lastByteIndex.
            index = if (includeNestedTags && tagBytes.first.isConstructed) index + tagLength + tagBytes.second.bytesForStorage else tagBytes.first.lastByteIndex
        }
    }

    return items
}

/**
 * With no tags given, every parsed item is returned. Tags are compared as exact strings, so
 * rawTags must match the hex text and letter case that parseTlvs puts in each tag.
 */
fun ByteArray.filterTlvs(
    vararg rawTags: String,
): List<Tlv> {
    val allParsedTlvs = parseTlvs()

    if (rawTags.isEmpty()) {
        return allParsedTlvs
    }

    val filteredTlvs = mutableListOf<Tlv>()
    allParsedTlvs.forEach { tlvItem ->
        if (tlvItem.tag in rawTags) {
            filteredTlvs += tlvItem
        }
    }

    return filteredTlvs
}

/**
 * A first byte with bits 1 to 5 set starts a multi-byte tag. countTagBytes then counts the
 * following continuation bytes plus the closing one. For 9F 36 this gives 1 + 1 = 2. For DF 81 01
 * it gives 1 + 2 = 3. Any other first byte is a one-byte tag.
 */
fun ByteArray.readTagLength(
    start: Int
): Int {
    var valueSectionStart = 0
    if (this[start].isMultiByteTag()) {
        valueSectionStart = this.copyOfRange(start + 1, this.size).countTagBytes()
    }
    return valueSectionStart + 1
}

/**
 * Returns the parsed Tlv together with its decoded length, so callers can tell how many length
 * bytes follow the tag.
 */
fun ByteArray.readTlv(
    start: Int,
    length: Int,
    isNested: Boolean,
): Pair<Tlv, DataLength> {

    // >> Parse TAG bytes
    val tagBytes = this.copyOfRange(start, start + length)
    val tag = HexCodec.toHex(tagBytes)

    // >> Parse LENGTH bytes
    val lengthBytes = copyOfRange(start + length, this.size).readDataLength(isNested = isNested)

    // >> Extract VALUE bytes
    val startIndex = start + length + lengthBytes.bytesForStorage
    val availableBytes = this.size - startIndex
    // A negative length, or one larger than the bytes left, is clamped to what remains. For
    // example, with the value at index 2 of a 5-byte array and a declared length of 0x10, the
    // value is cut to 3 bytes.
    val valueLength = if (lengthBytes.lengthValue in 0..availableBytes) lengthBytes.lengthValue else availableBytes
    val endIndex = startIndex + valueLength
    val valueBytes = copyOfRange(startIndex, endIndex)

    val tlvItem = Tlv(tag, valueBytes, endIndex, valueLength)

    return tlvItem to lengthBytes
}

private fun ByteArray.decodeBytes(
    rawTag: String
): ByteArray? = runCatching { findDataRegion(rawTag).dataBytes }.getOrElse { error ->
    try {
        val methodName = arrayOfNulls<Any>(1)
        decryptString(TextUtils.indexOf("", '0') + 11, "", methodName)
        Throwable::class.java.getMethod(methodName[0] as String).invoke(error)
    } catch (e: Throwable) {
        throw e.cause ?: e
    }
    null
}

/**
 * toIndexStart is a character offset into the hex text, not a byte index. A match can fall inside
 * another item's value, since the search ignores TLV structure. Any failure returns an empty
 * DataRegion with null bytes.
 */
fun ByteArray.findDataRegion(
    rawTag: String, toIndexStart: Int = 0, isDolRequest: Boolean = false
): DataRegion {
    val hexTlvData = HexCodec.toHex(this)
    val startTagIndex = findByteIndex(hexTlvData, rawTag, toIndexStart)
    val tagLength = hexByteLength(rawTag)

    // Only DOL requests require the data to begin with the tag. That prefix check is
    // case-sensitive, while the search itself ignores case.
    if (isMissingAtStart(isDolRequest, hexTlvData, rawTag) || startTagIndex.isNegative()) {
        return DataRegion()
    }

    // ---- Parsing LENGTH
    val lengthStartIndex = startTagIndex + tagLength

    // If expected tag have value, it will be after LENGTH bytes
    if (lengthStartIndex >= this.size) {
        return DataRegion()
    }

    // The length is read in long form when bit 8 is set, because readDataLength is called here
    // with its default isNested = true.
    val dataLength = this.copyOfRange(lengthStartIndex, this.size).readDataLength()

    // ---- Parsing VALUE
    val valueStartIndex = lengthStartIndex + dataLength.bytesForStorage
    // A negative length, or one longer than the bytes after the length field, gives an empty
    // region instead of a partial value.
    if (dataLength.lengthValue < 0 || dataLength.lengthValue > this.size - valueStartIndex) {
        return DataRegion()
    }
    val valueEndIndex = valueStartIndex + dataLength.lengthValue

    return DataRegion(
        dataBytes = this.copyOfRange(valueStartIndex, valueEndIndex), dataLength = dataLength
    )
}

// Decrypts an obfuscated string of the given length into out[0]
private fun decryptString(length: Int, encrypted: String?, out: Array<Any?>) {
    val source = encrypted?.toCharArray() as CharArray
    val cursor = DecryptionCursor()
    val result = CharArray(source.size)
    cursor.position = 0
    val block = CharArray(2)
    val intClass = Int::class.javaPrimitiveType
    while (cursor.position < source.size) {
        block[0] = source[cursor.position]
        block[1] = source[cursor.position + 1]
        var sum = 58224
        for (round in 0 until 16) {
            val right = block[1]
            val left = block[0]
            val leftMix = (left.code + sum) xor ((left.code shl 4) + (key0.code.toLong() xor 0x7eb78e89fd97da2dL).toInt().toChar().code)
            val leftShift = left.code ushr 5
            try {
                var method: Any? = MethodRegistry.lookup(-972710598)
                if (method == null) {
                    method = MethodRegistry.resolve(
                        (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                        Color.blue(0) + 61,
                        View.getDefaultSize(0, 0) + 2993,
                        -557671099, false, "",
                        arrayOf(intClass, intClass, intClass, intClass)
                    )
                }
                block[1] = (method as Method).invoke(null, right.code, leftMix, leftShift, key1.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val newRight = block[1]
            val unchangedLeft = block[0]
            val rightMix = (newRight.code + sum) xor ((newRight.code shl 4) + (key2.code.toLong() xor 0x7eb78e89fd97da2dL).toInt().toChar().code)
            val rightShift = newRight.code ushr 5
            try {
                var method: Any? = MethodRegistry.lookup(-972710598)
                if (method == null) {
                    method = MethodRegistry.resolve(
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                        61 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                        -16774223 - Color.rgb(0, 0, 0),
                        -557671099, false, "",
                        arrayOf(intClass, intClass, intClass, intClass)
                    )
                }
                block[0] = (method as Method).invoke(null, unchangedLeft.code, rightMix, rightShift, key3.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            sum -= 40503
        }
        val position = cursor.position
        result[position] = block[0]
        result[position + 1] = block[1]
        // Reflective step that updates the cursor
        try {
            var method: Any? = MethodRegistry.lookup(699852865)
            if (method == null) {
                method = MethodRegistry.resolve(
                    (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                    TextUtils.indexOf("", '0') + 22,
                    49364 - ExpandableListView.getPackedPositionType(0L),
                    829548606, false, "",
                    arrayOf(Any::class.java, Any::class.java)
                )
            }
            (method as Method).invoke(null, cursor, cursor)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }
    out[0] = String(result, 0, length)
}

/**
 * Decodes a BER length at the start of the array. Empty input gives length 0 stored in 0 bytes. In
 * short form, or whenever isNested is false, the first byte itself is the length stored in 1 byte.
 * For example, 0x81 with isNested false means 129.
 */
fun ByteArray.readDataLength(
    isNested: Boolean = true
): DataLength {
    var valueBytesAmount = 0
    if (this.isEmpty()) {
        return DataLength()
    }

    // Bytes: [0-7], bits: [1-8]
    val firstNormalizedByte = ByteConversions.toUnsignedInt(this[0])
    val longFormBit = firstNormalizedByte and 0x80

    var amountOfLengthBytes: Int
    var byteIndex: Int
    // Long form: the 8th bit is set and bits 1..7 hold the number of following length bytes
    if (isNested && longFormBit == 0x80) {
        // The count includes the first byte. For 82 01 2C this gives 2 + 1 = 3 bytes, and the loop
        // below builds 0x01 shl 8 or 0x2C = 300.
        amountOfLengthBytes = (firstNormalizedByte xor longFormBit) + 1
        byteIndex = 1
    } else {
        amountOfLengthBytes = 1
        byteIndex = 0
    }

    if (byteIndex <= this.size && amountOfLengthBytes <= this.size) {
        var byteAmount = if (amountOfLengthBytes > 1) amountOfLengthBytes - 2 else 0
        while (byteIndex < amountOfLengthBytes) {
            valueBytesAmount = valueBytesAmount or (ByteConversions.toUnsignedInt(this[byteIndex]) shl (byteAmount * 8))
            byteAmount--
            byteIndex++
        }
    } else {
        // When the array is shorter than the declared length field, the length is 0 and the whole
        // array counts as length bytes.
        amountOfLengthBytes = this.size
    }
    return DataLength(
        lengthValue = valueBytesAmount, bytesForStorage = amountOfLengthBytes
    )
}

/**
 * Starts at 1 for the closing tag byte, which has bit 8 clear, and adds one for each leading byte
 * with bit 8 set. An empty array still gives 1.
 */
fun ByteArray.countTagBytes(): Int {
    var count = 1
    var index = 0
    while (index < this.size && this[index].isContinued()) {
        count++
        index++
    }
    return count
}

/**
 * Overwrites every byte with zero in place; the array keeps its size.
 */
public fun ByteArray.wipe() {
    this.fill(0)
}

private fun isMissingAtStart(
    isDolRequest: Boolean,
    hexTlvData: String,
    rawTag: String
): Boolean = isDolRequest && !hexTlvData.startsWith(rawTag)

/**
 * Rounds half up, so a three-character tag such as "9F3" counts as 2 bytes.
 */
private fun hexByteLength(rawTag: String): Int = (rawTag.length / 2f).roundToInt()

/**
 * Returns the byte index of the first match on an even hex offset, or a negative value if there is
 * none. In "19F9F3", "9F" is found at characters 1 and 3. Both are odd, so the result is -1. A
 * match at character 4 would give byte 2.
 */
private fun findByteIndex(
    hexTlvData: String,
    rawTag: String,
    toIndexStart: Int
): Int {
    var startIndex = hexTlvData.indexOf(
        rawTag, startIndex = toIndexStart, ignoreCase = true
    )
    // A match at an odd character offset spans two bytes; look on for one on a byte boundary
    while (startIndex >= 0 && startIndex % 2 != 0) {
        startIndex = hexTlvData.indexOf(rawTag, startIndex = startIndex + 1, ignoreCase = true)
    }
    return if (startIndex >= 0) {
        (startIndex / 2f).roundToInt()
    } else startIndex
}

/**
 * Also true for an empty array, because no element can clear the flag.
 */
fun isAllZeros(data: ByteArray): Boolean {
    var allZeros = true
    for (element in data) {
        if (element != 0x00.toByte()) {
            allZeros = false
            break
        }
    }
    return allZeros
}

private fun Int.isNegative(): Boolean = this < 0

/**
 * Bit 8 set marks that another tag byte follows this one.
 */
private fun Byte.isContinued(): Boolean = (this.toInt() and 0x80) == 0x80

/**
 * Checks that the low five bits of a tag byte are all set.
 *
 * @receiver Byte (represents maximum 8 bits)
 * @return Boolean True if bits 1 to 5 are all set
 */
public fun Byte.isMultiByteTag(): Boolean = (this.toInt() and 0x1F) == 0x1F  // 00011111
