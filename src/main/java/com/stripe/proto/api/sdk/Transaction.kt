/*
 * Holds one proto3 message with an optional charge, a refund-permission flag and a secret string,
 * plus any wire bytes it did not recognise. Instances are immutable: newBuilder or copy give
 * changed versions, and Builder.build or the companion build block assemble new ones. The
 * companion ADAPTER turns instances into protobuf bytes and back, and keeps unknown tags in
 * unknownFields so encoding writes them out again. Its redact drops the secret and the unknown
 * bytes and redacts the nested charge, while toString masks the secret.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.model.rest.Charge
import okio.ByteString

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class Transaction(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.rest.Charge#ADAPTER",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val charge: Charge? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hasPermissionToRefund",
  )
  @JvmField
  val has_permission_to_refund: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
    jsonName = "clientSecret",
    redacted = true,
  )
  @JvmField
  val client_secret: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Transaction, Transaction.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field and the unknown bytes, so calling build() on an unchanged builder gives an
   * equal message.
   */
  override fun newBuilder(): Builder = Builder().also {
    it.charge = charge
    it.has_permission_to_refund = has_permission_to_refund
    it.client_secret = client_secret
    it.addUnknownFields(unknownFields)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Transaction) return false
    // Unknown bytes count toward equality, so two messages with the same fields but different
    // unrecognised tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (charge != other.charge) return false
    if (has_permission_to_refund != other.has_permission_to_refund) return false
    if (client_secret != other.client_secret) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, and 0 means not yet computed, so a hash that
    // really is 0 is computed again on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds the next field's hash, and a null
      // field adds 0.
      result = result * 37 + (charge?.hashCode() ?: 0)
      result = result * 37 + has_permission_to_refund.hashCode()
      result = result * 37 + (client_secret?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (charge != null) result += """charge=$charge"""
    result += """has_permission_to_refund=$has_permission_to_refund"""
    // A null secret is left out and a set one prints only a mask, while the flag is printed even
    // when false.
    if (client_secret != null) result += """client_secret=██"""
    return result.joinToString(prefix = "Transaction{", separator = ", ", postfix = "}")
  }

  fun copy(
    charge: Charge? = this.charge,
    has_permission_to_refund: Boolean = this.has_permission_to_refund,
    client_secret: String? = this.client_secret,
    unknownFields: ByteString = this.unknownFields,
  ): Transaction = Transaction(charge, has_permission_to_refund, client_secret, unknownFields)

  /**
   * Mutable collector whose setters return this, so calls can be chained before build().
   */
  class Builder : Message.Builder<Transaction, Builder>() {
    @JvmField
    var charge: Charge? = null

    @JvmField
    var has_permission_to_refund: Boolean = false

    @JvmField
    var client_secret: String? = null

    fun charge(charge: Charge?): Builder {
      this.charge = charge
      return this
    }

    fun has_permission_to_refund(has_permission_to_refund: Boolean): Builder {
      this.has_permission_to_refund = has_permission_to_refund
      return this
    }

    fun client_secret(client_secret: String?): Builder {
      this.client_secret = client_secret
      return this
    }

    // buildUnknownFields carries over any bytes added through addUnknownFields, such as those
    // copied in by newBuilder.
    override fun build(): Transaction = Transaction(
      charge,
      has_permission_to_refund,
      client_secret,
      buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Transaction> = object : ProtoAdapter<Transaction>(
      FieldEncoding.LENGTH_DELIMITED, 
      Transaction::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.Transaction", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // Must match what encode writes byte for byte. A false flag is skipped as the proto3
      // default, and a true one adds 2 bytes: one key byte for tag 2 as a varint and one value
      // byte. A null charge or secret adds nothing.
      override fun encodedSize(`value`: Transaction): Int {
        var size = value.unknownFields.size
        size += Charge.ADAPTER.encodedSizeWithTag(1, value.charge)
        if (value.has_permission_to_refund != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.has_permission_to_refund)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.client_secret)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Transaction) {
        Charge.ADAPTER.encodeWithTag(writer, 1, value.charge)
        if (value.has_permission_to_refund != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.has_permission_to_refund)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.client_secret)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills the buffer from the end, so the fields go in reverse order
      // (unknown bytes, then 3, 2, 1) to give the same layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: Transaction) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.client_secret)
        if (value.has_permission_to_refund != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.has_permission_to_refund)
        Charge.ADAPTER.encodeWithTag(writer, 1, value.charge)
      }

      // Locals start at the proto3 defaults, so tags absent from the input keep them. A repeated
      // tag replaces the earlier value, and forEachTag collects unknown tags into the returned
      // bytes.
      override fun decode(reader: ProtoReader): Transaction {
        var charge: Charge? = null
        var has_permission_to_refund: Boolean = false
        var client_secret: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> charge = Charge.ADAPTER.decode(reader)
            2 -> has_permission_to_refund = ProtoAdapter.BOOL.decode(reader)
            3 -> client_secret = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Transaction(
          charge = charge,
          has_permission_to_refund = has_permission_to_refund,
          client_secret = client_secret,
          unknownFields = unknownFields
        )
      }

      // The flag is kept as it is, and the nested charge is redacted through its own adapter.
      override fun redact(`value`: Transaction): Transaction {
        return value.copy(
          charge = value.charge?.let { Charge.ADAPTER.redact(it) },
          client_secret = null,
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the block on a fresh Builder, e.g. Transaction.build { has_permission_to_refund = true
     * } gives a message with no charge and no secret.
     */
    fun build(body: Builder.() -> Unit): Transaction = Builder().apply(body).build()
  }
}
