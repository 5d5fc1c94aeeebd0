/*
 * Carries one admin operation identifier as an immutable proto3 message and moves it between
 * objects and protobuf bytes through the Wire runtime. ADAPTER sizes, encodes and decodes it.
 * Decoding keeps tags it does not recognise as raw bytes, and newBuilder, copy and both encoders
 * carry those bytes forward so they are written back unchanged. Equality and the cached hash cover
 * both the id and those bytes, while redaction strips only the bytes.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.boot

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

public class AdminOperationMetadata(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "adminOperationId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  public val admin_operation_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AdminOperationMetadata, AdminOperationMetadata.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds the Builder with the current id and the retained unknown bytes, so calling build() on an
   * unchanged Builder yields an equal message.
   */
  public override fun newBuilder(): Builder = Builder().apply {
    admin_operation_id = this@AdminOperationMetadata.admin_operation_id
    addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AdminOperationMetadata) return false
    // Unknown bytes take part in equality, so messages with identical ids can still differ.
    if (unknownFields != other.unknownFields) return false
    if (admin_operation_id != other.admin_operation_id) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    // A cached value of 0 means the hash has not been computed yet
    if (result == 0) {
      result = unknownFields.hashCode()
      // Folds the id hash into the unknown-bytes hash with multiplier 37. The result is cached in
      // the base class, and a result of 0 is recomputed on each call.
      result = result * 37 + admin_operation_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The id is passed through Wire's sanitize helper before it is placed in the text.
    result += """admin_operation_id=${sanitize(admin_operation_id)}"""
    return result.joinToString(prefix = "AdminOperationMetadata{", separator = ", ", postfix = "}")
  }

  public fun copy(admin_operation_id: String = this.admin_operation_id, unknownFields: ByteString =
      this.unknownFields): AdminOperationMetadata =
      AdminOperationMetadata(admin_operation_id, unknownFields)

  public class Builder : Message.Builder<AdminOperationMetadata, Builder>() {
    @JvmField
    public var admin_operation_id: String = ""

    public fun admin_operation_id(admin_operation_id: String): Builder {
      this.admin_operation_id = admin_operation_id
      return this
    }

    public override fun build(): AdminOperationMetadata = AdminOperationMetadata(
      admin_operation_id = admin_operation_id,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AdminOperationMetadata> = object :
        ProtoAdapter<AdminOperationMetadata>(
      FieldEncoding.LENGTH_DELIMITED, 
      AdminOperationMetadata::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.boot.AdminOperationMetadata",
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/boot/boot_model.proto"
    ) {
      public override fun encodedSize(`value`: AdminOperationMetadata): Int {
        var size = value.unknownFields.size
        // An empty id is the proto3 default and is not written. For the id "abc", the size is one
        // tag byte, one length byte and three content bytes, 5 in all.
        if (value.admin_operation_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.admin_operation_id)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: AdminOperationMetadata) {
        // Known field first, then the preserved unknown bytes appended after it.
        if (value.admin_operation_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.admin_operation_id)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: AdminOperationMetadata) {
        // The reverse writer builds output back to front, so the unknown bytes go in first to end
        // up after field 1, matching the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.admin_operation_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.admin_operation_id)
      }

      public override fun decode(reader: ProtoReader): AdminOperationMetadata {
        // An absent field 1 leaves the id empty; a repeated field 1 keeps the last value read.
        var admin_operation_id: String = ""
        // Every tag other than 1 is copied into the unknown-field bytes that forEachTag returns.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> admin_operation_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AdminOperationMetadata(
          admin_operation_id = admin_operation_id,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps the id text and clears only the unknown bytes.
      public override fun redact(`value`: AdminOperationMetadata): AdminOperationMetadata = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the block on a fresh Builder, then build() attaches the unknown bytes gathered by that
     * Builder.
     */
    public fun build(body: Builder.() -> Unit): AdminOperationMetadata = Builder().apply(body).build()
  }
}
