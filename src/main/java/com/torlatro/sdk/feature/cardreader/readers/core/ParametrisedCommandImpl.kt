/*
 * Stores a command as an ordered list of blocks, each either fixed bytes or a named placeholder
 * with a byte size, and renders them into one byte array. parse splits a JSON HEX template at
 * [name] markers, while serialize and deserialize carry the blocks in a tagged binary form. The
 * inner Builder collects parameter values and writes each one into its placeholder slot. The total
 * length is computed once from the blocks, so every built array has the same size whatever values
 * are assigned.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import org.json.JSONObject

internal class ParametrisedCommandImpl(
    private val blocks: List<CommandBlock>,
    private val hasChecksum: Boolean
) : ParametrisedCommand {

    /**
     * Marker for block kinds; only the two classes below are handled, and any other subtype hits
     * an AssertionError.
     */
    interface CommandBlock

    class HexCommandBlock(val data: ByteArray) : CommandBlock

    /**
     * size is in bytes, obtained from the template's FIXED_LENGTH.
     */
    class PlaceholderCommandBlock(val name: String, val size: Int) : CommandBlock

    /**
     * Total output length in bytes, summed from fixed data and placeholder sizes; build allocates
     * exactly this many bytes.
     */
    private val size = blocks.map {
        when (it) {
            is HexCommandBlock -> it.data.size
            is PlaceholderCommandBlock -> it.size
            else -> throw AssertionError("Unsupported command block ${it::class.java.simpleName}")
        }
    }.sum()

    /**
     * Each call returns a new Builder with no parameters, so values don't carry over between
     * builds.
     */
    override fun builder(): ParametrisedCommand.Builder = Builder(hasChecksum)

    override fun serialize(stream: DataOutputStream) {
        stream.writeBoolean(hasChecksum)
        // The block count is written as a single byte and is read back unsigned in deserialize.
        stream.writeByte(blocks.size)
        blocks.forEach {
            when (it) {
                is HexCommandBlock -> {
                    // Tag 1 is fixed data with an unsigned 16-bit length, and tag 2 is a
                    // placeholder name with a 32-bit size; deserialize accepts only these two
                    // tags.
                    stream.writeByte(1)
                    stream.writeShort(it.data.size)
                    stream.write(it.data)
                }
                is PlaceholderCommandBlock -> {
                    stream.writeByte(2)
                    stream.writeUTF(it.name)
                    stream.writeInt(it.size)
                }
                else -> throw AssertionError("Unsupported command block ${it::class.java.simpleName}")
            }
        }
    }

    /**
     * An inner class, so it reads the outer blocks and size. Values are keyed by placeholder name,
     * and a later param call with the same name replaces the earlier one.
     */
    inner class Builder(override val hasChecksum: Boolean) : ParametrisedCommand.Builder {
        private val params = mutableMapOf<String, Any>()

        override fun param(name: String, value: Int) = apply {
            params[name] = value
        }

        override fun param(name: String, sequence: NumericSequence): ParametrisedCommand.Builder = apply {
            params[name] = sequence
        }

        override fun build(): ByteArray {
            val result = ByteArray(size)
            var offset = 0
            // Blocks are written back to back in template order, and offset advances by each
            // block's byte size.
            for (block in blocks) {
                val blockSize = when (block) {
                    is HexCommandBlock -> {
                        block.data.copyInto(result, offset)
                        block.data.size
                    }
                    is PlaceholderCommandBlock -> {
                        encodeParameter(block.name, result, offset, block.size)
                        block.size
                    }
                    else -> throw AssertionError("Unsupported command block ${block::class.java.simpleName}")
                }
                offset += blockSize
            }
            return result
        }

        private fun encodeParameter(name: String, result: ByteArray, offset: Int, length: Int) {
            // Every placeholder in the template needs a value before build, otherwise an
            // IOException is thrown; names that match no placeholder are ignored.
            val parameterValue = params[name] ?: throw IOException("Value for $name parameter was not assigned")
            when (parameterValue) {
                is Byte -> {
                    result[offset] = parameterValue
                }
                is Int -> {
                    encodeParameterValue(parameterValue, result, offset, length)
                }
                is Long -> {
                    encodeParameterValue(parameterValue, result, offset, length)
                }
                is NumericSequence -> {
                    parameterValue.encode(result, offset, length)
                }
                else -> throw AssertionError("Unsupported type ${parameterValue::class.java.simpleName} for parameter value")
            }
        }

        /**
         * Writes the value big-endian and right-aligned in its slot: value 0x1234 with length 3
         * fills 00 12 34. At most 4 bytes are written, so a longer slot keeps leading zeros from
         * the fresh array, and a shorter slot drops the higher bytes.
         */
        private fun encodeParameterValue(value: Int, result: ByteArray, offset: Int, length: Int) {
            var valueLeft = value
            (offset + length - 1 downTo offset).take(4).forEach { i ->
                result[i] = (valueLeft).toByte()
                valueLeft = valueLeft shr 8
            }
        }

        /**
         * Uses the same right-aligned big-endian layout as the Int version, with up to 8 bytes.
         */
        private fun encodeParameterValue(value: Long, result: ByteArray, offset: Int, length: Int) {
            var valueLeft = value
            (offset + length - 1 downTo offset).take(8).forEach { i ->
                result[i] = (valueLeft).toByte()
                valueLeft = valueLeft shr 8
            }
        }
    }

    companion object {
        internal fun deserialize(stream: DataInputStream): ParametrisedCommandImpl {
            val hasChecksum = stream.readBoolean()
            val blocks = mutableListOf<CommandBlock>()
            // The block count is one unsigned byte, so a count of 0 gives a command with no
            // blocks.
            for (block in 1..stream.readUnsignedByte()) {
                val type = stream.readUnsignedByte()
                blocks += when (type) {
                    1 -> {
                        val data = ByteArray(stream.readUnsignedShort())
                        stream.readFully(data)
                        HexCommandBlock(data)
                    }
                    2 -> PlaceholderCommandBlock(stream.readUTF(), stream.readInt())
                    else -> throw  IOException("Unsupported command tag $type")
                }
            }
            return ParametrisedCommandImpl(blocks, hasChecksum)
        }

        /**
         * Example: HEX "01[AMT]02" with PARAMETERS {"AMT": {"FIXED_LENGTH": 12}} gives fixed 01,
         * then a 6-byte AMT slot, then fixed 02. A name missing from PARAMETERS gets size 0, and
         * HAS_CHECKSUM defaults to false.
         */
        internal fun parse(json: JSONObject): ParametrisedCommandImpl {
            if (!json.has("HEX") || json.isNull("HEX")) {
                throw IOException("Mandatory field HEX does not exist in the command block")
            }

            val blocks = mutableListOf<CommandBlock>()
            val hex = json.getString("HEX")
            val parametersBlock = json.optJSONObject("PARAMETERS")
            val hasChecksum = json.optBoolean("HAS_CHECKSUM", false)

            var state = 0 // trying to find the opening brace
            var segmentStart = 0
            hex.iterator().withIndex().forEach { (index, char) ->
                when (state) {
                    0 -> { // start
                        // looking for the opening brace '['
                        if (char == '[') {
                            // Flushes the hex collected before the brace; this is skipped when the
                            // brace comes first or directly follows another placeholder.
                            if (segmentStart < index) {
                                blocks.add(HexCommandBlock(parseByteArrayString(hex, segmentStart, index - segmentStart)))
                            }
                            state = 1
                            segmentStart = index + 1
                        }
                    }
                    1 -> { // found the opening brace '['
                        // looking for the closing brace ']'
                        if (char == ']') {
                            // Empty brackets "[]" have no name and are rejected.
                            if (segmentStart >= index) {
                                throw  IOException("Syntax error in parametrized command")
                            }
                            state = 0
                            val paramName = hex.substring(segmentStart, index)
                            val paramSize =
                                parametersBlock?.optJSONObject(paramName)?.optInt("FIXED_LENGTH") ?: 0
                            // FIXED_LENGTH is halved to get the byte size, so 12 gives 6 and an
                            // odd value rounds down.
                            blocks.add(PlaceholderCommandBlock(paramName, paramSize / 2))
                            segmentStart = index + 1
                        }
                    }
                }
            }
            // Adds the hex after the last placeholder; this runs only when the template ends
            // outside brackets.
            if (state == 0 && segmentStart < hex.length) {
                blocks.add(HexCommandBlock(parseByteArrayString(hex, segmentStart, hex.length - segmentStart)))
            }

            return ParametrisedCommandImpl(blocks, hasChecksum)
        }

        /**
         * Wraps the whole string as one fixed block; an odd length or a non-hex character throws
         * IOException.
         */
        internal fun parse(hex: String, hasChecksum: Boolean): ParametrisedCommandImpl {
            return ParametrisedCommandImpl(listOf(HexCommandBlock(parseByteArrayString(hex))), hasChecksum)
        }
    }
}
