/*
 * Defines a protobuf message carrying a data-collection kind and an optional customer-cancellation
 * flag, plus its Wire adapter. The adapter handles encoding, size, decoding and redaction; the
 * Builder and copy() produce changed instances. Fields left at their proto3 default are not
 * written, so a default type costs no bytes on the wire. Bytes for tags it does not recognise are
 * kept in unknownFields on decode and written back on encode, so a decode/encode round trip keeps
 * them.
 */
package com.stripe.proto.event_channel.pub.message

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
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * Immutable payload. The type default is also the value that is never written, so a decoded
 * message without tag 1 compares equal to one built with the default. The flag uses the BoolValue
 * wrapper, so null (absent) is kept apart from an explicit false.
 */
public class CollectDataPayload(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.event_channel.pub.message.CollectDataPayload${'$'}CollectDataType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  public val type: CollectDataType = CollectDataType.COLLECT_DATA_TYPE_INVALID,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE",
    jsonName = "enableCustomerCancellation",
    schemaIndex = 1,
  )
  @JvmField
  public val enable_customer_cancellation: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CollectDataPayload, CollectDataPayload.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the unknown fields as well, so edits made through the builder keep data this class
   * cannot read.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.type = type
    builder.enable_customer_cancellation = enable_customer_cancellation
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares unknownFields too, so two payloads with equal known fields but different retained
   * bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CollectDataPayload) return false
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (enable_customer_cancellation != other.enable_customer_cancellation) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means "not computed". A combination
   * that happens to hash to exactly 0 is recomputed on every call.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + (enable_customer_cancellation?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """type=$type"""
    // A null flag is left out of the text, but type is always printed, even at its default.
    if (enable_customer_cancellation != null) {
      result += """enable_customer_cancellation=$enable_customer_cancellation"""
    }
    return result.joinToString(prefix = "CollectDataPayload{", separator = ", ", postfix = "}")
  }

  /**
   * Copy this [CollectDataPayload] with optional property updates.
   */
  public fun copy(
    type: CollectDataType = this.type,
    enable_customer_cancellation: Boolean? = this.enable_customer_cancellation,
    unknownFields: ByteString = this.unknownFields,
  ): CollectDataPayload = CollectDataPayload(type, enable_customer_cancellation,
      unknownFields)

  public class Builder : Message.Builder<CollectDataPayload, Builder>() {
    @JvmField
    public var type: CollectDataType = CollectDataType.COLLECT_DATA_TYPE_INVALID

    @JvmField
    public var enable_customer_cancellation: Boolean? = null

    public fun type(type: CollectDataType): Builder = apply {
      this.type = type
    }

    public fun enable_customer_cancellation(enable_customer_cancellation: Boolean?): Builder =
        apply {
      this.enable_customer_cancellation = enable_customer_cancellation
    }

    public override fun build(): CollectDataPayload = CollectDataPayload(
      type = type,
      enable_customer_cancellation = enable_customer_cancellation,
      unknownFields = buildUnknownFields()
    )
  }

  /**
   * Wire enum whose numbers match the schema; 0 is the proto3 default and the adapter's identity
   * value.
   */
  public enum class CollectDataType(
    override val `value`: Int,
  ) : WireEnum {
    COLLECT_DATA_TYPE_INVALID(0),

    MAGSTRIPE(1),

    NFC_UID(2);

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<CollectDataType> = object : EnumAdapter<CollectDataType>(
          CollectDataType::class, Syntax.PROTO_3, COLLECT_DATA_TYPE_INVALID
      ) {
        protected override fun fromValue(`value`: Int): CollectDataType? =
            CollectDataType.fromValue(value)
      }

      @JvmStatic
      public fun fromValue(`value`: Int): CollectDataType? = when (value) {
        0 -> COLLECT_DATA_TYPE_INVALID
        1 -> MAGSTRIPE
        2 -> NFC_UID
        else -> null
      }
    }
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CollectDataPayload> = object : ProtoAdapter<CollectDataPayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      CollectDataPayload::class, 
      "type.googleapis.com/com.stripe.event_channel.pub.message.CollectDataPayload", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/event_channel/pub/message/commands.proto"
    ) {
      // Must agree with encode byte for byte. For example, MAGSTRIPE with a null flag and no
      // unknown fields gives 2: one key byte for tag 1 as a varint, plus one byte for the value 1.
      public override fun encodedSize(`value`: CollectDataPayload): Int {
        var size = value.unknownFields.size
        if (value.type != CollectDataType.COLLECT_DATA_TYPE_INVALID) size +=
            CollectDataType.ADAPTER.encodedSizeWithTag(1, value.type)
        if (value.enable_customer_cancellation != null) size +=
            ProtoAdapter.BOOL_VALUE.encodedSizeWithTag(2, value.enable_customer_cancellation)
        return size
      }

      // Writes in tag order, then the retained unknown bytes last.
      public override fun encode(writer: ProtoWriter, `value`: CollectDataPayload) {
        if (value.type != CollectDataType.COLLECT_DATA_TYPE_INVALID)
            CollectDataType.ADAPTER.encodeWithTag(writer, 1, value.type)
        if (value.enable_customer_cancellation != null)
            ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 2, value.enable_customer_cancellation)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run backwards (unknown
      // bytes, tag 2, tag 1) to give the same byte order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: CollectDataPayload) {
        writer.writeBytes(value.unknownFields)
        if (value.enable_customer_cancellation != null)
            ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 2, value.enable_customer_cancellation)
        if (value.type != CollectDataType.COLLECT_DATA_TYPE_INVALID)
            CollectDataType.ADAPTER.encodeWithTag(writer, 1, value.type)
      }

      public override fun decode(reader: ProtoReader): CollectDataPayload {
        var type: CollectDataType = CollectDataType.COLLECT_DATA_TYPE_INVALID
        var enable_customer_cancellation: Boolean? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number not in CollectDataType is stored as an unknown varint rather than
            // dropped, so re-encoding keeps it; type stays at its default.
            1 -> try {
              type = CollectDataType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> enable_customer_cancellation = ProtoAdapter.BOOL_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CollectDataPayload(
          type = type,
          enable_customer_cancellation = enable_customer_cancellation,
          unknownFields = unknownFields
        )
      }

      // Clears unknownFields and passes the flag through the wrapper adapter's redact; type is
      // copied unchanged.
      public override fun redact(`value`: CollectDataPayload): CollectDataPayload = value.copy(
        enable_customer_cancellation = value.enable_customer_cancellation?.let(ProtoAdapter.BOOL_VALUE::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body against a fresh Builder, then builds, as a shorthand for the builder chain.
     */
    public fun build(body: Builder.() -> Unit): CollectDataPayload {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
