/*
 * Wraps a repeated list of Charge messages under tag 1 together with unknown fields. The
 * constructor passes the list through immutableCopyOf before storing it in data_, and the builder
 * collects a list that build() hands to that constructor. The ADAPTER writes each Charge as its
 * own tag-1 entry and decoding appends one element per entry, so order and duplicates survive a
 * round trip. Redaction runs each Charge through Charge.ADAPTER.redact and drops the unknown
 * bytes.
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

// The charges list of a payment intent.
public class Charges(
  data_: List<com.stripe.proto.model.rest.Charge> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Charges, Charges.Builder>(ADAPTER, unknownFields) {
  @field:WireField(tag = 1, adapter = "com.stripe.proto.model.rest.Charge#ADAPTER", label = WireField.Label.REPEATED)
  @JvmField
  public val data_: List<com.stripe.proto.model.rest.Charge> = immutableCopyOf("data_", data_)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.data_ = data_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Charges) return false
    if (unknownFields != other.unknownFields) return false
    if (data_ != other.data_) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + data_.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * An empty list is omitted, so Charges() prints Charges{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (data_.isNotEmpty()) result += "data_=$data_"
    return result.joinToString(prefix = "Charges{", separator = ", ", postfix = "}")
  }

  public fun copy(
    data_: List<com.stripe.proto.model.rest.Charge> = this.data_,
    unknownFields: ByteString = this.unknownFields,
  ): Charges = Charges(data_, unknownFields)

  public class Builder : Message.Builder<Charges, Builder>() {
    @JvmField
    public var data_: List<com.stripe.proto.model.rest.Charge> = emptyList()

    // This setter runs checkElementsNotNull before storing the list; assigning the public data_
    // field directly skips that check.
    public fun data_(data_: List<com.stripe.proto.model.rest.Charge>): Builder {
      checkElementsNotNull(data_)
      this.data_ = data_
      return this
    }

    override fun build(): Charges = Charges(
      data_ = data_,
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Charges> = object : ProtoAdapter<Charges>(
      FieldEncoding.LENGTH_DELIMITED,
      Charges::class,
      "type.googleapis.com/com.stripe.proto.model.rest.Charges",
      Syntax.PROTO_3,
      null,
      null
    ) {
      // Each element costs a key byte, a length varint and its own size: two Charges each holding
      // only id "ch_1" (6 bytes) take 8 bytes apiece, 16 in all. An empty list adds nothing.
      override fun encodedSize(`value`: Charges): Int {
        var size = value.unknownFields.size
        size += com.stripe.proto.model.rest.Charge.ADAPTER.asRepeated().encodedSizeWithTag(1, value.data_)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Charges) {
        com.stripe.proto.model.rest.Charge.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.data_)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes are written first because the reverse writer prepends, which leaves them
      // after the list in the final output, as in the forward encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: Charges) {
        writer.writeBytes(value.unknownFields)
        com.stripe.proto.model.rest.Charge.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.data_)
      }

      // Each tag-1 occurrence appends one decoded Charge, so entries stay in stream order; input
      // with no tags yields an empty list.
      override fun decode(reader: ProtoReader): Charges {
        val data_ = mutableListOf<com.stripe.proto.model.rest.Charge>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> data_.add(com.stripe.proto.model.rest.Charge.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return Charges(
          data_ = data_,
          unknownFields = unknownFields,
        )
      }

      // Charge.ADAPTER.redact, passed to redactElements, keeps each id but redacts its payment
      // method details.
      override fun redact(`value`: Charges): Charges = value.copy(
        data_ = value.data_.redactElements(com.stripe.proto.model.rest.Charge.ADAPTER),
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
