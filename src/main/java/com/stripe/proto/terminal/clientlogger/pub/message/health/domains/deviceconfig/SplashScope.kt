package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.deviceconfig

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// Health metrics of the splash screen configuration; it declares no fields of its own here.
public class SplashScope(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SplashScope, SplashScope.Builder>(ADAPTER, unknownFields) {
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
    if (other !is SplashScope) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "SplashScope{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): SplashScope = SplashScope(unknownFields)

  public class Builder : Message.Builder<SplashScope, Builder>() {
    override fun build(): SplashScope = SplashScope(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SplashScope> = object : ProtoAdapter<SplashScope>(
      FieldEncoding.LENGTH_DELIMITED, 
      SplashScope::class, 
      "type.googleapis.com/com.stripe.proto.terminal.clientlogger.pub.message.health.domains.deviceconfig.SplashScope",
      Syntax.PROTO_3, 
      null, 
      null
    ) {
      // The encoded size is exactly the retained unknown bytes, so a SplashScope built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: SplashScope): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SplashScope) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: SplashScope) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty SplashScope.
      override fun decode(reader: ProtoReader): SplashScope {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return SplashScope(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: SplashScope): SplashScope {
        return SplashScope(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
