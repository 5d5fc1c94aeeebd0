/*
 * Models a reader security configuration holding one admin menu passcode string, and converts it
 * to and from the protobuf wire format through the companion ADAPTER. The passcode is marked
 * redacted, so toString prints a fixed placeholder instead of the value and redact clears it to
 * the empty string. Because the field uses identity omission, an empty passcode is never written
 * and an absent field decodes as empty, so the two cannot be told apart. Unrecognized tags survive
 * decode and flow through newBuilder, copy and equality.
 */
package com.stripe.proto.terminal.terminal.pub.message.config

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * The passcode is non-null and defaults to the empty string, unlike the nullable wrapper fields
 * used elsewhere.
 */
public class ApiReaderSecurityConfig(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    redacted = true,
    jsonName = "adminMenuPasscode",
    schemaIndex = 0,
  )
  @JvmField
  public val admin_menu_passcode: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ApiReaderSecurityConfig, ApiReaderSecurityConfig.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.admin_menu_passcode = admin_menu_passcode
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares the raw passcode, not a redacted form, along with the unknown fields.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApiReaderSecurityConfig) return false
    if (unknownFields != other.unknownFields) return false
    if (admin_menu_passcode != other.admin_menu_passcode) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    // The hash is computed once into the superclass field and reused while it is nonzero. A
    // computed hash of 0 is recomputed on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + admin_menu_passcode.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The entry is always present with the same placeholder, so the output reveals neither the
    // passcode nor whether one is set.
    result += """admin_menu_passcode=██"""
    return result.joinToString(prefix = "ApiReaderSecurityConfig{", separator = ", ", postfix = "}")
  }

  public fun copy(admin_menu_passcode: String = this.admin_menu_passcode, unknownFields: ByteString =
      this.unknownFields): ApiReaderSecurityConfig = ApiReaderSecurityConfig(admin_menu_passcode,
      unknownFields)

  /**
   * The setter returns the builder for chaining. The passcode starts empty, which encodes to
   * nothing.
   */
  public class Builder : Message.Builder<ApiReaderSecurityConfig, Builder>() {
    @JvmField
    public var admin_menu_passcode: String = ""

    public fun admin_menu_passcode(admin_menu_passcode: String): Builder {
      this.admin_menu_passcode = admin_menu_passcode
      return this
    }

    // Unknown fields gathered through addUnknownFields, for example by newBuilder, are carried
    // into the built message.
    public override fun build(): ApiReaderSecurityConfig {
      return ApiReaderSecurityConfig(
        admin_menu_passcode = admin_menu_passcode,
        unknownFields = buildUnknownFields()
      )
    }
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ApiReaderSecurityConfig> = object :
        ProtoAdapter<ApiReaderSecurityConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      ApiReaderSecurityConfig::class, 
      "type.googleapis.com/com.stripe.terminal.terminal.pub.message.config.ApiReaderSecurityConfig", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/terminal/pub/message/config/reader_security_config.proto"
    ) {
      public override fun encodedSize(value: ApiReaderSecurityConfig): Int {
        var size = value.unknownFields.size
        // The empty string is the proto3 default, so it adds nothing to the size. A four-character
        // ASCII passcode adds one tag byte, one length byte and four data bytes, 6 in all.
        if (value.admin_menu_passcode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.admin_menu_passcode)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ApiReaderSecurityConfig) {
        if (value.admin_menu_passcode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.admin_menu_passcode)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ApiReaderSecurityConfig) {
        // Unknown fields are written first because the reverse writer prepends. This leaves the
        // passcode ahead of them in the final bytes, as in the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.admin_menu_passcode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.admin_menu_passcode)
      }

      public override fun decode(reader: ProtoReader): ApiReaderSecurityConfig {
        // Stays empty when tag 1 never appears. If tag 1 repeats, the last value read is kept.
        var admin_menu_passcode: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> admin_menu_passcode = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ApiReaderSecurityConfig(
          admin_menu_passcode = admin_menu_passcode,
          unknownFields = unknownFields
        )
      }

      // Clears the passcode and drops unknown fields, so the result re-encodes to an empty message
      // of size 0.
      public override fun redact(`value`: ApiReaderSecurityConfig): ApiReaderSecurityConfig =
          value.copy(
        admin_menu_passcode = "",
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Kotlin-only helper that applies the block to a new Builder and builds the message.
     */
    @JvmSynthetic
    public inline fun build(body: Builder.() -> Unit): ApiReaderSecurityConfig = Builder().apply(body).build()
  }
}
