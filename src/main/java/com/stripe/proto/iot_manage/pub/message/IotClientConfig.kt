package com.stripe.proto.iot_manage.pub.message

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// The client configuration that an iot device gets on registration; it declares no fields of its own here.
public class IotClientConfig(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<IotClientConfig, IotClientConfig.Builder>(ADAPTER, unknownFields) {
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
    if (other !is IotClientConfig) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "IotClientConfig{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): IotClientConfig = IotClientConfig(unknownFields)

  public class Builder : Message.Builder<IotClientConfig, Builder>() {
    override fun build(): IotClientConfig = IotClientConfig(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<IotClientConfig> = object : ProtoAdapter<IotClientConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      IotClientConfig::class, 
      "type.googleapis.com/com.stripe.proto.iot_manage.pub.message.IotClientConfig",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a IotClientConfig built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: IotClientConfig): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: IotClientConfig) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: IotClientConfig) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty IotClientConfig.
      override fun decode(reader: ProtoReader): IotClientConfig {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return IotClientConfig(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: IotClientConfig): IotClientConfig {
        return IotClientConfig(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
