/*
 * Turns a tag's raw value bytes into text. Each constant implements format, and forTag picks the
 * constant for a tag from a fixed map.
 */
package com.talrolio.mpos.sdk.core.emv.tlv

import com.s.ds.HexCodec

/**
 * Text format of a tag's value; tags without an entry are rendered as HEX_STRING.
 */
enum class DataFormat {
    HEX_STRING {
        override fun format(bs: ByteArray): String {
            return HexCodec.encode(bs)
        }
    },
    ASCII_STRING {
        override fun format(bs: ByteArray): String {
            // Kotlin's String(ByteArray) decodes as UTF-8, so bytes outside ASCII may come out as
            // multi-byte or replacement characters.
            return String(bs)
        }
    };

    abstract fun format(bs: ByteArray): String

    companion object {
        /**
         * Several entries map to HEX_STRING, which is already the fallback; only the three
         * ASCII_STRING entries change the output.
         */
        private val formats: Map<String, DataFormat> = mapOf(
            EmvTag.DEDICATED_FILE_DF_NAME.tag to HEX_STRING,
            EmvTag.APPLICATION_PRIORITY_INDICATOR.tag to HEX_STRING,
            EmvTag.PROCESSING_OPTIONS_DATA_OBJECT_LIST_PDOL.tag to HEX_STRING,
            EmvTag.APPLICATION_LABEL.tag to ASCII_STRING,
            EmvTag.LANGUAGE_PREFERENCE.tag to ASCII_STRING,
            EmvTag.APPLICATION_DEDICATED_FILE_ADF_NAME.tag to HEX_STRING,
            EmvTag.KERNEL_ID.tag to HEX_STRING,
            EmvTag.APPLICATION_PREFERRED_NAME.tag to ASCII_STRING
        )

        fun forTag(tag: String): DataFormat {
            // Any tag not in the map, including an unknown or malformed one, is rendered as
            // HEX_STRING.
            return formats[tag] ?: HEX_STRING
        }
    }
}
