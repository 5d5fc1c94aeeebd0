/*
 * Converts between the SDK's reader commands and CroneCommand frames, in both directions. On the
 * way out, toCroneCommand maps each supported ReaderCommand to a command code and a payload and
 * hands them to CommandBuilder. The payloads come from the build and pack helpers, most of which
 * lay out TLV items through the Buffer.writeTLV extensions, and wrapper commands are unwrapped and
 * sent through the same mapping. On the way in, the to* extensions on CroneCommand walk tlvReader
 * and pick known tags into CVM, payment method, device info, app lists, PIN attempt state and
 * tipping events, falling back to a default when a tag is missing or has the wrong length. Display
 * text is wrapped by prepareText and measured by countLines before its vertical position is worked
 * out.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

import com.torlatro.sdk.feature.cardreader.payment.Cvm
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.payment.RemoveCardCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionAuthorizerReaderCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionsInitializer
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherCommands
import com.torlatro.sdk.feature.cardreader.readers.TlvTag
import com.torlatro.sdk.feature.cardreader.readers.calculateXorChecksum
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderBatteryState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCapabilities
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderSoftwareInfo
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsUpdateDescriptorsFetcher
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.v3.toTippingEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.v3.toTippingEventTagError
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.v3.toTippingEventTagMethod
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.v3.toTippingEventTagOptionNumber
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.v3.toTippingEventTagScreen
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.v3.toTippingEventTagStyle
import com.torlatro.sdk.feature.tipping.core.v3.TippingCompletedEvent
import com.torlatro.sdk.feature.tipping.core.v3.TippingEvent
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagError
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagMethod
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagOptionNumber
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagScreen
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagStyle
import java.lang.System.arraycopy
import java.nio.charset.Charset
import okio.Buffer

/**
 * Builds a TLV payload from one-byte items for the display flag and the prompt tag, plus optional
 * two-byte button items, each tag ORed with 0xC0. With both buttons absent the payload is 6 bytes:
 * C1 01 01 C2 01 tag.
 */
fun buildDisplayPromptPayload(
    callback: ReaderPrompt,
    isDisplay: Boolean = true,
    btnCancel: Short? = null,
    btnCard: Short? = null
): ByteArray = Buffer().apply {
    writeTLVByte(1, (if (isDisplay) 1 else 0).toByte())
    writeTLVByte(2, callback.tag)
    btnCancel?.run { writeTLVShort(3, this) }
    btnCard?.run { writeTLVShort(4, this) }
}.readByteArray()

/**
 * Writes the text as tag 1 and each title as tag 0x72 plus its index, so the first title gets
 * 0x72|0xC0 = 0xF2 and the second 0xF3.
 */
fun buildDisplayScreenCommand(
    text: String,
    titles: List<String> = emptyList()
): ByteArray = Buffer().use { buffer ->
    buffer.writeTLVString(1, text)
    titles.forEachIndexed { i, l ->
        buffer.writeTLVString((0x72 + i).toByte(), l)
    }
    buffer.readByteArray()
}

/**
 * Payload is a 6-byte header (inverse flag, font, size, a zero byte, Y, X) followed by the wrapped
 * text in Windows-1252.
 */
fun buildDisplayTextPayload(
    message: String,
    inverse: Boolean = true,
    font: Byte = 2,
    size: Byte = 0,
    x: Byte? = null,
    y: Byte? = null,
): ByteArray {
    // Only sizes 0 and 1 are accepted, and any other value throws before anything is built.
    val symbolHeight = when (size) {
        0.toByte() -> 8
        1.toByte() -> 16
        else -> throw AssertionError("Unknown text size")
    }

    // Wraps at 20 characters, and the resulting line count drives the vertical centring below.
    val (text, lines) = prepareText(message, 20)
    val fixX = x ?: 0.toByte()
    // Without an explicit y, the text block is centred in 32 pixel rows: size 0 with 2 lines gives
    // (32 - 2*8)/2 = 8.
    val fixY = y ?: ((32 - lines * symbolHeight) / 2).toByte()

    val data = text.toByteArray(Charset.forName("Windows-1252"))

    val payload = ByteArray(6 + data.size).apply {
        this[0] = if (inverse) 1 else 0
        this[1] = font
        this[2] = size
        this[3] = 0
        this[4] = fixY
        this[5] = fixX
    }
    System.arraycopy(data, 0, payload, 6, data.size)
    return payload
}

/**
 * Produces [flag, 3, kcv0, kcv1, kcv2], where the flag is 0 when confirmed and 0x12 otherwise. Any
 * kcv that is not 3 bytes long is rejected with IllegalArgumentException.
 */
private fun buildFinalizeBonding(kcv: ByteArray, isConfirm: Boolean) =
    if (kcv.size != 3) throw IllegalArgumentException("KCV must be exact 3 bytes length")
    else kcv.size.let { size ->
        ByteArray(2 + size).apply {
            this[0] = if (isConfirm) 0 else 0x12
            this[1] = size.toByte()
            arraycopy(kcv, 0, this, 2, size)
        }
    }

/**
 * Single TLV item, so level 5 becomes C1 01 05.
 */
fun buildSetBrightnessCommand(level: Byte): ByteArray = Buffer().use { buffer ->
    buffer.writeTLVByte(1, level)
    buffer.readByteArray()
}

/**
 * Counts display lines, where each '\n' ends a line and a run longer than width is hard-wrapped.
 * For "abcde" with width 2 this gives ab, cd, e = 3, and an empty string gives 0.
 */
private fun countLines(
    text: String,
    width: Int
): Int {

    var lineLen = 0
    var lineCount = 0
    for (ch in text) {
        if (ch == '\n') {
            lineCount++
            lineLen = 0
        } else {
            // A line that is already full is closed only when another character arrives, so
            // exactly width characters stay on one line.
            if (lineLen == width) {
                lineCount++
                lineLen = 0
            }
            lineLen++
        }
    }
    // A trailing partial line counts, while text ending in '\n' adds no extra empty line.
    if (lineLen > 0) {
        lineCount++
    }
    return lineCount
}

private fun CommandBuilder.buildGetDeviceInfo() = data(
    byteArrayOf(
        0xC3.toByte(), 0xC2.toByte(), 0xCC.toByte(), 0xC1.toByte(),
        0xC9.toByte(), 0xCA.toByte(), 0xC7.toByte(), 0xC6.toByte()
    )
)

/**
 * Only frames with command 0x0405 are altered. Their first byte is set to 0 and the last byte is
 * recomputed with calculateXorChecksum over indices 0 to lastIndex, so the frame rewrapped by
 * CroneCommand.wrap carries a checksum that matches the changed first byte.
 */
fun CroneCommand.fixReaderResponse(): CroneCommand = when (command) {
    0x0405 -> {
        rawData().let {
            it[0] = 0x00
            it[it.lastIndex] = it.calculateXorChecksum(0, it.lastIndex)
            CroneCommand.wrap(it)
        }
    }
    else -> this
}

/**
 * Calls next on the same receiver again and again and stops at the first null it returns. Used to
 * drain a TLV reader into a lazy sequence.
 */
fun <T : Any, R : Any> T.generateSequence(next: (T.() -> R?)): Sequence<R> =
    kotlin.sequences.generateSequence { next.invoke(this) }

/**
 * Each case fixes a command code and payload for one command type. Wrapper commands recurse on
 * their inner command with only the address, so useDisplayPrompt takes its default there, and
 * unknown types throw IllegalArgumentException.
 */
fun ReaderCommand.toCroneCommand(address: Short, useDisplayPrompt: Boolean = false): CroneCommand = when (this) {
    is DatecsReaderCommand.StartPairing -> packStartPairing(false, key).let {
        CommandBuilder(address, 0x0801)
            .data(it).build()
    }
    is DatecsReaderCommand.VerifyKey -> packStartPairing(true, kcv).let {
        CommandBuilder(address, 0x0801)
            .data(it).build()
    }
    is DatecsReaderCommand.ShareConfirm -> CommandBuilder(address, 0x0802)
        .data(confirm).build()
    is DatecsReaderCommand.ShareNonce -> CommandBuilder(address, 0x0803)
        .data(nonce).build()
    is DatecsReaderCommand.DisplayCheckValue -> CommandBuilder(address, 0x0804)
        .build()
    is DatecsReaderCommand.FinalizeBonding -> buildFinalizeBonding(kcv, isConfirmed).let {
        CommandBuilder(address, 0x0805)
            .data(it).build()
    }
    is ManagerReaderCommand.GetInfo -> CommandBuilder(address, 0x0101)
        .buildGetDeviceInfo().build()
    is ReaderConfigurator.Command.BatchCommand -> this.command.toCroneCommand(address)
    is DatecsUpdateDescriptorsFetcher.Command.RunCommand -> this.command.toCroneCommand(address)
    is DatecsDescriptorsFetcherCommands.RunCommand -> this.command.toCroneCommand(address)
    is TransactionAuthorizerReaderCommand.RunCommand -> this.command.toCroneCommand(address)
    is RemoveCardCommand.ShowRemoveCardMessage -> if (useDisplayPrompt)
        // With useDisplayPrompt the reader shows a prompt through 0x0509. Otherwise the message is
        // drawn as text through 0x0501 in font 3.
        CommandBuilder(address, 0x0509)
            .data(buildDisplayPromptPayload(displayPrompt)).build()
    else CommandBuilder(address, 0x0501)
        .data(buildDisplayTextPayload(message, font = 3)).build()
    is TransactionsInitializer.Command.SelectExtApp ->
        CommandBuilder(address, 0x0407)
            .data(byteArrayOf(appId.toByte())).build()
    else -> throw IllegalArgumentException("Unsupported command ${this::class.java.simpleName}")
}

/**
 * The first tag 8 with a one-byte value decides the result, and the return leaves the function at
 * that tag. Values 1 to 5 map to a CVM, other values give Unknown, and a missing tag also gives
 * Unknown.
 */
fun CroneCommand.toCvm(): Cvm {
    tlvReader().forEach {
        if (it.tag == 8L && it.size == 1) {
            return when (it[0]) {
                1.toByte() -> Cvm.OfflinePin
                2.toByte() -> Cvm.OnlinePin
                3.toByte() -> Cvm.Signature
                4.toByte() -> Cvm.NoCvm
                5.toByte() -> Cvm.OnDevice

                else -> Cvm.Unknown
            }
        }
    }
    return Cvm.Unknown
}

/**
 * Each recognised tag overwrites its variable, so with duplicate tags the last one wins. Tags with
 * an unexpected length leave the default in place.
 */
fun CroneCommand.toDeviceInfo(): DatecsDeviceInfo {
    var chargeLevel: ReaderBatteryState = ReaderBatteryState.Unknown
    var softwareCode = 0L
    var softwareVersion: String? = null
    var softwareRevision: String? = null
    var softwareBuild: String? = null
    var serialNumber: String? = null
    var capabilities: ReaderCapabilities? = null
    var additionalCapabilities: Byte = -1
    var productName: String? = null
    var pubkeyLength = 0
    var mac: String? = null
    tlvReader().forEach {
        when (it.tag) {
            3L -> {
                if (it.size == 4) {
                    // The four bytes are read as an unsigned big-endian number and padded to 10
                    // digits, so 00 00 01 00 gives "0000000256".
                    serialNumber = (it[0].toLong().and(0xFF).shl(24) or
                            it[1].toLong().and(0xFF).shl(16) or
                            it[2].toLong().and(0xFF).shl(8) or
                            it[3].toLong().and(0xFF)).toString().padStart(10, '0')
                }
            }
            1L -> {
                if (it.size == 4) {
                    softwareVersion =
                        "${it[0].toInt().and(0xFF)}.${it[1].toInt().and(0xFF)}.${it[2].toInt().and(0xFF)}.${it[3].toInt().and(0xFF)}"
                    softwareCode = it[0].toLong().and(0xFF).shl(24) or
                            it[1].toLong().and(0xFF).shl(16) or
                            it[2].toLong().and(0xFF).shl(8) or
                            it[3].toLong().and(0xFF)
                }
            }
            9L -> {
                if (it.size == 4) {
                    softwareRevision =
                        "${it[0].toInt().and(0xFF)}.${it[1].toInt().and(0xFF)}.${it[2].toInt().and(0xFF)}.${it[3].toInt().and(0xFF)}"
                }
            }
            10L -> {
                if (it.size == 4) {
                    // A zero first byte is dropped. 00 03 01 07 becomes "3" + "." + "1" + "7" =
                    // "3.17".
                    softwareBuild =
                        "${if (it[0] == 0.toByte()) "" else it[0].toInt().and(0xFF).toString()}${
                            it[1].toInt().and(0xFF)
                        }.${it[2].toInt().and(0xFF)}${it[3].toInt().and(0xFF)}"
                }
            }
            7L -> {
                if (it.size > 1) {
                    // Byte 0 carries the level and byte 1 is a charging flag, where any non-zero
                    // value means charging.
                    val isCharging = it[1] != 0.toByte()
                    chargeLevel = ReaderBatteryState.create(isCharging, it[0].toInt())
                }
            }
            12L -> {
                if (it.size > 1) {
                    // Only bits 0x10 and 0x01 of the second byte are read, and the other three
                    // flags are fixed.
                    capabilities = ReaderCapabilities(
                        (it[1].toInt() and 0x10) == 0x10,
                        (it[1].toInt() and 0x1) == 0x1,
                        true,
                        false,
                        false
                    )
                }
                if (it.size >= 3) {
                    additionalCapabilities = if (it.size >= 3) it[2] else 0
                }
            }
            2L -> {
                if (it.size > 1) {
                    productName = it.valueAsString(Charset.forName("ASCII"))
                }
            }
            6L -> {
                // Only the length of this tag is kept. Its content is not stored.
                pubkeyLength = it.size
            }
            0x13L -> {
                if (it.size == 12) {
                    // Exactly 12 ASCII characters are required. These are uppercased and split
                    // into pairs, so "a1b2c3d4e5f6" becomes "A1:B2:C3:D4:E5:F6".
                    mac = it.valueAsString(Charset.forName("ASCII"))
                        .uppercase()
                        .chunked(2)
                        .joinToString(":")
                }
            }
        }
    }

    // Software info exists only when both version and revision were found, and build may be null.
    val softwareInfo =
        softwareVersion.takeIf { softwareRevision != null }
            ?.let {
                ReaderSoftwareInfo(
                    softwareCode,
                    it,
                    softwareRevision!!,
                    softwareBuild
                )
            }

    return DatecsDeviceInfo(
        serialNumber,
        capabilities,
        softwareInfo,
        chargeLevel,
        pubkeyLength,
        productName,
        additionalCapabilities,
        mac
    )
}

/**
 * Layout is [verify flag, 0x01, length, data...]. Length is stored in one byte, so data must be
 * shorter than 256 bytes to be described correctly.
 */
private fun packStartPairing(isVerifyKey: Boolean, data: ByteArray): ByteArray =
    ByteArray(3 + data.size).let { payload ->
        payload[0] = if (isVerifyKey) 0x01 else 0x00
        payload[1] = 0x01
        payload[2] = data.size.toByte()
        arraycopy(data, 0, payload, 3, data.size)
        payload
    }

/**
 * Short text, or text with no space, is returned unchanged, and countLines applies its hard wrap.
 * Otherwise spaces are turned into line breaks greedily. For "hello world foo" with lineSize 10,
 * the space at index 5 becomes '\n', which gives "hello\nworld foo" in 2 lines.
 */
internal fun prepareText(text: String, lineSize: Int): PrepareTextResult =
    if (text.length <= lineSize || !text.contains(' ')) PrepareTextResult(text, countLines(text, lineSize))
    else StringBuilder(text).apply {
        var start = 0
        var last = lineSize - 1
        // Loops while characters remain past the current window, which runs from start to last
        // inclusive.
        while (last + 1 < text.length) {
            // look back for the last space or new line within the current line
            var idx = last
            // Scans the original text, which is safe because each replacement swaps one character
            // for one '\n'. That keeps the builder's indices equal to those of text.
            while (idx >= start && text[idx] != ' ' && text[idx] != '\n') {
                idx--
            }

            // wrap the line at the found separator
            if (idx >= start) {
                // The line ends at the separator, and the next window starts right after it.
                replace(idx, idx + 1, "\n")
                last = idx
            }

            // If no separator was found, the window moves forward by a full lineSize and that
            // stretch stays unbroken here.
            start = last + 1
            last += lineSize
        }
    }.let {
        it.toString().let { text ->
            PrepareTextResult(text, countLines(text, lineSize))
        }
    }

/**
 * Walks each top-level 0x6F template and, inside it, every 0xA5 entry. For each entry it collects
 * name, alias, charset base and priority. Entries with no usable name are dropped, and the rest
 * are sorted by priority.
 */
fun CroneCommand.toExtAppsList(): List<DatecsCardPaymentApp> {
    // Incremented only for kept entries, so indexes follow the order of appearance before sorting.
    var index = 0
    return tlvReader()
        .generateSequence { next() }
        .filter { it.fullTag == 0x6F.toLong() }
        .flatMap { next ->
            next.read().generateSequence { next() }
                .filter { it.fullTag == 0xA5.toLong() }
                .mapNotNull {
                    // Entries without tag 0x87 keep Int.MAX_VALUE and therefore sort after all
                    // prioritised ones.
                    var priority = Int.MAX_VALUE
                    var base: TlvTag? = null
                    var name: TlvTag? = null
                    var alias: TlvTag? = null
                    it.read().generateSequence { next() }
                        .forEach {
                            when (it.fullTag) {
                                0x50L -> {
                                    alias = it
                                }
                                0x9F12L -> {
                                    name = it
                                }
                                0x9F11L -> {
                                    base = it
                                }
                                0x87L -> {
                                    priority = it[0].toInt() and 0x0f
                                }
                            }
                        }

                    var appName: String? = null
                    if (base != null) {
                        // The charset name uses the first byte of tag 0x9F11, so a value of 1
                        // gives "ISO8859-1". An unknown charset or an empty tag is caught by
                        // runCatching and leaves appName null.
                        val charset = runCatching { Charset.forName("ISO8859-${base!![0]}") }.getOrNull()
                        if (charset != null) {
                            appName = name?.valueAsString(charset)
                        }
                    }

                    // Falls back to tag 0x50 decoded as ASCII when no name was decoded through the
                    // charset.
                    if (appName == null && alias != null) {
                        appName = alias?.valueAsString(Charset.forName("ASCII"))
                    }

                    if (appName == null) null
                    else DatecsCardPaymentApp(index++, appName!!, priority)
                }
        }
        .sortedBy { it.priority }
        .toList()
}

/**
 * The first tag 0x0F with a one-byte value decides: 0 is Chip, 1 is Contactless and 2 is Swipe,
 * and any other value throws.
 */
fun CroneCommand.toPaymentMethod(previousMethod: PaymentMethod? = null): PaymentMethod {
    tlvReader().forEach { tag ->
        if (tag.tag == 0xfL && tag.size == 1) {
            return when (tag[0].toLong()) {
                0L -> PaymentMethod.Chip
                1L -> PaymentMethod.Contactless
                2L -> PaymentMethod.Swipe

                else -> throw IllegalArgumentException("Unknown payment method tag 0x${tag[0].toInt()}")
            }
        }
    }

    // With no such tag, the caller's previous method is kept. Without one, an AssertionError is
    // thrown.
    return previousMethod
        ?: throw AssertionError("No payment method in command $this")
}

/**
 * Only the first tag 0x14 is used. Its first byte 0, 1 or 2 picks an attempt state, and any other
 * value, or a missing tag, gives None.
 */
fun CroneCommand.toPinAttemptInfo(): PinAttemptInfo {
    val reader = tlvReader()
    return kotlin.sequences.generateSequence { reader.next() }
        .filter { it.tag == 0x14L }
        .map {
            when (it[0]) {
                0x00.toByte() -> PinAttemptInfo.FirstAttempt
                0x01.toByte() -> PinAttemptInfo.Retry
                0x02.toByte() -> PinAttemptInfo.LastAttempt
                else -> PinAttemptInfo.None
            }
        }.firstOrNull() ?: PinAttemptInfo.None
}

/**
 * Builders that already carry a checksum are wrapped as finished frames. Otherwise the command
 * code is taken from the built bytes and rebuilt with the address through CommandBuilder.
 */
fun ParametrisedCommand.Builder.toCroneCommand(
    address: Short
) = this.let { parametrisedBuilder ->
    if (parametrisedBuilder.hasChecksum)
        CroneCommand.wrap(parametrisedBuilder.build())
    else {
        val rawPayload = parametrisedBuilder.build()
        // The first two bytes form the code big-endian: 0x05 0x01 gives 0x0501.
        val command = (rawPayload[0].toInt().and(0xFF) shl 8) or rawPayload[1].toInt().and(0xFF)
        CommandBuilder(address, command)
            .data(rawPayload, 5).build()

    }
}

/**
 * Any value other than 0, 1 or 2 gives Unknown.
 */
fun Int.toReaderColor(): ReaderColor = when (this) {
    0 -> ReaderColor.White
    1 -> ReaderColor.Black
    2 -> ReaderColor.Ocean
    else -> ReaderColor.Unknown

}

/**
 * Reads the first tag 2 as 6 BCD bytes, which is 12 digits. Any other length, or a missing tag,
 * gives -1.
 */
fun CroneCommand.toGratuityAmount(): Long {
    val reader = tlvReader()
    return kotlin.sequences.generateSequence { reader.next() }
        .firstOrNull { it.tag == 2L }
        ?.let { tag ->
            if (tag.size != 6)
                -1L
            else
                tag.fold(0L) { acc, i ->
                    val b = i.toLong() and 0xFF
                    // Each byte holds two decimal digits, one per nibble: 0x12 gives 1*10 + 2 =
                    // 12. So 00 00 00 00 12 34 folds to 1234.
                    var amount = (b / 16) * 10
                    amount += b % 16
                    acc * 100 + amount
                }
        } ?: -1L
}

/**
 * Collects up to five one-byte tags, 0xC1 to 0xC5. Missing or wrongly sized tags keep -1 or
 * Unknown, and a later duplicate overwrites an earlier one. The values are then passed to
 * Byte.toTippingEvent.
 */
fun CroneCommand.toTippingEvent(): TippingEvent = tlvReader().let { reader ->
    var recipientId: Byte = -1
    var type: TippingEventTagError = TippingEventTagError.Unknown
    var style: TippingEventTagStyle = TippingEventTagStyle.Unknown
    var method: TippingEventTagMethod = TippingEventTagMethod.Unknown
    var screen: TippingEventTagScreen = TippingEventTagScreen.Unknown
    reader.forEach { tag ->
        when (tag.fullTag) {
            0xC1L -> {
                if (tag.size == 1)
                    recipientId = tag[0]
            }
            0xC2L -> {
                if (tag.size == 1)
                    method = tag[0].toTippingEventTagMethod()
            }
            0xC3L -> {
                if (tag.size == 1)
                    type = tag[0].toTippingEventTagError()
            }
            0xC4L -> {
                if (tag.size == 1)
                    screen = tag[0].toTippingEventTagScreen()
            }
            0xC5L -> {
                if (tag.size == 1)
                    style = tag[0].toTippingEventTagStyle()
            }
        }
    }

    recipientId.toTippingEvent(type, style, method, screen)
}

/**
 * Reads the amount and the tipping choices into a completed event. It uses the same nibble
 * decoding as toGratuityAmount, but a missing or malformed amount gives 0 here instead of -1.
 */
internal fun CroneCommand.toTippingCompletedEvent(): TippingCompletedEvent = tlvReader().let { reader ->
    var method: TippingEventTagMethod = TippingEventTagMethod.Unknown
    var screen: TippingEventTagScreen = TippingEventTagScreen.Unknown
    var style: TippingEventTagStyle = TippingEventTagStyle.Unknown
    var optionNumber: TippingEventTagOptionNumber = TippingEventTagOptionNumber.NotSelect
    var amount = 0L
    reader.forEach { tag ->
        when (tag.fullTag) {
            0x9F02L -> {
                if (tag.size == 6) {
                    amount = tag.fold(0L) { acc, i ->
                        val b = i.toLong() and 0xFF
                        var v = (b / 16) * 10
                        v += b % 16
                        acc * 100 + v
                    }
                }
            }
            0xC2L -> {
                if (tag.size == 1) {
                    method = tag[0].toTippingEventTagMethod()
                }
            }
            0xC4L -> {
                if (tag.size == 1) {
                    screen = tag[0].toTippingEventTagScreen()
                }
            }
            0xC5L -> {
                if (tag.size == 1) {
                    style = tag[0].toTippingEventTagStyle()
                }
            }
            0xC6L -> {
                if (tag.size == 1) {
                    optionNumber = tag[0].toTippingEventTagOptionNumber()
                }
            }
        }
    }

    TippingCompletedEvent(amount, method, screen, style, optionNumber)
}

/**
 * Writes tag|mask, then length 1, then the value, so tag 1 with the default mask becomes C1 01
 * value.
 */
fun Buffer.writeTLVByte(tag: Byte, value: Byte, mask: Byte = 0xC0.toByte()) {
    writeByte(tag.toInt() or mask.toInt())
    writeByte(1)
    writeByte(value.toInt())
}

/**
 * The length is written as a single byte, so values must stay under 256 bytes for it to match.
 */
fun Buffer.writeTLVByteArray(tag: Byte, value: ByteArray, mask: Byte) {
    writeByte(tag.toInt() or mask.toInt())
    writeByte(value.size)
    write(value)
}

/**
 * okio writes the short big-endian, so 0x0102 becomes C? 02 01 02.
 */
fun Buffer.writeTLVShort(tag: Byte, value: Short, mask: Byte = 0xC0.toByte()) {
    writeByte(tag.toInt() or mask.toInt())
    writeByte(2)
    writeShort(value.toInt())
}

/**
 * Encodes the string as Windows-1252, where each character becomes one byte, and writes it as one
 * TLV item.
 */
fun Buffer.writeTLVString(tag: Byte, value: String, mask: Byte = 0xC0.toByte()) {
    writeTLVByteArray(tag, value.toByteArray(Charset.forName("Windows-1252")), mask)
}
