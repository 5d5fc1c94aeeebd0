/*
 * Models a proto3 event with an optional nested Intent made of two strings, and converts both to
 * and from the protobuf wire format through Wire adapters. Each message is immutable. A Builder
 * collects field values and build() creates the instance, while newBuilder() and copy() turn an
 * instance back into editable or altered form. Each companion ADAPTER sizes, encodes, decodes and
 * redacts its type, and the outer adapter hands field 1 to Intent.ADAPTER. Tags that decode does
 * not recognize are kept as unknownFields bytes and written again on encode, so a
 * decode-then-encode round trip keeps them.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * A null intent means field 1 is absent: it is skipped on encode and stays null when decoding
 * input that lacks tag 1.
 */
public class StartActivityEvent(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.StartActivityEvent${'$'}Intent#ADAPTER",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  public val intent: Intent? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StartActivityEvent, StartActivityEvent.Builder>(ADAPTER, unknownFields) {
  /**
   * Under OMIT_IDENTITY an empty string is the default, so an empty action or component_name is
   * never written. Absent and empty values therefore decode to the same "".
   */
  public class Intent(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
      label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    public val action: String = "",
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      jsonName = "componentName",
      schemaIndex = 1,
      label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    public val component_name: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Intent, Intent.Builder>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Builder {
      val builder = Builder()
      builder.action = action
      builder.component_name = component_name
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * unknownFields take part in equality, so two Intents with equal strings but different
     * retained unknown bytes are not equal.
     */
    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Intent) return false
      if (unknownFields != other.unknownFields) return false
      if (action != other.action) return false
      if (component_name != other.component_name) return false
      return true
    }

    /**
     * The hash is cached in super.hashCode, where 0 means not yet computed. A hash that really
     * comes out as 0 is recomputed on every call. The fold is ((unknown * 37) + action) * 37 +
     * component_name.
     */
    public override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + action.hashCode()
        result = result * 37 + component_name.hashCode()
        super.hashCode = result
      }
      return result
    }

    /**
     * Both strings go through sanitize, and both are printed even when empty.
     */
    public override fun toString(): String {
      val result = mutableListOf<String>()
      result += """action=${sanitize(action)}"""
      result += """component_name=${sanitize(component_name)}"""
      return result.joinToString(prefix = "Intent{", separator = ", ", postfix = "}")
    }

    public fun copy(
      action: String = this.action,
      component_name: String = this.component_name,
      unknownFields: ByteString = this.unknownFields,
    ): Intent = Intent(action, component_name, unknownFields)

    public class Builder : Message.Builder<Intent, Builder>() {
      @JvmField
      public var action: String = ""

      @JvmField
      public var component_name: String = ""

      public fun action(action: String): Builder {
        this.action = action
        return this
      }

      public fun component_name(component_name: String): Builder {
        this.component_name = component_name
        return this
      }

      // buildUnknownFields returns the bytes added through addUnknownFields, such as those copied
      // in by newBuilder.
      public override fun build(): Intent = Intent(
        action = action,
        component_name = component_name,
        unknownFields = buildUnknownFields()
      )
    }

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Intent> = object : ProtoAdapter<Intent>(
        FieldEncoding.LENGTH_DELIMITED, 
        Intent::class, 
        "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.StartActivityEvent.Intent", 
        PROTO_3, 
        null, 
        "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/event_data.proto"
      ) {
        // Size is the retained unknown bytes plus each non-empty string with its tag and length
        // prefix. For example, action "ab" adds 1 tag byte, 1 length byte and 2 data bytes, for 4
        // in total.
        public override fun encodedSize(`value`: Intent): Int {
          var size = value.unknownFields.size
          if (value.action != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.action)
          if (value.component_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
              value.component_name)
          return size
        }

        // Known fields go out in tag order and unknown bytes go last, matching the order the
        // reverse writer produces.
        public override fun encode(writer: ProtoWriter, `value`: Intent) {
          if (value.action != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.action)
          if (value.component_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
              value.component_name)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite
        // order. The final bytes still read action, component_name, then unknown fields.
        public override fun encode(writer: ReverseProtoWriter, `value`: Intent) {
          writer.writeBytes(value.unknownFields)
          if (value.component_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
              value.component_name)
          if (value.action != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.action)
        }

        // If a tag repeats, the later value overwrites the earlier one. Unrecognized tags are read
        // by readUnknownField and gathered into the bytes that forEachTag returns.
        public override fun decode(reader: ProtoReader): Intent {
          var action: String = ""
          var component_name: String = ""
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> action = ProtoAdapter.STRING.decode(reader)
              2 -> component_name = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Intent(
            action = action,
            component_name = component_name,
            unknownFields = unknownFields
          )
        }

        // Redaction drops only the unknown bytes; action and component_name are kept as they are.
        public override fun redact(`value`: Intent): Intent =
            value.copy(unknownFields = ByteString.EMPTY)
      }

      private const val serialVersionUID: Long = 0L

      /**
       * Runs the lambda against a fresh Builder and then builds it, so unset fields keep their ""
       * defaults.
       */
      public fun build(body: Builder.() -> Unit): Intent {
        val builder = Builder()
        builder.body()
        return builder.build()
      }
    }
  }

  public class Builder : Message.Builder<StartActivityEvent, Builder>() {
    @JvmField
    public var intent: Intent? = null

    public fun intent(intent: Intent?): Builder {
      this.intent = intent
      return this
    }

    /**
     * The intent is passed through as is, with no copying or validation.
     */
    public override fun build(): StartActivityEvent = StartActivityEvent(intent, buildUnknownFields())
  }

  /**
   * The nested Intent is shared with the builder rather than copied, which is harmless because
   * Intent is immutable.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.intent = intent
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StartActivityEvent) return false
    if (unknownFields != other.unknownFields) return false
    if (intent != other.intent) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null intent contributes 0 to the hash, so the hash then depends only on the unknown
      // bytes.
      result = result * 37 + (intent?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The intent is left out of the text when it is null; otherwise it prints through Intent's own
    // toString.
    if (intent != null) result += """intent=$intent"""
    return result.joinToString(prefix = "StartActivityEvent{", separator = ", ", postfix = "}")
  }

  public fun copy(intent: Intent? = this.intent, unknownFields: ByteString = this.unknownFields):
      StartActivityEvent = StartActivityEvent(intent, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StartActivityEvent> = object :
        ProtoAdapter<StartActivityEvent>(
      FieldEncoding.LENGTH_DELIMITED, 
      StartActivityEvent::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.StartActivityEvent", 
      PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/event_data.proto"
    ) {
      public override fun encodedSize(`value`: StartActivityEvent): Int {
        var size = value.unknownFields.size
        // encodedSizeWithTag for a nested message counts the tag, the length prefix and the
        // Intent's own encodedSize.
        if (value.intent != null) size += Intent.ADAPTER.encodedSizeWithTag(1, value.intent)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: StartActivityEvent) {
        if (value.intent != null) Intent.ADAPTER.encodeWithTag(writer, 1, value.intent)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes are written first here because the reverse writer places them last in the
      // output.
      public override fun encode(writer: ReverseProtoWriter, `value`: StartActivityEvent) {
        writer.writeBytes(value.unknownFields)
        if (value.intent != null) Intent.ADAPTER.encodeWithTag(writer, 1, value.intent)
      }

      // A repeated tag 1 replaces the earlier Intent with the newly decoded one instead of merging
      // the two.
      public override fun decode(reader: ProtoReader): StartActivityEvent {
        var intent: Intent? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> intent = Intent.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StartActivityEvent(
          intent = intent,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into the Intent through its adapter and clears this level's unknown
      // bytes. A null intent stays null.
      public override fun redact(`value`: StartActivityEvent): StartActivityEvent =
          value.copy(
        intent = value.intent?.let(Intent.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    // Same builder lambda helper as Intent.build; the intent stays null unless the lambda sets it.
    public fun build(body: Builder.() -> Unit): StartActivityEvent {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
