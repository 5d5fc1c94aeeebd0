/*
 * Defines a protobuf message with no declared fields, plus a nested TalkbackSessionStatus enum
 * with its own adapter. Every byte the message decodes is kept as unknown fields and written back
 * unchanged. The companion ADAPTER does all sizing, encoding, decoding and redaction. newBuilder,
 * copy and the Builder each pass the unknown bytes from one instance to the next so that none are
 * dropped, and equality and the cached hash depend only on those bytes.
 */
package com.stripe.proto.api.ipc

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

// An accessibility (screen reader) update; the speaker session responses carry its session status.
public class AccessibilityUpdate(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AccessibilityUpdate, AccessibilityUpdate.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AccessibilityUpdate) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, where 0 means not yet computed. A message
   * whose bytes happen to hash to 0 is recomputed on each call, with the same result.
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
   * The list stays empty because no fields are declared, so the result is always
   * "AccessibilityUpdate{}", whatever unknown bytes the message holds.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "AccessibilityUpdate{", separator = ", ", postfix = "}")
  }

  public fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): AccessibilityUpdate = AccessibilityUpdate(unknownFields)

  public class Builder : Message.Builder<AccessibilityUpdate, Builder>() {
    override fun build(): AccessibilityUpdate = AccessibilityUpdate(
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AccessibilityUpdate> = object : ProtoAdapter<AccessibilityUpdate>(
      FieldEncoding.LENGTH_DELIMITED,
      AccessibilityUpdate::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.AccessibilityUpdate",
      Syntax.PROTO_3,
      null,
      null
    ) {
      override fun encodedSize(`value`: AccessibilityUpdate): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: AccessibilityUpdate) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: AccessibilityUpdate) {
        writer.writeBytes(value.unknownFields)
      }

      // Each tag goes to readUnknownField, so fields from a fuller schema survive a decode and
      // re-encode. Empty input yields a message with empty unknown fields.
      override fun decode(reader: ProtoReader): AccessibilityUpdate {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return AccessibilityUpdate(
          unknownFields = unknownFields,
        )
      }

      // Redaction clears the unknown bytes, so a redacted message encodes to zero bytes.
      override fun redact(`value`: AccessibilityUpdate): AccessibilityUpdate = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
  /**
   * Session states with wire numbers 0 to 2. UNKNOWN (0) is handed to the adapter as the default
   * for this proto3 enum.
   */
  public enum class TalkbackSessionStatus(
    override val `value`: Int,
  ) : WireEnum {
    UNKNOWN(0),
    STARTED(1),
    STOPPED(2);

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<TalkbackSessionStatus> = object : EnumAdapter<TalkbackSessionStatus>(
        TalkbackSessionStatus::class,
        Syntax.PROTO_3,
        UNKNOWN
      ) {
        override fun fromValue(`value`: Int): TalkbackSessionStatus? = TalkbackSessionStatus.fromValue(`value`)
      }

      /**
       * Maps a wire number to its constant. Any other number, such as 3, gives null, which the
       * EnumAdapter above treats as an unrecognised constant when decoding.
       */
      @JvmStatic
      public fun fromValue(`value`: Int): TalkbackSessionStatus? = when (`value`) {
        0 -> UNKNOWN
        1 -> STARTED
        2 -> STOPPED
        else -> null
      }
    }
  }
}
