package com.stripe.payserver.lib.lpm_ui_platform.terminal

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Declares no fields of its own, so everything it carries is unknown fields. Keeping them means
 * re-encoding does not drop them.
 */
class ImageResource(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ImageResource, ImageResource.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder: Builder = Builder()
        // Copying the unknown fields lets build() reproduce an equal message.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ImageResource) {
            return false
        }
        // Only unknown-field bytes are compared, so any two with no unknown fields are equal.
        return (unknownFields == other.unknownFields)
    }

    override fun hashCode(): Int {
        return unknownFields.hashCode()
    }

    override fun toString(): String {
        return "ImageResource{}"
    }

    fun copy(
        unknownFields: ByteString = this.unknownFields
    ): ImageResource = ImageResource(unknownFields)

    class Builder : Message.Builder<ImageResource, Builder>() {
        override fun build(): ImageResource = ImageResource(buildUnknownFields())
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ImageResource> = object : ProtoAdapter<ImageResource>(
            FieldEncoding.LENGTH_DELIMITED,
            ImageResource::class,
            "type.googleapis.com/com.stripe.payserver.lib.lpm_ui_platform.terminal.ImageResource",
            Syntax.PROTO_3,
            null,
            "lib/lpm_ui_platform/terminal/proto/terminal_payment_method_specs.proto"
        ) {
            override fun encodedSize(`value`: ImageResource): Int {
                // Just the raw unknown-field bytes, with no prefix; an empty message encodes to
                // zero bytes.
                return value.unknownFields.size
            }

            override fun encode(writer: ProtoWriter, `value`: ImageResource) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: ImageResource) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ImageResource {
                val token: Long = reader.beginMessage()
                while (true) {
                    // Every tag is unknown here and is stored until -1 marks the message end.
                    val tag: Int = reader.nextTag()
                    if (tag == -1) break
                    reader.readUnknownField(tag)
                }
                return ImageResource(
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Clearing the unknown fields leaves an empty message.
            override fun redact(`value`: ImageResource): ImageResource = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
