/*
 * Models a setup intent as three nested messages. SetupIntent holds a string id and an optional
 * SetupAttempt; the attempt holds optional payment method details; those details hold two optional
 * CardPresent messages taken from the top-level PaymentMethodDetails class. Each level has its own
 * ADAPTER, and each outer adapter calls the next one down for its message-typed tags while keeping
 * unrecognised tags as unknown bytes. The innermost class has the same shape as the top-level
 * PaymentMethodDetails but is a separate type with its own type URL, so instances of the two never
 * compare equal. Redaction walks down every level, emptying unknown bytes at each while leaving id
 * untouched.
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

// A setup intent; its setup attempt carries the payment method details.
public class SetupIntent(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val id: String = "",
  @field:WireField(tag = 2, adapter = "com.stripe.proto.model.rest.SetupIntent\$SetupAttempt#ADAPTER")
  @JvmField
  public val latest_attempt: com.stripe.proto.model.rest.SetupIntent.SetupAttempt? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetupIntent, SetupIntent.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds the builder with id, latest_attempt and the unknown bytes, so calling build() on it
   * without changes yields an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.latest_attempt = latest_attempt
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares unknown bytes, then id, then latest_attempt, which recurses into the nested messages'
   * own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetupIntent) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (latest_attempt != other.latest_attempt) return false
    return true
  }

  /**
   * Cached in the inherited hashCode field, with zero meaning not yet computed. The fold is
   * ((unknown hash times 37) plus id hash) times 37 plus attempt hash, using 0 for a null attempt.
   * id is never null, so its hash is taken directly.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + (latest_attempt?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * id is always listed, even when empty, so a default message prints as SetupIntent{id=}.
   * latest_attempt appears only when set.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "id=$id"
    if (latest_attempt != null) result += "latest_attempt=$latest_attempt"
    return result.joinToString(prefix = "SetupIntent{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep their current values, so copy(id = "x") changes only the id and keeps
   * the same latest_attempt instance.
   */
  public fun copy(
    id: String = this.id,
    latest_attempt: com.stripe.proto.model.rest.SetupIntent.SetupAttempt? = this.latest_attempt,
    unknownFields: ByteString = this.unknownFields,
  ): SetupIntent = SetupIntent(id, latest_attempt, unknownFields)

  /**
   * Starts with id empty and latest_attempt null, the same defaults as the constructor.
   */
  public class Builder : Message.Builder<SetupIntent, Builder>() {
    @JvmField
    public var id: String = ""

    // Takes a non-null String; an empty string is the value the encoder leaves out.
    public fun id(id: String): Builder {
      this.id = id
      return this
    }

    @JvmField
    public var latest_attempt: com.stripe.proto.model.rest.SetupIntent.SetupAttempt? = null

    public fun latest_attempt(latest_attempt: com.stripe.proto.model.rest.SetupIntent.SetupAttempt?): Builder {
      this.latest_attempt = latest_attempt
      return this
    }

    // Passes the builder's current values, so fields set after build() do not reach the returned
    // message.
    override fun build(): SetupIntent = SetupIntent(
      id = id,
      latest_attempt = latest_attempt,
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SetupIntent> = object : ProtoAdapter<SetupIntent>(
      FieldEncoding.LENGTH_DELIMITED,
      SetupIntent::class,
      "type.googleapis.com/com.stripe.proto.model.rest.SetupIntent",
      Syntax.PROTO_3,
      null,
      null
    ) {
      // id counts only when non-empty, mirroring the encoders, since proto3 leaves the default
      // out. For id "abc" that adds 5 bytes (key, length and three chars); a null latest_attempt
      // adds 0.
      override fun encodedSize(`value`: SetupIntent): Int {
        var size = value.unknownFields.size
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += com.stripe.proto.model.rest.SetupIntent.SetupAttempt.ADAPTER.encodedSizeWithTag(2, value.latest_attempt)
        return size
      }

      // An empty id writes nothing, so decoding gives back "" and an empty id cannot be told apart
      // from an unset one.
      override fun encode(writer: ProtoWriter, `value`: SetupIntent) {
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        if (value.latest_attempt != null) com.stripe.proto.model.rest.SetupIntent.SetupAttempt.ADAPTER.encodeWithTag(writer, 2, value.latest_attempt)
        writer.writeBytes(value.unknownFields)
      }

      // Writes in reverse (unknown bytes, tag 2, tag 1) because the reverse writer prepends; the
      // result has the same byte order as the forward encoder's.
      override fun encode(writer: ReverseProtoWriter, `value`: SetupIntent) {
        writer.writeBytes(value.unknownFields)
        if (value.latest_attempt != null) com.stripe.proto.model.rest.SetupIntent.SetupAttempt.ADAPTER.encodeWithTag(writer, 2, value.latest_attempt)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      // id starts as "" so a message without tag 1 decodes to the proto3 default. A repeated tag
      // keeps the last value, and a repeated tag 2 replaces the earlier attempt rather than
      // merging with it.
      override fun decode(reader: ProtoReader): SetupIntent {
        var id: String = ""
        var latest_attempt: com.stripe.proto.model.rest.SetupIntent.SetupAttempt? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> latest_attempt = com.stripe.proto.model.rest.SetupIntent.SetupAttempt.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetupIntent(
          id = id,
          latest_attempt = latest_attempt,
          unknownFields = unknownFields,
        )
      }

      // id is kept as is; only latest_attempt is redacted recursively, and the unknown bytes are
      // dropped.
      override fun redact(`value`: SetupIntent): SetupIntent = value.copy(
        latest_attempt = value.latest_attempt?.let(com.stripe.proto.model.rest.SetupIntent.SetupAttempt.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
  /**
   * Wraps one optional payment_method_details under tag 1 plus unknown bytes, forming the middle
   * level between SetupIntent and the card data.
   */
  public class SetupAttempt(
    @field:WireField(tag = 1, adapter = "com.stripe.proto.model.rest.SetupIntent\$SetupAttempt\$PaymentMethodDetails#ADAPTER")
    @JvmField
    public val payment_method_details: com.stripe.proto.model.rest.SetupIntent.SetupAttempt.PaymentMethodDetails? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<SetupAttempt, SetupAttempt.Builder>(ADAPTER, unknownFields) {
    /**
     * The builder receives the same details instance and the unknown bytes.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.payment_method_details = payment_method_details
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is SetupAttempt) return false
      if (unknownFields != other.unknownFields) return false
      if (payment_method_details != other.payment_method_details) return false
      return true
    }

    /**
     * Cached as at the other levels: the unknown bytes' hash times 37, plus the details hash or
     * plus 0 when details are null.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (payment_method_details?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    /**
     * An attempt without details prints as SetupAttempt{}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (payment_method_details != null) result += "payment_method_details=$payment_method_details"
      return result.joinToString(prefix = "SetupAttempt{", separator = ", ", postfix = "}")
    }

    public fun copy(
      payment_method_details: com.stripe.proto.model.rest.SetupIntent.SetupAttempt.PaymentMethodDetails? = this.payment_method_details,
      unknownFields: ByteString = this.unknownFields,
    ): SetupAttempt = SetupAttempt(payment_method_details, unknownFields)

    public class Builder : Message.Builder<SetupAttempt, Builder>() {
      @JvmField
      public var payment_method_details: com.stripe.proto.model.rest.SetupIntent.SetupAttempt.PaymentMethodDetails? = null

      public fun payment_method_details(payment_method_details: com.stripe.proto.model.rest.SetupIntent.SetupAttempt.PaymentMethodDetails?): Builder {
        this.payment_method_details = payment_method_details
        return this
      }

      override fun build(): SetupAttempt = SetupAttempt(
        payment_method_details = payment_method_details,
        unknownFields = buildUnknownFields(),
      )
    }

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<SetupAttempt> = object : ProtoAdapter<SetupAttempt>(
        FieldEncoding.LENGTH_DELIMITED,
        SetupAttempt::class,
        "type.googleapis.com/com.stripe.proto.model.rest.SetupIntent.SetupAttempt",
        Syntax.PROTO_3,
        null,
        null
      ) {
        // Absent details add 0. Present details add a key byte, a length varint and the nested
        // encodedSize, which itself sums the CardPresent entries.
        override fun encodedSize(`value`: SetupAttempt): Int {
          var size = value.unknownFields.size
          size += com.stripe.proto.model.rest.SetupIntent.SetupAttempt.PaymentMethodDetails.ADAPTER.encodedSizeWithTag(1, value.payment_method_details)
          return size
        }

        // Details first and unknown bytes after, in the order encodedSize counted them.
        override fun encode(writer: ProtoWriter, `value`: SetupAttempt) {
          if (value.payment_method_details != null) com.stripe.proto.model.rest.SetupIntent.SetupAttempt.PaymentMethodDetails.ADAPTER.encodeWithTag(writer, 1, value.payment_method_details)
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer gets unknown bytes first so that the final output still has tag 1
        // ahead of them.
        override fun encode(writer: ReverseProtoWriter, `value`: SetupAttempt) {
          writer.writeBytes(value.unknownFields)
          if (value.payment_method_details != null) com.stripe.proto.model.rest.SetupIntent.SetupAttempt.PaymentMethodDetails.ADAPTER.encodeWithTag(writer, 1, value.payment_method_details)
        }

        // Details stay null without tag 1, and a later tag 1 replaces an earlier one.
        override fun decode(reader: ProtoReader): SetupAttempt {
          var payment_method_details: com.stripe.proto.model.rest.SetupIntent.SetupAttempt.PaymentMethodDetails? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> payment_method_details = com.stripe.proto.model.rest.SetupIntent.SetupAttempt.PaymentMethodDetails.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return SetupAttempt(
            payment_method_details = payment_method_details,
            unknownFields = unknownFields,
          )
        }

        // Redacts the nested details through their adapter when present and clears this level's
        // unknown bytes.
        override fun redact(`value`: SetupAttempt): SetupAttempt = value.copy(
          payment_method_details = value.payment_method_details?.let(com.stripe.proto.model.rest.SetupIntent.SetupAttempt.PaymentMethodDetails.ADAPTER::redact),
          unknownFields = ByteString.EMPTY,
        )
      }

      private const val serialVersionUID: Long = 0L
    }
    /**
     * Has the same two CardPresent fields under tags 1 and 2 as the top-level
     * PaymentMethodDetails, but is declared as its own class, so moving data between the two means
     * copying fields across.
     */
    public class PaymentMethodDetails(
      @field:WireField(tag = 1, adapter = "com.stripe.proto.model.rest.PaymentMethodDetails\$CardPresent#ADAPTER")
      @JvmField
      public val card_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent? = null,
      @field:WireField(tag = 2, adapter = "com.stripe.proto.model.rest.PaymentMethodDetails\$CardPresent#ADAPTER")
      @JvmField
      public val interac_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<PaymentMethodDetails, PaymentMethodDetails.Builder>(ADAPTER, unknownFields) {
      /**
       * The builder gets both CardPresent instances and the unknown bytes, so an unchanged rebuild
       * compares equal.
       */
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.card_present = card_present
        builder.interac_present = interac_present
        builder.addUnknownFields(unknownFields)
        return builder
      }

      /**
       * Only another instance of this nested class can match; a top-level PaymentMethodDetails
       * with the same fields fails the type check.
       */
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PaymentMethodDetails) return false
        if (unknownFields != other.unknownFields) return false
        if (card_present != other.card_present) return false
        if (interac_present != other.interac_present) return false
        return true
      }

      /**
       * Folds unknown bytes, card_present and interac_present with multiplier 37, using 0 for
       * absent fields, and caches the result when it is non-zero.
       */
      override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + (card_present?.hashCode() ?: 0)
          result = result * 37 + (interac_present?.hashCode() ?: 0)
          hashCode = result
        }
        return result
      }

      /**
       * Uses the same PaymentMethodDetails{...} prefix as the top-level class, so the text alone
       * does not show which of the two types produced it.
       */
      override fun toString(): String {
        val result = mutableListOf<String>()
        if (card_present != null) result += "card_present=$card_present"
        if (interac_present != null) result += "interac_present=$interac_present"
        return result.joinToString(prefix = "PaymentMethodDetails{", separator = ", ", postfix = "}")
      }

      /**
       * Omitted arguments keep their current values, and passing null clears a field.
       */
      public fun copy(
        card_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent? = this.card_present,
        interac_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent? = this.interac_present,
        unknownFields: ByteString = this.unknownFields,
      ): PaymentMethodDetails = PaymentMethodDetails(card_present, interac_present, unknownFields)

      /**
       * Both fields start null, and each setter returns the builder for chaining.
       */
      public class Builder : Message.Builder<PaymentMethodDetails, Builder>() {
        @JvmField
        public var card_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent? = null

        public fun card_present(card_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent?): Builder {
          this.card_present = card_present
          return this
        }

        @JvmField
        public var interac_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent? = null

        public fun interac_present(interac_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent?): Builder {
          this.interac_present = interac_present
          return this
        }

        override fun build(): PaymentMethodDetails = PaymentMethodDetails(
          card_present = card_present,
          interac_present = interac_present,
          unknownFields = buildUnknownFields(),
        )
      }

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PaymentMethodDetails> = object : ProtoAdapter<PaymentMethodDetails>(
          FieldEncoding.LENGTH_DELIMITED,
          PaymentMethodDetails::class,
          "type.googleapis.com/com.stripe.proto.model.rest.SetupIntent.SetupAttempt.PaymentMethodDetails",
          Syntax.PROTO_3,
          null,
          null
        ) {
          // Both fields reuse CardPresent.ADAPTER. With card_present holding emv_auth_data "abc"
          // and interac_present null, the total is 7: 5 for the CardPresent body plus its key and
          // length bytes.
          override fun encodedSize(`value`: PaymentMethodDetails): Int {
            var size = value.unknownFields.size
            size += com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER.encodedSizeWithTag(1, value.card_present)
            size += com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER.encodedSizeWithTag(2, value.interac_present)
            return size
          }

          // Writes tag 1, then tag 2, then the unknown bytes.
          override fun encode(writer: ProtoWriter, `value`: PaymentMethodDetails) {
            if (value.card_present != null) com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER.encodeWithTag(writer, 1, value.card_present)
            if (value.interac_present != null) com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER.encodeWithTag(writer, 2, value.interac_present)
            writer.writeBytes(value.unknownFields)
          }

          // Reversed for the prepending writer, which gives the same final bytes as the forward
          // encoder.
          override fun encode(writer: ReverseProtoWriter, `value`: PaymentMethodDetails) {
            writer.writeBytes(value.unknownFields)
            if (value.interac_present != null) com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER.encodeWithTag(writer, 2, value.interac_present)
            if (value.card_present != null) com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER.encodeWithTag(writer, 1, value.card_present)
          }

          // Absent tags leave their fields null, and a repeated tag replaces the earlier
          // CardPresent.
          override fun decode(reader: ProtoReader): PaymentMethodDetails {
            var card_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent? = null
            var interac_present: com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> card_present = com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER.decode(reader)
                2 -> interac_present = com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return PaymentMethodDetails(
              card_present = card_present,
              interac_present = interac_present,
              unknownFields = unknownFields,
            )
          }

          // Each present CardPresent goes through its own redact, which keeps emv_auth_data and
          // drops its unknown bytes. This level's unknown bytes are dropped too.
          override fun redact(`value`: PaymentMethodDetails): PaymentMethodDetails = value.copy(
            card_present = value.card_present?.let(com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER::redact),
            interac_present = value.interac_present?.let(com.stripe.proto.model.rest.PaymentMethodDetails.CardPresent.ADAPTER::redact),
            unknownFields = ByteString.EMPTY,
          )
        }

        private const val serialVersionUID: Long = 0L
      }
    }
  }
}
