/*
 * Holds a proto3 smartcard log record with a test case id, a project id, an optional timestamp and
 * an ordered list of command/response entries, each entry carrying a type, a command string, a
 * response string and two optional timestamps. Each message class pairs an immutable value with a
 * mutable Builder, a copy function and a companion ADAPTER. Decoding loops over tags, fills locals
 * that start at proto3 defaults and keeps any unrecognised tags as raw unknownFields bytes.
 * Encoding skips fields still at their default value, and encodedSize must apply the same skip
 * rules as encode. Redaction clears nested timestamps through InstantPb's adapter and drops
 * unknown fields.
 */
package com.stripe.proto.model.trace

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import com.stripe.proto.model.common.InstantPb
import okio.ByteString

/**
 * Constructor defaults are the proto3 identity values: empty strings, a null timestamp and an
 * empty list. The adapter treats exactly these values as absent when writing.
 */
class SmartcardLogPb(
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "testCaseId"
  )
  @JvmField
  val test_case_id: String = "",
  @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "projectId"
  )
  @JvmField
  val project_id: String = "",
  @field:WireField(
      tag = 3,
      adapter = "com.stripe.proto.model.common.InstantPb#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val datetime: InstantPb? = null,
  command_response: List<CommandResponsePb> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SmartcardLogPb, SmartcardLogPb.Builder>(ADAPTER, unknownFields) {
  /**
   * Declared in the body rather than as a constructor property so that the constructor argument
   * goes through immutableCopyOf before it is stored; the string passed in names the field for
   * that helper.
   */
  @field:WireField(
      tag = 4,
      adapter = "com.stripe.proto.model.trace.SmartcardLogPb${'$'}CommandResponsePb#ADAPTER",
      label = WireField.Label.REPEATED,
      jsonName = "commandResponse"
  )
  @JvmField
  val command_response: List<CommandResponsePb> = immutableCopyOf("command_response", command_response)

  /**
   * Copies every field plus the raw unknown bytes, so build() on an unchanged builder gives a
   * message equal to this one. The list is assigned directly, not through the command_response()
   * setter, so checkElementsNotNull is not run here.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.test_case_id = test_case_id
    builder.project_id = project_id
    builder.datetime = datetime
    builder.command_response = command_response
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields count toward equality, so two messages with the same known fields but different
   * unrecognised tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SmartcardLogPb) return false
    if (unknownFields != other.unknownFields) return false
    if (test_case_id != other.test_case_id) return false
    if (project_id != other.project_id) return false
    if (datetime != other.datetime) return false
    if (command_response != other.command_response) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose hash really works out to 0 is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + test_case_id.hashCode()
      result = result * 37 + project_id.hashCode()
      // A null datetime contributes 0, so a missing timestamp and one whose hash is 0 mix the same
      // way.
      result = result * 37 + (datetime?.hashCode() ?: 0)
      result = result * 37 + command_response.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Both string fields are always printed, passed through sanitize, while datetime and the list
   * appear only when set or non-empty.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """test_case_id=${sanitize(test_case_id)}"""
    result += """project_id=${sanitize(project_id)}"""
    if (datetime != null) result += """datetime=$datetime"""
    if (command_response.isNotEmpty()) result += """command_response=$command_response"""
    return result.joinToString(prefix = "SmartcardLogPb{", separator = ", ", postfix = "}")
  }

  /**
   * Builds through the constructor, so a replacement list goes through immutableCopyOf just as it
   * does for a new message.
   */
  fun copy(
    test_case_id: String = this.test_case_id,
    project_id: String = this.project_id,
    datetime: InstantPb? = this.datetime,
    command_response: List<CommandResponsePb> = this.command_response,
    unknownFields: ByteString = this.unknownFields
  ): SmartcardLogPb =
      SmartcardLogPb(test_case_id, project_id, datetime, command_response, unknownFields)

  /**
   * Mutable counterpart of the message; field defaults mirror the constructor defaults, so a fresh
   * Builder().build() equals a default SmartcardLogPb().
   */
  class Builder : Message.Builder<SmartcardLogPb, Builder>() {
    @JvmField
    var test_case_id: String = ""

    @JvmField
    var project_id: String = ""

    @JvmField
    var datetime: InstantPb? = null

    // Assigning this field directly bypasses the null-element check that the command_response()
    // setter performs.
    @JvmField
    var command_response: List<CommandResponsePb> = emptyList()

    fun test_case_id(test_case_id: String): Builder {
      this.test_case_id = test_case_id
      return this
    }

    fun project_id(project_id: String): Builder {
      this.project_id = project_id
      return this
    }

    fun datetime(datetime: InstantPb?): Builder {
      this.datetime = datetime
      return this
    }

    // checkElementsNotNull rejects a list containing null elements before it is stored.
    fun command_response(command_response: List<CommandResponsePb>): Builder {
      checkElementsNotNull(command_response)
      this.command_response = command_response
      return this
    }

    // Unknown bytes gathered through addUnknownFields are passed to the new message through
    // buildUnknownFields().
    override fun build(): SmartcardLogPb = SmartcardLogPb(
        test_case_id,
        project_id,
        datetime,
        command_response,
        buildUnknownFields()
    )
  }

  /**
   * One command/response exchange. type defaults to BYTES (wire value 0), which the adapter treats
   * as the identity value and omits when writing.
   */
  class CommandResponsePb(
    @field:WireField(
        tag = 1,
        adapter =
            "com.stripe.proto.model.trace.SmartcardLogPb${'$'}CommandResponsePb${'$'}CommandResponseType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val type: CommandResponseType = CommandResponseType.BYTES,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val command: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.stripe.proto.model.common.InstantPb#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "commandTimestamp"
    )
    @JvmField
    val command_timestamp: InstantPb? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY
    )
    @JvmField
    val response: String = "",
    @field:WireField(
        tag = 5,
        adapter = "com.stripe.proto.model.common.InstantPb#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "responseTimestamp"
    )
    @JvmField
    val response_timestamp: InstantPb? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<CommandResponsePb, CommandResponsePb.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.type = type
      builder.command = command
      builder.command_timestamp = command_timestamp
      builder.response = response
      builder.response_timestamp = response_timestamp
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is CommandResponsePb) return false
      if (unknownFields != other.unknownFields) return false
      if (type != other.type) return false
      if (command != other.command) return false
      if (command_timestamp != other.command_timestamp) return false
      if (response != other.response) return false
      if (response_timestamp != other.response_timestamp) return false
      return true
    }

    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + type.hashCode()
        result = result * 37 + command.hashCode()
        result = result * 37 + (command_timestamp?.hashCode() ?: 0)
        result = result * 37 + response.hashCode()
        result = result * 37 + (response_timestamp?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """type=$type"""
      result += """command=${sanitize(command)}"""
      if (command_timestamp != null) result += """command_timestamp=$command_timestamp"""
      result += """response=${sanitize(response)}"""
      if (response_timestamp != null) result += """response_timestamp=$response_timestamp"""
      return result.joinToString(prefix = "CommandResponsePb{", separator = ", ", postfix = "}")
    }

    fun copy(
      type: CommandResponseType = this.type,
      command: String = this.command,
      command_timestamp: InstantPb? = this.command_timestamp,
      response: String = this.response,
      response_timestamp: InstantPb? = this.response_timestamp,
      unknownFields: ByteString = this.unknownFields
    ): CommandResponsePb = CommandResponsePb(type, command, command_timestamp, response,
        response_timestamp, unknownFields)

    class Builder : Message.Builder<CommandResponsePb, Builder>() {
      @JvmField
      var type: CommandResponseType = CommandResponseType.BYTES

      @JvmField
      var command: String = ""

      @JvmField
      var command_timestamp: InstantPb? = null

      @JvmField
      var response: String = ""

      @JvmField
      var response_timestamp: InstantPb? = null

      fun type(type: CommandResponseType): Builder {
        this.type = type
        return this
      }

      fun command(command: String): Builder {
        this.command = command
        return this
      }

      fun command_timestamp(command_timestamp: InstantPb?): Builder {
        this.command_timestamp = command_timestamp
        return this
      }

      fun response(response: String): Builder {
        this.response = response
        return this
      }

      fun response_timestamp(response_timestamp: InstantPb?): Builder {
        this.response_timestamp = response_timestamp
        return this
      }

      override fun build(): CommandResponsePb = CommandResponsePb(
          type,
          command,
          command_timestamp,
          response,
          response_timestamp,
          buildUnknownFields()
      )
    }

    /**
     * Wire numbers are carried in value; BYTES is 0 and EVENT is 1.
     */
    enum class CommandResponseType(
      override val value: Int
    ) : WireEnum {
      BYTES(0),
      EVENT(1);

      companion object {
        /**
         * EnumAdapter is given BYTES as the identity constant under PROTO_3 and delegates number
         * lookup to the companion fromValue.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<CommandResponseType> = object :
            EnumAdapter<CommandResponseType>(CommandResponseType::class, PROTO_3, CommandResponseType.BYTES)
        {
          override fun fromValue(value: Int): CommandResponseType? =
              CommandResponseType.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): CommandResponseType? = when (value) {
          0 -> BYTES
          1 -> EVENT
          else -> null
        }
      }
    }

    companion object {
      /**
       * Fixed serial version for Java serialization of the message.
       */
      private const val serialVersionUID: Long = 0L

      @JvmField
      val ADAPTER: ProtoAdapter<CommandResponsePb> = object : ProtoAdapter<CommandResponsePb>(
          FieldEncoding.LENGTH_DELIMITED,
          CommandResponsePb::class,
          "type.googleapis.com/com.stripe.proto.model.trace.SmartcardLogPb.CommandResponsePb",
          PROTO_3,
          null,
          "uppsala/src/main/proto/com/stripe/proto/model/trace/smartcard_log_model.proto"
      ) {
        // Must test the same conditions as both encode overrides, or the length prefix written for
        // this message by a parent will not match its bytes. Example: only command = "AB" set
        // gives 1 key byte for tag 2 plus 1 length byte plus 2 bytes of text, so 4.
        override fun encodedSize(value: CommandResponsePb): Int {
          var size = value.unknownFields.size
          if (value.type != CommandResponseType.BYTES) size +=
              CommandResponseType.ADAPTER.encodedSizeWithTag(1, value.type)
          if (value.command != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.command)
          if (value.command_timestamp != null) size +=
              InstantPb.ADAPTER.encodedSizeWithTag(3, value.command_timestamp)
          if (value.response != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.response)
          if (value.response_timestamp != null) size +=
              InstantPb.ADAPTER.encodedSizeWithTag(5, value.response_timestamp)
          return size
        }

        // Writes fields in ascending tag order, each only when it differs from its default, and
        // appends the unknown bytes last.
        override fun encode(writer: ProtoWriter, value: CommandResponsePb) {
          if (value.type != CommandResponseType.BYTES)
              CommandResponseType.ADAPTER.encodeWithTag(writer, 1, value.type)
          if (value.command != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.command)
          if (value.command_timestamp != null)
              InstantPb.ADAPTER.encodeWithTag(writer, 3, value.command_timestamp)
          if (value.response != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.response)
          if (value.response_timestamp != null)
              InstantPb.ADAPTER.encodeWithTag(writer, 5, value.response_timestamp)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter fills its buffer from the end, so fields are written in the opposite
        // order to the forward encoder to produce the same final byte layout, with unknown bytes
        // last.
        override fun encode(writer: ReverseProtoWriter, value: CommandResponsePb) {
          writer.writeBytes(value.unknownFields)
          if (value.response_timestamp != null)
              InstantPb.ADAPTER.encodeWithTag(writer, 5, value.response_timestamp)
          if (value.response != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.response)
          if (value.command_timestamp != null)
              InstantPb.ADAPTER.encodeWithTag(writer, 3, value.command_timestamp)
          if (value.command != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.command)
          if (value.type != CommandResponseType.BYTES)
              CommandResponseType.ADAPTER.encodeWithTag(writer, 1, value.type)
        }

        // Locals start at defaults, so fields missing from the input keep proto3 defaults; if a
        // scalar tag repeats, the last value read wins.
        override fun decode(reader: ProtoReader): CommandResponsePb {
          var type: CommandResponseType = CommandResponseType.BYTES
          var command: String = ""
          var command_timestamp: InstantPb? = null
          var response: String = ""
          var response_timestamp: InstantPb? = null
          // forEachTag returns the bytes of every tag that went to readUnknownField or
          // addUnknownField, which then become this message's unknownFields.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // An unrecognised enum number leaves type at BYTES and is kept as an unknown varint
              // under tag 1, so re-encoding the message still carries that number.
              1 -> try {
                type = CommandResponseType.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              2 -> command = ProtoAdapter.STRING.decode(reader)
              3 -> command_timestamp = InstantPb.ADAPTER.decode(reader)
              4 -> response = ProtoAdapter.STRING.decode(reader)
              5 -> response_timestamp = InstantPb.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return CommandResponsePb(
              type = type,
              command = command,
              command_timestamp = command_timestamp,
              response = response,
              response_timestamp = response_timestamp,
              unknownFields = unknownFields
          )
        }

        // Only the two timestamps are redacted, through InstantPb's adapter, and unknown bytes are
        // dropped; type, command and response are kept unchanged.
        override fun redact(value: CommandResponsePb): CommandResponsePb =
            value.copy(
            command_timestamp = value.command_timestamp?.let(InstantPb.ADAPTER::redact),
            response_timestamp = value.response_timestamp?.let(InstantPb.ADAPTER::redact),
            unknownFields = ByteString.EMPTY
        )
      }
    }
  }

  /**
   * Companion for the outer message, holding its adapter and serial version.
   */
  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<SmartcardLogPb> = object : ProtoAdapter<SmartcardLogPb>(
        FieldEncoding.LENGTH_DELIMITED,
        SmartcardLogPb::class,
        "type.googleapis.com/com.stripe.proto.model.trace.SmartcardLogPb",
        PROTO_3,
        null,
        "uppsala/src/main/proto/com/stripe/proto/model/trace/smartcard_log_model.proto"
    ) {
      override fun encodedSize(value: SmartcardLogPb): Int {
        // Starts from the size of the unknown bytes because both encoders append them after the
        // known fields.
        var size = value.unknownFields.size
        if (value.test_case_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.test_case_id)
        if (value.project_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.project_id)
        if (value.datetime != null) size += InstantPb.ADAPTER.encodedSizeWithTag(3, value.datetime)
        // asRepeated writes each entry as its own tag-4 length-delimited record, so an empty list
        // adds 0 and each entry adds its key, its length prefix and its body size.
        size += CommandResponsePb.ADAPTER.asRepeated().encodedSizeWithTag(4,
            value.command_response)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SmartcardLogPb) {
        if (value.test_case_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.test_case_id)
        if (value.project_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.project_id)
        if (value.datetime != null) InstantPb.ADAPTER.encodeWithTag(writer, 3, value.datetime)
        // Called without an emptiness check because an empty list writes nothing.
        CommandResponsePb.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.command_response)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: SmartcardLogPb) {
        writer.writeBytes(value.unknownFields)
        // Written right after the unknown bytes because tag 4 is the highest tag, so in the
        // finished output the list still follows tags 1 to 3.
        CommandResponsePb.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.command_response)
        if (value.datetime != null) InstantPb.ADAPTER.encodeWithTag(writer, 3, value.datetime)
        if (value.project_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.project_id)
        if (value.test_case_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.test_case_id)
      }

      override fun decode(reader: ProtoReader): SmartcardLogPb {
        var test_case_id: String = ""
        var project_id: String = ""
        var datetime: InstantPb? = null
        // Collects entries in the order they arrive on the wire; the constructor then runs this
        // list through immutableCopyOf.
        val command_response = mutableListOf<CommandResponsePb>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> test_case_id = ProtoAdapter.STRING.decode(reader)
            2 -> project_id = ProtoAdapter.STRING.decode(reader)
            3 -> datetime = InstantPb.ADAPTER.decode(reader)
            // Each tag-4 record is decoded as a full CommandResponsePb and appended, so repeated
            // occurrences add up instead of replacing one another.
            4 -> command_response.add(CommandResponsePb.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return SmartcardLogPb(
            test_case_id = test_case_id,
            project_id = project_id,
            datetime = datetime,
            command_response = command_response,
            unknownFields = unknownFields
        )
      }

      // datetime is redacted through InstantPb's adapter, each list entry is redacted by
      // CommandResponsePb.ADAPTER, and unknown bytes are dropped; test_case_id and project_id are
      // kept unchanged.
      override fun redact(value: SmartcardLogPb): SmartcardLogPb = value.copy(
          datetime = value.datetime?.let(InstantPb.ADAPTER::redact),
          command_response = value.command_response.redactElements(CommandResponsePb.ADAPTER),
          unknownFields = ByteString.EMPTY
      )
    }
  }
}
