/*
 * Models a request that names a device, a reader and an admin operation in three proto3 string
 * fields, and serializes it through the Wire runtime. The companion ADAPTER computes sizes,
 * encodes, decodes and redacts. The class is immutable, so Builder, copy and the inline build
 * function are how instances are made. An empty string is each field's default: encode and
 * encodedSize skip empty fields, and decode leaves a field empty when its tag is absent, so an
 * empty value and a missing one cannot be told apart after a round trip. Unknown tags are kept as
 * raw bytes and written back on encode.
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
import okio.ByteString

public class RestartRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "deviceId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  public val device_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "readerId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  public val reader_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "adminOperationId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  @JvmField
  public val admin_operation_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RestartRequest, RestartRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies all three strings and the unknown bytes into a fresh builder, so changing the builder
   * leaves this instance untouched.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_id = device_id
    builder.reader_id = reader_id
    builder.admin_operation_id = admin_operation_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares the unknown bytes first and then each string in turn; all four must match for the
   * requests to be equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RestartRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (device_id != other.device_id) return false
    if (reader_id != other.reader_id) return false
    if (admin_operation_id != other.admin_operation_id) return false
    return true
  }

  /**
   * The hash is computed once and stored in the base class, with 0 marking it as unset, so a real
   * hash of 0 is recomputed on each call. Each step multiplies by 37 and adds the next hash. For
   * example, with unknown-bytes hash u and string hashes a, b and c, the result is
   * ((u*37+a)*37+b)*37+c.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + device_id.hashCode()
      result = result * 37 + reader_id.hashCode()
      result = result * 37 + admin_operation_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Prints all three fields even when they are empty. Each value passes through Wire's sanitize,
   * so commas or braces inside a value are escaped and are not mistaken for separators.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """device_id=${sanitize(device_id)}"""
    result += """reader_id=${sanitize(reader_id)}"""
    result += """admin_operation_id=${sanitize(admin_operation_id)}"""
    return result.joinToString(prefix = "RestartRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    device_id: String = this.device_id,
    reader_id: String = this.reader_id,
    admin_operation_id: String = this.admin_operation_id,
    unknownFields: ByteString = this.unknownFields,
  ): RestartRequest = RestartRequest(device_id, reader_id, admin_operation_id, unknownFields)

  public class Builder : Message.Builder<RestartRequest, Builder>() {
    @JvmField
    public var device_id: String = ""

    @JvmField
    public var reader_id: String = ""

    @JvmField
    public var admin_operation_id: String = ""

    // Each setter returns the builder so calls can be chained before build().
    public fun device_id(device_id: String): Builder {
      this.device_id = device_id
      return this
    }

    public fun reader_id(reader_id: String): Builder {
      this.reader_id = reader_id
      return this
    }

    public fun admin_operation_id(admin_operation_id: String): Builder {
      this.admin_operation_id = admin_operation_id
      return this
    }

    // Fields never set on the builder stay at their empty-string defaults.
    override fun build(): RestartRequest = RestartRequest(
      device_id,
      reader_id,
      admin_operation_id,
      buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RestartRequest> = object : ProtoAdapter<RestartRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RestartRequest::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.RestartRequest", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/admin_operation_api_service.proto"
    ) {
      // This must count exactly what encode writes, so it applies the same empty-string checks.
      // For a device_id of "abc", tag 1 with length-delimited type takes one key byte, the length
      // takes one byte and the content takes three, 5 bytes in all.
      public override fun encodedSize(`value`: RestartRequest): Int {
        var size = value.unknownFields.size
        if (value.device_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
        if (value.reader_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.reader_id)
        if (value.admin_operation_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(3, value.admin_operation_id)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: RestartRequest) {
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
        if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reader_id)
        if (value.admin_operation_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.admin_operation_id)
        writer.writeBytes(value.unknownFields)
      }

      // Writes in reverse tag order, with unknown bytes first, because the reverse writer builds
      // its output from the end. The finished bytes come out as tags 1, 2 and 3 followed by the
      // unknown bytes, the same as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: RestartRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.admin_operation_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.admin_operation_id)
        if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reader_id)
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
      }

      // Each field starts at the proto3 default, so absent tags decode as empty strings. A
      // repeated tag overwrites the earlier value.
      public override fun decode(reader: ProtoReader): RestartRequest {
        var device_id: String = ""
        var reader_id: String = ""
        var admin_operation_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device_id = ProtoAdapter.STRING.decode(reader)
            2 -> reader_id = ProtoAdapter.STRING.decode(reader)
            3 -> admin_operation_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RestartRequest(
          device_id = device_id,
          reader_id = reader_id,
          admin_operation_id = admin_operation_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed; the three identifiers are kept as they are, since none
      // of the field annotations sets a redacted flag.
      public override fun redact(`value`: RestartRequest): RestartRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed version number for Java serialization of the message.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * Lets callers write RestartRequest.build { device_id = ... } and get an immutable instance
     * from the configured builder.
     */
    public inline fun build(body: Builder.() -> Unit): RestartRequest = Builder().apply(body).build()
  }
}
