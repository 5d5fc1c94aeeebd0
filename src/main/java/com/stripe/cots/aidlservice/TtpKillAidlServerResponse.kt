/*
 * Defines a protobuf message with no declared fields, so its only content is any unknown-field
 * bytes, handled through the Wire runtime. ADAPTER writes those bytes unchanged and reads every
 * incoming tag back as unknown. Because of this, an encode/decode round trip keeps them. Equality
 * and hashing compare those bytes alone.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

public class TtpKillAidlServerResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<TtpKillAidlServerResponse, TtpKillAidlServerResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeding the builder with unknownFields keeps bytes that were read but not recognized when the
   * message is rebuilt.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TtpKillAidlServerResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * No fields are listed, so this always returns "TtpKillAidlServerResponse{}" and never shows
   * unknown bytes.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "TtpKillAidlServerResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(unknownFields: ByteString = this.unknownFields): TtpKillAidlServerResponse =
      TtpKillAidlServerResponse(unknownFields)

  public class Builder : Message.Builder<TtpKillAidlServerResponse, Builder>() {
    public override fun build(): TtpKillAidlServerResponse = TtpKillAidlServerResponse(
      buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TtpKillAidlServerResponse> = object :
        ProtoAdapter<TtpKillAidlServerResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      TtpKillAidlServerResponse::class, 
      "type.googleapis.com/com.stripe.cots.aidlservice.TtpKillAidlServerResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/cots/aidlservice/ttp_aidl_service.proto"
    ) {
      public override fun encodedSize(`value`: TtpKillAidlServerResponse): Int {
        // The size is only the raw unknown-byte count, for example 0 for an empty response.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: TtpKillAidlServerResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // Writes the same bytes as the ProtoWriter overload, so the two encodings match.
      public override fun encode(writer: ReverseProtoWriter, `value`: TtpKillAidlServerResponse) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): TtpKillAidlServerResponse {
        // Every tag reaches readUnknownField, so each field a peer sends is kept as raw bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return TtpKillAidlServerResponse(
          unknownFields = unknownFields
        )
      }

      // Clearing unknownFields leaves nothing, so a redacted response is always empty.
      public override fun redact(`value`: TtpKillAidlServerResponse): TtpKillAidlServerResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the lambda on a fresh Builder, then builds.
     */
    public fun build(body: Builder.() -> Unit): TtpKillAidlServerResponse {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
