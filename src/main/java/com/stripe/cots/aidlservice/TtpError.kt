/*
 * Defines a proto3 error message with an enum code and two text fields, encoded and decoded
 * through the Wire runtime. Instances can be built directly, through the mutable Builder, or
 * through the build lambda, and are then read-only. Its ADAPTER writes only fields that differ
 * from their defaults, so an UNKNOWN code or an empty string adds no bytes. When decoding,
 * unrecognised tags and unrecognised enum numbers are kept as raw unknownFields, and encoding
 * writes those bytes back out. This lets a message pass through this code without losing data it
 * does not understand.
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

class TtpError(
  @WireField(
    tag = 1,
    adapter = "com.stripe.cots.aidlservice.TtpError${'$'}Code#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val code: Code = Code.UNKNOWN,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val message: String = "",
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  @JvmField
  val detailedErrorCode: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<TtpError, TtpError.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field, including the preserved unknown bytes, so calling build() on the result
   * gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.code = code
    builder.message = message
    builder.detailedErrorCode = detailedErrorCode
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TtpError) return false
    // Unknown bytes take part in equality. Two messages with the same known fields but different
    // preserved bytes are therefore not equal.
    if (unknownFields != other.unknownFields) return false
    if (code != other.code) return false
    if (message != other.message) return false
    if (detailedErrorCode != other.detailedErrorCode) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is kept in the inherited hashCode field, where 0 means not yet computed. A hash
    // that really works out to 0 is recomputed on every call, which still gives the right value.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + code.hashCode()
      result = result * 37 + message.hashCode()
      result = result * 37 + detailedErrorCode.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """code=$code"""
    // Both strings are passed through sanitize before printing, while the code is printed by its
    // enum name.
    result += """message=${sanitize(message)}"""
    result += """detailedErrorCode=${sanitize(detailedErrorCode)}"""
    return result.joinToString(prefix = "TtpError{", separator = ", ", postfix = "}")
  }

  fun copy(
    code: TtpError.Code = this.code,
    message: String = this.message,
    detailedErrorCode: String = this.detailedErrorCode,
    unknownFields: ByteString = this.unknownFields
  ): TtpError = TtpError(code, message, detailedErrorCode, unknownFields)

  /**
   * Each constant's value is its number on the wire, and the numbers run without gaps from 0 to
   * 14.
   */
  enum class Code(
    override val value: Int
  ) : WireEnum {
    UNKNOWN(0),
    DISCOVERY_MISSING_KEY_CERTIFICATES(1),
    DISCOVERY_UNSUPPORTED_ANDROID_VERSION(2),
    DISCOVERY_MISSING_NFC_READER(3),
    DISCOVERY_UNTRUSTED_HARDWARE(4),
    ATTESTATION_DEVICE_TAMPERED(5),
    ATTESTATION_API_CONNECTION_ERROR(6),
    ATTESTATION_SERVER_ERROR(7),
    ATTESTATION_API_RESPONSE_DECODING(8),
    UNEXPECTED_ERROR(9),
    DISCOVERY_DEBUG_NOT_ALLOWED(10),
    DISCOVERY_UNTRUSTED_SOFTWARE(11),
    DISCOVERY_DEVELOPER_MODE_ENABLED(12),
    DISCOVERY_UNSUPPORTED_PROCESSOR(13),
    READER_SESSION_EXPIRED(14),
    ;

    companion object {
      /**
       * UNKNOWN is given as the identity value, which is the proto3 default that the encoders
       * skip.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<Code> = object : EnumAdapter<Code>(
        Code::class,
        Syntax.PROTO_3,
        UNKNOWN
      ) {
        override fun fromValue(value: Int): Code? = Code.fromValue(value)
      }

      @JvmStatic
      fun fromValue(value: Int): Code? = when (value) {
        0 -> UNKNOWN
        1 -> DISCOVERY_MISSING_KEY_CERTIFICATES
        2 -> DISCOVERY_UNSUPPORTED_ANDROID_VERSION
        3 -> DISCOVERY_MISSING_NFC_READER
        4 -> DISCOVERY_UNTRUSTED_HARDWARE
        5 -> ATTESTATION_DEVICE_TAMPERED
        6 -> ATTESTATION_API_CONNECTION_ERROR
        7 -> ATTESTATION_SERVER_ERROR
        8 -> ATTESTATION_API_RESPONSE_DECODING
        9 -> UNEXPECTED_ERROR
        10 -> DISCOVERY_DEBUG_NOT_ALLOWED
        11 -> DISCOVERY_UNTRUSTED_SOFTWARE
        12 -> DISCOVERY_DEVELOPER_MODE_ENABLED
        13 -> DISCOVERY_UNSUPPORTED_PROCESSOR
        14 -> READER_SESSION_EXPIRED
        else -> null
      }
    }
  }

  /**
   * Fields start at the same defaults as the message. build() takes a snapshot of them together
   * with any unknown fields added so far.
   */
  class Builder : Message.Builder<TtpError, Builder>() {
    @JvmField
    var code: Code = Code.UNKNOWN

    @JvmField
    var message: String = ""

    @JvmField
    var detailedErrorCode: String = ""

    fun code(code: Code) = apply { this.code = code }

    fun message(message: String) = apply { this.message = message }

    fun detailedErrorCode(detailedErrorCode: String) = apply {
      this.detailedErrorCode = detailedErrorCode
    }

    override fun build(): TtpError {
      return TtpError(
        code,
        message,
        detailedErrorCode,
        buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TtpError> = object : ProtoAdapter<TtpError>(
      FieldEncoding.LENGTH_DELIMITED,
      TtpError::class,
      "type.googleapis.com/com.stripe.cots.aidlservice.TtpError",
      Syntax.PROTO_3,
      null,
      "com/stripe/cots/aidlservice/ttp_aidl_model.proto"
    ) {
      // Must agree with encode field by field, or the declared length will not match the bytes
      // written. A message with all defaults and no unknown bytes has size 0.
      override fun encodedSize(value: TtpError): Int {
        var size = value.unknownFields.size
        if (value.code != Code.UNKNOWN) size += Code.ADAPTER.encodedSizeWithTag(1, value.code)
        if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.message)
        if (value.detailedErrorCode != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(3, value.detailedErrorCode)
        return size
      }

      // Writes fields in ascending tag order, then appends the preserved unknown bytes at the end.
      override fun encode(writer: ProtoWriter, value: TtpError) {
        if (value.code != Code.UNKNOWN) Code.ADAPTER.encodeWithTag(writer, 1, value.code)
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
        if (value.detailedErrorCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.detailedErrorCode)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end toward the front, so steps run in the
      // opposite order to produce the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: TtpError) {
        writer.writeBytes(value.unknownFields)
        if (value.detailedErrorCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.detailedErrorCode)
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
        if (value.code != Code.UNKNOWN) Code.ADAPTER.encodeWithTag(writer, 1, value.code)
      }

      override fun decode(reader: ProtoReader): TtpError {
        var code: Code = Code.UNKNOWN
        var message: String = ""
        var detailedErrorCode: String = ""
        // forEachTag returns the bytes of every field passed to readUnknownField or
        // addUnknownField. Fields absent from the input keep the defaults set above.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              code = Code.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number this code does not know leaves code at UNKNOWN. The raw number is
              // kept as a varint unknown field under tag 1, so re-encoding writes it back.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> message = ProtoAdapter.STRING.decode(reader)
            3 -> detailedErrorCode = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TtpError(
          code = code,
          message = message,
          detailedErrorCode = detailedErrorCode,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops the unknown bytes; code, message and detailedErrorCode are kept as
      // they are.
      override fun redact(value: TtpError): TtpError = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the lambda on a fresh Builder, so any field the lambda does not set keeps its default.
     */
    fun build(body: Builder.() -> Unit): TtpError = Builder().apply(body).build()
  }
}
