package eu.dalmedex.libzvtjava.protocol

import java.io.ByteArrayOutputStream

/**
 * One application protocol data unit: control field (class and instruction byte), length and data.
 * Data up to 254 bytes is announced in one length byte; longer data by 0xFF followed by the length
 * in two bytes, low byte first.
 */
class APDU(val cls: Int, val instr: Int, val data: ByteArray = ByteArray(0)) {

    fun encode(): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(cls)
        out.write(instr)
        if (data.size < 0xFF) {
            out.write(data.size)
        } else {
            out.write(0xFF)
            out.write(data.size and 0xFF)
            out.write((data.size shr 8) and 0xFF)
        }
        out.write(data)
        return out.toByteArray()
    }

    fun isA(cls: Int, instr: Int) = this.cls == cls && this.instr == instr

    override fun toString(): String = encode().joinToString(" ") { "%02X".format(it) }

    companion object {
        val ACK = APDU(CLASS_ACK, 0x00)

        /**
         * Reads the APDU at the start of buffer. Returns it with the number of bytes it takes, or
         * null while the buffer does not hold all of it yet.
         */
        fun decode(buffer: ByteArray): Pair<APDU, Int>? {
            if (buffer.size < 3) return null
            var length = buffer[2].toInt() and 0xFF
            var header = 3
            if (length == 0xFF) {
                if (buffer.size < 5) return null
                length = (buffer[3].toInt() and 0xFF) or ((buffer[4].toInt() and 0xFF) shl 8)
                header = 5
            }
            if (buffer.size < header + length) return null
            val apdu = APDU(buffer[0].toInt() and 0xFF, buffer[1].toInt() and 0xFF, buffer.copyOfRange(header, header + length))
            return Pair(apdu, header + length)
        }
    }
}
