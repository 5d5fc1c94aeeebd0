/*
 * Holds one process-exit record as an immutable proto3 message and converts it to and from
 * protobuf bytes. The record covers pid, name, exit reason, status, importance, two memory sizes,
 * a timestamp, two text fields and a byte summary. The companion ADAPTER does all serialization.
 * encodedSize and both encode methods skip any field equal to its default, and decode starts every
 * field at that same default, so an omitted field reads back unchanged. Builder builds new
 * instances; newBuilder and copy start from an existing one. Tags and enum numbers the code does
 * not recognize are kept in unknownFields, so they survive a decode and re-encode.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.process_exit_info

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
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * Each property's WireField tag is its field number on the wire. OMIT_IDENTITY means a value equal
 * to its default (0, 0L, an empty string, ByteString.EMPTY or the INVALID enum constant) is never
 * written. A receiver therefore cannot tell an explicit zero from an unset field.
 */
class ProcessExitInfoEvent(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val pid: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "processName",
    schemaIndex = 1,
  )
  @JvmField
  val process_name: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.process_exit_info.ProcessExitInfoEvent${'$'}ProcessExitReason#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  @JvmField
  val reason: ProcessExitReason = ProcessExitReason.PROCESS_EXIT_REASON_INVALID,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  @JvmField
  val status: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.process_exit_info.ProcessExitInfoEvent${'$'}ProcessImportance#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  @JvmField
  val importance: ProcessImportance = ProcessImportance.PROCESS_IMPORTANCE_INVALID,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "proportionalSetSize",
    schemaIndex = 5,
  )
  @JvmField
  val proportional_set_size: Long = 0L,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "residentSetSize",
    schemaIndex = 6,
  )
  @JvmField
  val resident_set_size: Long = 0L,
  /**
   * Timestamp of event
   */
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  @JvmField
  val timestamp: Long = 0L,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  @JvmField
  val description: String = "",
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9,
  )
  @JvmField
  val trace: String = "",
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "processStateSummary",
    schemaIndex = 10,
  )
  @JvmField
  val process_state_summary: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProcessExitInfoEvent, ProcessExitInfoEvent.Builder>(ADAPTER, unknownFields) {
  // Copies every known field and the retained unknown bytes into a fresh Builder, so calling
  // build() on it without changes yields a message equal to this one.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.pid = pid
    builder.process_name = process_name
    builder.reason = reason
    builder.status = status
    builder.importance = importance
    builder.proportional_set_size = proportional_set_size
    builder.resident_set_size = resident_set_size
    builder.timestamp = timestamp
    builder.description = description
    builder.trace = trace
    builder.process_state_summary = process_state_summary
    // Without this, unrecognized fields kept from decoding would be lost when a message is rebuilt
    // through its builder.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // Equality covers the unknown bytes as well as the eleven known fields, so two events with
  // identical known values but different retained unknown fields are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProcessExitInfoEvent) return false
    if (unknownFields != other.unknownFields) return false
    if (pid != other.pid) return false
    if (process_name != other.process_name) return false
    if (reason != other.reason) return false
    if (status != other.status) return false
    if (importance != other.importance) return false
    if (proportional_set_size != other.proportional_set_size) return false
    if (resident_set_size != other.resident_set_size) return false
    if (timestamp != other.timestamp) return false
    if (description != other.description) return false
    if (trace != other.trace) return false
    if (process_state_summary != other.process_state_summary) return false
    return true
  }

  // The result is cached in the inherited hashCode property, and 0 means not yet computed. A
  // message whose real hash is 0 is recomputed on each call, which is harmless because the fields
  // never change. Each step multiplies by 37 and adds the next field's hash, and Int overflow
  // simply wraps. For example, a running value of 2 followed by pid = 5 gives 2 * 37 + 5 = 79.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The Int fields pid and status are added as raw values; Long, String, enum and ByteString
      // fields contribute through their own hashCode().
      result = result * 37 + pid
      result = result * 37 + process_name.hashCode()
      result = result * 37 + reason.hashCode()
      result = result * 37 + status
      result = result * 37 + importance.hashCode()
      result = result * 37 + proportional_set_size.hashCode()
      result = result * 37 + resident_set_size.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + description.hashCode()
      result = result * 37 + trace.hashCode()
      result = result * 37 + process_state_summary.hashCode()
      // Storing the result here is safe to repeat because every thread computes the same value
      // from immutable fields.
      hashCode = result
    }
    return result
  }

  // Every field is listed, including those at their defaults, and unknown fields are not shown.
  // The three free-text fields go through sanitize before they are embedded.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """pid=$pid"""
    result += """process_name=${sanitize(process_name)}"""
    result += """reason=$reason"""
    result += """status=$status"""
    result += """importance=$importance"""
    result += """proportional_set_size=$proportional_set_size"""
    result += """resident_set_size=$resident_set_size"""
    result += """timestamp=$timestamp"""
    result += """description=${sanitize(description)}"""
    result += """trace=${sanitize(trace)}"""
    result += """process_state_summary=$process_state_summary"""
    // Output looks like ProcessExitInfoEvent{pid=5, process_name=..., ...,
    // process_state_summary=[size=0]}, using ByteString's own text form for the bytes.
    return result.joinToString(prefix = "ProcessExitInfoEvent{", separator = ", ", postfix = "}")
  }

  // Builds a new instance in which any named argument replaces the matching field. The retained
  // unknown bytes carry over unless unknownFields is passed explicitly.
  fun copy(
    pid: Int = this.pid,
    process_name: String = this.process_name,
    reason: ProcessExitReason = this.reason,
    status: Int = this.status,
    importance: ProcessImportance = this.importance,
    proportional_set_size: Long = this.proportional_set_size,
    resident_set_size: Long = this.resident_set_size,
    timestamp: Long = this.timestamp,
    description: String = this.description,
    trace: String = this.trace,
    process_state_summary: ByteString = this.process_state_summary,
    unknownFields: ByteString = this.unknownFields,
  ): ProcessExitInfoEvent = ProcessExitInfoEvent(pid, process_name, reason, status, importance,
      proportional_set_size, resident_set_size, timestamp, description, trace,
      process_state_summary, unknownFields)

  // Each constant's value is its wire number. Number 0 (INVALID) is the default, so a message
  // carrying it omits field 3 entirely.
  enum class ProcessExitReason(
    override val value: Int,
  ) : WireEnum {
    PROCESS_EXIT_REASON_INVALID(0),
    PROCESS_EXIT_REASON_UNKNOWN(1),
    PROCESS_EXIT_REASON_EXIT_SELF(2),
    PROCESS_EXIT_REASON_SIGNALED(3),
    PROCESS_EXIT_REASON_LOW_MEMORY(4),
    PROCESS_EXIT_REASON_CRASH(5),
    PROCESS_EXIT_REASON_CRASH_NATIVE(6),
    PROCESS_EXIT_REASON_ANR(7),
    PROCESS_EXIT_REASON_INITIALIZATION_FAILURE(8),
    PROCESS_EXIT_REASON_PERMISSION_CHANGE(9),
    PROCESS_EXIT_REASON_EXCESSIVE_RESOURCE_USAGE(10),
    PROCESS_EXIT_REASON_USER_REQUESTED(11),
    PROCESS_EXIT_REASON_USER_STOPPED(12),
    PROCESS_EXIT_REASON_DEPENDENCY_DIED(13),
    PROCESS_EXIT_REASON_OTHER(14),
    PROCESS_EXIT_REASON_FREEZER(15),
    PROCESS_EXIT_REASON_PACKAGE_STATE_CHANGE(16),
    PROCESS_EXIT_REASON_PACKAGE_UPDATED(17),
    ;

    companion object {
      /**
       * EnumAdapter is given PROTO_3 and the INVALID constant as the identity value. When
       * fromValue returns null, decoding throws EnumConstantNotFoundException, which the message
       * decoder catches for field 3.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<ProcessExitReason> = object : EnumAdapter<ProcessExitReason>(
        ProcessExitReason::class,
        PROTO_3,
        PROCESS_EXIT_REASON_INVALID
      ) {
        override fun fromValue(`value`: Int): ProcessExitReason? = ProcessExitReason.fromValue(value)
      }

      @JvmStatic
      fun fromValue(`value`: Int): ProcessExitReason? = when (value) {
        0 -> PROCESS_EXIT_REASON_INVALID
        1 -> PROCESS_EXIT_REASON_UNKNOWN
        2 -> PROCESS_EXIT_REASON_EXIT_SELF
        3 -> PROCESS_EXIT_REASON_SIGNALED
        4 -> PROCESS_EXIT_REASON_LOW_MEMORY
        5 -> PROCESS_EXIT_REASON_CRASH
        6 -> PROCESS_EXIT_REASON_CRASH_NATIVE
        7 -> PROCESS_EXIT_REASON_ANR
        8 -> PROCESS_EXIT_REASON_INITIALIZATION_FAILURE
        9 -> PROCESS_EXIT_REASON_PERMISSION_CHANGE
        10 -> PROCESS_EXIT_REASON_EXCESSIVE_RESOURCE_USAGE
        11 -> PROCESS_EXIT_REASON_USER_REQUESTED
        12 -> PROCESS_EXIT_REASON_USER_STOPPED
        13 -> PROCESS_EXIT_REASON_DEPENDENCY_DIED
        14 -> PROCESS_EXIT_REASON_OTHER
        15 -> PROCESS_EXIT_REASON_FREEZER
        16 -> PROCESS_EXIT_REASON_PACKAGE_STATE_CHANGE
        17 -> PROCESS_EXIT_REASON_PACKAGE_UPDATED
        else -> null
      }
    }
  }

  // Follows the same scheme as ProcessExitReason: value is the wire number for field 5, and 0
  // (INVALID) is the default that encoding skips.
  enum class ProcessImportance(
    override val value: Int,
  ) : WireEnum {
    PROCESS_IMPORTANCE_INVALID(0),
    PROCESS_IMPORTANCE_UNKNOWN(1),
    PROCESS_IMPORTANCE_FOREGROUND(2),
    PROCESS_IMPORTANCE_FOREGROUND_SERVICE(3),
    PROCESS_IMPORTANCE_VISIBLE(4),
    PROCESS_IMPORTANCE_PERCEPTIBLE(5),
    PROCESS_IMPORTANCE_SERVICE(6),
    PROCESS_IMPORTANCE_CACHED(7),
    PROCESS_IMPORTANCE_GONE(8),
    ;

    companion object {
      /**
       * Unknown numbers make decode throw EnumConstantNotFoundException through this adapter, and
       * the message decoder keeps the raw number for field 5 as an unknown field.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<ProcessImportance> = object : EnumAdapter<ProcessImportance>(
        ProcessImportance::class,
        PROTO_3,
        PROCESS_IMPORTANCE_INVALID
      ) {
        override fun fromValue(`value`: Int): ProcessImportance? = ProcessImportance.fromValue(value)
      }

      @JvmStatic
      fun fromValue(`value`: Int): ProcessImportance? = when (value) {
        0 -> PROCESS_IMPORTANCE_INVALID
        1 -> PROCESS_IMPORTANCE_UNKNOWN
        2 -> PROCESS_IMPORTANCE_FOREGROUND
        3 -> PROCESS_IMPORTANCE_FOREGROUND_SERVICE
        4 -> PROCESS_IMPORTANCE_VISIBLE
        5 -> PROCESS_IMPORTANCE_PERCEPTIBLE
        6 -> PROCESS_IMPORTANCE_SERVICE
        7 -> PROCESS_IMPORTANCE_CACHED
        8 -> PROCESS_IMPORTANCE_GONE
        else -> null
      }
    }
  }

  // A mutable counterpart of the message. Its fields start at the same defaults as the
  // constructor, so build() on a fresh builder gives an all-default event. Unknown bytes collect
  // through the base class.
  class Builder : Message.Builder<ProcessExitInfoEvent, Builder>() {
    /**
     * Builder defaults must match the constructor defaults and the starting values in decode, or a
     * fresh builder would differ from a decoded empty message.
     */
    @JvmField
    var pid: Int = 0

    @JvmField
    var process_name: String = ""

    @JvmField
    var reason: ProcessExitReason = ProcessExitReason.PROCESS_EXIT_REASON_INVALID

    @JvmField
    var status: Int = 0

    @JvmField
    var importance: ProcessImportance = ProcessImportance.PROCESS_IMPORTANCE_INVALID

    @JvmField
    var proportional_set_size: Long = 0L

    @JvmField
    var resident_set_size: Long = 0L

    @JvmField
    var timestamp: Long = 0L

    @JvmField
    var description: String = ""

    @JvmField
    var trace: String = ""

    @JvmField
    var process_state_summary: ByteString = ByteString.EMPTY

    /**
     * Each setter returns the builder itself through apply so calls chain, as in
     * Builder().pid(5).status(1).build().
     */
    fun pid(pid: Int) = apply {
      this.pid = pid
    }

    fun process_name(process_name: String) = apply {
      this.process_name = process_name
    }

    fun reason(reason: ProcessExitReason) = apply {
      this.reason = reason
    }

    fun status(status: Int) = apply {
      this.status = status
    }

    fun importance(importance: ProcessImportance) = apply {
      this.importance = importance
    }

    fun proportional_set_size(proportional_set_size: Long) = apply {
      this.proportional_set_size = proportional_set_size
    }

    fun resident_set_size(resident_set_size: Long) = apply {
      this.resident_set_size = resident_set_size
    }

    /**
     * Timestamp of event
     */
    fun timestamp(timestamp: Long) = apply {
      this.timestamp = timestamp
    }

    fun description(description: String) = apply {
      this.description = description
    }

    fun trace(trace: String) = apply {
      this.trace = trace
    }

    fun process_state_summary(process_state_summary: ByteString) = apply {
      this.process_state_summary = process_state_summary
    }

    /**
     * Snapshots the current field values into an immutable message, and buildUnknownFields
     * supplies any unknown bytes added. The builder stays usable, so later changes do not affect
     * messages already built.
     */
    override fun build(): ProcessExitInfoEvent = ProcessExitInfoEvent(
      pid = pid,
      process_name = process_name,
      reason = reason,
      status = status,
      importance = importance,
      proportional_set_size = proportional_set_size,
      resident_set_size = resident_set_size,
      timestamp = timestamp,
      description = description,
      trace = trace,
      process_state_summary = process_state_summary,
      unknownFields = buildUnknownFields()
    )
  }

  // The message is LENGTH_DELIMITED because, when nested in another message, it travels as a
  // length prefix followed by its encoded bytes.
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ProcessExitInfoEvent> = object : ProtoAdapter<ProcessExitInfoEvent>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProcessExitInfoEvent::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.process_exit_info.ProcessExitInfoEvent",
      PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/process_exit_info/process_exit_info_model.proto"
    ) {
      // Must agree byte for byte with encode, since writers rely on this size for the length
      // prefix. The size starts from the retained unknown bytes and adds tag plus value for each
      // non-default field. For example, pid = 5 alone adds 2 bytes: one tag byte (1 << 3 | 0 = 8)
      // and one varint byte.
      override fun encodedSize(`value`: ProcessExitInfoEvent): Int {
        var size = value.unknownFields.size
        // A negative pid is sign-extended as an INT32 varint. For example, -1 costs 11 bytes: 1
        // tag byte and 10 value bytes.
        if (value.pid != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.pid)
        if (value.process_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.process_name)
        if (value.reason != ProcessExitReason.PROCESS_EXIT_REASON_INVALID)
            size += ProcessExitReason.ADAPTER.encodedSizeWithTag(3, value.reason)
        if (value.status != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.status)
        if (value.importance != ProcessImportance.PROCESS_IMPORTANCE_INVALID)
            size += ProcessImportance.ADAPTER.encodedSizeWithTag(5, value.importance)
        if (value.proportional_set_size != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6,
            value.proportional_set_size)
        if (value.resident_set_size != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(7,
            value.resident_set_size)
        if (value.timestamp != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(8,
            value.timestamp)
        if (value.description != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9,
            value.description)
        if (value.trace != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.trace)
        // ByteString comparison is by content, so a non-empty summary of any length is counted,
        // while an empty one adds nothing.
        if (value.process_state_summary != ByteString.EMPTY)
            size += ProtoAdapter.BYTES.encodedSizeWithTag(11, value.process_state_summary)
        return size
      }

      // Writes known fields in ascending tag order and appends the retained unknown bytes last.
      override fun encode(writer: ProtoWriter, `value`: ProcessExitInfoEvent) {
        if (value.pid != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.pid)
        if (value.process_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.process_name)
        if (value.reason != ProcessExitReason.PROCESS_EXIT_REASON_INVALID)
            ProcessExitReason.ADAPTER.encodeWithTag(writer, 3, value.reason)
        if (value.status != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.status)
        if (value.importance != ProcessImportance.PROCESS_IMPORTANCE_INVALID)
            ProcessImportance.ADAPTER.encodeWithTag(writer, 5, value.importance)
        if (value.proportional_set_size != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6,
            value.proportional_set_size)
        if (value.resident_set_size != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7,
            value.resident_set_size)
        if (value.timestamp != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.timestamp)
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.description)
        if (value.trace != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.trace)
        if (value.process_state_summary != ByteString.EMPTY)
            ProtoAdapter.BYTES.encodeWithTag(writer, 11, value.process_state_summary)
        // Re-emitting these bytes lets fields this code cannot interpret pass through a decode and
        // encode unchanged.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so fields are written here in descending
      // order, with unknown bytes first. The final bytes therefore match the forward encode
      // exactly.
      override fun encode(writer: ReverseProtoWriter, `value`: ProcessExitInfoEvent) {
        writer.writeBytes(value.unknownFields)
        if (value.process_state_summary != ByteString.EMPTY)
            ProtoAdapter.BYTES.encodeWithTag(writer, 11, value.process_state_summary)
        if (value.trace != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.trace)
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.description)
        if (value.timestamp != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.timestamp)
        if (value.resident_set_size != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7,
            value.resident_set_size)
        if (value.proportional_set_size != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6,
            value.proportional_set_size)
        if (value.importance != ProcessImportance.PROCESS_IMPORTANCE_INVALID)
            ProcessImportance.ADAPTER.encodeWithTag(writer, 5, value.importance)
        if (value.status != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.status)
        if (value.reason != ProcessExitReason.PROCESS_EXIT_REASON_INVALID)
            ProcessExitReason.ADAPTER.encodeWithTag(writer, 3, value.reason)
        if (value.process_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.process_name)
        if (value.pid != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.pid)
      }

      // Each local starts at the field's default, so any tag absent from the input leaves the
      // default in place.
      override fun decode(reader: ProtoReader): ProcessExitInfoEvent {
        var pid: Int = 0
        var process_name: String = ""
        var reason: ProcessExitReason = ProcessExitReason.PROCESS_EXIT_REASON_INVALID
        var status: Int = 0
        var importance: ProcessImportance = ProcessImportance.PROCESS_IMPORTANCE_INVALID
        var proportional_set_size: Long = 0L
        var resident_set_size: Long = 0L
        var timestamp: Long = 0L
        var description: String = ""
        var trace: String = ""
        var process_state_summary: ByteString = ByteString.EMPTY
        // forEachTag visits every tag in input order and returns the bytes collected for
        // unrecognized tags through the else branch. If a tag appears twice, the later value
        // overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> pid = ProtoAdapter.INT32.decode(reader)
            2 -> process_name = ProtoAdapter.STRING.decode(reader)
            // An unknown reason number, such as 99, makes the adapter throw. The catch stores 99
            // as a varint unknown field under tag 3 and leaves reason at INVALID, so re-encoding
            // still writes 99.
            3 -> try {
              reason = ProcessExitReason.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // The raw number is kept as VARINT, matching how enum values are encoded, so the
              // stored bytes round-trip.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> status = ProtoAdapter.INT32.decode(reader)
            // Handles unknown importance numbers the same way: they are preserved as unknown field
            // 5 while importance keeps its INVALID default.
            5 -> try {
              importance = ProcessImportance.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> proportional_set_size = ProtoAdapter.INT64.decode(reader)
            7 -> resident_set_size = ProtoAdapter.INT64.decode(reader)
            8 -> timestamp = ProtoAdapter.INT64.decode(reader)
            9 -> description = ProtoAdapter.STRING.decode(reader)
            10 -> trace = ProtoAdapter.STRING.decode(reader)
            11 -> process_state_summary = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The unknown bytes gathered by forEachTag are passed through here so that equals,
        // hashCode and re-encoding all see them.
        return ProcessExitInfoEvent(
          pid = pid,
          process_name = process_name,
          reason = reason,
          status = status,
          importance = importance,
          proportional_set_size = proportional_set_size,
          resident_set_size = resident_set_size,
          timestamp = timestamp,
          description = description,
          trace = trace,
          process_state_summary = process_state_summary,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only the unknown bytes. Every known field, including process_name,
      // description, trace and process_state_summary, is kept as is.
      override fun redact(`value`: ProcessExitInfoEvent): ProcessExitInfoEvent = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Offers a Kotlin block form that configures a fresh Builder and builds it immediately, as in
     * ProcessExitInfoEvent.build { pid = 5; status = 1 }.
     */
    inline fun build(block: Builder.() -> Unit): ProcessExitInfoEvent = Builder().apply(block).build()
  }
}
