/*
 * Brings the value of each non-predefined entry in the processing data's data object list to the
 * length its definition requires. The value comes from the processing data's TLV with the same
 * tag. If there is no such TLV, or its content is missing or has settings.emptyLength bytes, the
 * entry gets a zero-filled array of the required length. Longer or shorter values are cut or
 * padded according to the padding type that EmvTag lists for the tag, using PaddingType.UNKNOWN
 * when no EmvTag matches. After all entries are set, the step calls data.proceed().
 */
package com.s.padding

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.PaddedTlv
import com.talrolio.mpos.sdk.core.emv.tlv.PaddingType
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.flow.FlowSession
import com.s.emvdata.FlowStep

/**
 * The settings supply the fill byte and the emptyLength value used below; the public constructor
 * passes a default PaddingSettings.
 */
class TlvPaddingStep private constructor(
    private val settings: PaddingSettings
) : FlowStep {

    constructor() : this(
        PaddingSettings()
    )

    override fun execute(
        data: FlowSession
    ) {
        data
            .processingData()
            .dataObjectList()
            .forEachEntry { entry ->
                with(entry.definition) {
                    // Predefined entries are left as they are; only the others are looked up and
                    // resized.
                    if (this.predefined.not()) {
                        val orig = data
                            .processingData()
                            .findTlv(this.tag)
                        val tlvBuff: Tlv =
                            if (orig != null) {
                                // fix the length to the required size
                                val length = orig.length
                                val required = this.length
                                // The TLV's tag is compared with every EmvTag in declaration
                                // order, and the first match gives the padding type.
                                val paddingType = EmvTag.values()
                                    .firstOrNull { it.tagValue() == orig.tag }
                                    ?.paddingType()
                                    ?: PaddingType.UNKNOWN
                                val tmp = PaddedTlv(orig, paddingType)
                                val size = orig.content?.size ?: settings.emptyLength
                                // A missing content also takes this branch, since its size then
                                // defaults to settings.emptyLength.
                                if (size == settings.emptyLength) {
                                    tmp.tlv().content = ByteArray(required)
                                    tmp.tlv()
                                } else if (length < required) {
                                    // shorter than required: pad according to the padding type
                                    when (tmp.paddingType()) {
                                        // L right-aligns the value in a zero array, so 12 34 with
                                        // required 4 becomes 00 00 12 34; the offset comes from
                                        // the TLV's length, not from the content size.
                                        PaddingType.L -> {
                                            val resTmp = tmp.tlv()
                                            val resVal = ByteArray(required)
                                            // copy the value to the right end
                                            resTmp
                                                .content
                                                ?.copyInto(
                                                    destination = resVal,
                                                    destinationOffset = (required - resTmp.length)
                                                )
                                            resTmp.content = resVal
                                            resTmp
                                        }
                                        // R puts the value first and fills the tail from index
                                        // length onward with settings.fillByte, so 12 34 with
                                        // required 4 becomes 12 34 f f, where f is that byte.
                                        PaddingType.R -> {
                                            val resTmp = tmp.tlv()
                                            val resVal = ByteArray(required)
                                            resVal
                                                .fill(
                                                    settings.fillByte.toByte(),
                                                    fromIndex = resTmp.length
                                                )
                                            resTmp
                                                .content
                                                ?.copyInto(
                                                    destination = resVal
                                                )
                                            resTmp.content = resVal
                                            resTmp
                                        }
                                        else -> {
                                            // Any other type, including UNKNOWN, pads on the right
                                            // with zeros, since a new ByteArray starts zeroed.
                                            val resTmp = tmp.tlv()
                                            val resVal = ByteArray(required)
                                            resTmp
                                                .content
                                                ?.copyInto(
                                                    destination = resVal
                                                )
                                            resTmp.content = resVal
                                            resTmp
                                        }
                                    }
                                } else if (length > required) {
                                    // longer than required: cut according to the padding type
                                    when (tmp.paddingType()) {
                                        // L keeps the last required bytes, so 11 22 33 with
                                        // required 2 becomes 22 33.
                                        PaddingType.L -> {
                                            val resTmp = tmp.tlv()
                                            val content = resTmp.content
                                            resTmp.content =
                                                content
                                                    ?.copyOfRange(
                                                        fromIndex = content.size - required,
                                                        toIndex = content.size
                                                    )
                                            resTmp
                                        }
                                        else -> {
                                            // Other types keep the bytes from index
                                            // settings.emptyLength up to required, cutting the
                                            // excess from the end.
                                            val resTmp = tmp.tlv()
                                            resTmp.content =
                                                resTmp
                                                    .content
                                                    ?.copyOfRange(
                                                        fromIndex = settings.emptyLength,
                                                        toIndex = required
                                                    )
                                            resTmp
                                        }
                                    }
                                } else orig
                            } else Tlv(
                                this.tag,
                                ByteArray(this.length)
                            )
                        // Only the content goes into the entry; a TLV whose length already equals
                        // required is stored unchanged.
                        entry.value = tlvBuff.content
                    }
                }
            }
        // Called once, after every entry in the list has been visited.
        data.proceed()
    }

}
