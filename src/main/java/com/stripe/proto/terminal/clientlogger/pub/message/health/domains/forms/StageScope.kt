/*
 * Keeps only the unknown field bytes gathered during decoding, having no declared fields, so any
 * content a sender puts in it survives decode and encode untouched. Size, both encoders and decode
 * all work on that one byte string. The builder and copy carry it across, and redact empties it.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.forms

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

// One stage of collecting a form.
public class StageScope(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StageScope, StageScope.Builder>(ADAPTER, unknownFields) {
  /**
   * Passing the unknown bytes on lets build return an instance equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality reduces to comparing unknown bytes, since nothing else is held.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StageScope) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The inherited hashCode field caches the result, with 0 standing for not computed, so a zero
   * hash is recomputed each time.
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
   * Always yields StageScope{}, as no field is ever added to the list.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "StageScope{", separator = ", ", postfix = "}")
  }

  public fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): StageScope = StageScope(unknownFields)

  public class Builder : Message.Builder<StageScope, Builder>() {
    override fun build(): StageScope = StageScope(
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StageScope> = object : ProtoAdapter<StageScope>(
      FieldEncoding.LENGTH_DELIMITED,
      StageScope::class,
      "type.googleapis.com/com.stripe.proto.terminal.clientlogger.pub.message.health.domains.forms.StageScope",
      Syntax.PROTO_3,
      null,
      null
    ) {
      // Equals the unknown byte count, so an instance with none encodes to zero bytes.
      override fun encodedSize(`value`: StageScope): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: StageScope) {
        writer.writeBytes(value.unknownFields)
      }

      // With a single byte string there is nothing to reverse, so both writers produce identical
      // output.
      override fun encode(writer: ReverseProtoWriter, `value`: StageScope) {
        writer.writeBytes(value.unknownFields)
      }

      // Each tag is read as unknown, so decoding and then re-encoding a StageScope writes back the
      // input's fields.
      override fun decode(reader: ProtoReader): StageScope {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return StageScope(
          unknownFields = unknownFields,
        )
      }

      // Clearing the unknown bytes yields an instance equal to StageScope().
      override fun redact(`value`: StageScope): StageScope = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
