/*
 * Defines a proto3 request message with one optional string, id, plus unknown field bytes,
 * following the same Wire pattern. A Builder and copy both create messages through the primary
 * constructor, newBuilder reverses that, and the companion ADAPTER handles size, forward and
 * reverse encoding, decoding and redaction. Fields not in the schema are kept as raw bytes from
 * decode through to encode.
 */
package com.stripe.proto.api.rest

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

class GetPaymentRecordRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 0,
  )
  val id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetPaymentRecordRequest, GetPaymentRecordRequest.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetPaymentRecordRequest) return false
    // Differing unknown bytes alone make two requests unequal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited field, where zero means no cached value, so a genuine
    // zero hash is recomputed every time.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // For a null id this is just the unknown-field hash times 37.
      result = result * 37 + (id?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A null id is omitted, giving GetPaymentRecordRequest{} for an empty request.
    if (id != null) result += """id=$id"""
    return result.joinToString(prefix = "GetPaymentRecordRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(id: String? = this.id, unknownFields: ByteString = this.unknownFields):
      GetPaymentRecordRequest = GetPaymentRecordRequest(id, unknownFields)

  public class Builder : Message.Builder<GetPaymentRecordRequest, Builder>() {
    // JvmField makes this a public field that Java code can assign directly. The fluent setter
    // below does the same and returns the builder for chaining.
    @JvmField
    public var id: String? = null

    public fun id(id: String?): Builder {
      this.id = id
      return this
    }

    public override fun build(): GetPaymentRecordRequest = GetPaymentRecordRequest(
      id = id,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetPaymentRecordRequest> = object :
        ProtoAdapter<GetPaymentRecordRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetPaymentRecordRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.GetPaymentRecordRequest",
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      public override fun encodedSize(value: GetPaymentRecordRequest): Int {
        var size = value.unknownFields.size
        // This is zero for a null id, so an empty request with no unknown bytes has size 0.
        size += STRING_VALUE.encodedSizeWithTag(1, value.id)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: GetPaymentRecordRequest): Unit {
        STRING_VALUE.encodeWithTag(writer, 1, value.id)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: GetPaymentRecordRequest): Unit {
        // The reverse writer fills from the back, so unknown bytes are written first and end up
        // after tag 1 in the output.
        writer.writeBytes(value.unknownFields)
        STRING_VALUE.encodeWithTag(writer, 1, value.id)
      }

      public override fun decode(reader: ProtoReader): GetPaymentRecordRequest {
        var id: String? = null
        // Any tag other than 1 is captured into unknownFields, and a repeated tag 1 keeps the last
        // value read.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = STRING_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetPaymentRecordRequest(id = id, unknownFields = unknownFields)
      }

      // A present id goes through STRING_VALUE.redact while a null id stays null, and unknown
      // bytes are discarded.
      public override fun redact(value: GetPaymentRecordRequest): GetPaymentRecordRequest =
          value.copy(id = value.id?.let(STRING_VALUE::redact), unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L

    /**
     * This is a Kotlin DSL where GetPaymentRecordRequest.build { id = "x" } configures and builds
     * a fresh Builder. It is hidden from Java.
     */
    @JvmSynthetic
    public inline fun build(body: Builder.() -> Unit): GetPaymentRecordRequest =
        Builder().apply(body).build()
  }
}
