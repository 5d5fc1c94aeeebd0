package com.stripe.core.hardware.reactive.emv

import com.stripe.core.bytearray.Extensions
import com.stripe.core.stripeterminal.log.AndroidLog
import java.util.Locale

/**
 * Data class for two pieces of configuration data [configHash] and [imageId]
 * which are parsed from and converted to a terminal merchant name.
 *
 * The merchant name is structured as follows:
 * "config_hash<delimiter>hex(image_id)"
 */
internal data class MerchantNameData(
    val configHash: String?,
    val imageId: String?,
) {

    @OptIn(ExperimentalStdlibApi::class)
    fun toMerchantName(): String {
        // Uppercasing the hash makes it match what parseMerchantName returns.
        var merchantName = configHash?.uppercase(Locale.US) ?: ""

        imageId?.let {
            // The image ID is stored as the hex of its bytes. For example, "x1" becomes the hex of
            // "X1" after a "20" delimiter.
            val imageIdHex = with(Extensions) { it.uppercase(Locale.US).toByteArray().toHexString() }
            merchantName += MERCHANT_NAME_DELIMITER
            merchantName += imageIdHex
        }

        return merchantName
    }

    /**
     * Null or empty fields in newData keep the current value, so an empty string cannot clear a
     * field.
     */
    fun merge(newData: MerchantNameData): MerchantNameData {
        return copy(
            configHash = newData.configHash.let {
                if (it.isNullOrEmpty()) return@let null
                return@let it
            } ?: configHash,
            imageId = newData.imageId.let {
                if (it.isNullOrEmpty()) return@let null
                return@let it
            } ?: imageId,
        )
    }

    companion object {
        private const val TAG = "ConfigurationHandler"

        /**
         * The merchant name is a hex encoded string (where 2 characters is one byte);
         * the 0x20 (space) byte separates the sub-fields.
         */
        private const val MERCHANT_NAME_DELIMITER = "20"

        /**
         * Splitting on the delimiter can cut through a byte; a part of odd length is
         * rejoined with the following part so that the sub-fields stay byte aligned.
         */
        fun parseMerchantName(merchantName: String): MerchantNameData {
            // Example: "02012058" splits into "0", "1", "58". The fold turns these into "0201",
            // "58".
            val fields = merchantName.split(MERCHANT_NAME_DELIMITER)
                .fold(mutableListOf<String>()) { list, newString ->
                    if (list.isNotEmpty() && list.last().length % 2 == 1) {
                        // When both parts are odd-length, they already meet at a byte boundary, so
                        // no delimiter is put back.
                        val delimiter = if (newString.length % 2 == 0) {
                            MERCHANT_NAME_DELIMITER
                        } else {
                            ""
                        }
                        list[list.lastIndex] = list.last() + newString + delimiter
                    } else {
                        if (newString.length % 2 == 1) {
                            list.add(newString + MERCHANT_NAME_DELIMITER)
                        } else {
                            list.add(newString)
                        }
                    }
                    list
                }

            // An empty first field, as in "2058", gives a null hash.
            val configHash = fields.getOrNull(0).takeUnless { it.isNullOrEmpty() }
                ?.uppercase(Locale.US)

            // Each two-character chunk becomes one character code. A trailing single character is
            // parsed alone.
            val imageId = try {
                fields.getOrNull(1).takeUnless { it.isNullOrEmpty() }
                    ?.uppercase(Locale.US)
                    ?.chunked(2)
                    ?.map { hexChar ->
                        hexChar.toInt(16)
                            .toChar()
                    }
                    ?.joinToString("")
            } catch (exception: NumberFormatException) {
                // A bad image ID becomes null, and the parsed config hash is still returned.
                AndroidLog.w(
                    TAG,
                    "Failed to convert image ID field",
                    exception,
                )
                null
            }

            return MerchantNameData(
                configHash = configHash,
                imageId = imageId,
            )
        }
    }
}
