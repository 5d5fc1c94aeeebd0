/*
 * Defines an immutable proto3 message, built on Square's Wire library, that holds a currency code,
 * a currency exponent, a tip amount string and a list of fixed tip option strings. It also
 * provides a mutable Builder and a companion ProtoAdapter. The constructor, copy and Builder.build
 * all create instances through the constructor, which snapshots the list. The adapter skips scalar
 * fields holding their default value, writes every list element and appends any preserved
 * unknown-field bytes. When decoding, it accepts tags in any order and keeps unrecognised tags as
 * unknown fields.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * The fixed amount tips details to be enabled.
 *
 * @property currencyCode The currency code to be used.
 * @property currencyExponent The currency exponent to be used.
 * @property amount The tip amount to be added, carried as a string.
 * @property tipsAmountOptions List of fixed amount tips, each formatted as a string.
 */
class FixedAmountTips(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val currencyCode: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val currencyExponent: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val amount: String = "",
  tipsAmountOptions: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FixedAmountTips, FixedAmountTips.Builder>(ADAPTER, unknownFields) {
  /**
   * This property shadows the constructor parameter of the same name, so the message stores an
   * immutable copy. Later changes to the caller's list do not show through, and equals and
   * hashCode can rely on the value staying fixed.
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED
  )
  @JvmField
  val tipsAmountOptions: List<String> = immutableCopyOf("tipsAmountOptions", tipsAmountOptions)

  /**
   * Copy and changed with new objects
   */
  fun copy(
    currencyCode: Int = this.currencyCode,
    currencyExponent: Int = this.currencyExponent,
    amount: String = this.amount,
    tipsAmountOptions: List<String> = this.tipsAmountOptions,
    unknownFields: ByteString = this.unknownFields,
  ): FixedAmountTips = FixedAmountTips(currencyCode, currencyExponent, amount, tipsAmountOptions,
      unknownFields)

  /**
   * This is hidden from Kotlin callers, who use copy instead. Java callers get a Builder preloaded
   * with every field, unknown fields included, so building it straight away yields an equal
   * message.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.currencyCode = currencyCode
    builder.currencyExponent = currencyExponent
    builder.amount = amount
    builder.tipsAmountOptions = tipsAmountOptions
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FixedAmountTips) return false
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (currencyCode != other.currencyCode) return false
    if (currencyExponent != other.currencyExponent) return false
    if (amount != other.amount) return false
    if (tipsAmountOptions != other.tipsAmountOptions) return false
    return true
  }

  override fun hashCode(): Int {
    // The hashCode field is a cache inherited from Message, where 0 means not yet computed. A
    // message whose real hash is 0 is recomputed on each call but still returns the same value.
    // For example, with currencyCode 5 and currencyExponent 2, the result after those two steps is
    // (h*37+5)*37+2, where h is the unknown-fields hash.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + currencyCode
      result = result * 37 + currencyExponent
      result = result * 37 + amount.hashCode()
      result = result * 37 + tipsAmountOptions.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """currencyCode=$currencyCode"""
    result += """currencyExponent=$currencyExponent"""
    // Scalar fields are always printed, through sanitize for the string. The list is printed only
    // when it is non-empty.
    result += """amount=${sanitize(amount)}"""
    if (tipsAmountOptions.isNotEmpty()) result += """tipsAmountOptions=${sanitize(tipsAmountOptions)}"""
    return result.joinToString(prefix = "FixedAmountTips{", separator = ", ", postfix = "}")
  }

  class Builder : Message.Builder<FixedAmountTips, Builder>() {
    @JvmField
    var currencyCode: Int = 0

    @JvmField
    var currencyExponent: Int = 0

    @JvmField
    var amount: String = ""

    @JvmField
    var tipsAmountOptions: List<String> = emptyList()

    fun currencyCode(currencyCode: Int): Builder {
      this.currencyCode = currencyCode
      return this
    }

    fun currencyExponent(currencyExponent: Int): Builder {
      this.currencyExponent = currencyExponent
      return this
    }

    fun amount(amount: String): Builder {
      this.amount = amount
      return this
    }

    fun tipsAmountOptions(tipsAmountOptions: List<String>): Builder {
      // This rejects null elements, which Java callers could pass in. The list is not copied here;
      // the constructor copies it when build runs.
      checkElementsNotNull(tipsAmountOptions)
      this.tipsAmountOptions = tipsAmountOptions
      return this
    }

    /**
     * Unknown fields gathered through addUnknownFields are turned into bytes by buildUnknownFields
     * and carried into the new message.
     */
    override fun build(): FixedAmountTips = FixedAmountTips(
      currencyCode = currencyCode,
      currencyExponent = currencyExponent,
      amount = amount,
      tipsAmountOptions = tipsAmountOptions,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    /**
     * This adapter is passed to the Message superclass by the constructor, and it serves all
     * encoding, decoding and redaction of this type.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<FixedAmountTips> = object :
        ProtoAdapter<FixedAmountTips>(
      FieldEncoding.LENGTH_DELIMITED, 
      FixedAmountTips::class, 
      "type.googleapis.com/FixedAmountTips",
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/enable_input_amount.proto"
    ) {
      override fun encodedSize(`value`: FixedAmountTips): Int {
        // The size computed here must match the bytes written by both encode methods, so it skips
        // the same default values. For example, with only currencyCode 1 set and no unknown
        // fields, one tag byte plus one varint byte gives 2.
        var size = value.unknownFields.size
        if (value.currencyCode != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1,
            value.currencyCode)
        if (value.currencyExponent != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2,
            value.currencyExponent)
        if (value.amount != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.amount)
        // Each list element gets its own tag 4 and length prefix, so an empty list adds nothing.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.tipsAmountOptions)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: FixedAmountTips) {
        // Zero and the empty string are proto3 defaults and are left out. The decoder restores
        // them from its starting values.
        if (value.currencyCode != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1,
            value.currencyCode)
        if (value.currencyExponent != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2,
            value.currencyExponent)
        if (value.amount != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.amount)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.tipsAmountOptions)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: FixedAmountTips) {
        // ReverseProtoWriter fills its output from the end backwards. Writing unknown fields first
        // and then tags from highest to lowest therefore produces the same byte order as the
        // forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.tipsAmountOptions)
        if (value.amount != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.amount)
        if (value.currencyExponent != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2,
            value.currencyExponent)
        if (value.currencyCode != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1,
            value.currencyCode)
      }

      override fun decode(reader: ProtoReader): FixedAmountTips {
        // The locals start at the proto3 defaults so that any field missing from the input decodes
        // as 0 or "".
        var currencyCode: Int = 0
        var currencyExponent: Int = 0
        var amount: String = ""
        val tipsAmountOptions = mutableListOf<String>()
        // forEachTag visits every tag and returns the unknown-field bytes captured by
        // readUnknownField. If a scalar tag appears more than once, the last value wins. Each tag
        // 4 appends an element, keeping the input order.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> currencyCode = ProtoAdapter.UINT32.decode(reader)
            2 -> currencyExponent = ProtoAdapter.UINT32.decode(reader)
            3 -> amount = ProtoAdapter.STRING.decode(reader)
            4 -> tipsAmountOptions.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return FixedAmountTips(
          currencyCode = currencyCode,
          currencyExponent = currencyExponent,
          amount = amount,
          tipsAmountOptions = tipsAmountOptions,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops unknown fields. No field here is marked as redacted, so every known
      // value is kept.
      override fun redact(`value`: FixedAmountTips): FixedAmountTips = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * This is a fixed version number for Java serialization of this message class.
     */
    private const val serialVersionUID: Long = 0L
  }
}
