/*
 * Holds the result of collecting a payment method as an immutable proto3 message and converts it
 * to and from protobuf bytes through its companion ADAPTER. Instances come from the constructor,
 * copy, a Builder filled field by field, or ADAPTER.decode, while newBuilder goes the other way by
 * loading every field and the unknown bytes into a Builder. Encoding skips each field still at its
 * default, so encodedSize and both encode methods must test the same conditions in step. Four
 * fields are marked redacted: toString masks them and ADAPTER.redact clears them, along with the
 * unknown bytes.
 */
package com.stripe.cots.aidlservice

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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Each constructor parameter maps to one protobuf tag. OMIT_IDENTITY means a field equal to its
 * default (UNKNOWN, empty string or null) is left off the wire, so after decoding, a field sent
 * with its default cannot be told apart from one never sent. The fields flagged redacted (tags 2
 * to 5) are the ones toString masks and redact clears. unknownFields carries the bytes of tags
 * this class does not read, so they survive a decode and re-encode.
 */
class TtpCollectPaymentMethodResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.cots.aidlservice.TtpCollectPaymentMethodResponse${'$'}Outcome#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val outcome: Outcome = Outcome.UNKNOWN,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    redacted = true,
    schemaIndex = 1,
  )
  @JvmField
  val emvBlob: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    redacted = true,
    schemaIndex = 2,
  )
  @JvmField
  val encryptedTrack2: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    redacted = true,
    schemaIndex = 3,
  )
  @JvmField
  val cryptogram: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.stripe.cots.aidlservice.TtpPinData#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    redacted = true,
    schemaIndex = 4,
  )
  @JvmField
  val ttpPinData: TtpPinData? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  @JvmField
  val userErrorMessage: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  @JvmField
  val nonCardPaymentMethod: String = "",
  /**
   * Track 2 client public key
   */
  @field:WireField(
    tag = 8,
    adapter = "com.stripe.cots.aidlservice.TtpClientPublicKey#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  @JvmField
  val track2ClientPublicKey: TtpClientPublicKey? = null,
  /**
   * Track 2 client signature key
   */
  @field:WireField(
    tag = 9,
    adapter = "com.stripe.cots.aidlservice.TtpClientPublicKey#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  @JvmField
  val track2SignatureKey: TtpClientPublicKey? = null,
  /**
   * Track 2 signature payload
   */
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9,
  )
  @JvmField
  val encryptedTrack2Signature: String = "",
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  @JvmField
  val transactionLocale: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpCollectPaymentMethodResponse, TtpCollectPaymentMethodResponse.Builder>(ADAPTER,
    unknownFields) {
  // Status codes for tag 1. Each constant's value is its wire number, and those numbers must not
  // be reused or renumbered, because decoding maps the raw integer back through fromValue.
  enum class Outcome(
    override val value: Int,
  ) : WireEnum {
    /**
     * Zero is the proto3 default: it is never written, and a message with no tag 1 decodes to this
     * constant.
     */
    UNKNOWN(0),
    ACCESS_NOT_ALLOWED(1),
    APPROVED(2),
    PROCEED_ONLINE(3),
    NFC_IS_DISABLED(4),
    CANCELED(5),
    READER_NOT_ACTIVE(6),
    PIN_COLLECTED(7),
    CARD_READ_TIMED_OUT(8),
    INSECURE_ENVIRONMENT(9),
    INVALID_REQUEST_PARAMETERS(10),
    NON_CARD_METHOD_SELECTED(11),
    PIN_LIBRARY_UNAVAILABLE(12);

    companion object {
      /**
       * Decodes varints into constants via fromValue. A number with no constant makes the adapter
       * throw EnumConstantNotFoundException, which the message decoder catches. UNKNOWN is passed
       * as the proto3 identity value.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<Outcome> = object : EnumAdapter<Outcome>(
          Outcome::class,
          Syntax.PROTO_3,
          Outcome.UNKNOWN
      ) {
        override fun fromValue(value: Int): Outcome? = Outcome.fromValue(value)
      }

      /**
       * Returns null for any number outside 0 to 12, for example 13 or -1. A new constant also
       * needs a new branch here, or it will decode as unrecognized.
       */
      @JvmStatic
      fun fromValue(value: Int): Outcome? = when (value) {
        // Each branch must match the constant's declared value; a mismatch would decode a number
        // into the wrong status.
        0 -> Outcome.UNKNOWN
        1 -> Outcome.ACCESS_NOT_ALLOWED
        2 -> Outcome.APPROVED
        3 -> Outcome.PROCEED_ONLINE
        4 -> Outcome.NFC_IS_DISABLED
        5 -> Outcome.CANCELED
        6 -> Outcome.READER_NOT_ACTIVE
        7 -> Outcome.PIN_COLLECTED
        8 -> Outcome.CARD_READ_TIMED_OUT
        9 -> Outcome.INSECURE_ENVIRONMENT
        10 -> Outcome.INVALID_REQUEST_PARAMETERS
        11 -> Outcome.NON_CARD_METHOD_SELECTED
        12 -> Outcome.PIN_LIBRARY_UNAVAILABLE
        else -> null
      }
    }
  }

  // Copies every field plus the unknown bytes into a fresh Builder, so calling build on it without
  // changes yields a message equal to this one. Later changes to the Builder leave this instance
  // untouched, because its fields are vals.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.outcome = outcome
    builder.emvBlob = emvBlob
    builder.encryptedTrack2 = encryptedTrack2
    builder.cryptogram = cryptogram
    builder.ttpPinData = ttpPinData
    builder.userErrorMessage = userErrorMessage
    builder.nonCardPaymentMethod = nonCardPaymentMethod
    builder.track2ClientPublicKey = track2ClientPublicKey
    builder.track2SignatureKey = track2SignatureKey
    builder.encryptedTrack2Signature = encryptedTrack2Signature
    builder.transactionLocale = transactionLocale
    // Without this, tags kept as unknown during decode would be lost on a round trip through the
    // Builder.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // Two messages are equal only when all eleven fields and the unknown bytes match, so messages
  // that differ only in unread tags are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TtpCollectPaymentMethodResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (outcome != other.outcome) return false
    if (emvBlob != other.emvBlob) return false
    if (encryptedTrack2 != other.encryptedTrack2) return false
    if (cryptogram != other.cryptogram) return false
    // Nested messages are compared with their own equals; null equals only null.
    if (ttpPinData != other.ttpPinData) return false
    if (userErrorMessage != other.userErrorMessage) return false
    if (nonCardPaymentMethod != other.nonCardPaymentMethod) return false
    if (track2ClientPublicKey != other.track2ClientPublicKey) return false
    if (track2SignatureKey != other.track2SignatureKey) return false
    if (encryptedTrack2Signature != other.encryptedTrack2Signature) return false
    if (transactionLocale != other.transactionLocale) return false
    return true
  }

  // Uses the inherited hashCode field as a cache, where 0 means not yet computed. If the mixed
  // result happens to be 0, it is recomputed on every call, which is correct but uncached. Fields
  // are folded in the same set that equals compares.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next hash, so order matters: with a running value
      // of 2 and a next hash of 5, the result is 2 * 37 + 5 = 79. Int overflow simply wraps.
      result = result * 37 + outcome.hashCode()
      result = result * 37 + emvBlob.hashCode()
      result = result * 37 + encryptedTrack2.hashCode()
      result = result * 37 + cryptogram.hashCode()
      // An absent nested message contributes 0, so null and a present message whose hash is 0 mix
      // the same way, though equals still tells them apart.
      result = result * 37 + (ttpPinData?.hashCode() ?: 0)
      result = result * 37 + userErrorMessage.hashCode()
      result = result * 37 + nonCardPaymentMethod.hashCode()
      result = result * 37 + (track2ClientPublicKey?.hashCode() ?: 0)
      result = result * 37 + (track2SignatureKey?.hashCode() ?: 0)
      result = result * 37 + encryptedTrack2Signature.hashCode()
      result = result * 37 + transactionLocale.hashCode()
      hashCode = result
    }
    return result
  }

  // Builds a readable line for logs. The four redacted fields always print as a mask, even when
  // empty, so their content never reaches the string. The other strings go through sanitize, and
  // nested keys use their own toString.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """outcome=$outcome"""
    result += """emvBlob=██"""
    result += """encryptedTrack2=██"""
    result += """cryptogram=██"""
    // ttpPinData is listed only when present, and then only as the mask.
    if (ttpPinData != null) result += """ttpPinData=██"""
    result += """userErrorMessage=${sanitize(userErrorMessage)}"""
    result += """nonCardPaymentMethod=${sanitize(nonCardPaymentMethod)}"""
    // The public key fields are printed through their own toString when set and omitted when null.
    if (track2ClientPublicKey != null) result +=
        """track2ClientPublicKey=$track2ClientPublicKey"""
    if (track2SignatureKey != null) result += """track2SignatureKey=$track2SignatureKey"""
    result += """encryptedTrack2Signature=${sanitize(encryptedTrack2Signature)}"""
    result += """transactionLocale=${sanitize(transactionLocale)}"""
    return result.joinToString(prefix = "TtpCollectPaymentMethodResponse{", separator = ", ",
        postfix = "}")
  }

  // Returns a new message with the named fields replaced and the rest kept, including
  // unknownFields; redact relies on this to clear fields.
  fun copy(
    outcome: Outcome = this.outcome,
    emvBlob: String = this.emvBlob,
    encryptedTrack2: String = this.encryptedTrack2,
    cryptogram: String = this.cryptogram,
    ttpPinData: TtpPinData? = this.ttpPinData,
    userErrorMessage: String = this.userErrorMessage,
    nonCardPaymentMethod: String = this.nonCardPaymentMethod,
    track2ClientPublicKey: TtpClientPublicKey? = this.track2ClientPublicKey,
    track2SignatureKey: TtpClientPublicKey? = this.track2SignatureKey,
    encryptedTrack2Signature: String = this.encryptedTrack2Signature,
    transactionLocale: String = this.transactionLocale,
    unknownFields: ByteString = this.unknownFields,
  ): TtpCollectPaymentMethodResponse = TtpCollectPaymentMethodResponse(
    outcome = outcome,
    emvBlob = emvBlob,
    encryptedTrack2 = encryptedTrack2,
    cryptogram = cryptogram,
    ttpPinData = ttpPinData,
    userErrorMessage = userErrorMessage,
    nonCardPaymentMethod = nonCardPaymentMethod,
    track2ClientPublicKey = track2ClientPublicKey,
    track2SignatureKey = track2SignatureKey,
    encryptedTrack2Signature = encryptedTrack2Signature,
    transactionLocale = transactionLocale,
    unknownFields = unknownFields
  )

  // Mutable counterpart used for stepwise construction. Its fields start at the same defaults as
  // the constructor, and build performs no validation, so any combination the setters allow
  // becomes a message.
  class Builder : Message.Builder<TtpCollectPaymentMethodResponse, Builder>() {
    @JvmField
    var outcome: Outcome = Outcome.UNKNOWN

    @JvmField
    var emvBlob: String = ""

    @JvmField
    var encryptedTrack2: String = ""

    @JvmField
    var cryptogram: String = ""

    @JvmField
    var ttpPinData: TtpPinData? = null

    @JvmField
    var userErrorMessage: String = ""

    @JvmField
    var nonCardPaymentMethod: String = ""

    @JvmField
    var track2ClientPublicKey: TtpClientPublicKey? = null

    @JvmField
    var track2SignatureKey: TtpClientPublicKey? = null

    @JvmField
    var encryptedTrack2Signature: String = ""

    @JvmField
    var transactionLocale: String = ""

    // Each setter returns this Builder for chaining. The fields are also public, so Java callers
    // can assign them directly.
    fun outcome(outcome: Outcome) = apply {
      this.outcome = outcome
    }

    fun emvBlob(emvBlob: String) = apply {
      this.emvBlob = emvBlob
    }

    fun encryptedTrack2(encryptedTrack2: String) = apply {
      this.encryptedTrack2 = encryptedTrack2
    }

    fun cryptogram(cryptogram: String) = apply {
      this.cryptogram = cryptogram
    }

    fun ttpPinData(ttpPinData: TtpPinData?) = apply {
      this.ttpPinData = ttpPinData
    }

    fun userErrorMessage(userErrorMessage: String) = apply {
      this.userErrorMessage = userErrorMessage
    }

    fun nonCardPaymentMethod(nonCardPaymentMethod: String) = apply {
      this.nonCardPaymentMethod = nonCardPaymentMethod
    }

    fun track2ClientPublicKey(track2ClientPublicKey: TtpClientPublicKey?) = apply {
      this.track2ClientPublicKey = track2ClientPublicKey
    }

    fun track2SignatureKey(track2SignatureKey: TtpClientPublicKey?) = apply {
      this.track2SignatureKey = track2SignatureKey
    }

    fun encryptedTrack2Signature(encryptedTrack2Signature: String) = apply {
      this.encryptedTrack2Signature = encryptedTrack2Signature
    }

    fun transactionLocale(transactionLocale: String) = apply {
      this.transactionLocale = transactionLocale
    }

    // Snapshots the current fields into an immutable message. buildUnknownFields gathers the bytes
    // added through addUnknownFields, such as those copied by newBuilder.
    override fun build(): TtpCollectPaymentMethodResponse = TtpCollectPaymentMethodResponse(
      outcome = outcome,
      emvBlob = emvBlob,
      encryptedTrack2 = encryptedTrack2,
      cryptogram = cryptogram,
      ttpPinData = ttpPinData,
      userErrorMessage = userErrorMessage,
      nonCardPaymentMethod = nonCardPaymentMethod,
      track2ClientPublicKey = track2ClientPublicKey,
      track2SignatureKey = track2SignatureKey,
      encryptedTrack2Signature = encryptedTrack2Signature,
      transactionLocale = transactionLocale,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    /**
     * Single codec for this message type, registered with its type URL and proto file path. Every
     * encode, decode, size and redact call for this class goes through it.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<TtpCollectPaymentMethodResponse> = object :
        ProtoAdapter<TtpCollectPaymentMethodResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      TtpCollectPaymentMethodResponse::class, 
      "type.googleapis.com/com.stripe.cots.aidlservice.TtpCollectPaymentMethodResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/cots/aidlservice/ttp_aidl_service.proto"
    ) {
      // Must return exactly the byte count that encode writes, so each condition here mirrors the
      // one in encode. A field at its default adds nothing, and unknown bytes are counted as they
      // are.
      override fun encodedSize(value: TtpCollectPaymentMethodResponse): Int {
        var size = value.unknownFields.size
        // For example, outcome APPROVED encodes as one tag byte plus the one-byte varint 2, adding
        // 2 in total; UNKNOWN adds 0.
        if (value.outcome != Outcome.UNKNOWN) size += Outcome.ADAPTER.encodedSizeWithTag(1,
            value.outcome)
        if (value.emvBlob != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.emvBlob)
        if (value.encryptedTrack2 != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.encryptedTrack2)
        if (value.cryptogram != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.cryptogram)
        if (value.ttpPinData != null) size += TtpPinData.ADAPTER.encodedSizeWithTag(5, value.ttpPinData)
        if (value.userErrorMessage != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(6, value.userErrorMessage)
        if (value.nonCardPaymentMethod != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(7, value.nonCardPaymentMethod)
        if (value.track2ClientPublicKey != null) size +=
            TtpClientPublicKey.ADAPTER.encodedSizeWithTag(8, value.track2ClientPublicKey)
        if (value.track2SignatureKey != null) size +=
            TtpClientPublicKey.ADAPTER.encodedSizeWithTag(9, value.track2SignatureKey)
        if (value.encryptedTrack2Signature != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(10, value.encryptedTrack2Signature)
        if (value.transactionLocale != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(11, value.transactionLocale)
        return size
      }

      // Writes fields in ascending tag order, skipping defaults, then appends the unknown bytes
      // last, so a decoded message re-encodes its unread tags after the known ones.
      override fun encode(writer: ProtoWriter, value: TtpCollectPaymentMethodResponse) {
        if (value.outcome != Outcome.UNKNOWN) Outcome.ADAPTER.encodeWithTag(writer, 1, value.outcome)
        if (value.emvBlob != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.emvBlob)
        if (value.encryptedTrack2 != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.encryptedTrack2)
        if (value.cryptogram != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.cryptogram)
        if (value.ttpPinData != null) TtpPinData.ADAPTER.encodeWithTag(writer, 5, value.ttpPinData)
        if (value.userErrorMessage != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
            value.userErrorMessage)
        if (value.nonCardPaymentMethod != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.nonCardPaymentMethod)
        if (value.track2ClientPublicKey != null)
            TtpClientPublicKey.ADAPTER.encodeWithTag(writer, 8, value.track2ClientPublicKey)
        if (value.track2SignatureKey != null)
            TtpClientPublicKey.ADAPTER.encodeWithTag(writer, 9, value.track2SignatureKey)
        if (value.encryptedTrack2Signature != "") ProtoAdapter.STRING.encodeWithTag(writer, 10,
            value.encryptedTrack2Signature)
        if (value.transactionLocale != "") ProtoAdapter.STRING.encodeWithTag(writer, 11,
            value.transactionLocale)
        // Unknown bytes are written verbatim, with no check against the known tags.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the end backward, so this method writes the same
      // layout in reverse: unknown bytes first so they land last, then tags 11 down to 1. Any new
      // field must be placed at the mirrored spot in both encode methods.
      override fun encode(writer: ReverseProtoWriter, value: TtpCollectPaymentMethodResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.transactionLocale != "") ProtoAdapter.STRING.encodeWithTag(writer, 11,
            value.transactionLocale)
        if (value.encryptedTrack2Signature != "") ProtoAdapter.STRING.encodeWithTag(writer, 10,
            value.encryptedTrack2Signature)
        if (value.track2SignatureKey != null)
            TtpClientPublicKey.ADAPTER.encodeWithTag(writer, 9, value.track2SignatureKey)
        if (value.track2ClientPublicKey != null)
            TtpClientPublicKey.ADAPTER.encodeWithTag(writer, 8, value.track2ClientPublicKey)
        if (value.nonCardPaymentMethod != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.nonCardPaymentMethod)
        if (value.userErrorMessage != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
            value.userErrorMessage)
        if (value.ttpPinData != null) TtpPinData.ADAPTER.encodeWithTag(writer, 5, value.ttpPinData)
        if (value.cryptogram != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.cryptogram)
        if (value.encryptedTrack2 != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.encryptedTrack2)
        if (value.emvBlob != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.emvBlob)
        if (value.outcome != Outcome.UNKNOWN)
            Outcome.ADAPTER.encodeWithTag(writer, 1, value.outcome)
      }

      // Starts every local at its default, so absent tags decode to the default. forEachTag calls
      // the lambda once per tag and returns the bytes recorded by readUnknownField or
      // addUnknownField. A tag seen twice keeps the last value, and nested messages are replaced
      // rather than merged.
      override fun decode(reader: ProtoReader): TtpCollectPaymentMethodResponse {
        var outcome: Outcome = Outcome.UNKNOWN
        var emvBlob: String = ""
        var encryptedTrack2: String = ""
        var cryptogram: String = ""
        var ttpPinData: TtpPinData? = null
        var userErrorMessage: String = ""
        var nonCardPaymentMethod: String = ""
        var track2ClientPublicKey: TtpClientPublicKey? = null
        var track2SignatureKey: TtpClientPublicKey? = null
        var encryptedTrack2Signature: String = ""
        var transactionLocale: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An outcome number with no constant does not fail the decode. The raw value is kept
            // as an unknown varint on tag 1, and outcome keeps what it held before (UNKNOWN if no
            // earlier tag 1), so re-encoding still emits the number.
            1 -> try {
              outcome = Outcome.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> emvBlob = ProtoAdapter.STRING.decode(reader)
            3 -> encryptedTrack2 = ProtoAdapter.STRING.decode(reader)
            4 -> cryptogram = ProtoAdapter.STRING.decode(reader)
            5 -> ttpPinData = TtpPinData.ADAPTER.decode(reader)
            6 -> userErrorMessage = ProtoAdapter.STRING.decode(reader)
            7 -> nonCardPaymentMethod = ProtoAdapter.STRING.decode(reader)
            8 -> track2ClientPublicKey = TtpClientPublicKey.ADAPTER.decode(reader)
            9 -> track2SignatureKey = TtpClientPublicKey.ADAPTER.decode(reader)
            10 -> encryptedTrack2Signature = ProtoAdapter.STRING.decode(reader)
            11 -> transactionLocale = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Assembles the message once all tags are read. Nothing checks that the outcome agrees
        // with which other fields are set.
        return TtpCollectPaymentMethodResponse(
          outcome = outcome,
          emvBlob = emvBlob,
          encryptedTrack2 = encryptedTrack2,
          cryptogram = cryptogram,
          ttpPinData = ttpPinData,
          userErrorMessage = userErrorMessage,
          nonCardPaymentMethod = nonCardPaymentMethod,
          track2ClientPublicKey = track2ClientPublicKey,
          track2SignatureKey = track2SignatureKey,
          encryptedTrack2Signature = encryptedTrack2Signature,
          transactionLocale = transactionLocale,
          unknownFields = unknownFields
        )
      }

      // Clears the four redacted fields and drops the unknown bytes, whose content the adapter
      // cannot inspect. The two public key fields are kept but passed through their own adapter's
      // redact, while non-redacted strings such as userErrorMessage stay unchanged.
      override fun redact(value: TtpCollectPaymentMethodResponse): TtpCollectPaymentMethodResponse =
          value.copy(
        emvBlob = "",
        encryptedTrack2 = "",
        cryptogram = "",
        ttpPinData = null,
        track2ClientPublicKey = value.track2ClientPublicKey?.let(TtpClientPublicKey.ADAPTER::redact),
        track2SignatureKey = value.track2SignatureKey?.let(TtpClientPublicKey.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Version tag for Java serialization of the message, fixed at 0.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * Kotlin entry point that runs body on a new Builder and builds it, so unset fields keep their
     * defaults. For example, build { outcome = Outcome.APPROVED } gives a message whose other
     * fields are empty or null.
     */
    inline fun build(body: Builder.() -> Unit): TtpCollectPaymentMethodResponse =
        Builder().apply(body).build()
  }
}
