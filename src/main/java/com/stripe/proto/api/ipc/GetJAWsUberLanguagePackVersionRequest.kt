/*
 * Models a proto3 request message that declares no fields, so its only content is any unknown
 * fields it carries. The companion ADAPTER treats every tag it decodes as unknown and writes those
 * same bytes back when encoding, so fields added to the schema later survive a decode and
 * re-encode. Equality, hashing, copy and the Builder all depend only on these unknown bytes.
 * toString lists no fields, so it always returns the same text.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import kotlin.jvm.JvmField

public class GetJAWsUberLanguagePackVersionRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetJAWsUberLanguagePackVersionRequest,
    GetJAWsUberLanguagePackVersionRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * HIDDEN keeps newBuilder out of Kotlin source, and the builder it returns carries only the
   * unknown fields.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetJAWsUberLanguagePackVersionRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is recomputed from the unknown bytes on every call rather than cached.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The list is never filled, so the result is always "GetJAWsUberLanguagePackVersionRequest{}".
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "GetJAWsUberLanguagePackVersionRequest{", separator = ", ",
        postfix = "}")
  }

  public fun copy(unknownFields: ByteString = this.unknownFields):
      GetJAWsUberLanguagePackVersionRequest = GetJAWsUberLanguagePackVersionRequest(unknownFields)

  public class Builder : Message.Builder<GetJAWsUberLanguagePackVersionRequest, Builder>() {
    override fun build(): GetJAWsUberLanguagePackVersionRequest =
        GetJAWsUberLanguagePackVersionRequest(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetJAWsUberLanguagePackVersionRequest> = object :
        ProtoAdapter<GetJAWsUberLanguagePackVersionRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetJAWsUberLanguagePackVersionRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetJAWsUberLanguagePackVersionRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      // The size equals the number of unknown bytes, so a default instance encodes to 0 bytes.
      override fun encodedSize(value: GetJAWsUberLanguagePackVersionRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetJAWsUberLanguagePackVersionRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetJAWsUberLanguagePackVersionRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): GetJAWsUberLanguagePackVersionRequest {
        // Every tag goes to readUnknownField, so nothing in the input is dropped.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GetJAWsUberLanguagePackVersionRequest(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown fields leaves nothing behind, so the redacted copy equals a default
      // instance.
      override fun redact(value: GetJAWsUberLanguagePackVersionRequest):
          GetJAWsUberLanguagePackVersionRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs block on a new Builder and builds it. Only unknown fields can be set this way.
     */
    public fun build(block: Builder.() -> Unit): GetJAWsUberLanguagePackVersionRequest =
        Builder().apply(block).build()
  }
}
