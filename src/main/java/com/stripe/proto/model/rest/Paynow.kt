/*
 * Carries three optional strings, reader_, location and reference, as an immutable Wire proto3
 * message. Each is encoded with the StringValue wrapper adapter, so null (absent) stays distinct
 * from an empty string. ADAPTER converts between bytes and instances, newBuilder and copy derive
 * changed instances from an existing one, and Builder or the companion build assembles new ones.
 * Unrecognized tags survive decode, copy and the builder in unknownFields, and are written after
 * the known fields.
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
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * The reader_ property maps to the schema field declared as reader. Location and reference keep
 * their names.
 */
public class Paynow(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    declaredName = "reader",
    schemaIndex = 0,
  )
  @JvmField
  public val reader_: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 1,
  )
  @JvmField
  public val location: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 2,
  )
  @JvmField
  public val reference: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Paynow, Paynow.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field and the unknown bytes into a fresh Builder, so calling build() without
   * setting anything returns an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.reader_ = reader_
    builder.location = location
    builder.reference = reference
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields take part in equality, so equal known fields alone are not enough.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Paynow) return false
    if (unknownFields != other.unknownFields) return false
    if (reader_ != other.reader_) return false
    if (location != other.location) return false
    if (reference != other.reference) return false
    return true
  }

  /**
   * Cached in the inherited hashCode field, with 0 meaning not yet computed, so a real hash of 0
   * is recomputed each call. Null fields add 0 at their step.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (reader_?.hashCode() ?: 0)
      result = result * 37 + (location?.hashCode() ?: 0)
      result = result * 37 + (reference?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields appear: Paynow(location = "x") prints Paynow{location=x}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (reader_ != null) result += """reader_=$reader_"""
    if (location != null) result += """location=$location"""
    if (reference != null) result += """reference=$reference"""
    return result.joinToString(prefix = "Paynow{", separator = ", ", postfix = "}")
  }

  public fun copy(
    reader_: String? = this.reader_,
    location: String? = this.location,
    reference: String? = this.reference,
    unknownFields: ByteString = this.unknownFields,
  ): Paynow = Paynow(reader_, location, reference, unknownFields)

  public class Builder : Message.Builder<Paynow, Builder>() {
    @JvmField
    public var reader_: String? = null

    @JvmField
    public var location: String? = null

    @JvmField
    public var reference: String? = null

    public fun reader_(reader_: String?): Builder {
      this.reader_ = reader_
      return this
    }

    public fun location(location: String?): Builder {
      this.location = location
      return this
    }

    public fun reference(reference: String?): Builder {
      this.reference = reference
      return this
    }

    public override fun build(): Paynow = Paynow(
      reader_ = reader_,
      location = location,
      reference = reference,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Paynow> = object : ProtoAdapter<Paynow>(
      FieldEncoding.LENGTH_DELIMITED, 
      Paynow::class, 
      "type.googleapis.com/com.stripe.proto.model.rest.Paynow", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
    ) {
      // Counts each string only when non-null, the same condition both encode overloads use. An
      // empty string is non-null, so it is still counted and written.
      public override fun encodedSize(`value`: Paynow): Int {
        var size = value.unknownFields.size
        if (value.reader_ != null) size += STRING_VALUE.encodedSizeWithTag(1, value.reader_)
        if (value.location != null) size += STRING_VALUE.encodedSizeWithTag(2, value.location)
        if (value.reference != null) size += STRING_VALUE.encodedSizeWithTag(3, value.reference)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: Paynow) {
        if (value.reader_ != null) STRING_VALUE.encodeWithTag(writer, 1, value.reader_)
        if (value.location != null) STRING_VALUE.encodeWithTag(writer, 2, value.location)
        if (value.reference != null) STRING_VALUE.encodeWithTag(writer, 3, value.reference)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output back to front, so writing unknown bytes first and tags 3,
      // 2, 1 yields the forward order.
      public override fun encode(writer: ReverseProtoWriter, `value`: Paynow) {
        writer.writeBytes(value.unknownFields)
        if (value.reference != null) STRING_VALUE.encodeWithTag(writer, 3, value.reference)
        if (value.location != null) STRING_VALUE.encodeWithTag(writer, 2, value.location)
        if (value.reader_ != null) STRING_VALUE.encodeWithTag(writer, 1, value.reader_)
      }

      // When a tag repeats, the later value overwrites the earlier one. Fields that never appear
      // stay null.
      public override fun decode(reader: ProtoReader): Paynow {
        var reader_: String? = null
        var location: String? = null
        var reference: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> reader_ = STRING_VALUE.decode(reader)
            2 -> location = STRING_VALUE.decode(reader)
            3 -> reference = STRING_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Paynow(
          reader_ = reader_,
          location = location,
          reference = reference,
          unknownFields = unknownFields
        )
      }

      // Each present field goes through the wrapper adapter's redact, nulls stay null, and unknown
      // bytes are discarded.
      public override fun redact(`value`: Paynow): Paynow = value.copy(
        reader_ = value.reader_?.let(STRING_VALUE::redact),
        location = value.location?.let(STRING_VALUE::redact),
        reference = value.reference?.let(STRING_VALUE::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Applies the lambda to a new Builder, for example build { reference = "r" }, and returns the
     * built Paynow.
     */
    public fun build(body: Builder.() -> Unit): Paynow {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
