/*
 * Carries a language and an optional country code as a proto3 message encoded through the
 * companion ADAPTER. An empty language is left off the wire, while countryCode is written whenever
 * it is non-null, even when empty, so null and "" stay distinct after a round trip. Bytes under
 * unrecognized tags are preserved across decode and re-encode. Builder, copy and newBuilder carry
 * both fields plus those bytes.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * countryCode has no OMIT_IDENTITY label, unlike language; that is why the adapter writes it based
 * on null rather than on emptiness.
 */
@Suppress("ACTUAL_ANNOTATIONS_NOT_MATCH_EXPECT")
public class UpdateLanguageRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  public val language: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
  )
  @JvmField
  public val countryCode: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UpdateLanguageRequest, UpdateLanguageRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Includes unknownFields, so a builder round trip keeps unrecognized bytes.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.language = language
    builder.countryCode = countryCode
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes count toward equality along with both strings.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdateLanguageRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (language != other.language) return false
    if (countryCode != other.countryCode) return false
    return true
  }

  /**
   * Cached in the inherited hashCode field; a computed value of 0 is not distinguishable from
   * "unset", so it is recomputed each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + language.hashCode()
      result = result * 37 + (countryCode?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * String values go through Wire's sanitize before printing; countryCode is listed only when
   * non-null, language always.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """language=${sanitize(language)}"""
    if (countryCode != null) result += """countryCode=${sanitize(countryCode)}"""
    return result.joinToString(prefix = "UpdateLanguageRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    language: String = this.language,
    countryCode: String? = this.countryCode,
    unknownFields: ByteString = this.unknownFields,
  ): UpdateLanguageRequest = UpdateLanguageRequest(language, countryCode, unknownFields)

  public class Builder : com.squareup.wire.Message.Builder<UpdateLanguageRequest, Builder>() {
    @JvmField
    public var language: String = ""

    @JvmField
    public var countryCode: String? = null

    public fun language(language: String): Builder {
      this.language = language
      return this
    }

    public fun countryCode(countryCode: String?): Builder {
      this.countryCode = countryCode
      return this
    }

    // The Builder's defaults match the message's, so an untouched builder builds a message equal
    // to UpdateLanguageRequest().
    public override fun build(): UpdateLanguageRequest = UpdateLanguageRequest(
      language = language,
      countryCode = countryCode,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UpdateLanguageRequest> = object :
        ProtoAdapter<UpdateLanguageRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdateLanguageRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.UpdateLanguageRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      // countryCode is sized without a null check because a null value contributes 0 through the
      // tagged adapter call. With an empty countryCode and empty language the total is 2: one key
      // byte and one zero length byte.
      public override fun encodedSize(`value`: UpdateLanguageRequest): Int {
        var size = value.unknownFields.size
        if (value.language != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.language)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.countryCode)
        return size
      }

      // Same rule as encodedSize: language is skipped when "", and countryCode is skipped only
      // when null.
      public override fun encode(writer: ProtoWriter, `value`: UpdateLanguageRequest): Unit {
        if (value.language != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.language)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.countryCode)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so tag 2 is emitted before tag 1 here to yield the
      // forward byte order.
      public override fun encode(writer: ReverseProtoWriter, `value`: UpdateLanguageRequest): Unit
          {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.countryCode)
        if (value.language != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.language)
      }

      // Absent tags leave language as "" and countryCode as null; a repeated tag keeps its last
      // value, and any other tag is read into unknownFields.
      public override fun decode(reader: ProtoReader): UpdateLanguageRequest {
        var language: String = ""
        var countryCode: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> language = ProtoAdapter.STRING.decode(reader)
            2 -> countryCode = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UpdateLanguageRequest(
          language = language,
          countryCode = countryCode,
          unknownFields = unknownFields
        )
      }

      // Both strings are kept unchanged; only the unknown bytes are cleared.
      public override fun redact(`value`: UpdateLanguageRequest): UpdateLanguageRequest =
          value.copy(
        countryCode = value.countryCode,
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Applies the lambda to a new Builder and returns the built message.
     */
    public fun build(body: Builder.() -> Unit): UpdateLanguageRequest {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
