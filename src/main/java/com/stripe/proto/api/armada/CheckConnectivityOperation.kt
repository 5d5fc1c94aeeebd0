/*
 * Defines a Wire protobuf message that holds one optional CheckConnectivityResult under field tag
 * 1, along with any unrecognized wire bytes kept as unknownFields. Instances are immutable;
 * newBuilder, Builder, build and copy each produce a new instance. The companion ADAPTER sizes,
 * encodes, decodes and redacts the message. It hands the nested field to
 * CheckConnectivityResult.ADAPTER at every step.
 */
package com.stripe.proto.api.armada

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.terminal.server.model.merchantdb.CheckConnectivityResult
import okio.ByteString

/**
 * With OMIT_IDENTITY, a null stripe_api means the field is absent, and nothing is written for tag
 * 1.
 */
public class CheckConnectivityOperation(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.server.model.merchantdb.CheckConnectivityResult#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "stripeApi",
    schemaIndex = 0,
  )
  @JvmField
  public val stripe_api: CheckConnectivityResult? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CheckConnectivityOperation, CheckConnectivityOperation.Builder>(ADAPTER, unknownFields)
    {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.stripe_api = stripe_api
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CheckConnectivityOperation) return false
    if (unknownFields != other.unknownFields) return false
    if (stripe_api != other.stripe_api) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in super.hashCode, with 0 meaning not yet computed. A message whose hash
    // really works out to 0 is therefore recomputed on every call. A null stripe_api contributes
    // 0, so the result is unknownFields.hashCode() times 37.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + stripe_api.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Only non-null fields are listed, so an empty message prints as CheckConnectivityOperation{}.
    if (stripe_api != null) result += """stripe_api=$stripe_api"""
    return result.joinToString(prefix = "CheckConnectivityOperation{", separator = ", ", postfix =
        "}")
  }

  public fun copy(stripe_api: CheckConnectivityResult? = this.stripe_api, unknownFields: ByteString
      = this.unknownFields): CheckConnectivityOperation = CheckConnectivityOperation(stripe_api,
      unknownFields)

  public class Builder : Message.Builder<CheckConnectivityOperation, Builder>() {
    @JvmField
    public var stripe_api: CheckConnectivityResult? = null

    public fun stripe_api(stripe_api: CheckConnectivityResult?): Builder {
      this.stripe_api = stripe_api
      return this
    }

    // buildUnknownFields returns the bytes gathered through addUnknownFields, which is how
    // newBuilder carries them into the rebuilt message.
    public override fun build(): CheckConnectivityOperation = CheckConnectivityOperation(stripe_api,
        buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CheckConnectivityOperation> = object :
        ProtoAdapter<CheckConnectivityOperation>(
      FieldEncoding.LENGTH_DELIMITED, 
      CheckConnectivityOperation::class, 
      "type.googleapis.com/com.stripe.proto.api.armada.CheckConnectivityOperation", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
    ) {
      public override fun encodedSize(value: CheckConnectivityOperation): Int {
        // The total is the raw unknown bytes plus the tag, length and body of field 1. Field 1
        // adds nothing when stripe_api is null.
        var size = value.unknownFields.size
        size += CheckConnectivityResult.ADAPTER.encodedSizeWithTag(1, value.stripe_api)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: CheckConnectivityOperation): Unit {
        CheckConnectivityResult.ADAPTER.encodeWithTag(writer, 1, value.stripe_api)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: CheckConnectivityOperation):
          Unit {
        // ReverseProtoWriter fills its output from back to front. Writing unknownFields first here
        // places them after field 1, which matches the order of the forward encode.
        writer.writeBytes(value.unknownFields)
        CheckConnectivityResult.ADAPTER.encodeWithTag(writer, 1, value.stripe_api)
      }

      public override fun decode(reader: ProtoReader): CheckConnectivityOperation {
        var stripe_api: CheckConnectivityResult? = null
        // forEachTag reads tags until the message ends and returns the bytes kept by
        // readUnknownField. If tag 1 appears more than once, the last occurrence replaces earlier
        // ones.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> stripe_api = CheckConnectivityResult.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CheckConnectivityOperation(
          stripe_api = stripe_api,
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown bytes and delegates redaction of the nested result, leaving a
      // null field as null.
      public override fun redact(value: CheckConnectivityOperation): CheckConnectivityOperation =
          value.copy(
        stripe_api = value.stripe_api?.let(CheckConnectivityResult.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the block on a fresh Builder and then builds, so fields the block leaves unset stay
     * null.
     */
    public inline fun build(block: Builder.() -> Unit): CheckConnectivityOperation = Builder().apply(block).build()
  }
}
