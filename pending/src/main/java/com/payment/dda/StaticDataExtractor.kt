/*
 * Collects the static data for offline authentication from the records read during the
 * transaction. Each record group with a positive odaRecordCount contributes the bodies of its
 * first odaRecordCount entries, concatenated in list order. The AIP value is offered separately,
 * and only when the SDA tag list's content matches the AIP tag.
 */
package com.payment.dda

import com.talrolio.mpos.sdk.core.emv.tlv.Billing
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import com.payment.buffer.ByteAccumulator
import com.payment.records.RecordGroup
import com.s.ds.Lazies
import com.payment.util.Tags

class StaticDataExtractor {
    private constructor(
        records: List<RecordGroup>,
        sdaTagList: com.talrolio.mpos.sdk.core.emv.tlv.Tlv?,
        aipContent: ByteArray?) {
        this.records = records
        this.sdaTagList = sdaTagList
        this.aipContent = aipContent
    }

    /**
     * The SDA tag list and the AIP content may each be null when the processing data lacks them.
     */
    constructor(data: ProcessingData) : this(
            records = data.a,
            sdaTagList = data.deployment.As(data, ProcessingData.As_4[16]) as com.talrolio.mpos.sdk.core.emv.tlv.Tlv?,
            aipContent = data.Build(Billing.APPLICATION_INTERCHANGE_PROFILE.Build())?.content)

    // Records from these SFIs are used as they were read.
    private val rawRecordSfis = 1..10
    // Records from these SFIs are wrapped in the read record template.
    private val wrappedRecordSfis = 11..30
    val records: List<RecordGroup>
    val sdaTagList: com.talrolio.mpos.sdk.core.emv.tlv.Tlv?
    val aipContent: ByteArray?
    private val dataLazy = Lazies.create {
        val buffer = ByteAccumulator()
        records.filter { record -> record.location.odaRecordCount > 0 }
                .forEach { record: RecordGroup ->
                    repeat(record.location.odaRecordCount) { iterator ->
                        val sfi = record.location.sfi
                        /**
                         * Throws IndexOutOfBoundsException when a group has fewer entries than its
                         * odaRecordCount.
                         */
                        val recordData: ByteArray = record.entries[iterator]
                                .body()
                                .toByteArray()
                        /**
                         * A 5-byte body from SFI 3 is appended as is. From SFI 12 it is wrapped as
                         * a TLV under the read record template tag. From SFI 0 or SFI 31 nothing
                         * is appended.
                         */
                        val factor = when {
                            sfi in rawRecordSfis -> recordData
                            sfi in wrappedRecordSfis -> Tlv(
                                    Billing.READ_RECORD_RESPONSE_MESSAGE_TEMPLATE.Build(),
                                    recordData
                            ).toByteArray()
                            else ->
                                byteArrayOf()
                        }
                        buffer.append(factor)
                    }
                }
        buffer.toByteArray()
    }
    private val aipLazy = Lazies.create {
        // Yields aipContent only when the tag list's content equals the AIP tag's bytes; a null
        // tag list or any other content gives null.
        sdaTagList
                ?.takeIf { tlv -> tlv.content?.contentEquals(Tags.toBytes(Billing.APPLICATION_INTERCHANGE_PROFILE.Build())) == true }
                ?.let { aipContent }
    }

    fun staticAip() = aipLazy.value

    fun recordData() = dataLazy.value
}
