/*
 * Wraps one text field, the POS description, in an immutable proto3 Wire message that also carries
 * unrecognized fields from the wire. The companion ADAPTER computes size, serializes in forward
 * and reverse order, parses and redacts. Every write path skips the description when it is empty.
 * Builder and copy create altered instances, and newBuilder copies the current description and
 * unknown fields so a rebuilt message loses neither.
 */
package com.stripe.proto.model.common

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

class POSInfo(
  description: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<POSInfo, POSInfo.Builder>(ADAPTER, unknownFields) {
  /**
   * A human readable description of the POS this reader is connected to, if available.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val description: String = description

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.description = description
    // Without this step, a message rebuilt from this builder would drop the fields this code does
    // not recognize.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is POSInfo) return false
    // Equality also compares the raw unknown bytes, which keeps equals consistent with the cached
    // hash that mixes them in.
    if (unknownFields != other.unknownFields) return false
    if (description != other.description) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // With no unknown fields, the hash is the empty ByteString's hash times 37 plus the
      // description's hash.
      result = result * 37 + description.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """description=${sanitize(description)}"""
    return result.joinToString(prefix = "POSInfo{", separator = ", ", postfix = "}")
  }

  fun copy(description: String = this.description, unknownFields: ByteString = this.unknownFields):
      POSInfo = POSInfo(description, unknownFields)

  class Builder : Message.Builder<POSInfo, Builder>() {
    @JvmField
    var description: String = ""

    fun description(description: String): Builder {
      this.description = description
      return this
    }

    override fun build(): POSInfo = POSInfo(description, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<POSInfo> = object : ProtoAdapter<POSInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      POSInfo::class, 
      "type.googleapis.com/com.stripe.proto.model.common.POSInfo", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/message/common/device_model.proto"
    ) {
      override fun encodedSize(`value`: POSInfo): Int {
        var size = value.unknownFields.size
        // A description of "Till 1" adds one key byte, one length byte and six text bytes, 8 in
        // total.
        if (value.description != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.description)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: POSInfo) {
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.description)
        // Unknown bytes go after the known field, matching the order the reverse writer produces.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: POSInfo) {
        writer.writeBytes(value.unknownFields)
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.description)
      }

      override fun decode(reader: ProtoReader): POSInfo {
        var description: String = ""
        // forEachTag collects every tag not handled here into the ByteString it returns, and an
        // absent tag 1 leaves the description empty.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> description = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return POSInfo(
          description = description,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are cleared; the description is returned unchanged.
      override fun redact(`value`: POSInfo): POSInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
