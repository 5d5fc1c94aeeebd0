package eu.dalmedex.libzvtjava.protocol

import eu.dalmedex.libzvtjava.utils.BCDConverter
import java.io.ByteArrayOutputStream

/**
 * Bitmap fields: one byte that names the field, then its value. Most fields have a fixed length;
 * LLVAR and LLLVAR fields carry their length in two or three bytes 0xF0 | digit; the TLV container
 * (0x06) carries a TLV length.
 */
object BMP {
    const val TIMEOUT = 0x01
    const val SERVICE_BYTE = 0x03
    const val AMOUNT = 0x04
    const val TLV_CONTAINER = 0x06
    const val TRACE = 0x0B
    const val TIME = 0x0C
    const val DATE = 0x0D
    const val EXPIRY = 0x0E
    const val SEQ_NUMBER = 0x17
    const val PAYMENT_TYPE = 0x19
    const val PAN = 0x22
    const val RESULT_CODE = 0x27
    const val TERMINAL_ID = 0x29
    const val VU_NUMBER = 0x2A
    const val ORIGINAL_TRACE = 0x37
    const val AID = 0x3B
    const val ADDITIONAL_TEXT = 0x3C
    const val CURRENCY_CODE = 0x49
    const val RECEIPT_NUMBER = 0x87
    const val TURNOVER_NUMBER = 0x88
    const val CARD_TYPE = 0x8A
    const val CARD_NAME = 0x8B
    const val CARD_TYPE_ID = 0x8C
    const val AID_PARAMETER = 0xBA
    const val DISPLAY_DURATION = 0xF0
    const val DISPLAY_LINE_1 = 0xF1
    const val BEEPS = 0xF9

    private const val LLVAR = -2
    private const val LLLVAR = -3
    private const val TLV = -1

    private val lengths = mapOf(
        0x01 to 1, 0x02 to 1, 0x03 to 1, 0x04 to 6, 0x05 to 1, 0x06 to TLV, 0x0B to 3, 0x0C to 3,
        0x0D to 2, 0x0E to 2, 0x17 to 2, 0x19 to 1, 0x22 to LLVAR, 0x23 to LLVAR, 0x24 to LLLVAR,
        0x27 to 1, 0x29 to 4, 0x2A to 15, 0x2D to LLVAR, 0x2E to LLLVAR, 0x37 to 3, 0x3A to 2,
        0x3B to 8, 0x3C to LLLVAR, 0x3D to 3, 0x49 to 2, 0x60 to LLLVAR, 0x87 to 2, 0x88 to 3,
        0x8A to 1, 0x8B to LLVAR, 0x8C to 1, 0x92 to LLLVAR, 0x9A to LLLVAR, 0xA0 to 1, 0xA7 to LLVAR,
        0xAF to LLLVAR, 0xBA to 5, 0xD0 to 1, 0xD1 to LLVAR, 0xD2 to 1, 0xD3 to 1, 0xE0 to 1,
        0xE1 to LLVAR, 0xE2 to LLVAR, 0xE3 to LLVAR, 0xE4 to LLVAR, 0xE5 to LLVAR, 0xE6 to LLVAR,
        0xE9 to 1, 0xEA to 1, 0xEB to 8, 0xF0 to 1, 0xF1 to LLVAR, 0xF2 to LLVAR, 0xF3 to LLVAR,
        0xF4 to LLVAR, 0xF5 to LLVAR, 0xF6 to LLVAR, 0xF7 to LLVAR, 0xF8 to LLVAR, 0xF9 to 1
    )

    /** A value in BCD, right-aligned in size bytes. */
    fun bcd(value: Long, size: Int): ByteArray {
        val digits = BCDConverter.decimalToBcd(value)
        if (digits.size > size) throw IllegalArgumentException("$value does not fit in $size BCD bytes")
        return ByteArray(size - digits.size) + digits
    }

    fun fixed(bmp: Int, value: ByteArray): ByteArray = byteArrayOf(bmp.toByte()) + value

    fun llvar(bmp: Int, value: ByteArray): ByteArray {
        if (value.size > 99) throw IllegalArgumentException("LLVAR field longer than 99 bytes")
        return byteArrayOf(bmp.toByte(), (0xF0 or (value.size / 10)).toByte(), (0xF0 or (value.size % 10)).toByte()) + value
    }

    fun tlvContainer(tlv: ByteArray): ByteArray = byteArrayOf(TLV_CONTAINER.toByte()) + TLVs.length(tlv.size) + tlv

    /**
     * Splits data (from offset) into its fields. An unknown field ends the parsing, since its
     * length cannot be known.
     */
    fun parse(data: ByteArray, offset: Int = 0): Map<Int, ByteArray> {
        val fields = LinkedHashMap<Int, ByteArray>()
        var pos = offset
        while (pos < data.size) {
            val bmp = data[pos].toInt() and 0xFF
            val kind = lengths[bmp] ?: break
            pos += 1
            val size: Int
            when (kind) {
                LLVAR, LLLVAR -> {
                    val n = -kind
                    if (pos + n > data.size) break
                    var s = 0
                    for (i in 0 until n) s = s * 10 + (data[pos + i].toInt() and 0x0F)
                    pos += n
                    size = s
                }
                TLV -> {
                    val (s, used) = TLVs.readLength(data, pos) ?: break
                    pos += used
                    size = s
                }
                else -> size = kind
            }
            if (pos + size > data.size) break
            fields[bmp] = data.copyOfRange(pos, pos + size)
            pos += size
        }
        return fields
    }

    fun amountField(cents: Long): ByteArray = fixed(AMOUNT, bcd(cents, 6))

    fun currencyField(code: Long): ByteArray = fixed(CURRENCY_CODE, bcd(code, 2))
}

/** The BER-TLV objects that the TLV container holds: tag, length, value. */
object TLVs {
    const val TEXT_LINES = 0x07
    const val PRINT_WIDTH = 0x12
    const val DIAGNOSIS_TYPE = 0x1B
    const val DISPLAY_TEXTS = 0x24

    fun length(size: Int): ByteArray = when {
        size < 0x80 -> byteArrayOf(size.toByte())
        size <= 0xFF -> byteArrayOf(0x81.toByte(), size.toByte())
        else -> byteArrayOf(0x82.toByte(), (size shr 8).toByte(), size.toByte())
    }

    /** Returns the length at pos and the number of bytes it takes, or null if it is cut off. */
    fun readLength(data: ByteArray, pos: Int): Pair<Int, Int>? {
        if (pos >= data.size) return null
        val first = data[pos].toInt() and 0xFF
        if (first < 0x80) return Pair(first, 1)
        val n = first and 0x7F
        if (n == 0 || n > 2 || pos + n >= data.size) return null
        var size = 0
        for (i in 1..n) size = (size shl 8) or (data[pos + i].toInt() and 0xFF)
        return Pair(size, n + 1)
    }

    fun encode(tag: Int, value: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        if (tag > 0xFF) out.write(tag shr 8)
        out.write(tag and 0xFF)
        out.write(length(value.size))
        out.write(value)
        return out.toByteArray()
    }

    /** Reads the objects of one level; a constructed tag's value can be parsed again. */
    fun parse(data: ByteArray): List<Pair<Int, ByteArray>> {
        val out = mutableListOf<Pair<Int, ByteArray>>()
        var pos = 0
        while (pos < data.size) {
            var tag = data[pos].toInt() and 0xFF
            pos += 1
            if (tag and 0x1F == 0x1F) {
                // Multi-byte tag: following bytes while bit 8 is set, then one more
                while (pos < data.size) {
                    val b = data[pos].toInt() and 0xFF
                    tag = (tag shl 8) or b
                    pos += 1
                    if (b and 0x80 == 0) break
                }
            }
            val (size, used) = readLength(data, pos) ?: break
            pos += used
            if (pos + size > data.size) break
            out.add(Pair(tag, data.copyOfRange(pos, pos + size)))
            pos += size
        }
        return out
    }

    /** All values of tag in data and in the constructed objects below it. */
    fun find(data: ByteArray, tag: Int): List<ByteArray> {
        val found = mutableListOf<ByteArray>()
        for ((t, v) in parse(data)) {
            if (t == tag) found.add(v)
            // Constructed tags have bit 6 of their first byte set
            val first = if (t > 0xFF) t shr 8 else t
            if (first and 0x20 != 0) found.addAll(find(v, tag))
        }
        return found
    }
}
