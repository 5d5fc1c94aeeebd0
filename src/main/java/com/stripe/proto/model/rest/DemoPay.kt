/*
 * Models a proto3 message with two optional string fields, reader and location. Each is carried as
 * a StringValue wrapper, so an absent value (null) stays distinct from an empty string. The
 * companion ADAPTER sizes, encodes, decodes and redacts the message, and it is passed to the
 * Message base class. Builder and the companion build function create instances, and newBuilder
 * and copy derive new ones from an existing message. Tags it does not know are kept as raw bytes
 * in unknownFields and written back after the known fields on encode.
 */
package com.stripe.proto.model.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import kotlin.jvm.JvmField

/**
 * The schema calls tag 1 reader, as declaredName records, but in Kotlin it is reader_. Inside
 * decode, reader is the ProtoReader parameter and reader_ is the field value, so the two must not
 * be confused there.
 */
class DemoPay(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    declaredName = "reader",
    schemaIndex = 0
  )
  val reader_: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 1
  )
  val location: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<DemoPay, DemoPay.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.reader_ = reader_
    builder.location = location
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares unknownFields first and then each field, and all three must match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DemoPay) return false
    if (unknownFields != other.unknownFields) return false
    if (reader_ != other.reader_) return false
    if (location != other.location) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field. For reader_ "a" and location null, the
   * result is (unknownFields.hashCode() * 37 + "a".hashCode()) * 37 + 0. A result of zero is never
   * cached and is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (reader_?.hashCode() ?: 0)
      result = result * 37 + (location?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are skipped, so with only location set the output is DemoPay{location=...}, and
    // unknown fields never appear.
    if (reader_ != null) result += """reader_=$reader_"""
    if (location != null) result += """location=$location"""
    return result.joinToString(prefix = "DemoPay{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps the current value, so copy(location = null) clears only the
   * location.
   */
  fun copy(
    reader_: String? = this.reader_,
    location: String? = this.location,
    unknownFields: ByteString = this.unknownFields
  ): DemoPay = DemoPay(reader_, location, unknownFields)

  class Builder : Message.Builder<DemoPay, Builder>() {
    @JvmField
    var reader_: String? = null

    @JvmField
    var location: String? = null

    fun reader_(reader_: String?): Builder {
      this.reader_ = reader_
      return this
    }

    fun location(location: String?): Builder {
      this.location = location
      return this
    }

    override fun build(): DemoPay = DemoPay(
        reader_ = reader_,
        location = location,
        unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DemoPay> = object : ProtoAdapter<DemoPay>(
      FieldEncoding.LENGTH_DELIMITED, 
      DemoPay::class, 
      "type.googleapis.com/com.stripe.proto.model.rest.DemoPay", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
    ) {
      override fun encodedSize(value: DemoPay): Int {
        var size = value.unknownFields.size
        // A null value adds nothing. An empty string still costs a tag and a length prefix for its
        // zero-length wrapper.
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.reader_)
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(2, value.location)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DemoPay) {
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.reader_)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.location)
        writer.writeBytes(value.unknownFields)
      }

      // Order is unknown fields, then tag 2, then tag 1, because the reverse writer prepends. The
      // final bytes match the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: DemoPay) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.location)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.reader_)
      }

      override fun decode(reader: ProtoReader): DemoPay {
        var reader_: String? = null
        var location: String? = null
        // Repeated tags overwrite, so the last reader or location in the input wins. The bytes of
        // any other tag are returned as unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> reader_ = ProtoAdapter.STRING_VALUE.decode(reader)
            2 -> location = ProtoAdapter.STRING_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DemoPay(
          reader_ = reader_,
          location = location,
          unknownFields = unknownFields
        )
      }

      // Each non-null string goes through STRING_VALUE's own redact, nulls stay null, and unknown
      // fields are discarded.
      override fun redact(value: DemoPay): DemoPay = value.copy(
        reader_ = value.reader_?.let(ProtoAdapter.STRING_VALUE::redact),
        location = value.location?.let(ProtoAdapter.STRING_VALUE::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Lets callers write DemoPay.build { location = "x" } instead of chaining Builder setters, and
     * then builds the result.
     */
    fun build(body: Builder.() -> Unit): DemoPay {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
