/*
 * Wraps one optional ScanOptions message as a proto3 request, with a Builder and a companion
 * ProtoAdapter that encode and decode it in protobuf wire format. Unlike a scalar field, options
 * uses null as its unset state, and the adapter passes it directly to ScanOptions.ADAPTER's tagged
 * methods without a separate check. Unrecognized tags survive decoding in unknownFields, take part
 * in equals and hashCode, and are written back on encode; redact clears them and also redacts the
 * nested options.
 */
package com.stripe.proto.api.sdk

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

class ScanBarcodeRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.ScanOptions#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  @JvmField
  val options: ScanOptions? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ScanBarcodeRequest,
    ScanBarcodeRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.options = options
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ScanBarcodeRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (options != other.options) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null options adds 0, so a request without options hashes to unknownFields.hashCode() *
      // 37.
      result = result * 37 + (options?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null options is left out, so a request without options prints as ScanBarcodeRequest{}.
    if (options != null) result += """options=$options"""
    return result.joinToString(prefix = "ScanBarcodeRequest{", separator = ", ", postfix = "}")
  }

  fun copy(options: ScanOptions? = this.options, unknownFields: ByteString =
      this.unknownFields): ScanBarcodeRequest = ScanBarcodeRequest(options, unknownFields)

  /**
   * options starts as null, so a request built without setting it encodes with no tag-1 field.
   */
  class Builder : Message.Builder<ScanBarcodeRequest, Builder>() {
    @JvmField
    var options: ScanOptions? = null

    fun options(options: ScanOptions?): Builder {
      this.options = options
      return this
    }

    override fun build(): ScanBarcodeRequest = ScanBarcodeRequest(
      options = options,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ScanBarcodeRequest> = object :
        ProtoAdapter<ScanBarcodeRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ScanBarcodeRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.ScanBarcodeRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      override fun encodedSize(value: ScanBarcodeRequest): Int {
        var size = value.unknownFields.size
        // Wire's encodedSizeWithTag returns 0 for a null value, and encodeWithTag writes nothing
        // for null, so no null check is needed here or in either encode.
        size += ScanOptions.ADAPTER.encodedSizeWithTag(1, value.options)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ScanBarcodeRequest) {
        ScanOptions.ADAPTER.encodeWithTag(writer, 1, value.options)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so unknown bytes are written first to end up after
      // tag 1, matching the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ScanBarcodeRequest) {
        writer.writeBytes(value.unknownFields)
        ScanOptions.ADAPTER.encodeWithTag(writer, 1, value.options)
      }

      override fun decode(reader: ProtoReader): ScanBarcodeRequest {
        var options: ScanOptions? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 occurs more than once, the later message replaces the earlier one here
            // rather than being merged into it.
            1 -> options = ScanOptions.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ScanBarcodeRequest(
          options = options,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into the nested message through ScanOptions.ADAPTER.redact, leaving a
      // null options as null.
      override fun redact(value: ScanBarcodeRequest): ScanBarcodeRequest = value.copy(
        options = value.options?.let(ScanOptions.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body on a fresh Builder and builds it; with an empty body the result has null options
     * and no unknown bytes.
     */
    inline fun build(body: ScanBarcodeRequest.Builder.() -> Unit): ScanBarcodeRequest =
        ScanBarcodeRequest.Builder().apply(body).build()
  }
}
