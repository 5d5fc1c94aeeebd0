/*
 * Builds the byte payload for the reader's live cart screen. A small tree of tags is assembled
 * through nested builder lambdas, rendered depth-first into a hex string, then given a length
 * header and converted to bytes. Every tag renders as tag, length, then value. Parent tags render
 * their children first so they can measure them. generatePayload picks either an empty-cart tree
 * holding only the empty label, or a content tree with two blocks per row plus a separator and the
 * total label. The tree is rebuilt on each call and is not kept in a field.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands

import com.fenvevo.reader.core.model.ReaderCommandType
import com.fenvevo.reader.core.pinplus.LiveCartRow
import com.fenvevo.reader.core.pinplus.OnReaderResponse
import com.fenvevo.reader.core.pinplus.model.readercommands.LiveCartCommand.Alignment.CENTERED
import com.fenvevo.reader.core.pinplus.model.readercommands.LiveCartCommand.Alignment.END
import com.fenvevo.reader.core.pinplus.model.readercommands.LiveCartCommand.Alignment.START
import com.fenvevo.reader.core.utils.HexUtils
import com.fenvevo.reader.core.utils.tlv.TlvBERHelper
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Holds the labels and rows that generatePayload reads; the command type and callback go to
 * BaseReaderCommand.
 */
internal class LiveCartCommand(
    private val emptyCartLabel: String,
    private val totalLabel: String,
    private val cartRepresentation: List<LiveCartRow>,
    callback: OnReaderResponse,
) : BaseReaderCommand(ReaderCommandType.LiveCart, callback) {

    /**
     * Returns the complete command bytes. The tag string is hex, so its byte count is half its
     * length: 40 hex characters give tagsLength 20, and the total-length field becomes 24 once
     * HEADER_LEN_IN_BYTES is added.
     */
    fun generatePayload(): ByteArray {
        // An empty row list shows only emptyCartLabel; any other list gets the row, separator and
        // total layout.
        return if (cartRepresentation.isEmpty()) {
            emptyCart()
        } else {
            contentCart()
        }.let { tagsEncoded ->
            val tagsLength = tagsEncoded.length / 2
            // Header: total length, sequence number placeholder, module and command id, tags length.
            HexUtils.stringToBytes(
                HexUtils.intToHexString(tagsLength + HEADER_LEN_IN_BYTES, 2) +
                    PLACEHOLDER_SEQ_NUM +
                    MODULE_AND_COMMAND_ID +
                    HexUtils.intToHexString(tagsLength, 2) +
                    tagsEncoded,
            )
        }
    }

    private fun contentCart(): String {
        return tlv {
            timeout()
            abort()
            textBlocks {
                // Each row becomes two blocks, textStart aligned to the start and textEnd aligned
                // to the end, sharing one vertical position.
                cartRepresentation.forEachIndexed { index, cartRow ->
                    singleTextBlock {
                        text(cartRow.textStart)
                        xAlignment(START)
                        // Rows before the last are stacked from the top at index times
                        // LINE_HEIGHT_PIXELS, so with four rows the first three sit at 0, 48 and
                        // 96. The last row gets END vertical alignment and no coordinate.
                        if (index != cartRepresentation.lastIndex) {
                            yAlignment(START)
                            yCoord(index * LINE_HEIGHT_PIXELS)
                        } else {
                            yAlignment(END)
                        }
                    }
                    singleTextBlock {
                        text(cartRow.textEnd)
                        xAlignment(END)
                        if (index != cartRepresentation.lastIndex) {
                            yAlignment(START)
                            yCoord(index * LINE_HEIGHT_PIXELS)
                        } else {
                            yAlignment(END)
                        }
                    }
                }
                // The separator and total label use the fixed coordinates 208 and 240, whatever
                // the number of rows.
                singleTextBlock {
                    text(SEPARATOR)
                    xAlignment(START)
                    yAlignment(START)
                    yCoord(SEPARATOR_HEIGHT)
                }
                singleTextBlock {
                    text(totalLabel)
                    xAlignment(START)
                    yAlignment(START)
                    yCoord(TOTAL_LABEL_HEIGHT)
                }
            }
        }.renderChildren()
    }

    /**
     * The single block carries only its text, with no alignment or coordinate tags.
     */
    private fun emptyCart(): String {
        return tlv {
            timeout()
            abort()
            textBlocks {
                singleTextBlock {
                    text(emptyCartLabel)
                }
            }
        }.renderChildren()
    }

    // region tag model
    class Text(val text: String) : Tag(TAG_TEXT_CONTENT) {
        /**
         * The length is the UTF-8 byte count, not the character count: "é" hex-encodes to four
         * characters, so length 2 is written.
         */
        override fun render(builder: StringBuilder) {
            HexUtils.stringToHexUTF8(text).let {
                builder.append(tag)
                builder.append(HexUtils.intToHexString(it.length / 2))
                builder.append(it)
            }
        }
    }

    /**
     * Declares a one-byte length whatever pixels is, so the value must fit in one byte.
     */
    class XCoord(private val pixels: Int) : Tag(TAG_X_COORD) {
        override fun render(builder: StringBuilder) {
            builder.append(tag)
            builder.append(LENGTH_ONE_BYTE)
            builder.append(HexUtils.intToHexString(pixels))
        }
    }

    class XAlignment(private val alignment: Alignment = CENTERED) : Tag(TAG_X_ALIGNMENT) {
        override fun render(builder: StringBuilder) {
            builder.append(tag)
            builder.append(LENGTH_ONE_BYTE)
            builder.append(alignment.value)
        }
    }

    class YAlignment(private val alignment: Alignment = CENTERED) : Tag(TAG_Y_ALIGNMENT) {
        override fun render(builder: StringBuilder) {
            builder.append(tag)
            builder.append(LENGTH_ONE_BYTE)
            builder.append(alignment.value)
        }
    }

    /**
     * Like XCoord, it declares a one-byte value; the largest coordinate this file writes is 240.
     */
    class YCoord(private val pixels: Int) : Tag(TAG_Y_COORD) {
        override fun render(builder: StringBuilder) {
            builder.append(tag)
            builder.append(LENGTH_ONE_BYTE)
            builder.append(HexUtils.intToHexString(pixels))
        }
    }

    /**
     * Always writes ON_OFF_ACTION_OFF, so the abort action is switched off.
     */
    class Abort : Tag(TAG_ABORT) {
        override fun render(builder: StringBuilder) {
            builder.append(tag)
            builder.append(LENGTH_ONE_BYTE)
            builder.append(ON_OFF_ACTION_OFF)
        }
    }

    /**
     * Always writes DEACTIVATE_TIMEOUT as its one-byte value.
     */
    class Timeout : Tag(TAG_TEXT_CONTENT) {
        override fun render(builder: StringBuilder) {
            builder.append(tag)
            builder.append(LENGTH_ONE_BYTE)
            builder.append(DEACTIVATE_TIMEOUT)
        }
    }
    // endregion tag model

    // region tag dsl

    class TLV : ParentTag("") {
        /**
         * Creates the text-block container and fills it through the lambda before attaching it to
         * the root.
         */
        fun textBlocks(init: TextBlocks.() -> Unit) = initTag(TextBlocks(), init)

        /**
         * timeout and abort add leaf tags directly, and children render in the order they were
         * added, so the builder's call order is the wire order.
         */
        fun timeout() = children.add(Timeout())

        fun abort() = children.add(Abort())
    }

    /**
     * As a DslMarker on ParentTag, it stops nested lambdas from implicitly calling an outer
     * receiver, such as calling textBlocks inside singleTextBlock.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @DslMarker
    annotation class SingleTextBlockTagMarker

    /**
     * The root has an empty tag, so callers use renderChildren rather than render to avoid writing
     * a bare length in front of the content.
     */
    private fun tlv(init: TLV.() -> Unit): TLV {
        val tlv = TLV()
        tlv.init()
        return tlv
    }

    @SingleTextBlockTagMarker
    abstract class ParentTag(tag: String) : Tag(tag) {
        val children = arrayListOf<Tag>()

        /**
         * Runs init before adding the tag, so a nested parent is fully populated when attached;
         * the tag is returned for chaining.
         */
        fun <T : Tag> initTag(
            tag: T,
            init: T.() -> Unit,
        ): T {
            tag.init()
            children.add(tag)
            return tag
        }

        /**
         * Children must be rendered first because the length field depends on them: 10 hex
         * characters of children give a serialized length of 5 bytes, written between the tag and
         * the children.
         */
        override fun render(builder: StringBuilder) {
            renderChildren().let { children ->
                HexUtils.bsToString(TlvBERHelper.serializeLength(children.length / 2)).run {
                    builder.append(tag)
                    builder.append(this)
                    children
                }
            }.let {
                builder.append(it)
            }
        }

        /**
         * Concatenates every child's rendering into a fresh builder without this tag's own tag or
         * length; an empty child list yields an empty string.
         */
        fun renderChildren(): String {
            return StringBuilder().let { builder ->
                children.forEach { child ->
                    child.render(builder)
                }
                builder.toString()
            }
        }

        /**
         * Gives the full tag, length and children hex, the same text that render appends.
         */
        override fun toString(): String {
            return StringBuilder().apply {
                render(this)
            }.toString()
        }
    }

    abstract class Tag(val tag: String) {
        abstract fun render(builder: StringBuilder)
    }

    /**
     * Each value is a single byte in hex, appended after a one-byte length by the alignment tags.
     */
    enum class Alignment(val value: String) {
        CENTERED("00"),
        START("01"),
        END("02"),
    }

    class TextBlocks : ParentTag(TAG_TEXT_BLOCK) {

        fun singleTextBlock(init: SingleTextBlock.() -> Unit) = initTag(SingleTextBlock(), init)
    }

    class SingleTextBlock : ParentTag(TAG_SINGLE_TEXT_BLOCK) {
        fun text(text: String) = children.add(Text(text))

        fun xAlignment(alignment: Alignment) = children.add(XAlignment(alignment))

        fun yAlignment(alignment: Alignment) = children.add(YAlignment(alignment))

        fun xCoord(pixels: Int) = children.add(XCoord(pixels))

        fun yCoord(pixels: Int) = children.add(YCoord(pixels))
    }
    // endregion tag dsl

    companion object {
        /**
         * The vertical step between rows in pixels, used as index times this value.
         */
        private const val LINE_HEIGHT_PIXELS = 48
        /**
         * Added to the tag byte count to form the total-length field of the header.
         */
        private const val HEADER_LEN_IN_BYTES = 4
        private const val RESULT_LEN_IN_BYTES = 1
        private const val PLACEHOLDER_SEQ_NUM = "00"

        private const val SEPARATOR = "____________________________________"
        private const val SEPARATOR_HEIGHT = 208
        private const val TOTAL_LABEL_HEIGHT = 240

        /**
         * Timeout to close Live cart when launching it. In milliseconds.
         */
        private const val TIMEOUT_LIVE_CART_COMMAND_DEFAULT_MS = 60000

        /**
         * Additional buffer added to [TIMEOUT_LIVE_CART_COMMAND_DEFAULT_MS] for the client's timeout.
         * In milliseconds.
         */
        private const val TIMEOUT_LIVE_CART_COMMAND_SECURITY_BUFFER_MS = 5000

        /**
         * Client's timeout to close Live cart when launching it. In milliseconds.
         */
        internal const val TIMEOUT_LIVE_CART_COMMAND_MS =
            TIMEOUT_LIVE_CART_COMMAND_DEFAULT_MS + TIMEOUT_LIVE_CART_COMMAND_SECURITY_BUFFER_MS

        private const val MODULE_AND_COMMAND_ID = "0117"

        /**
         * These tag codes are appended verbatim as hex at the start of each rendered tag.
         */
        private const val TAG_TEXT_BLOCK = "E0"
        private const val TAG_SINGLE_TEXT_BLOCK = "E1"
        private const val TAG_X_COORD = "C4"
        private const val TAG_Y_COORD = "C6"
        private const val TAG_Y_ALIGNMENT = "C7"
        private const val TAG_X_ALIGNMENT = "C5"
        private const val TAG_ABORT = "C1"

        private const val TAG_TEXT_CONTENT = "C0"

        private const val LENGTH_ONE_BYTE = "01"

        /**
         * Special time type parameter that turn OFF [ReaderCommandType.LiveCart] timeout.
         */
        private const val DEACTIVATE_TIMEOUT = "00"

        /**
         * Abort parameter that turns OFF the [ReaderCommandType.LiveCart] abort action.
         */
        private const val ON_OFF_ACTION_OFF = "00"
    }
}
