/*
 * Models a message that declares no fields of its own. Whatever tags arrive are kept as unknown
 * bytes and re-emitted verbatim on encode. Everything runs through the companion ADAPTER, and
 * equality, hashing, printing, copy and the builder depend only on those bytes.
 */
package com.stripe.proto.model.rest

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

// Data a reader collected outside a payment.
public class ReaderCollectedData(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReaderCollectedData, ReaderCollectedData.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder carries the unknown bytes over so that build() reproduces them.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Instances match only when their unknown bytes match byte for byte.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReaderCollectedData) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Computed from the unknown bytes once and stored in the inherited hashCode field. Zero means
   * unset, so a true zero hash is recomputed on each call.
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
   * The printed form is fixed at ReaderCollectedData{} and never exposes the retained bytes.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "ReaderCollectedData{", separator = ", ", postfix = "}")
  }

  /**
   * copy() with no argument gives an equal instance holding the same bytes.
   */
  public fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): ReaderCollectedData = ReaderCollectedData(unknownFields)

  public class Builder : Message.Builder<ReaderCollectedData, Builder>() {
    override fun build(): ReaderCollectedData = ReaderCollectedData(
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ReaderCollectedData> = object : ProtoAdapter<ReaderCollectedData>(
      FieldEncoding.LENGTH_DELIMITED,
      ReaderCollectedData::class,
      "type.googleapis.com/com.stripe.proto.model.rest.ReaderCollectedData",
      Syntax.PROTO_3,
      null,
      null
    ) {
      // Nothing besides the unknown bytes is encoded, so the size equals their length.
      override fun encodedSize(`value`: ReaderCollectedData): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ReaderCollectedData) {
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer receives the same single block.
      override fun encode(writer: ReverseProtoWriter, `value`: ReaderCollectedData) {
        writer.writeBytes(value.unknownFields)
      }

      // All tags go to readUnknownField, and an empty stream gives an instance with no bytes.
      override fun decode(reader: ProtoReader): ReaderCollectedData {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return ReaderCollectedData(
          unknownFields = unknownFields,
        )
      }

      // Redaction empties the bytes, leaving an instance that encodes to zero bytes.
      override fun redact(`value`: ReaderCollectedData): ReaderCollectedData = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
