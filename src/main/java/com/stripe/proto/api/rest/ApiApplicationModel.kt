/*
 * Holds an app id and an app version as an immutable proto3 message and converts it to and from
 * the protobuf wire format through the companion ADAPTER. Changes go through newBuilder or copy,
 * and both carry the unknownFields bytes, so fields from a newer schema survive a round trip.
 * Empty strings count as unset. The adapter writes neither field when it is empty, and decoding an
 * absent field yields an empty string, so "" and a missing field cannot be told apart.
 */
package com.stripe.proto.api.rest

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

class ApiApplicationModel(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "appId",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val app_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "appVersion",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val app_version: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ApiApplicationModel, ApiApplicationModel.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.app_id = app_id
    builder.app_version = app_version
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApiApplicationModel) return false
    // Unknown fields take part in equality, so two models with the same strings but different
    // preserved bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (app_id != other.app_id) return false
    if (app_version != other.app_version) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base message, and zero means not yet computed, so a hash that
    // really comes out as zero is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + app_id.hashCode()
      result = result * 37 + app_version.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Each value passes through Wire's sanitize before the parts are joined into the
    // ApiApplicationModel{...} form.
    result += """app_id=${sanitize(app_id)}"""
    result += """app_version=${sanitize(app_version)}"""
    return result.joinToString(prefix = "ApiApplicationModel{", separator = ", ", postfix = "}")
  }

  public fun copy(
    app_id: String = this.app_id,
    app_version: String = this.app_version,
    unknownFields: ByteString = this.unknownFields
  ): ApiApplicationModel = ApiApplicationModel(app_id, app_version, unknownFields)

  public class Builder : Message.Builder<ApiApplicationModel, Builder>() {
    @JvmField
    public var app_id: String = ""

    @JvmField
    public var app_version: String = ""

    public fun app_id(app_id: String): Builder {
      this.app_id = app_id
      return this
    }

    public fun app_version(app_version: String): Builder {
      this.app_version = app_version
      return this
    }

    // build attaches the unknown fields gathered on the builder, such as those copied in by
    // newBuilder.
    public override fun build(): ApiApplicationModel = ApiApplicationModel(
      app_id = app_id,
      app_version = app_version,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ApiApplicationModel> = object :
        ProtoAdapter<ApiApplicationModel>(
      FieldEncoding.LENGTH_DELIMITED, 
      ApiApplicationModel::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.ApiApplicationModel", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      public override fun encodedSize(`value`: ApiApplicationModel): Int {
        var size = value.unknownFields.size
        // Each field costs a tag key, a length prefix and its UTF-8 bytes, so app_id "ab" adds 1 +
        // 1 + 2 = 4 bytes. An empty value adds nothing, which matches what encode skips.
        if (value.app_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_id)
        if (value.app_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.app_version)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ApiApplicationModel) {
        if (value.app_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_id)
        if (value.app_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_version)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end, so these steps run in the opposite order
      // to the forward encode. The result still holds tag 1, then tag 2, then the unknown bytes.
      public override fun encode(writer: ReverseProtoWriter, `value`: ApiApplicationModel) {
        writer.writeBytes(value.unknownFields)
        if (value.app_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_version)
        if (value.app_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_id)
      }

      public override fun decode(reader: ProtoReader): ApiApplicationModel {
        var appId: String = ""
        var appVersion: String = ""
        // forEachTag loops over every tag until the message ends and returns the bytes of the tags
        // sent to readUnknownField. If a tag repeats, the last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> appId = ProtoAdapter.STRING.decode(reader)
            2 -> appVersion = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ApiApplicationModel(
          app_id = appId,
          app_version = appVersion,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped; both strings are kept as they are.
      public override fun redact(`value`: ApiApplicationModel): ApiApplicationModel = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Builder DSL entry point: runs body against a fresh Builder, then builds it.
     */
    public fun build(body: Builder.() -> Unit): ApiApplicationModel {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
