/*
 * Models a proto3 message that declares no fields. Every tag read from the wire is kept verbatim
 * as unknown bytes, and those bytes alone drive equality, hashing, size, encoding and copying. The
 * nested AssetType enum has a single constant at 0, and the message's own code never refers to it.
 * The companion ADAPTER is passed to the Message base class, so one object serves both encoding
 * and decoding.
 */
package com.stripe.proto.model.common

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

// Information about one asset installed on a device; its asset type names what kind of asset it is.
public class DeviceAssetInfo(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeviceAssetInfo, DeviceAssetInfo.Builder>(ADAPTER, unknownFields) {
  /**
   * Carries the unknown bytes into the builder, so build() on an unchanged builder returns an
   * equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceAssetInfo) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed. A hash that
   * is itself 0 is therefore recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * With no declared fields the list stays empty, so the output is always DeviceAssetInfo{}, even
   * when unknown bytes are present.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "DeviceAssetInfo{", separator = ", ", postfix = "}")
  }

  public fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): DeviceAssetInfo = DeviceAssetInfo(unknownFields)

  public class Builder : Message.Builder<DeviceAssetInfo, Builder>() {
    override fun build(): DeviceAssetInfo = DeviceAssetInfo(
      unknownFields = buildUnknownFields(),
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

      // Every tag, whatever its number, goes to readUnknownField, so decoding and then re-encoding
      // returns the same field bytes. Empty input yields an instance with empty unknown fields.
      override fun decode(reader: ProtoReader): DeviceAssetInfo {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return DeviceAssetInfo(
          unknownFields = unknownFields,
        )
      }

      // Redaction drops the unknown bytes, so the result encodes to zero bytes.
      override fun redact(`value`: DeviceAssetInfo): DeviceAssetInfo = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
  public enum class AssetType(
    override val `value`: Int,
  ) : WireEnum {
    ASSET_TYPE_INVALID(0);

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<AssetType> = object : EnumAdapter<AssetType>(
        AssetType::class,
        Syntax.PROTO_3,
        ASSET_TYPE_INVALID
      ) {
        override fun fromValue(`value`: Int): AssetType? = AssetType.fromValue(`value`)
      }

      @JvmStatic
      public fun fromValue(`value`: Int): AssetType? = when (`value`) {
        0 -> ASSET_TYPE_INVALID
        else -> null
      }
    }
  }
}
