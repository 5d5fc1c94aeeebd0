/*
 * Holds one boolean under protobuf tag 1 and converts it to and from bytes with Wire. Instances
 * are immutable: changes go through copy, or through newBuilder and build. ADAPTER in the
 * companion does all sizing, encoding, decoding and redaction. Tags it does not recognize are kept
 * as raw bytes in unknownFields, so they survive a decode and re-encode.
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
import okio.ByteString

/**
 * The schema field is named value; declaredName records that name while the Kotlin property is
 * value_.
 */
class SetChargeSummaryEnabledRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    declaredName = "value",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val value_: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetChargeSummaryEnabledRequest, SetChargeSummaryEnabledRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copies the raw unknown bytes as well, so a builder round trip keeps tags this class does not
   * parse.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.value_ = value_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetChargeSummaryEnabledRequest) return false
    // Unknown bytes count toward equality, so two requests with the same value_ but different
    // unrecognized tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (value_ != other.value_) return false
    return true
  }

  public override fun hashCode(): Int {
    // Caches into the hashCode field inherited from Message, where 0 means not yet computed; a
    // result that is really 0 is recomputed on each call. For value_ = true the result is
    // unknownFields.hashCode() * 37 + 1231.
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
    result += "value_=$value_"
    return result.joinToString(prefix = "SetChargeSummaryEnabledRequest{", separator = ", ",
        postfix = "}")
  }

  public fun copy(value_: Boolean = this.value_, unknownFields: ByteString = this.unknownFields):
      SetChargeSummaryEnabledRequest = SetChargeSummaryEnabledRequest(value_, unknownFields)

  public class Builder : Message.Builder<SetChargeSummaryEnabledRequest, Builder>() {
    @JvmField
    public var value_: Boolean = false

    public fun value_(value_: Boolean): Builder {
      this.value_ = value_
      return this
    }

    public override fun build(): SetChargeSummaryEnabledRequest =
        SetChargeSummaryEnabledRequest(value_, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SetChargeSummaryEnabledRequest> = object :
        ProtoAdapter<SetChargeSummaryEnabledRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetChargeSummaryEnabledRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SetChargeSummaryEnabledRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(`value`: SetChargeSummaryEnabledRequest): Int {
        var size = value.unknownFields.size
        // Under proto3 identity omission false writes nothing, while true adds 2 bytes: one tag
        // byte and one varint byte.
        if (value.value_ != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.value_)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SetChargeSummaryEnabledRequest) {
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so writing unknown bytes first puts them after
      // field 1, the same order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter,
          `value`: SetChargeSummaryEnabledRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.value_)
      }

      public override fun decode(reader: ProtoReader): SetChargeSummaryEnabledRequest {
        var value_: Boolean = false
        // If tag 1 repeats, the last value wins; every other tag is appended to the returned
        // unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> value_ = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetChargeSummaryEnabledRequest(
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops unknown bytes; value_ is kept.
      public override fun redact(`value`: SetChargeSummaryEnabledRequest):
          SetChargeSummaryEnabledRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    public fun build(body: Builder.() -> Unit): SetChargeSummaryEnabledRequest {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
