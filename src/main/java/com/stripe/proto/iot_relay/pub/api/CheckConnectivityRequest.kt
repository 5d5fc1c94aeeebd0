/*
 * Carries three string identifiers (device_id, reader_id and admin_operation_id at tags 1 to 3) as
 * an immutable proto3 message, with a Builder and a companion ADAPTER for binary encoding. Each
 * field defaults to the empty string, and under proto3 identity rules an empty value is never
 * written, so a field that was not sent decodes to "". The size, forward-encode and reverse-encode
 * paths all check the same three conditions, so the length that encodedSize computes matches the
 * bytes that encode writes. Unknown tags are kept as raw bytes and round-trip through newBuilder,
 * copy and encode.
 */
package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

class CheckConnectivityRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "deviceId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  @JvmField
  val device_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "readerId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  @JvmField
  val reader_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "adminOperationId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  @JvmField
  val admin_operation_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckConnectivityRequest, CheckConnectivityRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Copies every field and the unknown bytes, so build() on an untouched builder gives an equal
    // message.
    builder.device_id = device_id
    builder.reader_id = reader_id
    builder.admin_operation_id = admin_operation_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CheckConnectivityRequest) return false
    // Two messages with the same strings but different retained unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (device_id != other.device_id) return false
    if (reader_id != other.reader_id) return false
    if (admin_operation_id != other.admin_operation_id) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Fields are folded in tag order with multiplier 37, so swapping two ids changes the hash.
      result = result * 37 + device_id.hashCode()
      result = result * 37 + reader_id.hashCode()
      result = result * 37 + admin_operation_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // All three fields are printed even when empty, unlike a nullable field, which is skipped when
    // null.
    result += """device_id=${sanitize(device_id)}"""
    result += """reader_id=${sanitize(reader_id)}"""
    result += """admin_operation_id=${sanitize(admin_operation_id)}"""
    return result.joinToString(prefix = "CheckConnectivityRequest{", separator = ", ", postfix =
        "}")
  }

  fun copy(
    device_id: String = this.device_id,
    reader_id: String = this.reader_id,
    admin_operation_id: String = this.admin_operation_id,
    unknownFields: ByteString = this.unknownFields
  ): CheckConnectivityRequest = CheckConnectivityRequest(device_id, reader_id, admin_operation_id,
      unknownFields)

  /**
   * The builder defaults match the constructor defaults, so unset fields build as "".
   */
  class Builder : Message.Builder<CheckConnectivityRequest, Builder>() {
    @JvmField
    var device_id: String = ""

    @JvmField
    var reader_id: String = ""

    @JvmField
    var admin_operation_id: String = ""

    fun device_id(device_id: String): Builder {
      this.device_id = device_id
      return this
    }

    fun reader_id(reader_id: String): Builder {
      this.reader_id = reader_id
      return this
    }

    fun admin_operation_id(admin_operation_id: String): Builder {
      this.admin_operation_id = admin_operation_id
      return this
    }

    // buildUnknownFields attaches any bytes added through addUnknownFields, for example from
    // newBuilder.
    override fun build(): CheckConnectivityRequest = CheckConnectivityRequest(
      device_id = device_id,
      reader_id = reader_id,
      admin_operation_id = admin_operation_id,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CheckConnectivityRequest> = object :
        ProtoAdapter<CheckConnectivityRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CheckConnectivityRequest::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.CheckConnectivityRequest", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/admin_operation_api_service.proto"
    ) {
      override fun encodedSize(`value`: CheckConnectivityRequest): Int {
        var size = value.unknownFields.size
        // An empty string is the proto3 default and adds nothing. For reader_id "abc" the size is
        // one tag byte ((2 shl 3) or 2 = 18), one length byte and 3 data bytes, 5 in all.
        if (value.device_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
        if (value.reader_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.reader_id)
        if (value.admin_operation_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.admin_operation_id)
        return size
      }

      // These conditions must match the ones in encodedSize, because a parent message writes that
      // size as this message's length prefix.
      override fun encode(writer: ProtoWriter, `value`: CheckConnectivityRequest) {
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
        if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reader_id)
        if (value.admin_operation_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.admin_operation_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: CheckConnectivityRequest) {
        writer.writeBytes(value.unknownFields)
        // Reverse order: unknown bytes first, then tags 3, 2 and 1, so the final output reads 1,
        // 2, 3 followed by the unknown bytes.
        if (value.admin_operation_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.admin_operation_id)
        if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reader_id)
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
      }

      override fun decode(reader: ProtoReader): CheckConnectivityRequest {
        // The locals start at the defaults, so a missing tag and an explicitly sent empty string
        // decode the same way.
        var device_id: String = ""
        var reader_id: String = ""
        var admin_operation_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag appears twice, the later value replaces the earlier one.
            1 -> device_id = ProtoAdapter.STRING.decode(reader)
            2 -> reader_id = ProtoAdapter.STRING.decode(reader)
            3 -> admin_operation_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CheckConnectivityRequest(
          device_id = device_id,
          reader_id = reader_id,
          admin_operation_id = admin_operation_id,
          unknownFields = unknownFields
        )
      }

      // None of the fields is marked redacted, so redaction keeps all three ids and only clears
      // the unknown bytes.
      override fun redact(`value`: CheckConnectivityRequest): CheckConnectivityRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Lets callers write CheckConnectivityRequest.build { device_id = "d"; reader_id = "r" },
     * leaving admin_operation_id empty.
     */
    inline fun build(block: Builder.() -> Unit): CheckConnectivityRequest =
        Builder().apply(block).build()
  }
}
