/*
 * Models a proto3 message of seven boolean network-capability flags, together with the Wire
 * ProtoAdapter that sizes, encodes, decodes and redacts it. Instances are immutable. To change
 * one, call copy, or call newBuilder to load a mutable Builder and then build() for a new
 * instance. Encoding writes only the flags that are true, so a false flag and a missing flag both
 * decode to false. Tags the decoder does not recognise are kept as raw unknownFields bytes and
 * written back after the known fields, so a decode-then-encode round trip keeps them. hashCode is
 * computed on first use and cached in a field inherited from Message.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.network_connectivity

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Contains flags describing the NetworkCapabilities. Fields set to false are not serialized.
 */
class NetworkCapabilitiesChanged(
  /**
   * Indicates that this network should be able to reach the internet.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hasInternet",
    schemaIndex = 0,
  )
  val has_internet: Boolean = false,
  /**
   * Indicates that connectivity on this network was successfully validated.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isValidated",
    schemaIndex = 1,
  )
  val is_validated: Boolean = false,
  /**
   * Indicates that this network is behind a captive portal.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isCaptivePortal",
    schemaIndex = 2,
  )
  val is_captive_portal: Boolean = false,
  /**
   * Indicates that this network is not suspended.
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isNotSuspended",
    schemaIndex = 3,
  )
  val is_not_suspended: Boolean = false,
  /**
   * Indicates that this network's current congestion status is not congested.
   */
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isNotCongested",
    schemaIndex = 4,
  )
  val is_not_congested: Boolean = false,
  /**
   * Indicates that this network is not currently roaming.
   */
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isNotRoaming",
    schemaIndex = 5,
  )
  val is_not_roaming: Boolean = false,
  /**
   * Indicates that this network is not metered.
   */
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isNotMetered",
    schemaIndex = 6,
  )
  val is_not_metered: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NetworkCapabilitiesChanged, NetworkCapabilitiesChanged.Builder>(ADAPTER, unknownFields)
    {
  // Copies all seven flags and the unknownFields bytes into a fresh Builder. Calling build() on it
  // without changes therefore gives a message equal to this one, and any flag not reassigned keeps
  // its current value.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.has_internet = has_internet
    builder.is_validated = is_validated
    builder.is_captive_portal = is_captive_portal
    builder.is_not_suspended = is_not_suspended
    builder.is_not_congested = is_not_congested
    builder.is_not_roaming = is_not_roaming
    builder.is_not_metered = is_not_metered
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // The identity check is a shortcut. unknownFields is compared before the flags, so two messages
  // with the same seven flags but different unknown bytes are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NetworkCapabilitiesChanged) return false
    if (unknownFields != other.unknownFields) return false
    if (has_internet != other.has_internet) return false
    if (is_validated != other.is_validated) return false
    if (is_captive_portal != other.is_captive_portal) return false
    if (is_not_suspended != other.is_not_suspended) return false
    if (is_not_congested != other.is_not_congested) return false
    if (is_not_roaming != other.is_not_roaming) return false
    if (is_not_metered != other.is_not_metered) return false
    return true
  }

  // Each step multiplies the running value by 37 and adds the next field's hash. Boolean hashes
  // are 1231 for true and 1237 for false. So, starting from h for the unknown bytes,
  // has_internet=true gives h*37+1231 after the first step. Every field that equals compares is
  // also mixed in here, which keeps equal messages' hashes equal.
  override fun hashCode(): Int {
    var result = hashCode
    // Zero means nothing is cached yet. A message whose computed hash really is zero is recomputed
    // on every call but always gives the same value.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + has_internet.hashCode()
      result = result * 37 + is_validated.hashCode()
      result = result * 37 + is_captive_portal.hashCode()
      result = result * 37 + is_not_suspended.hashCode()
      result = result * 37 + is_not_congested.hashCode()
      result = result * 37 + is_not_roaming.hashCode()
      result = result * 37 + is_not_metered.hashCode()
      hashCode = result
    }
    return result
  }

  // Lists every flag in tag order, true or false, for example
  // NetworkCapabilitiesChanged{has_internet=true, is_validated=false, ...}. unknownFields are not
  // printed.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """has_internet=$has_internet"""
    result += """is_validated=$is_validated"""
    result += """is_captive_portal=$is_captive_portal"""
    result += """is_not_suspended=$is_not_suspended"""
    result += """is_not_congested=$is_not_congested"""
    result += """is_not_roaming=$is_not_roaming"""
    result += """is_not_metered=$is_not_metered"""
    return result.joinToString(prefix = "NetworkCapabilitiesChanged{", separator = ", ", postfix =
        "}")
  }

  // Each parameter defaults to the current value, so copy(is_validated = true) changes only that
  // flag and keeps the other six and the unknownFields. redact uses this to clear only the unknown
  // bytes.
  fun copy(
    has_internet: Boolean = this.has_internet,
    is_validated: Boolean = this.is_validated,
    is_captive_portal: Boolean = this.is_captive_portal,
    is_not_suspended: Boolean = this.is_not_suspended,
    is_not_congested: Boolean = this.is_not_congested,
    is_not_roaming: Boolean = this.is_not_roaming,
    is_not_metered: Boolean = this.is_not_metered,
    unknownFields: ByteString = this.unknownFields,
  ): NetworkCapabilitiesChanged = NetworkCapabilitiesChanged(has_internet, is_validated,
      is_captive_portal, is_not_suspended, is_not_congested, is_not_roaming, is_not_metered,
      unknownFields)

  // Mutable counterpart used by newBuilder and by the build DSL. Every flag starts false, as in
  // the constructor. The fields are @JvmField so Java callers can assign them directly, and each
  // setter returns the builder for chaining.
  class Builder : Message.Builder<NetworkCapabilitiesChanged, Builder>() {
    @JvmField
    var has_internet: Boolean = false

    @JvmField
    var is_validated: Boolean = false

    @JvmField
    var is_captive_portal: Boolean = false

    @JvmField
    var is_not_suspended: Boolean = false

    @JvmField
    var is_not_congested: Boolean = false

    @JvmField
    var is_not_roaming: Boolean = false

    @JvmField
    var is_not_metered: Boolean = false

    // Like the other six setters, this assigns one field and returns the same builder. Nothing is
    // checked until build().
    fun has_internet(has_internet: Boolean): Builder {
      this.has_internet = has_internet
      return this
    }

    fun is_validated(is_validated: Boolean): Builder {
      this.is_validated = is_validated
      return this
    }

    fun is_captive_portal(is_captive_portal: Boolean): Builder {
      this.is_captive_portal = is_captive_portal
      return this
    }

    fun is_not_suspended(is_not_suspended: Boolean): Builder {
      this.is_not_suspended = is_not_suspended
      return this
    }

    fun is_not_congested(is_not_congested: Boolean): Builder {
      this.is_not_congested = is_not_congested
      return this
    }

    fun is_not_roaming(is_not_roaming: Boolean): Builder {
      this.is_not_roaming = is_not_roaming
      return this
    }

    fun is_not_metered(is_not_metered: Boolean): Builder {
      this.is_not_metered = is_not_metered
      return this
    }

    // buildUnknownFields() returns the bytes added through addUnknownFields, which is how
    // newBuilder carries a message's unknown fields into the rebuilt copy.
    override fun build(): NetworkCapabilitiesChanged = NetworkCapabilitiesChanged(
      has_internet = has_internet,
      is_validated = is_validated,
      is_captive_portal = is_captive_portal,
      is_not_suspended = is_not_suspended,
      is_not_congested = is_not_congested,
      is_not_roaming = is_not_roaming,
      is_not_metered = is_not_metered,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    /**
     * The Message constructor receives this adapter, so encoding and decoding of any instance go
     * through it. LENGTH_DELIMITED is the wire type used whenever this message is nested inside
     * another. The type URL and proto path are descriptive metadata only.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<NetworkCapabilitiesChanged> = object :
        ProtoAdapter<NetworkCapabilitiesChanged>(
      FieldEncoding.LENGTH_DELIMITED, 
      NetworkCapabilitiesChanged::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.network_connectivity.NetworkCapabilitiesChanged", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/network_connectivity/network_connectivity_model.proto"
    ) {
      // Starts from the unknown byte count and adds tag-plus-value sizes only for true flags,
      // using the same skip rule as encode. A tag of 1 to 7 fits in one key byte and a bool in one
      // value byte, so all seven true with no unknown bytes gives 7 × 2 = 14. encode must emit
      // exactly this many bytes.
      override fun encodedSize(value: NetworkCapabilitiesChanged): Int {
        var size = value.unknownFields.size
        if (value.has_internet != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1,
            value.has_internet)
        if (value.is_validated != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2,
            value.is_validated)
        if (value.is_captive_portal != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3,
            value.is_captive_portal)
        if (value.is_not_suspended != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4,
            value.is_not_suspended)
        if (value.is_not_congested != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5,
            value.is_not_congested)
        if (value.is_not_roaming != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(6,
            value.is_not_roaming)
        if (value.is_not_metered != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(7,
            value.is_not_metered)
        return size
      }

      // Writes in ascending tag order and then appends the unknown bytes. decode captures those
      // bytes for any tag outside 1 to 7, so they survive a round trip.
      override fun encode(writer: ProtoWriter, value: NetworkCapabilitiesChanged) {
        if (value.has_internet != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1,
            value.has_internet)
        if (value.is_validated != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2,
            value.is_validated)
        if (value.is_captive_portal != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.is_captive_portal)
        if (value.is_not_suspended != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
            value.is_not_suspended)
        if (value.is_not_congested != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
            value.is_not_congested)
        if (value.is_not_roaming != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6,
            value.is_not_roaming)
        if (value.is_not_metered != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7,
            value.is_not_metered)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backwards. Writing the unknown bytes
      // first and then tags 7 down to 1 therefore yields the same byte order as the forward encode
      // above.
      override fun encode(writer: ReverseProtoWriter, value: NetworkCapabilitiesChanged) {
        writer.writeBytes(value.unknownFields)
        if (value.is_not_metered != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7,
            value.is_not_metered)
        if (value.is_not_roaming != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6,
            value.is_not_roaming)
        if (value.is_not_congested != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
            value.is_not_congested)
        if (value.is_not_suspended != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
            value.is_not_suspended)
        if (value.is_captive_portal != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.is_captive_portal)
        if (value.is_validated != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2,
            value.is_validated)
        if (value.has_internet != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1,
            value.has_internet)
      }

      // All flags start false, so any tag absent from the input stays false. If a tag appears more
      // than once, each assignment overwrites the previous one and the last value read wins.
      override fun decode(reader: ProtoReader): NetworkCapabilitiesChanged {
        var has_internet: Boolean = false
        var is_validated: Boolean = false
        var is_captive_portal: Boolean = false
        var is_not_suspended: Boolean = false
        var is_not_congested: Boolean = false
        var is_not_roaming: Boolean = false
        var is_not_metered: Boolean = false
        // forEachTag keeps reading tags until the message ends. It returns the bytes collected by
        // readUnknownField for tags this schema does not define, and these become the new
        // message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> has_internet = ProtoAdapter.BOOL.decode(reader)
            2 -> is_validated = ProtoAdapter.BOOL.decode(reader)
            3 -> is_captive_portal = ProtoAdapter.BOOL.decode(reader)
            4 -> is_not_suspended = ProtoAdapter.BOOL.decode(reader)
            5 -> is_not_congested = ProtoAdapter.BOOL.decode(reader)
            6 -> is_not_roaming = ProtoAdapter.BOOL.decode(reader)
            7 -> is_not_metered = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NetworkCapabilitiesChanged(
          has_internet = has_internet,
          is_validated = is_validated,
          is_captive_portal = is_captive_portal,
          is_not_suspended = is_not_suspended,
          is_not_congested = is_not_congested,
          is_not_roaming = is_not_roaming,
          is_not_metered = is_not_metered,
          unknownFields = unknownFields
        )
      }

      // None of the flags is marked redacted, so all seven are kept and only the unknown bytes are
      // dropped.
      override fun redact(value: NetworkCapabilitiesChanged): NetworkCapabilitiesChanged =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed serial version used when the message is serialized with Java serialization.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * Lets callers write NetworkCapabilitiesChanged.build { has_internet = true }. The lambda runs
     * with a new Builder as its receiver, and build() then produces the message with every flag
     * not set left false. Being inline, it allocates no lambda object.
     */
    inline fun build(body: Builder.() -> Unit): NetworkCapabilitiesChanged = Builder().apply(body).build()
  }
}
