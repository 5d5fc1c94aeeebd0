/*
 * Wraps one optional TTPApplicationIdPriorityList as field 1 of a proto3 message and converts it
 * to and from protobuf bytes through the Wire runtime. The nested value is sized, written, read
 * and redacted by TTPApplicationIdPriorityList.ADAPTER, so its bytes sit as a length-delimited
 * record inside this message. Instances are immutable, and Builder or copy produce changed
 * versions. Unrecognized tags survive a decode and re-encode as unknownFields.
 */
package com.stripe.proto.model.config

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import kotlin.jvm.JvmField

/**
 * With OMIT_IDENTITY, a null value is left out of the encoding entirely. jsonName gives the
 * camel-case key that JSON adapters use for this field.
 */
public class TTPConfig(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.config.TTPApplicationIdPriorityList#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "applicationIdPriorityList",
    schemaIndex = 0,
  )
  @JvmField
  public val application_id_priority_list: TTPApplicationIdPriorityList? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TTPConfig, TTPConfig.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.application_id_priority_list = application_id_priority_list
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TTPConfig) return false
    if (unknownFields != other.unknownFields) return false
    if (application_id_priority_list != other.application_id_priority_list) return false
    return true
  }

  /**
   * A null list contributes 0. As with the nested type, a computed hash of 0 is not cached, so it
   * is recomputed each time.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (application_id_priority_list?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Omits the field when it is null, which gives TTPConfig{}. Otherwise it embeds the nested
   * message's own toString.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (application_id_priority_list != null) result +=
        """application_id_priority_list=$application_id_priority_list"""
    return result.joinToString(prefix = "TTPConfig{", separator = ", ", postfix = "}")
  }

  public fun copy(application_id_priority_list: TTPApplicationIdPriorityList? =
      this.application_id_priority_list, unknownFields: ByteString = this.unknownFields):
      TTPConfig = TTPConfig(application_id_priority_list, unknownFields)

  public class Builder : Message.Builder<TTPConfig, Builder>() {
    @JvmField
    public var application_id_priority_list: TTPApplicationIdPriorityList? = null

    public fun application_id_priority_list(application_id_priority_list: TTPApplicationIdPriorityList?):
        Builder {
      this.application_id_priority_list = application_id_priority_list
      return this
    }

    public override fun build(): TTPConfig = TTPConfig(
      application_id_priority_list = application_id_priority_list,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TTPConfig> = object : ProtoAdapter<TTPConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      TTPConfig::class, 
      "type.googleapis.com/com.stripe.proto.model.config.TTPConfig", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/terminal/pub/message/config/armada_config.proto"
    ) {
      // A null list adds nothing. A present list adds its tag, its length prefix and its own
      // encodedSize, even when all three of its lists are empty.
      public override fun encodedSize(`value`: TTPConfig): Int {
        var size = value.unknownFields.size
        size += TTPApplicationIdPriorityList.ADAPTER.encodedSizeWithTag(1,
            value.application_id_priority_list)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: TTPConfig) {
        TTPApplicationIdPriorityList.ADAPTER.encodeWithTag(writer, 1,
            value.application_id_priority_list)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown fields are written first because the reverse writer builds the output back to
      // front. This leaves field 1 ahead of them in the final bytes.
      public override fun encode(writer: ReverseProtoWriter, `value`: TTPConfig) {
        writer.writeBytes(value.unknownFields)
        TTPApplicationIdPriorityList.ADAPTER.encodeWithTag(writer, 1,
            value.application_id_priority_list)
      }

      // If tag 1 appears more than once, each decode replaces the previous value, so only the last
      // occurrence is kept. If tag 1 never appears, the field stays null.
      public override fun decode(reader: ProtoReader): TTPConfig {
        var application_id_priority_list: TTPApplicationIdPriorityList? = null
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            1 -> application_id_priority_list = TTPApplicationIdPriorityList.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return TTPConfig(
          application_id_priority_list = application_id_priority_list,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested list through its own adapter, which strips its unknown fields, and also
      // clears this message's unknown fields. A null list stays null.
      public override fun redact(`value`: TTPConfig): TTPConfig = value.copy(
        application_id_priority_list = value.application_id_priority_list?.let(TTPApplicationIdPriorityList.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Configures a new Builder in the lambda and returns the message it builds.
     */
    public inline fun build(body: Builder.() -> Unit): TTPConfig = Builder().apply(body).build()
  }
}
