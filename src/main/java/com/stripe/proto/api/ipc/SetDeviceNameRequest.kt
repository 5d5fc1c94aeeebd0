/*
 * Holds one string under protobuf tag 1 and converts it to and from bytes with Wire. Instances are
 * immutable and are changed through copy, or through newBuilder and build. The companion ADAPTER
 * handles size, encoding, decoding and redaction. Unrecognized tags are carried in unknownFields
 * so a decode and re-encode keeps them.
 */
package com.stripe.proto.api.ipc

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

class SetDeviceNameRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    declaredName = "value",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val value_: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetDeviceNameRequest, SetDeviceNameRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Both value_ and the unknown bytes move into the builder, so build returns an equal message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.value_ = value_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetDeviceNameRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (value_ != other.value_) return false
    return true
  }

  /**
   * The cached hash is reused unless it is 0. Example: for value_ = "ab" the string hash is 97 *
   * 31 + 98 = 3105, added to unknownFields.hashCode() * 37.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + value_.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Unlike the boolean messages, the string goes through Wire's sanitize helper before it is
    // placed in the braces.
    result += """value_=${sanitize(value_)}"""
    return result.joinToString(prefix = "SetDeviceNameRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(value_: String = this.value_, unknownFields: ByteString = this.unknownFields):
      SetDeviceNameRequest = SetDeviceNameRequest(value_, unknownFields)

  public class Builder : Message.Builder<SetDeviceNameRequest, Builder>() {
    @JvmField
    public var value_: String = ""

    public fun value_(value_: String): Builder {
      this.value_ = value_
      return this
    }

    public override fun build(): SetDeviceNameRequest = SetDeviceNameRequest(value_,
        buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SetDeviceNameRequest> = object :
        ProtoAdapter<SetDeviceNameRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetDeviceNameRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SetDeviceNameRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(`value`: SetDeviceNameRequest): Int {
        var size = value.unknownFields.size
        // An empty string is omitted; "abc" costs 5 bytes: one tag byte, one length byte holding
        // 3, then three UTF-8 bytes.
        if (value.value_ != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.value_)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SetDeviceNameRequest) {
        if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes are written before field 1 because this writer builds output from the end
      // backward.
      public override fun encode(writer: ReverseProtoWriter, `value`: SetDeviceNameRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.value_)
      }

      public override fun decode(reader: ProtoReader): SetDeviceNameRequest {
        var value_: String = ""
        // The last tag 1 read sets value_; any other tag is kept as raw bytes for re-encoding.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> value_ = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetDeviceNameRequest(
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // value_ is kept as is; redaction only strips unknown bytes.
      public override fun redact(`value`: SetDeviceNameRequest): SetDeviceNameRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Configures a fresh Builder through the lambda, e.g. build { value_ = "x" }, then builds it.
     */
    public fun build(body: Builder.() -> Unit): SetDeviceNameRequest {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
