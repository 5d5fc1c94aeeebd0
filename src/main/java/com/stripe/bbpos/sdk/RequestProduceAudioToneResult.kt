/*
 * Holds the result of a request to produce an audio tone as a proto3 message with one enum field,
 * tone, at tag 1, and converts it to and from protobuf bytes through the companion ADAPTER.
 * Instances are immutable: newBuilder copies tone and unknown fields into a mutable Builder whose
 * build makes a new instance, and copy does the same in one call. The adapter omits tone when it
 * equals CONTACTLESS_STATUS_TONE_UNKNOWN, so that value and an absent field decode alike, and it
 * keeps bytes it cannot interpret in unknownFields so they survive re-encoding.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Result for OnRequestProduceAudioTone
 *
 * @param tone see [ContactlessStatusTone]
 */
class RequestProduceAudioToneResult(
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.bbpos.sdk.ContactlessStatusTone#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY)@JvmField
    val tone: ContactlessStatusTone = ContactlessStatusTone.CONTACTLESS_STATUS_TONE_UNKNOWN,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<RequestProduceAudioToneResult, RequestProduceAudioToneResult.Builder>(ADAPTER,
    unknownFields) {

    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.tone = tone
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Equality needs both the tone and the preserved unknown bytes to match, so a message carrying
     * an unrecognised extra field differs from one without it.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RequestProduceAudioToneResult) return false
        if (unknownFields != other.unknownFields) return false
        return tone == other.tone
    }

    /**
     * The inherited hashCode field caches the result, with 0 meaning not yet computed; a hash that
     * really is 0 is recomputed on each call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + tone.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Only tone is listed, not unknownFields, so two unequal messages can print the same.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """tone=$tone"""
        return result.joinToString(prefix = "RequestProduceAudioToneResult{", separator = ", ", postfix =
        "}")
    }

    fun copy(tone: ContactlessStatusTone = this.tone, unknownFields: ByteString = this.unknownFields):
            RequestProduceAudioToneResult = RequestProduceAudioToneResult(tone, unknownFields)

    /**
     * tone starts at the unknown default, so a builder with no tone set builds a message that
     * encodes to only its unknown fields.
     */
    class Builder : Message.Builder<RequestProduceAudioToneResult, Builder>() {
        @JvmField
        var tone: ContactlessStatusTone = ContactlessStatusTone.CONTACTLESS_STATUS_TONE_UNKNOWN

        fun tone(tone: ContactlessStatusTone): Builder {
            this.tone = tone
            return this
        }

        override fun build(): RequestProduceAudioToneResult {
            return RequestProduceAudioToneResult(
                tone = tone,
                unknownFields = buildUnknownFields()
            )
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RequestProduceAudioToneResult> = object :
                ProtoAdapter<RequestProduceAudioToneResult>(
            FieldEncoding.LENGTH_DELIMITED, 
            RequestProduceAudioToneResult::class, 
            "type.googleapis.com/RequestProduceAudioToneResult", 
            Syntax.PROTO_3, 
            null, 
            "com/stripe/bbpos/sdk/on_request_produce_audio_tone.proto"
        ) {
            // This must match encode byte for byte; an enum whose wire value is below 128 adds two
            // bytes, one for the tag-1 varint key and one for the value.
            override fun encodedSize(value: RequestProduceAudioToneResult): Int {
                var size = value.unknownFields.size
                if (value.tone != ContactlessStatusTone.CONTACTLESS_STATUS_TONE_UNKNOWN)
                        size +=
                        ContactlessStatusTone.ADAPTER.encodedSizeWithTag(1, value.tone)
                return size
            }

            override fun encode(writer: ProtoWriter, value: RequestProduceAudioToneResult) {
                if (value.tone != ContactlessStatusTone.CONTACTLESS_STATUS_TONE_UNKNOWN)
                        ContactlessStatusTone.ADAPTER.encodeWithTag(writer, 1, value.tone)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills from the end, so writing unknownFields first and tone
            // second gives the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter,
                    value: RequestProduceAudioToneResult) {
                writer.writeBytes(value.unknownFields)
                if (value.tone != ContactlessStatusTone.CONTACTLESS_STATUS_TONE_UNKNOWN)
                        ContactlessStatusTone.ADAPTER.encodeWithTag(writer, 1, value.tone)
            }

            // A message without tag 1 decodes to CONTACTLESS_STATUS_TONE_UNKNOWN; if tag 1
            // repeats, the last value wins.
            override fun decode(reader: ProtoReader): RequestProduceAudioToneResult {
                var tone: ContactlessStatusTone =
                        ContactlessStatusTone.CONTACTLESS_STATUS_TONE_UNKNOWN
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> try {
                            tone = ContactlessStatusTone.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // A number with no matching ContactlessStatusTone constant is kept as
                            // a varint unknown field under tag 1 instead of failing, and tone
                            // keeps its prior value, so re-encoding preserves the number.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RequestProduceAudioToneResult(
                    tone = tone,
                    unknownFields = unknownFields
                )
            }

            // Keeps tone and drops only the unknown bytes.
            override fun redact(value: RequestProduceAudioToneResult):
                    RequestProduceAudioToneResult = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
