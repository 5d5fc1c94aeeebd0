package com.stripe.proto.model.common

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// Information about one asset installed on a device; it declares no fields of its own here.
public class DeviceAssetInfo(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeviceAssetInfo, DeviceAssetInfo.Builder>(ADAPTER, unknownFields) {
  /**
   * Copying the unknown fields keeps them through builder round-trips.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality rests only on the unknown bytes, and hashCode must match that.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceAssetInfo) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "DeviceAssetInfo{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): DeviceAssetInfo = DeviceAssetInfo(unknownFields)

  public class Builder : Message.Builder<DeviceAssetInfo, Builder>() {
    override fun build(): DeviceAssetInfo = DeviceAssetInfo(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DeviceAssetInfo> = object : ProtoAdapter<DeviceAssetInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeviceAssetInfo::class, 
      "type.googleapis.com/com.stripe.proto.model.common.DeviceAssetInfo",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a DeviceAssetInfo built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: DeviceAssetInfo): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DeviceAssetInfo) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: DeviceAssetInfo) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty DeviceAssetInfo.
      override fun decode(reader: ProtoReader): DeviceAssetInfo {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return DeviceAssetInfo(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: DeviceAssetInfo): DeviceAssetInfo {
        return DeviceAssetInfo(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
