/*
 * Represents a request with no declared fields, so its only state is the unknownFields bytes
 * inherited from Message. The nested ADAPTER encodes a message as exactly those bytes and decodes
 * any input by keeping every field it finds as unknown. Instances come from the constructor, copy,
 * the Builder or the companion build block, and newBuilder carries the retained bytes back into a
 * builder.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import java.io.IOException
import kotlin.jvm.JvmField
import okio.ByteString

public class GetBrightnessAutomaticModeEnabledRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetBrightnessAutomaticModeEnabledRequest,
    GetBrightnessAutomaticModeEnabledRequest.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetBrightnessAutomaticModeEnabledRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * An empty request hashes to the hash of ByteString.EMPTY, so all empty requests are equal and
   * hash alike. Unlike a cached hash, this value is recomputed on each call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * unknownFields are left out here, so two requests that differ only in retained bytes print the
   * same but are not equal.
   */
  override fun toString(): String = "GetBrightnessAutomaticModeEnabledRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields):
      GetBrightnessAutomaticModeEnabledRequest = GetBrightnessAutomaticModeEnabledRequest(unknownFields)

  public class Builder :
      Message.Builder<GetBrightnessAutomaticModeEnabledRequest, Builder>() {
    override fun build(): GetBrightnessAutomaticModeEnabledRequest =
        GetBrightnessAutomaticModeEnabledRequest(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetBrightnessAutomaticModeEnabledRequest> = object :
        ProtoAdapter<GetBrightnessAutomaticModeEnabledRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetBrightnessAutomaticModeEnabledRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetBrightnessAutomaticModeEnabledRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(value: GetBrightnessAutomaticModeEnabledRequest): Int {
        // With no declared fields the size is just the retained bytes, so an empty request encodes
        // to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      @Throws(IOException::class)
      public override fun encode(writer: ProtoWriter, value: GetBrightnessAutomaticModeEnabledRequest): Unit {
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      public override fun encode(writer: ReverseProtoWriter,
          value: GetBrightnessAutomaticModeEnabledRequest): Unit {
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      public override fun decode(reader: ProtoReader): GetBrightnessAutomaticModeEnabledRequest {
        // Every tag goes to readUnknownField, so any field a sender includes is kept and written
        // back out on re-encode.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GetBrightnessAutomaticModeEnabledRequest(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes leaves a request equal to a newly built empty one.
      public override fun redact(value: GetBrightnessAutomaticModeEnabledRequest): GetBrightnessAutomaticModeEnabledRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * With no fields to set, the lambda can only add unknown fields through the builder before
     * build() is called.
     */
    public fun build(body: Builder.() -> Unit): GetBrightnessAutomaticModeEnabledRequest {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
