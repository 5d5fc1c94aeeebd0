/*
 * Holds a protobuf message with no declared fields, whose whole content is the unknown bytes kept
 * from decoding. Decoding through the companion ADAPTER routes each tag to readUnknownField,
 * encoding writes those bytes back unchanged, and redaction empties them. newBuilder, copy and
 * Builder.build carry the bytes from one instance to the next. equals and the cached hashCode look
 * only at those bytes, and toString never shows them.
 */
package com.stripe.proto.api.rest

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

// A simulated reader's hardware, as the REST API describes it.
public class ApiSimulatedHardware(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ApiSimulatedHardware, ApiSimulatedHardware.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeding the builder with the unknown bytes means newBuilder().build() equals the original.
   * Without it, a rebuild would drop fields this schema does not declare.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Two instances are equal only when their unknown bytes match byte for byte, since there is
   * nothing else to compare.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApiSimulatedHardware) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The first call stores the hash in the inherited hashCode field. Because 0 there means "not
   * computed", a hash that really is 0 is recomputed each time, with the same result.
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
   * The result is always "ApiSimulatedHardware{}", because there are no declared fields to list.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "ApiSimulatedHardware{", separator = ", ", postfix = "}")
  }

  public fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): ApiSimulatedHardware = ApiSimulatedHardware(unknownFields)

  public class Builder : Message.Builder<ApiSimulatedHardware, Builder>() {
    override fun build(): ApiSimulatedHardware = ApiSimulatedHardware(
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ApiSimulatedHardware> = object : ProtoAdapter<ApiSimulatedHardware>(
      FieldEncoding.LENGTH_DELIMITED,
      ApiSimulatedHardware::class,
      "type.googleapis.com/com.stripe.proto.api.rest.ApiSimulatedHardware",
      Syntax.PROTO_3,
      null,
      null
    ) {
      override fun encodedSize(`value`: ApiSimulatedHardware): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ApiSimulatedHardware) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ApiSimulatedHardware) {
        writer.writeBytes(value.unknownFields)
      }

      // Empty input gives a message with empty unknown bytes, which then encodes to zero bytes.
      override fun decode(reader: ProtoReader): ApiSimulatedHardware {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return ApiSimulatedHardware(
          unknownFields = unknownFields,
        )
      }

      // Clearing the unknown bytes leaves an empty message, equal to ApiSimulatedHardware().
      override fun redact(`value`: ApiSimulatedHardware): ApiSimulatedHardware = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
