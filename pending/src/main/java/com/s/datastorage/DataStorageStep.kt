/*
 * Runs the data storage write phase of the flow: when the card has data storage enabled, it sends
 * the card's stored write commands and counts each accepted one in a status byte. Before writing,
 * it checks three things in order. The number of write-template TLVs must match the count recorded
 * in the card data. The processing data must hold both an expected feature version and an expected
 * descriptor. The card's own version and descriptor TLVs must equal those expected values. If any
 * check fails, the step ends at once. Every exit, including the last two lambdas passed to
 * runAsync, goes through the same FlowUtils.Completion.complete call, so the flow continues
 * whether or not anything was written.
 */
package com.s.datastorage

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.s.dm.ByteInfo
import com.s.cardfeature.CardFeatureDescriptor
import com.s.ds.HexCodec
import com.s.codec.toUnsigned
import com.s.errors.CommandException
import com.s.flow.FlowSession
import com.s.emvdata.FlowStep
import com.s.flow.FlowUtils

class DataStorageStep : FlowStep {

    override fun execute(
        data: FlowSession
    ) {
        when (data.processingData().cardData.dataStorageEnabled) {
            false -> FlowUtils.Completion.complete(data, 0, null, true, 1)
            true -> {
                val processing = data.processingData()
                // Set before any check, so the flag stays true even when a later check ends the
                // step without writing.
                processing.dataStorageUsed = true
                val cardData = processing.cardData

                val tlvCount =
                    cardData.tlvs.count {
                        it.tag == EmvTag.WRITE_DATA_STORAGE_TEMPLATE.tagValue()
                    }

                // On a mismatch nothing is written and the step completes at once.
                val isSameCount = tlvCount == cardData.dataStorageTemplateCount

                if (!isSameCount) {
                    FlowUtils.Completion.complete(data, 0, null, true, 1)
                    return
                }

                val t1 = processing.expectedFeatureVersion()
                val t2 = processing.expectedFeatureDescriptor()
                t1?.content
                    ?.let { HexCodec.toHex(it) }

                if (t2 == null || t1 == null) {
                    FlowUtils.Completion.complete(data, 0, null, true, 1)
                    return
                }

                val versionTlv = processing.expectedFeatureVersion()
                val descriptor = processing.expectedFeatureDescriptor()

                val cardDescriptor =
                    cardData.tlvs
                        .firstOrNull {
                            it.tag == EmvTag.CARD_FEATURE_DESCRIPTOR.tagValue()
                        }
                        ?.content
                        ?.let { CardFeatureDescriptor(it) }

                // Only the first TLV with the version tag is compared; an absent one compares as
                // an empty array, so it then matches only an empty expected version.
                val cardVersion =
                    cardData.tlvs
                        .firstOrNull {
                            it.tag == EmvTag.CARD_FEATURE_VERSION_NUMBER.tagValue()
                        }

                // the card must report the expected feature version number and descriptor
                val isSuccess = versionTlv?.content
                    ?.let { versionContent ->
                        versionContent.contentEquals(cardVersion?.content ?: byteArrayOf()) &&
                                descriptor?.toByteArray() != null &&
                                cardDescriptor != null &&
                                descriptor.toByteArray().contentEquals(cardDescriptor.toByteArray())
                    }
                    ?: false

                cardVersion?.content
                    ?.let { HexCodec.toHex(it) }

                if (!isSuccess) {
                    FlowUtils.Completion.complete(data, 0, null, true, 1)
                    return
                }

                // Before any command is sent, the state is marked unfinished and bit eight of the
                // status byte is set; the bits under counterMask hold the write counter advanced
                // below.
                val state = processing.dataStorageState()
                state.markFinished(false)
                state.statusByte.set(ByteInfo.Bit.EIGHTH)
                val tlvs = data.processingData().cardData.dataStorageCommands
                if (tlvs.isNotEmpty())
                    // Commands are sent one at a time in list order, and a null content is sent as
                    // an empty array; the first unsuccessful response throws, so the remaining
                    // commands are not sent.
                    data.runAsync({
                        tlvs
                            .forEach { rec ->
                                val recResponse = data
                                    .terminal()
                                    .transmit(rec.content ?: byteArrayOf())
                                if (!recResponse.isSuccessful()) {
                                    throw CommandException("IO execution failed of the WriteDataStorage Command for:$rec")
                                }
                                // advance the counter kept in the masked bits of the status byte
                                val recState = data.processingData().dataStorageState()
                                // Keeps the bits outside counterMask and replaces the masked bits
                                // with their value plus one, wrapping within the mask: with status
                                // 0x83 and mask 0x0F, 0x80 or 0x04 gives 0x84, while 0x8F wraps to
                                // 0x80.
                                recState.statusByte =
                                    ByteInfo(
                                        ((recState.statusByte.byteValue().toUnsigned() and recState.counterMask.inv()) or
                                                (((recState.statusByte.byteValue().toUnsigned()
                                                and recState.counterMask) + 1) and recState.counterMask)).toByte()
                                    )
                                data.processingData().dataStorageState().statusByte.byteValue().toUnsigned()
                            }
                    }, {
                        // Only this lambda marks the state finished; the third lambda completes
                        // the flow and leaves the state unfinished.
                        data.processingData().dataStorageState().markFinished(true)
                        FlowUtils.Completion.complete(data, 0, null, true, 1)
                    }, {
                        FlowUtils.Completion.complete(data, 0, null, true, 1)
                    }
                    )
                else FlowUtils.Completion.complete(data, 0, null, true, 1)
            }
        }
    }

}
