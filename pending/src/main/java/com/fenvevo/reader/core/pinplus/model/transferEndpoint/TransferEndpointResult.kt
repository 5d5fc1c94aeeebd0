/*
 * Turns a decoded TLV tree for a transfer endpoint into one of two results: a bare status, or the
 * endpoint's id, execution status and info data. fromTlvObj accepts only a constructed object and
 * passes it to parseConstructedObjected, which classifies it by its first child alone. A 0xC0
 * first child yields NoEndpointInfo holding its value bytes. Any other first child is read by
 * parseEndpointInfo as a constructed container of tagged fields. Non-constructed input at either
 * level is logged and gives null.
 */
package com.fenvevo.reader.core.pinplus.model.transferEndpoint

import com.fenvevo.android.logging.Log
import com.fenvevo.reader.core.utils.HexUtils
import com.fenvevo.reader.core.utils.tlv.ConstructedObject
import com.fenvevo.reader.core.utils.tlv.TlvObj
import kotlin.jvm.JvmStatic

sealed class TransferEndpointResult {
    data class NoEndpointInfo(val status: ByteArray) : TransferEndpointResult() {
        /**
         * The hash is built from the array's contents, so two instances holding equal status bytes
         * hash alike.
         */
        override fun hashCode(): Int {
            return status.contentHashCode()
        }

        override fun toString(): String {
            return "NoEndpointInfo(status=${status.contentToString()})"
        }
    }

    data class TransferEndpointInfo(
        val endpointId: ByteArray?, val status: ByteArray?, val endpointInfo: ByteArray?
    ) : TransferEndpointResult() {
        /**
         * Each array is rendered through HexUtils.bsToString, giving text shaped like
         * "TransferEndpointInfo(endpointId = …, status =…, endpointInfo = …)".
         */
        override fun toString(): String {
            val response = StringBuilder()

            val infoString = "endpointId = " + HexUtils.bsToString(endpointId) + ", "

            val statusString = "status =" + HexUtils.bsToString(status) + ", "

            val endpointInfoString = "endpointInfo = " + HexUtils.bsToString(endpointInfo)

            response.append(infoString)
                .append(statusString)
                .append(endpointInfoString)

            return "TransferEndpointInfo($response)"
        }

        override fun hashCode(): Int {
            // A null array counts as 0, and each field is folded in as hash * 31 + its content
            // hash, in the order id, status, info.
            var hashcode: Int = endpointId?.contentHashCode() ?: 0
            hashcode = hashcode * 31 + (status?.contentHashCode() ?: 0)
            hashcode = hashcode * 31 + (endpointInfo?.contentHashCode() ?: 0)

            return hashcode
        }
    }

    companion object {
        private const val TAG_ENDPOINT_STATUS = 0xC0
        private const val TAG_ENDPOINT_ID = 0xC1
        private const val TAG_EXECUTION_STATUS = 0xC2
        private const val TAG_ENDPOINT_INFO_DATA = 0xE2

        @JvmStatic
        fun fromTlvObj(tlvObj: TlvObj): TransferEndpointResult? {
            return when (tlvObj) {
                is ConstructedObject -> parseConstructedObjected(tlvObj)
                else -> {
                    Log.i("Expecting transfer endpoint info TLV object, but got: $tlvObj")
                    null
                }
            }
        }

        private fun parseConstructedObjected(
            tlvObj: ConstructedObject
        ): TransferEndpointResult? {
            // An empty container has no child to classify, so it returns null without logging.
            if (tlvObj.valueVector.isEmpty()) {
                return null
            }

            // Only the first child decides the result, and any later siblings are ignored.
            val firstObj: TlvObj = tlvObj.valueVector.first()

            return if (firstObj.tagAsInteger == TAG_ENDPOINT_STATUS) {
                TransferEndpointResult.NoEndpointInfo(firstObj.valueBytes)
            } else {
                parseEndpointInfo(firstObj)
            }
        }

        private fun parseEndpointInfo(endpointInfo: TlvObj): TransferEndpointResult? {
            if (endpointInfo !is ConstructedObject) {
                Log.i("Expected a constructed object for transfer endpoint info, but got: $endpointInfo")
                return null
            }

            var endpointId: ByteArray? = null
            var status: ByteArray? = null
            var transferEndpointInfo: ByteArray? = null

            // Tags other than the three known ones are skipped. If a tag repeats, the last
            // occurrence wins. A missing tag leaves its field null, so a container with none of
            // the tags still yields a TransferEndpointInfo whose fields are all null.
            for (obj in endpointInfo.valueVector) {
                when (obj.tagAsInteger) {
                    TAG_ENDPOINT_ID -> endpointId = obj.valueBytes
                    TAG_EXECUTION_STATUS -> status = obj.valueBytes
                    TAG_ENDPOINT_INFO_DATA -> transferEndpointInfo = obj.valueBytes
                }
            }

            return TransferEndpointInfo(endpointId, status, transferEndpointInfo)
        }
    }
}
