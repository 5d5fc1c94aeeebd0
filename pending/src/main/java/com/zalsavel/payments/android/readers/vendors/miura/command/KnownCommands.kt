/*
 * Translates reader operations into the reader's byte protocol and decodes its replies.
 * toMiuraContainer maps each supported ReaderCommand to a frame from Command.create or reframes
 * prebuilt batch bytes, and throws for any other command. toDeviceInfo and toHardwareCapabilities
 * walk a TLV reply rooted at tag 0x01 to extract the serial number, version strings and feature
 * keys. prepareTextForDisplay lays out text for the display command. toRequestContainer pads
 * builders that lack a checksum byte so that repacking keeps their whole payload.
 */
package com.zalsavel.payments.android.readers.vendors.miura.command

import com.zalsavel.payments.android.readers.TlvTag
import com.zalsavel.payments.android.readers.configuration.ReaderConfigurator
import com.zalsavel.payments.android.readers.core.ParametrisedCommand
import com.zalsavel.payments.android.readers.core.ReaderCapabilities
import com.zalsavel.payments.android.readers.core.ReaderCommand
import com.zalsavel.payments.android.readers.core.ReaderSoftwareInfo
import com.zalsavel.payments.android.readers.manager.ManagerReaderCommand
import com.zalsavel.payments.android.readers.vendors.miura.MiuraReader
import com.zalsavel.payments.android.readers.vendors.miura.keyinject.MiuraKeyInjector
import java.io.IOException
import java.nio.charset.Charset

/**
 * Frames are addressed by a class byte plus an instruction byte; abort reuses the device class.
 */
private const val COMMAND_CLASS_DEVICE = 0xD0
private const val COMMAND_SOFT_RESET = 0x00
private const val COMMAND_GET_INFO = 0x02
private const val COMMAND_BATTERY_INFO = 0x62
private const val COMMAND_GET_CARD_STATUS = 0x60

private const val COMMAND_CLASS_DISPLAY = 0xD2
private const val COMMAND_DISPLAY_TEXT = 0x01

private const val COMMAND_CLASS_P2P = 0xEE
private const val COMMAND_GET_KEY_STATUS = 0xE0

private const val COMMAND_ABORT_TRANSACTION = 0xFF

/**
 * Suffixes are matched with endsWith against the brand string found in each 0x0F group.
 */
private const val INFO_KEY_SUFFIX_FW = "-OS"
private const val INFO_KEY_SUFFIX_TEST_FW = "-TESTOS"
private const val INFO_KEY_SUFFIX_APP = "-MPI"
private const val INFO_KEY_MAGSTRIPE = "Mag"
private const val INFO_KEY_CONTACTLES = "Contactless"

private val CHARSET = Charset.forName("US-ASCII")
/**
 * Display text is encoded in CP1252, while version and capability values are decoded as ASCII.
 */
private val MESSAGE_CHARSET = Charset.forName("CP1252")

private const val MAX_CHARS_IN_LINE = 20


internal fun ReaderCommand.toMiuraContainer(): RequestContainer {
    // ManagerReaderCommand.GetInfo is sent as the soft-reset instruction, not GetHardwareInfo.
    // BatchCommand bytes bypass Command.create and keep their own class and instruction.
    return when (this) {
        is MiuraReader.Command.GetHardwareInfo -> Command.create(COMMAND_CLASS_DEVICE, COMMAND_GET_INFO).packToContainer()
        is ManagerReaderCommand.GetInfo -> Command.create(COMMAND_CLASS_DEVICE, COMMAND_SOFT_RESET).packToContainer()
        is MiuraKeyInjector.Command.FetchKeyState -> Command.create(COMMAND_CLASS_P2P, COMMAND_GET_KEY_STATUS).packToContainer()
        is ReaderConfigurator.Command.BatchCommand -> RequestContainer.repackFromBackendCommand(command.build())
        is MiuraReader.Command.GetBatteryInfo -> Command.create(COMMAND_CLASS_DEVICE, COMMAND_BATTERY_INFO).packToContainer()
        is MiuraReader.Command.GetCardStatus -> Command.create(COMMAND_CLASS_DEVICE, COMMAND_GET_CARD_STATUS, 0x09).packToContainer()
        is MiuraReader.Command.DisplayText -> Command.create(
            cla = COMMAND_CLASS_DISPLAY,
            ind = COMMAND_DISPLAY_TEXT,
            param1 = 0x01,
            param2 = 0x00,
            data = message.prepareTextForDisplay().toByteArray(MESSAGE_CHARSET)
        ).packToContainer()
        is MiuraReader.Command.AbortTransaction -> Command
            .create(COMMAND_CLASS_DEVICE, COMMAND_ABORT_TRANSACTION)
            .packToContainer()
        else -> throw IllegalArgumentException("Unsupported command " + javaClass.simpleName)
    }
}

/**
 * Any root tag other than 0x01 throws AssertionError rather than returning partial info.
 */
internal fun TlvTag.toDeviceInfo(): DeviceInfo {
    if (tag != 0x01L) {
        throw AssertionError("Invalid root tag")
    }

    var tag: TlvTag
    val reader = read()

    var appVersion: String? = null
    var osVersion: String? = null
    var serialNumber: String? = null

    // Reads top-level children until the reader returns null; unknown tags are ignored.
    do {
        tag = reader.next() ?: break

        when (tag.tag) {
            0x1EL -> serialNumber = tag.valueAsString(CHARSET)

            // A 0x0F group is scanned only until both its 0x0D brand and 0x7F version are found. A
            // later group with the same suffix overwrites the earlier version.
            0x0FL -> {
                var brandTag: String? = null
                var tagVersion: String? = null
                val child = tag.read()

                do {
                    val innerTag = child.next() ?: break
                    when (innerTag.tag) {
                        0x0DL -> brandTag = innerTag.valueAsString(CHARSET)
                        0x7FL -> tagVersion = innerTag.valueAsString(CHARSET)
                    }
                } while (brandTag == null || tagVersion == null)

                if (brandTag != null) {
                    when {
                        brandTag.endsWith(INFO_KEY_SUFFIX_APP) -> appVersion = tagVersion
                        brandTag.endsWith(INFO_KEY_SUFFIX_FW) -> osVersion = tagVersion
                        // "-TESTOS" needs its own branch because it does not end with "-OS".
                        brandTag.endsWith(INFO_KEY_SUFFIX_TEST_FW) -> osVersion = tagVersion
                    }
                }
            }
        }

    } while (true)

    // Software info is null unless both an app and an OS version were found.
    val softwareInfo = if (appVersion != null && osVersion != null) {
        // Digits build the numeric version, letters are skipped and each '-' shifts it by one decimal place
        var version = 0L
        // For example, "1-23" becomes 1, then 10 at '-', then 102 and 1023. "A12-5" gives 1205.
        // Any other character, such as '.', throws IOException.
        for (c in appVersion) {
            when (c) {
                '-' -> version *= 10
                in '0'..'9' -> version = version * 10 + (c - '0')
                in 'a'..'z', in 'A'..'Z' -> Unit
                else -> throw IOException("Invalid app version value: $appVersion")
            }
        }
        ReaderSoftwareInfo(version, appVersion, osVersion)
    } else {
        null
    }

    return DeviceInfo(
        serialNumber,
        softwareInfo
    )
}

/**
 * Only the presence of the "Mag" and "Contactless" keys matters. Values are collected but unused,
 * and emv, vsdc and pinEntry are always false.
 */
internal fun TlvTag.toHardwareCapabilities(): ReaderCapabilities {
    if (tag != 0x01L) {
        throw AssertionError("Invalid root tag")
    }

    val reader = read()

    // The sequence ends at the first null from the reader. Only 0x0D children contribute entries,
    // and with duplicate keys toMap keeps the last one.
    val featureTags = generateSequence { reader.next() }
        .mapNotNull { tag ->
            when (tag.tag) {
                0x0DL -> {
                    val child = tag.read()
                    var key: String? = null
                    var value: String? = null

                    do {
                        val innerTag = child.next() ?: break
                        when (innerTag.tag) {
                            0x0DL -> key = innerTag.valueAsString(CHARSET)
                            0x7FL -> value = innerTag.valueAsString(CHARSET)
                        }
                    } while (key == null || value == null)

                    // A group without a 0x0D key is dropped, while a missing value still records
                    // the key with null.
                    if (key != null) key to value else null
                }
                else -> null
            }
        }
        .toMap()

    return ReaderCapabilities(
        msr = featureTags.containsKey(INFO_KEY_MAGSTRIPE),
        contactless = featureTags.containsKey(INFO_KEY_CONTACTLES),
        emv = false,
        vsdc = false,
        pinEntry = false,
    )
}

/**
 * Wraps each line at [MAX_CHARS_IN_LINE] characters, centers it horizontally
 * and prepends empty lines to center short texts vertically.
 */
internal fun String.prepareTextForDisplay(): String {
    var lines = 0
    return StringBuilder().apply {
        split('\n').forEach { line ->
            var offset = 0
            // This runs while more than 20 characters remain. It breaks at the last space at or
            // before offset+20, or hard-breaks at 20 if there is none, so no output segment
            // exceeds 20 characters.
            while (offset + MAX_CHARS_IN_LINE < line.length) {
                var spaceIndex = offset + MAX_CHARS_IN_LINE
                while (spaceIndex > offset && line[spaceIndex] != ' ') spaceIndex--
                if (spaceIndex == offset) spaceIndex += MAX_CHARS_IN_LINE
                // Left padding is half the spare width, rounded up. For "Insert or swipe your
                // card" the first segment is "Insert or swipe your" with 20 chars and 0 padding.
                val count = Math.ceil((MAX_CHARS_IN_LINE - spaceIndex + offset) / 2.0).toInt()
                repeat(count) { append(' ') }
                append(line.subSequence(offset, spaceIndex))
                append('\n')
                lines++
                offset = spaceIndex
                // Skips the spaces at the break so the next segment does not start with blanks.
                while (offset < line.length && line[offset] == ' ') offset++
            }
            // In the example above, offset is 21 for "card", so the count is ceil((20-25+21)/2) =
            // 8 spaces.
            val count = Math.ceil((MAX_CHARS_IN_LINE - line.length + offset) / 2.0).toInt()
            repeat(count) { append(' ') }
            append(line.subSequence(offset, line.length))
            append('\n')
            lines++
        }
        // Counts lines across all input lines. One line gets one leading newline, while two or
        // more get none.
        if (lines < 3) repeat((3 - lines) / 2) { insert(0, '\n') }
    }.toString()
}

internal fun ParametrisedCommand.Builder.toRequestContainer(): RequestContainer {
    var bytes = build()
    // repackFromBackendCommand drops the last byte as a checksum, so a zero byte is appended here
    // to keep the real last payload byte.
    if (!hasChecksum) {
        val checksumBytes = ByteArray(bytes.size + 1)
        System.arraycopy(bytes, 0, checksumBytes, 0, bytes.size)
        bytes = checksumBytes
    }
    return RequestContainer.repackFromBackendCommand(bytes)
}
