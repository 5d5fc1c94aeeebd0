/*
 * Holds one optional chargeAttempt message as a proto3 Wire message, with a Builder for Java-style
 * construction and a companion ADAPTER that sizes, encodes, decodes and redacts it. Encoding
 * writes chargeAttempt as field 1 through CotsChargeAttempt.ADAPTER, then writes back any unknown
 * fields kept from decoding, so unrecognised tags survive a decode and re-encode. Equality,
 * hashing and copy all cover both chargeAttempt and unknownFields.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * chargeAttempt uses label OMIT_IDENTITY, so a null value is not written and a message with no tag
 * 1 decodes to null.
 */
public class CotsChargeAttemptChangedRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.cots.aidlservice.CotsChargeAttempt#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val chargeAttempt: CotsChargeAttempt? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CotsChargeAttemptChangedRequest,
    CotsChargeAttemptChangedRequest.Builder>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers, who use copy or the companion build instead; Java callers get a
   * Builder seeded with the current field and unknown bytes.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.chargeAttempt = chargeAttempt
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CotsChargeAttemptChangedRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (chargeAttempt != other.chargeAttempt) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode is the Message's cached hash, where 0 means not yet computed; a hash that
    // really is 0 is recomputed on every call but stays correct.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Multiplies by 37 before adding the field's hash, and a null chargeAttempt adds 0.
      result = result * 37 + (chargeAttempt?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unknown fields are left out, so two requests that differ only there print the same.
    if (chargeAttempt != null) result += """chargeAttempt=$chargeAttempt"""
    return result.joinToString(prefix = "CotsChargeAttemptChangedRequest{", separator = ", ",
        postfix = "}")
  }

  public fun copy(chargeAttempt: CotsChargeAttempt? = this.chargeAttempt,
      unknownFields: ByteString = this.unknownFields): CotsChargeAttemptChangedRequest =
      CotsChargeAttemptChangedRequest(chargeAttempt, unknownFields)

  public class Builder : Message.Builder<CotsChargeAttemptChangedRequest, Builder>() {
    @JvmField
    public var chargeAttempt: CotsChargeAttempt? = null

    public fun chargeAttempt(chargeAttempt: CotsChargeAttempt?): Builder {
      this.chargeAttempt = chargeAttempt
      return this
    }

    public override fun build(): CotsChargeAttemptChangedRequest =
        CotsChargeAttemptChangedRequest(chargeAttempt, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CotsChargeAttemptChangedRequest> = object :
        ProtoAdapter<CotsChargeAttemptChangedRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CotsChargeAttemptChangedRequest::class, 
      "type.googleapis.com/com.stripe.cots.aidlservice.CotsChargeAttemptChangedRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/cots/aidlservice/cots_aidl_service.proto"
    ) {
      public override fun encodedSize(`value`: CotsChargeAttemptChangedRequest): Int {
        var size = value.unknownFields.size
        if (value.chargeAttempt != null) size += CotsChargeAttempt.ADAPTER.encodedSizeWithTag(1,
            value.chargeAttempt)
        return size
      }

      public override fun encode(writer: ProtoWriter,
          `value`: CotsChargeAttemptChangedRequest) {
        if (value.chargeAttempt != null) CotsChargeAttempt.ADAPTER.encodeWithTag(writer, 1,
            value.chargeAttempt)
        // In forward order, unknown fields come after the known field.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          `value`: CotsChargeAttemptChangedRequest) {
        // ReverseProtoWriter fills its buffer from the end, so unknown fields are written first
        // here to come out last, giving the same bytes as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.chargeAttempt != null) CotsChargeAttempt.ADAPTER.encodeWithTag(writer, 1,
            value.chargeAttempt)
      }

      public override fun decode(reader: ProtoReader): CotsChargeAttemptChangedRequest {
        var chargeAttempt: CotsChargeAttempt? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each decode replaces the earlier value, so the last
            // one wins.
            1 -> chargeAttempt = CotsChargeAttempt.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CotsChargeAttemptChangedRequest(
          chargeAttempt = chargeAttempt,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested message through its own adapter and drops the unknown bytes, whose
      // content is never inspected.
      public override fun redact(`value`: CotsChargeAttemptChangedRequest):
          CotsChargeAttemptChangedRequest = value.copy(
        chargeAttempt = value.chargeAttempt?.let(CotsChargeAttempt.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Kotlin-side construction, e.g. build { chargeAttempt = x }: the lambda sets fields on a
     * fresh Builder, then build() creates the message once.
     */
    public fun build(body: Builder.() -> Unit): CotsChargeAttemptChangedRequest {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
