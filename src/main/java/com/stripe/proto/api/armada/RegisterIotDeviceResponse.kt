/*
 * Defines an immutable proto3 response message, built on Wire, that carries a certificate string
 * and an optional IotClientConfig. The nested Builder gathers field values and unknown fields, and
 * build() turns them into a message. The companion ADAPTER handles the wire format. It skips
 * fields equal to their defaults and keeps unrecognised tags as unknownFields, so those bytes
 * survive a decode and re-encode. Redaction keeps the certificate, redacts config through its own
 * adapter and drops the unknown fields.
 */
package com.stripe.proto.api.armada

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import com.stripe.proto.iot_manage.pub.message.IotClientConfig
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * The defaults "" and null are the proto3 identity values, and OMIT_IDENTITY means a field holding
 * them is not written to the wire.
 */
class RegisterIotDeviceResponse(
    @JvmField @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
    ) val certificate: String = "",
    @JvmField @field:WireField(
        tag = 2,
        adapter = "com.stripe.proto.iot_manage.pub.message.IotClientConfig#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
    ) val config: IotClientConfig? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RegisterIotDeviceResponse, RegisterIotDeviceResponse.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.certificate = certificate
        builder.config = config
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RegisterIotDeviceResponse) return false
        // Unknown fields count toward equality, so two messages with the same certificate and
        // config but different unrecognised bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (certificate != other.certificate) return false
        if (config != other.config) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in super.hashCode, with 0 meaning "not computed yet"; a hash that
        // genuinely works out to 0 is therefore recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + certificate.hashCode()
            result = result * 37 + (config?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The certificate is always printed through sanitize, even when empty, while config
        // appears only when non-null.
        result += """certificate=${sanitize(certificate)}"""
        if (config != null) result += """config=$config"""
        return result.joinToString(prefix = "RegisterIotDeviceResponse{", separator = ", ", postfix = "}")
    }

    /**
     * Each argument defaults to this instance's value, so copy(certificate = "x") keeps config and
     * unknownFields unchanged.
     */
    fun copy(
        certificate: String = this.certificate,
        config: IotClientConfig? = this.config,
        unknownFields: ByteString = this.unknownFields,
    ): RegisterIotDeviceResponse = RegisterIotDeviceResponse(certificate, config, unknownFields)

    class Builder : Message.Builder<RegisterIotDeviceResponse, Builder>() {
        @JvmField
        var certificate: String = ""

        @JvmField
        var config: IotClientConfig? = null

        fun certificate(certificate: String): Builder {
            this.certificate = certificate
            return this
        }

        fun config(config: IotClientConfig?): Builder {
            this.config = config
            return this
        }

        // buildUnknownFields returns the bytes added through addUnknownFields, such as those
        // passed on by newBuilder.
        override fun build(): RegisterIotDeviceResponse = RegisterIotDeviceResponse(certificate, config,
            buildUnknownFields())
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RegisterIotDeviceResponse> = object : ProtoAdapter<RegisterIotDeviceResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            RegisterIotDeviceResponse::class, 
            "type.googleapis.com/com.stripe.proto.api.armada.RegisterIotDeviceResponse", 
            Syntax.PROTO_3, 
            null, 
            "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
        ) {
            override fun encodedSize(value: RegisterIotDeviceResponse): Int {
                var size = value.unknownFields.size
                // This size must match what encode writes: an empty certificate or a null config
                // adds 0 bytes here because encode skips it too.
                if (value.certificate != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.certificate)
                if (value.config != null) size += IotClientConfig.ADAPTER.encodedSizeWithTag(2, value.config)
                return size
            }

            override fun encode(writer: ProtoWriter, value: RegisterIotDeviceResponse) {
                if (value.certificate != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.certificate)
                if (value.config != null) IotClientConfig.ADAPTER.encodeWithTag(writer, 2, value.config)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so fields are written in reverse
            // order (unknownFields, then tag 2, then tag 1), which yields the same byte order as
            // the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: RegisterIotDeviceResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.config != null) IotClientConfig.ADAPTER.encodeWithTag(writer, 2, value.config)
                if (value.certificate != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.certificate)
            }

            override fun decode(reader: ProtoReader): RegisterIotDeviceResponse {
                var certificate: String = ""
                var config: IotClientConfig? = null
                // Fields absent from the input keep their defaults. If tag 1 or 2 appears more
                // than once, the last value read wins. Any other tag is captured by
                // readUnknownField and returned here as raw bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> certificate = ProtoAdapter.STRING.decode(reader)
                        2 -> config = IotClientConfig.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RegisterIotDeviceResponse(
                    certificate = certificate,
                    config = config,
                    unknownFields = unknownFields
                )
            }

            // The certificate is kept as is, config is replaced by its redacted form (or stays
            // null), and unknown fields are discarded.
            override fun redact(value: RegisterIotDeviceResponse): RegisterIotDeviceResponse = value.copy(
                config = value.config?.let(IotClientConfig.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Fixes the Java serialization version identifier for this class.
         */
        private const val serialVersionUID: Long = 0L
    }
}
