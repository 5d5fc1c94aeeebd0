/*
 * Models a charge with a string id and an optional nested PaymentMethodDetails message, plus any
 * unknown fields. The companion ADAPTER writes id under tag 1 only when non-empty and the details
 * under tag 2 only when non-null, reads them back under the same tags, and keeps other tags as
 * unknown bytes. newBuilder and copy carry all three values across, and redact keeps the id but
 * passes the details through their own adapter's redact and drops the unknown bytes.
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

// A charge of a payment; its payment method details carry the card's EMV authorization data.
public class Charge(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val id: String = "",
  @field:WireField(tag = 2, adapter = "com.stripe.proto.model.rest.PaymentMethodDetails#ADAPTER")
  @JvmField
  public val payment_method_details: com.stripe.proto.model.rest.PaymentMethodDetails? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Charge, Charge.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.payment_method_details = payment_method_details
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Charge) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (payment_method_details != other.payment_method_details) return false
    return true
  }

  /**
   * Combines the parts as (u * 37 + i) * 37 + d, where u, i and d are the hashes of the unknown
   * bytes, the id and the details, with d = 0 for null details; Int overflow wraps silently. The
   * result is cached in the base class's hashCode field, and a 0 result is recomputed each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + (payment_method_details?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * id is always listed, even when empty, while details appear only when set; Charge(id = "ch_1")
   * prints Charge{id=ch_1}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "id=$id"
    if (payment_method_details != null) result += "payment_method_details=$payment_method_details"
    return result.joinToString(prefix = "Charge{", separator = ", ", postfix = "}")
  }

  public fun copy(
    id: String = this.id,
    payment_method_details: com.stripe.proto.model.rest.PaymentMethodDetails? = this.payment_method_details,
    unknownFields: ByteString = this.unknownFields,
  ): Charge = Charge(id, payment_method_details, unknownFields)

  public class Builder : Message.Builder<Charge, Builder>() {
    @JvmField
    public var id: String = ""

    public fun id(id: String): Builder {
      this.id = id
      return this
    }

    @JvmField
    public var payment_method_details: com.stripe.proto.model.rest.PaymentMethodDetails? = null

    public fun payment_method_details(payment_method_details: com.stripe.proto.model.rest.PaymentMethodDetails?): Builder {
      this.payment_method_details = payment_method_details
      return this
    }

    override fun build(): Charge = Charge(
      id = id,
      payment_method_details = payment_method_details,
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Charge> = object : ProtoAdapter<Charge>(
      FieldEncoding.LENGTH_DELIMITED,
      Charge::class,
      "type.googleapis.com/com.stripe.proto.model.rest.Charge",
      Syntax.PROTO_3,
      null,
      null
    ) {
      // Mirrors encode's skip rules: an empty id adds nothing, and the details adapter counts a
      // null value as zero bytes. For id "ch_1" with no details and no unknown bytes the size is
      // 6: one key byte, one length byte and four characters.
      override fun encodedSize(`value`: Charge): Int {
        var size = value.unknownFields.size
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += com.stripe.proto.model.rest.PaymentMethodDetails.ADAPTER.encodedSizeWithTag(2, value.payment_method_details)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Charge) {
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        if (value.payment_method_details != null) com.stripe.proto.model.rest.PaymentMethodDetails.ADAPTER.encodeWithTag(writer, 2, value.payment_method_details)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields go in the opposite order
      // (unknown bytes, tag 2, tag 1) to produce the same byte layout as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: Charge) {
        writer.writeBytes(value.unknownFields)
        if (value.payment_method_details != null) com.stripe.proto.model.rest.PaymentMethodDetails.ADAPTER.encodeWithTag(writer, 2, value.payment_method_details)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      // Tags may arrive in any order; if a tag repeats, the later value overwrites the earlier
      // one. Missing tags leave id empty and details null.
      override fun decode(reader: ProtoReader): Charge {
        var id: String = ""
        var payment_method_details: com.stripe.proto.model.rest.PaymentMethodDetails? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> payment_method_details = com.stripe.proto.model.rest.PaymentMethodDetails.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Charge(
          id = id,
          payment_method_details = payment_method_details,
          unknownFields = unknownFields,
        )
      }

      // The id stays readable in the redacted output.
      override fun redact(`value`: Charge): Charge = value.copy(
        payment_method_details = value.payment_method_details?.let(com.stripe.proto.model.rest.PaymentMethodDetails.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
