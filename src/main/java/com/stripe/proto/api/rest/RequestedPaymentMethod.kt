/*
 * Defines a nested tree of proto3 messages. RequestedPaymentMethod holds a type string and an
 * optional RequestedCardPresent, which holds strings and an optional Emv. Emv holds an optional
 * EncryptionData, which in turn holds an Emv.Format enum and an optional StandardEncryptionType.
 * In each message, a companion ADAPTER sizes, encodes, decodes and redacts it by delegating nested
 * fields to their own ADAPTERs, while newBuilder, copy and Builder.build move every field plus the
 * unknown bytes between instances. Non-null strings use "" as unset and are left off the wire when
 * empty, whereas nullable fields are written whenever they are set.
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

// The payment method data sent with a request: its type and, for a card present, the card's read data.
public class RequestedPaymentMethod(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val payment_method_type: String = "",
  @field:WireField(tag = 2, adapter = "com.stripe.proto.api.rest.RequestedPaymentMethod\$RequestedCardPresent#ADAPTER")
  @JvmField
  public val requested_card_present: RequestedPaymentMethod.RequestedCardPresent? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RequestedPaymentMethod, RequestedPaymentMethod.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both fields and the unknown bytes, so building the result without changes yields a
   * message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.payment_method_type = payment_method_type
    builder.requested_card_present = requested_card_present
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares the unknown bytes first, then each field. The nested card compares through its own
   * equals, so a difference in any field or unknown byte anywhere in the tree makes the messages
   * unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RequestedPaymentMethod) return false
    if (unknownFields != other.unknownFields) return false
    if (payment_method_type != other.payment_method_type) return false
    if (requested_card_present != other.requested_card_present) return false
    return true
  }

  /**
   * Folds the fields in declaration order, multiplying by 37 at each step and counting null as 0.
   * The result is cached in the inherited hashCode field, where 0 means not yet computed.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + payment_method_type.hashCode()
      result = result * 37 + (requested_card_present?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * payment_method_type is always listed, even when it is "". requested_card_present appears only
   * when set, and unknown bytes are never shown.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "payment_method_type=$payment_method_type"
    if (requested_card_present != null) result += "requested_card_present=$requested_card_present"
    return result.joinToString(prefix = "RequestedPaymentMethod{", separator = ", ", postfix = "}")
  }

  /**
   * Named arguments replace only those fields. Every argument left out, including the unknown
   * bytes, is taken from this instance.
   */
  public fun copy(
    payment_method_type: String = this.payment_method_type,
    requested_card_present: RequestedPaymentMethod.RequestedCardPresent? = this.requested_card_present,
    unknownFields: ByteString = this.unknownFields,
  ): RequestedPaymentMethod = RequestedPaymentMethod(payment_method_type, requested_card_present, unknownFields)

  /**
   * Mutable counterpart of the message. Its fields are public for direct assignment from Java, and
   * each setter returns the builder so calls can be chained.
   */
  public class Builder : Message.Builder<RequestedPaymentMethod, Builder>() {
    @JvmField
    public var payment_method_type: String = ""

    public fun payment_method_type(payment_method_type: String): Builder {
      this.payment_method_type = payment_method_type
      return this
    }

    @JvmField
    public var requested_card_present: RequestedPaymentMethod.RequestedCardPresent? = null

    public fun requested_card_present(requested_card_present: RequestedPaymentMethod.RequestedCardPresent?): Builder {
      this.requested_card_present = requested_card_present
      return this
    }

    // Takes the current field values plus whatever unknown bytes the builder has gathered. A
    // builder from newBuilder() with no changes gives back an equal message.
    override fun build(): RequestedPaymentMethod = RequestedPaymentMethod(
      payment_method_type = payment_method_type,
      requested_card_present = requested_card_present,
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RequestedPaymentMethod> = object : ProtoAdapter<RequestedPaymentMethod>(
      FieldEncoding.LENGTH_DELIMITED,
      RequestedPaymentMethod::class,
      "type.googleapis.com/com.stripe.proto.api.rest.RequestedPaymentMethod",
      Syntax.PROTO_3,
      null,
      null
    ) {
      // Must match what encode writes. The empty string adds nothing because encode skips it, and
      // encodedSizeWithTag returns 0 for a null card. For example, payment_method_type "card" adds
      // 1 tag byte, 1 length byte and 4 data bytes, 6 in all.
      override fun encodedSize(`value`: RequestedPaymentMethod): Int {
        var size = value.unknownFields.size
        if (value.payment_method_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.payment_method_type)
        size += RequestedPaymentMethod.RequestedCardPresent.ADAPTER.encodedSizeWithTag(2, value.requested_card_present)
        return size
      }

      // Fields go out in tag order and then the unknown bytes. Re-encoding a decoded message
      // therefore puts any unrecognised fields after the known ones, wherever they first appeared.
      override fun encode(writer: ProtoWriter, `value`: RequestedPaymentMethod) {
        if (value.payment_method_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.payment_method_type)
        if (value.requested_card_present != null) RequestedPaymentMethod.RequestedCardPresent.ADAPTER.encodeWithTag(writer, 2, value.requested_card_present)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end. Writing the unknown bytes first and then
      // tags 2 and 1 gives the same forward byte order as the ProtoWriter version, so the two
      // methods must change together.
      override fun encode(writer: ReverseProtoWriter, `value`: RequestedPaymentMethod) {
        writer.writeBytes(value.unknownFields)
        if (value.requested_card_present != null) RequestedPaymentMethod.RequestedCardPresent.ADAPTER.encodeWithTag(writer, 2, value.requested_card_present)
        if (value.payment_method_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.payment_method_type)
      }

      // Fields missing from the input keep the defaults "" and null. If a tag repeats, the later
      // value overwrites the earlier one, and the nested card is replaced rather than merged.
      override fun decode(reader: ProtoReader): RequestedPaymentMethod {
        var payment_method_type: String = ""
        var requested_card_present: RequestedPaymentMethod.RequestedCardPresent? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> payment_method_type = ProtoAdapter.STRING.decode(reader)
            2 -> requested_card_present = RequestedPaymentMethod.RequestedCardPresent.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RequestedPaymentMethod(
          payment_method_type = payment_method_type,
          requested_card_present = requested_card_present,
          unknownFields = unknownFields,
        )
      }

      // Keeps payment_method_type as it is and redacts the card through its own adapter; a null
      // card stays null. Unknown bytes at this level are dropped.
      override fun redact(`value`: RequestedPaymentMethod): RequestedPaymentMethod = value.copy(
        requested_card_present = value.requested_card_present?.let(RequestedPaymentMethod.RequestedCardPresent.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
  /**
   * Card-present details with three kinds of field. type and presentation_type are plain strings
   * where "" means unset. encryption_format and cardholder_cryptogram are nullable strings written
   * whenever they are non-null, even if empty. emv is an optional nested message.
   */
  public class RequestedCardPresent(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    @JvmField
    public val type: String = "",
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    @JvmField
    public val presentation_type: String = "",
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    @JvmField
    public val encryption_format: String? = null,
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    @JvmField
    public val cardholder_cryptogram: String? = null,
    @field:WireField(tag = 5, adapter = "com.stripe.proto.api.rest.RequestedPaymentMethod\$RequestedCardPresent\$Emv#ADAPTER")
    @JvmField
    public val emv: RequestedPaymentMethod.RequestedCardPresent.Emv? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<RequestedCardPresent, RequestedCardPresent.Builder>(ADAPTER, unknownFields) {
    /**
     * Every field and the unknown bytes go into the builder, so an unchanged rebuild equals the
     * original.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.type = type
      builder.presentation_type = presentation_type
      builder.encryption_format = encryption_format
      builder.cardholder_cryptogram = cardholder_cryptogram
      builder.emv = emv
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is RequestedCardPresent) return false
      if (unknownFields != other.unknownFields) return false
      if (type != other.type) return false
      if (presentation_type != other.presentation_type) return false
      if (encryption_format != other.encryption_format) return false
      if (cardholder_cryptogram != other.cardholder_cryptogram) return false
      if (emv != other.emv) return false
      return true
    }

    /**
     * Same scheme as the outer message: each field is folded in with 37, nulls count as 0, and the
     * result is cached in the inherited field.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + type.hashCode()
        result = result * 37 + presentation_type.hashCode()
        result = result * 37 + (encryption_format?.hashCode() ?: 0)
        result = result * 37 + (cardholder_cryptogram?.hashCode() ?: 0)
        result = result * 37 + (emv?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    /**
     * type and presentation_type always appear, even when empty. The three nullable fields appear
     * only when set.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += "type=$type"
      result += "presentation_type=$presentation_type"
      if (encryption_format != null) result += "encryption_format=$encryption_format"
      if (cardholder_cryptogram != null) result += "cardholder_cryptogram=$cardholder_cryptogram"
      if (emv != null) result += "emv=$emv"
      return result.joinToString(prefix = "RequestedCardPresent{", separator = ", ", postfix = "}")
    }

    public fun copy(
      type: String = this.type,
      presentation_type: String = this.presentation_type,
      encryption_format: String? = this.encryption_format,
      cardholder_cryptogram: String? = this.cardholder_cryptogram,
      emv: RequestedPaymentMethod.RequestedCardPresent.Emv? = this.emv,
      unknownFields: ByteString = this.unknownFields,
    ): RequestedCardPresent = RequestedCardPresent(type, presentation_type, encryption_format, cardholder_cryptogram, emv, unknownFields)

    /**
     * The defaults match the constructor's, so a fresh builder builds a message equal to
     * RequestedCardPresent().
     */
    public class Builder : Message.Builder<RequestedCardPresent, Builder>() {
      @JvmField
      public var type: String = ""

      public fun type(type: String): Builder {
        this.type = type
        return this
      }

      @JvmField
      public var presentation_type: String = ""

      public fun presentation_type(presentation_type: String): Builder {
        this.presentation_type = presentation_type
        return this
      }

      @JvmField
      public var encryption_format: String? = null

      public fun encryption_format(encryption_format: String?): Builder {
        this.encryption_format = encryption_format
        return this
      }

      @JvmField
      public var cardholder_cryptogram: String? = null

      public fun cardholder_cryptogram(cardholder_cryptogram: String?): Builder {
        this.cardholder_cryptogram = cardholder_cryptogram
        return this
      }

      @JvmField
      public var emv: RequestedPaymentMethod.RequestedCardPresent.Emv? = null

      public fun emv(emv: RequestedPaymentMethod.RequestedCardPresent.Emv?): Builder {
        this.emv = emv
        return this
      }

      // The unknown bytes come from buildUnknownFields, so bytes copied in by newBuilder survive
      // the rebuild.
      override fun build(): RequestedCardPresent = RequestedCardPresent(
        type = type,
        presentation_type = presentation_type,
        encryption_format = encryption_format,
        cardholder_cryptogram = cardholder_cryptogram,
        emv = emv,
        unknownFields = buildUnknownFields(),
      )
    }

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<RequestedCardPresent> = object : ProtoAdapter<RequestedCardPresent>(
        FieldEncoding.LENGTH_DELIMITED,
        RequestedCardPresent::class,
        "type.googleapis.com/com.stripe.proto.api.rest.RequestedPaymentMethod.RequestedCardPresent",
        Syntax.PROTO_3,
        null,
        null
      ) {
        // The two non-null strings count only when non-empty, matching encode. Tags 3 to 5 rely on
        // encodedSizeWithTag returning 0 for null. An empty but non-null encryption_format still
        // costs 2 bytes: one tag byte and one zero length byte.
        override fun encodedSize(`value`: RequestedCardPresent): Int {
          var size = value.unknownFields.size
          if (value.type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.type)
          if (value.presentation_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.presentation_type)
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.encryption_format)
          size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.cardholder_cryptogram)
          size += RequestedPaymentMethod.RequestedCardPresent.Emv.ADAPTER.encodedSizeWithTag(5, value.emv)
          return size
        }

        // Tags 1 and 2 are skipped when empty, so "" and unset cannot be told apart on the wire.
        // Tags 3 and 4 are written whenever non-null, so for them "" and null do differ.
        override fun encode(writer: ProtoWriter, `value`: RequestedCardPresent) {
          if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
          if (value.presentation_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.presentation_type)
          if (value.encryption_format != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.encryption_format)
          if (value.cardholder_cryptogram != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.cardholder_cryptogram)
          if (value.emv != null) RequestedPaymentMethod.RequestedCardPresent.Emv.ADAPTER.encodeWithTag(writer, 5, value.emv)
          writer.writeBytes(value.unknownFields)
        }

        // Mirrors the forward encode in reverse tag order, as the reverse writer needs, so both
        // writers produce the same bytes.
        override fun encode(writer: ReverseProtoWriter, `value`: RequestedCardPresent) {
          writer.writeBytes(value.unknownFields)
          if (value.emv != null) RequestedPaymentMethod.RequestedCardPresent.Emv.ADAPTER.encodeWithTag(writer, 5, value.emv)
          if (value.cardholder_cryptogram != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.cardholder_cryptogram)
          if (value.encryption_format != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.encryption_format)
          if (value.presentation_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.presentation_type)
          if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
        }

        // These defaults must match the constructor's, so a field absent from the input decodes to
        // the same value as an unset one. Unrecognised tags are kept as unknown bytes.
        override fun decode(reader: ProtoReader): RequestedCardPresent {
          var type: String = ""
          var presentation_type: String = ""
          var encryption_format: String? = null
          var cardholder_cryptogram: String? = null
          var emv: RequestedPaymentMethod.RequestedCardPresent.Emv? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> type = ProtoAdapter.STRING.decode(reader)
              2 -> presentation_type = ProtoAdapter.STRING.decode(reader)
              3 -> encryption_format = ProtoAdapter.STRING.decode(reader)
              4 -> cardholder_cryptogram = ProtoAdapter.STRING.decode(reader)
              5 -> emv = RequestedPaymentMethod.RequestedCardPresent.Emv.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return RequestedCardPresent(
            type = type,
            presentation_type = presentation_type,
            encryption_format = encryption_format,
            cardholder_cryptogram = cardholder_cryptogram,
            emv = emv,
            unknownFields = unknownFields,
          )
        }

        // copy keeps all four string fields unchanged. Only the nested Emv is redacted, and this
        // level's unknown bytes are dropped.
        override fun redact(`value`: RequestedCardPresent): RequestedCardPresent = value.copy(
          emv = value.emv?.let(RequestedPaymentMethod.RequestedCardPresent.Emv.ADAPTER::redact),
          unknownFields = ByteString.EMPTY,
        )
      }

      private const val serialVersionUID: Long = 0L
    }
    /**
     * EMV data made of three nullable fields, each written only when non-null. presentation_type
     * here is nullable, unlike the non-null string of the same name in RequestedCardPresent.
     */
    public class Emv(
      @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      @JvmField
      public val presentation_type: String? = null,
      @field:WireField(tag = 2, adapter = "com.stripe.proto.api.rest.RequestedPaymentMethod\$RequestedCardPresent\$EncryptionData#ADAPTER")
      @JvmField
      public val encryption_data: RequestedPaymentMethod.RequestedCardPresent.EncryptionData? = null,
      @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      @JvmField
      public val data: String? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<Emv, Emv.Builder>(ADAPTER, unknownFields) {
      /**
       * Copies the three fields and the unknown bytes into the builder.
       */
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.presentation_type = presentation_type
        builder.encryption_data = encryption_data
        builder.data = data
        builder.addUnknownFields(unknownFields)
        return builder
      }

      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Emv) return false
        if (unknownFields != other.unknownFields) return false
        if (presentation_type != other.presentation_type) return false
        if (encryption_data != other.encryption_data) return false
        if (data != other.data) return false
        return true
      }

      /**
       * Each nullable field adds 0 when absent before the next multiply by 37. The value is cached
       * after the first call.
       */
      override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + (presentation_type?.hashCode() ?: 0)
          result = result * 37 + (encryption_data?.hashCode() ?: 0)
          result = result * 37 + (data?.hashCode() ?: 0)
          hashCode = result
        }
        return result
      }

      /**
       * All three fields are nullable, so an Emv with nothing set prints as "Emv{}".
       */
      override fun toString(): String {
        val result = mutableListOf<String>()
        if (presentation_type != null) result += "presentation_type=$presentation_type"
        if (encryption_data != null) result += "encryption_data=$encryption_data"
        if (data != null) result += "data=$data"
        return result.joinToString(prefix = "Emv{", separator = ", ", postfix = "}")
      }

      public fun copy(
        presentation_type: String? = this.presentation_type,
        encryption_data: RequestedPaymentMethod.RequestedCardPresent.EncryptionData? = this.encryption_data,
        data: String? = this.data,
        unknownFields: ByteString = this.unknownFields,
      ): Emv = Emv(presentation_type, encryption_data, data, unknownFields)

      public class Builder : Message.Builder<Emv, Builder>() {
        @JvmField
        public var presentation_type: String? = null

        public fun presentation_type(presentation_type: String?): Builder {
          this.presentation_type = presentation_type
          return this
        }

        @JvmField
        public var encryption_data: RequestedPaymentMethod.RequestedCardPresent.EncryptionData? = null

        public fun encryption_data(encryption_data: RequestedPaymentMethod.RequestedCardPresent.EncryptionData?): Builder {
          this.encryption_data = encryption_data
          return this
        }

        @JvmField
        public var data: String? = null

        public fun data(data: String?): Builder {
          this.data = data
          return this
        }

        override fun build(): Emv = Emv(
          presentation_type = presentation_type,
          encryption_data = encryption_data,
          data = data,
          unknownFields = buildUnknownFields(),
        )
      }

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<Emv> = object : ProtoAdapter<Emv>(
          FieldEncoding.LENGTH_DELIMITED,
          Emv::class,
          "type.googleapis.com/com.stripe.proto.api.rest.RequestedPaymentMethod.RequestedCardPresent.Emv",
          Syntax.PROTO_3,
          null,
          null
        ) {
          // Each null field adds 0. A set encryption_data adds its tag, a length prefix, and the
          // size EncryptionData.ADAPTER reports for it.
          override fun encodedSize(`value`: Emv): Int {
            var size = value.unknownFields.size
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.presentation_type)
            size += RequestedPaymentMethod.RequestedCardPresent.EncryptionData.ADAPTER.encodedSizeWithTag(2, value.encryption_data)
            size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.data)
            return size
          }

          // Only non-null fields are written, in tag order, followed by the unknown bytes.
          override fun encode(writer: ProtoWriter, `value`: Emv) {
            if (value.presentation_type != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.presentation_type)
            if (value.encryption_data != null) RequestedPaymentMethod.RequestedCardPresent.EncryptionData.ADAPTER.encodeWithTag(writer, 2, value.encryption_data)
            if (value.data != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.data)
            writer.writeBytes(value.unknownFields)
          }

          // The reverse-order counterpart of the method above. Its field order must stay the exact
          // reverse of it.
          override fun encode(writer: ReverseProtoWriter, `value`: Emv) {
            writer.writeBytes(value.unknownFields)
            if (value.data != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.data)
            if (value.encryption_data != null) RequestedPaymentMethod.RequestedCardPresent.EncryptionData.ADAPTER.encodeWithTag(writer, 2, value.encryption_data)
            if (value.presentation_type != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.presentation_type)
          }

          // Each field stays null unless its tag appears. A repeated tag 2 replaces the earlier
          // EncryptionData instead of merging with it.
          override fun decode(reader: ProtoReader): Emv {
            var presentation_type: String? = null
            var encryption_data: RequestedPaymentMethod.RequestedCardPresent.EncryptionData? = null
            var data: String? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> presentation_type = ProtoAdapter.STRING.decode(reader)
                2 -> encryption_data = RequestedPaymentMethod.RequestedCardPresent.EncryptionData.ADAPTER.decode(reader)
                3 -> data = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return Emv(
              presentation_type = presentation_type,
              encryption_data = encryption_data,
              data = data,
              unknownFields = unknownFields,
            )
          }

          // The strings, including data, are kept. encryption_data is replaced by its redacted
          // form, which in turn empties its own nested message.
          override fun redact(`value`: Emv): Emv = value.copy(
            encryption_data = value.encryption_data?.let(RequestedPaymentMethod.RequestedCardPresent.EncryptionData.ADAPTER::redact),
            unknownFields = ByteString.EMPTY,
          )
        }

        private const val serialVersionUID: Long = 0L
      }
      /**
       * An enum with wire numbers 0 and 1, with format_unspecified given to the adapter as the
       * proto3 default. EncryptionData.format is typed with it, while Emv's own fields do not use
       * it.
       */
      public enum class Format(
        override val `value`: Int,
      ) : WireEnum {
        format_unspecified(0),
        track_2(1);

        public companion object {
          @JvmField
          public val ADAPTER: ProtoAdapter<Format> = object : EnumAdapter<Format>(
            Format::class,
            Syntax.PROTO_3,
            format_unspecified
          ) {
            override fun fromValue(`value`: Int): Format? = Format.fromValue(`value`)
          }

          /**
           * 0 and 1 map to constants. Any other number gives null, which makes decoding throw
           * EnumConstantNotFoundException, as EncryptionData.decode expects.
           */
          @JvmStatic
          public fun fromValue(`value`: Int): Format? = when (`value`) {
            0 -> format_unspecified
            1 -> track_2
            else -> null
          }
        }
      }
    }
    /**
     * Pairs an Emv.Format with an encrypted card data message. Both are nullable, so an
     * EncryptionData with neither set encodes to its unknown bytes alone.
     */
    public class EncryptionData(
      @field:WireField(tag = 1, adapter = "com.stripe.proto.api.rest.RequestedPaymentMethod\$RequestedCardPresent\$Emv\$Format#ADAPTER")
      @JvmField
      public val format: RequestedPaymentMethod.RequestedCardPresent.Emv.Format? = null,
      @field:WireField(tag = 2, adapter = "com.stripe.proto.api.rest.RequestedPaymentMethod\$RequestedCardPresent\$StandardEncryptionType#ADAPTER")
      @JvmField
      public val encrypted_card_data: RequestedPaymentMethod.RequestedCardPresent.StandardEncryptionType? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<EncryptionData, EncryptionData.Builder>(ADAPTER, unknownFields) {
      /**
       * Carries both fields and the unknown bytes into the builder.
       */
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.format = format
        builder.encrypted_card_data = encrypted_card_data
        builder.addUnknownFields(unknownFields)
        return builder
      }

      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EncryptionData) return false
        if (unknownFields != other.unknownFields) return false
        if (format != other.format) return false
        if (encrypted_card_data != other.encrypted_card_data) return false
        return true
      }

      /**
       * format contributes its enum hash and encrypted_card_data its message hash, with null as 0
       * for either. The value is cached after the first call.
       */
      override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + (format?.hashCode() ?: 0)
          result = result * 37 + (encrypted_card_data?.hashCode() ?: 0)
          hashCode = result
        }
        return result
      }

      override fun toString(): String {
        val result = mutableListOf<String>()
        if (format != null) result += "format=$format"
        if (encrypted_card_data != null) result += "encrypted_card_data=$encrypted_card_data"
        return result.joinToString(prefix = "EncryptionData{", separator = ", ", postfix = "}")
      }

      public fun copy(
        format: RequestedPaymentMethod.RequestedCardPresent.Emv.Format? = this.format,
        encrypted_card_data: RequestedPaymentMethod.RequestedCardPresent.StandardEncryptionType? = this.encrypted_card_data,
        unknownFields: ByteString = this.unknownFields,
      ): EncryptionData = EncryptionData(format, encrypted_card_data, unknownFields)

      public class Builder : Message.Builder<EncryptionData, Builder>() {
        @JvmField
        public var format: RequestedPaymentMethod.RequestedCardPresent.Emv.Format? = null

        public fun format(format: RequestedPaymentMethod.RequestedCardPresent.Emv.Format?): Builder {
          this.format = format
          return this
        }

        @JvmField
        public var encrypted_card_data: RequestedPaymentMethod.RequestedCardPresent.StandardEncryptionType? = null

        public fun encrypted_card_data(encrypted_card_data: RequestedPaymentMethod.RequestedCardPresent.StandardEncryptionType?): Builder {
          this.encrypted_card_data = encrypted_card_data
          return this
        }

        override fun build(): EncryptionData = EncryptionData(
          format = format,
          encrypted_card_data = encrypted_card_data,
          unknownFields = buildUnknownFields(),
        )
      }

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<EncryptionData> = object : ProtoAdapter<EncryptionData>(
          FieldEncoding.LENGTH_DELIMITED,
          EncryptionData::class,
          "type.googleapis.com/com.stripe.proto.api.rest.RequestedPaymentMethod.RequestedCardPresent.EncryptionData",
          Syntax.PROTO_3,
          null,
          null
        ) {
          // The enum is sized as a varint. For example, format track_2 adds 1 tag byte and 1 value
          // byte, 2 in all.
          override fun encodedSize(`value`: EncryptionData): Int {
            var size = value.unknownFields.size
            size += RequestedPaymentMethod.RequestedCardPresent.Emv.Format.ADAPTER.encodedSizeWithTag(1, value.format)
            size += RequestedPaymentMethod.RequestedCardPresent.StandardEncryptionType.ADAPTER.encodedSizeWithTag(2, value.encrypted_card_data)
            return size
          }

          // format is written whenever it is non-null, then the nested message, then the unknown
          // bytes.
          override fun encode(writer: ProtoWriter, `value`: EncryptionData) {
            if (value.format != null) RequestedPaymentMethod.RequestedCardPresent.Emv.Format.ADAPTER.encodeWithTag(writer, 1, value.format)
            if (value.encrypted_card_data != null) RequestedPaymentMethod.RequestedCardPresent.StandardEncryptionType.ADAPTER.encodeWithTag(writer, 2, value.encrypted_card_data)
            writer.writeBytes(value.unknownFields)
          }

          override fun encode(writer: ReverseProtoWriter, `value`: EncryptionData) {
            writer.writeBytes(value.unknownFields)
            if (value.encrypted_card_data != null) RequestedPaymentMethod.RequestedCardPresent.StandardEncryptionType.ADAPTER.encodeWithTag(writer, 2, value.encrypted_card_data)
            if (value.format != null) RequestedPaymentMethod.RequestedCardPresent.Emv.Format.ADAPTER.encodeWithTag(writer, 1, value.format)
          }

          // format stays null when tag 1 is missing, and also when tag 1 carries a number Format
          // does not define.
          override fun decode(reader: ProtoReader): EncryptionData {
            var format: RequestedPaymentMethod.RequestedCardPresent.Emv.Format? = null
            var encrypted_card_data: RequestedPaymentMethod.RequestedCardPresent.StandardEncryptionType? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                // A number Format does not define, such as 5, leaves format null. Tag 1 with value
                // 5 is stored as an unknown varint instead, so re-encoding writes it back after
                // the known fields rather than losing it.
                1 -> try {
                  format = RequestedPaymentMethod.RequestedCardPresent.Emv.Format.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                2 -> encrypted_card_data = RequestedPaymentMethod.RequestedCardPresent.StandardEncryptionType.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return EncryptionData(
              format = format,
              encrypted_card_data = encrypted_card_data,
              unknownFields = unknownFields,
            )
          }

          // format is kept. encrypted_card_data is redacted, which for StandardEncryptionType
          // gives an empty message. Unknown bytes here are dropped.
          override fun redact(`value`: EncryptionData): EncryptionData = value.copy(
            encrypted_card_data = value.encrypted_card_data?.let(RequestedPaymentMethod.RequestedCardPresent.StandardEncryptionType.ADAPTER::redact),
            unknownFields = ByteString.EMPTY,
          )
        }

        private const val serialVersionUID: Long = 0L
      }
    }
    // Card data encrypted in the standard scheme.
    public class StandardEncryptionType(
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<StandardEncryptionType, StandardEncryptionType.Builder>(ADAPTER, unknownFields) {
      /**
       * Only unknown bytes exist to carry over, and keeping them lets an unchanged rebuild equal
       * the original.
       */
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
      }

      /**
       * Equal exactly when the unknown bytes match.
       */
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is StandardEncryptionType) return false
        if (unknownFields != other.unknownFields) return false
        return true
      }

      /**
       * The hash depends on the unknown bytes alone, and a stored 0 means not yet computed.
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
       * The result is always "StandardEncryptionType{}", whatever bytes the message holds.
       */
      override fun toString(): String {
        val result = mutableListOf<String>()
        return result.joinToString(prefix = "StandardEncryptionType{", separator = ", ", postfix = "}")
      }

      public fun copy(
        unknownFields: ByteString = this.unknownFields,
      ): StandardEncryptionType = StandardEncryptionType(unknownFields)

      public class Builder : Message.Builder<StandardEncryptionType, Builder>() {
        override fun build(): StandardEncryptionType = StandardEncryptionType(
          unknownFields = buildUnknownFields(),
        )
      }

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<StandardEncryptionType> = object : ProtoAdapter<StandardEncryptionType>(
          FieldEncoding.LENGTH_DELIMITED,
          StandardEncryptionType::class,
          "type.googleapis.com/com.stripe.proto.api.rest.RequestedPaymentMethod.RequestedCardPresent.StandardEncryptionType",
          Syntax.PROTO_3,
          null,
          null
        ) {
          // Only unknown bytes count, so a fresh instance is 0 bytes. Set as EncryptionData's tag
          // 2, it still costs 2 bytes there: one tag byte and one zero length byte.
          override fun encodedSize(`value`: StandardEncryptionType): Int {
            var size = value.unknownFields.size
            return size
          }

          override fun encode(writer: ProtoWriter, `value`: StandardEncryptionType) {
            writer.writeBytes(value.unknownFields)
          }

          override fun encode(writer: ReverseProtoWriter, `value`: StandardEncryptionType) {
            writer.writeBytes(value.unknownFields)
          }

          // Every tag is kept as unknown bytes, so the nested card data passes through a decode
          // and re-encode intact.
          override fun decode(reader: ProtoReader): StandardEncryptionType {
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                else -> reader.readUnknownField(tag)
              }
            }
            return StandardEncryptionType(
              unknownFields = unknownFields,
            )
          }

          // Clearing the unknown bytes leaves nothing, so a redacted instance equals
          // StandardEncryptionType().
          override fun redact(`value`: StandardEncryptionType): StandardEncryptionType = value.copy(
            unknownFields = ByteString.EMPTY,
          )
        }

        private const val serialVersionUID: Long = 0L
      }
    }
  }
}
