/*
 * Holds one download metrics record as an immutable protobuf message and converts it to and from
 * the proto3 wire format through the ADAPTER in the companion object. Values are set through the
 * constructor, through copy, or through the mutable Builder, whose build() produces the message;
 * newBuilder() goes the other way. encodedSize, both encode overloads and decode all skip fields
 * that hold their proto3 default, so defaults never reach the wire and come back as defaults after
 * decoding. Each of the three nested enums has its own adapter that maps wire numbers to
 * constants, and numbers it does not recognise are kept as unknown fields rather than dropped.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema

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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class DownloadMetricsEvent(
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.DownloadMetricsEvent${'$'}NetworkType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "networkType",
  )
  @JvmField
  val network_type: NetworkType = NetworkType.NETWORK_TYPE_UNSPECIFIED,
  @field:WireField(
    tag = 3,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.DownloadMetricsEvent${'$'}DownloadStrategy#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val strategy: DownloadStrategy = DownloadStrategy.DOWNLOAD_STRATEGY_UNSPECIFIED,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "fileSizeBytes",
  )
  @JvmField
  val file_size_bytes: Long = 0L,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "totalBytesTransferred",
  )
  @JvmField
  val total_bytes_transferred: Long = 0L,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "totalDurationMs",
  )
  @JvmField
  val total_duration_ms: Long = 0L,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "attemptCount",
  )
  @JvmField
  val attempt_count: Int = 0,
  @field:WireField(
    tag = 8,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.DownloadMetricsEvent${'$'}Outcome#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val outcome: Outcome = Outcome.OUTCOME_UNSPECIFIED,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "errorCode",
  )
  @JvmField
  val error_code: String = "",
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceAssetVersionId",
  )
  @JvmField
  val device_asset_version_id: String = "",
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "downloadConfigId",
  )
  @JvmField
  val download_config_id: String = "",
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "packageName",
  )
  @JvmField
  val package_name: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DownloadMetricsEvent, DownloadMetricsEvent.Builder>(ADAPTER, unknownFields) {
  // Copies every property and the unknown-field bytes into a new Builder, so calling build() on it
  // without changes gives a message equal to this one.
  public override fun newBuilder(): Builder {
    val builder =
        Builder()
    builder.network_type = network_type
    builder.strategy = strategy
    builder.file_size_bytes = file_size_bytes
    builder.total_bytes_transferred = total_bytes_transferred
    builder.total_duration_ms = total_duration_ms
    builder.attempt_count = attempt_count
    builder.outcome = outcome
    builder.error_code = error_code
    builder.device_asset_version_id = device_asset_version_id
    builder.download_config_id = download_config_id
    builder.package_name = package_name
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // unknownFields is compared as well, so two events with identical properties but different
  // leftover bytes from decoding are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DownloadMetricsEvent) return false
    if (unknownFields != other.unknownFields) return false
    if (network_type != other.network_type) return false
    if (strategy != other.strategy) return false
    if (file_size_bytes != other.file_size_bytes) return false
    if (total_bytes_transferred != other.total_bytes_transferred) return false
    if (total_duration_ms != other.total_duration_ms) return false
    if (attempt_count != other.attempt_count) return false
    if (outcome != other.outcome) return false
    if (error_code != other.error_code) return false
    if (device_asset_version_id != other.device_asset_version_id) return false
    if (download_config_id != other.download_config_id) return false
    if (package_name != other.package_name) return false
    return true
  }

  // The result is cached in the base class's hashCode slot, where 0 means not yet computed. If the
  // real hash happens to be 0, it is recomputed on every call. Each step multiplies by 37 before
  // adding the next property's hash, so swapping two values changes the result.
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + network_type.hashCode()
      result = result * 37 + strategy.hashCode()
      result = result * 37 + file_size_bytes.hashCode()
      result = result * 37 + total_bytes_transferred.hashCode()
      result = result * 37 + total_duration_ms.hashCode()
      result = result * 37 + attempt_count.hashCode()
      result = result * 37 + outcome.hashCode()
      result = result * 37 + error_code.hashCode()
      result = result * 37 + device_asset_version_id.hashCode()
      result = result * 37 + download_config_id.hashCode()
      result = result * 37 + package_name.hashCode()
      super.hashCode = result
    }
    return result
  }

  // String properties pass through Wire's sanitize before being joined, while numbers and enums
  // are printed as they are. The output looks like DownloadMetricsEvent{network_type=WIFI,
  // strategy=..., package_name=...}.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += "network_type=$network_type"
    result += "strategy=$strategy"
    result += "file_size_bytes=$file_size_bytes"
    result += "total_bytes_transferred=$total_bytes_transferred"
    result += "total_duration_ms=$total_duration_ms"
    result += "attempt_count=$attempt_count"
    result += "outcome=$outcome"
    result += """error_code=${sanitize(error_code)}"""
    result += """device_asset_version_id=${sanitize(device_asset_version_id)}"""
    result += """download_config_id=${sanitize(download_config_id)}"""
    result += """package_name=${sanitize(package_name)}"""
    return result.joinToString(prefix = "DownloadMetricsEvent{", separator = ", ", postfix = "}")
  }

  // Builds a new instance in which any argument left out keeps this object's value, including
  // unknownFields. The result has its own hash cache, starting empty.
  fun copy(
    network_type: NetworkType = this.network_type,
    strategy: DownloadStrategy = this.strategy,
    file_size_bytes: Long = this.file_size_bytes,
    total_bytes_transferred: Long = this.total_bytes_transferred,
    total_duration_ms: Long = this.total_duration_ms,
    attempt_count: Int = this.attempt_count,
    outcome: Outcome = this.outcome,
    error_code: String = this.error_code,
    device_asset_version_id: String = this.device_asset_version_id,
    download_config_id: String = this.download_config_id,
    package_name: String = this.package_name,
    unknownFields: ByteString = this.unknownFields,
  ): DownloadMetricsEvent = DownloadMetricsEvent(network_type, strategy, file_size_bytes,
      total_bytes_transferred, total_duration_ms, attempt_count, outcome, error_code,
      device_asset_version_id, download_config_id, package_name, unknownFields)

  // A mutable counterpart of the message whose defaults match the constructor's. Only build()
  // turns it into a message, and later changes to the builder do not affect messages already
  // built.
  public class Builder :
      Message.Builder<DownloadMetricsEvent, Builder>() {
    @JvmField
    public var network_type: NetworkType = NetworkType.NETWORK_TYPE_UNSPECIFIED

    @JvmField
    public var strategy: DownloadStrategy = DownloadStrategy.DOWNLOAD_STRATEGY_UNSPECIFIED

    @JvmField
    public var file_size_bytes: Long = 0L

    @JvmField
    public var total_bytes_transferred: Long = 0L

    @JvmField
    public var total_duration_ms: Long = 0L

    @JvmField
    public var attempt_count: Int = 0

    @JvmField
    public var outcome: Outcome = Outcome.OUTCOME_UNSPECIFIED

    @JvmField
    public var error_code: String = ""

    @JvmField
    public var device_asset_version_id: String = ""

    @JvmField
    public var download_config_id: String = ""

    @JvmField
    public var package_name: String = ""

    // Each setter assigns one field and returns the same builder, so calls can be chained before
    // build().
    public fun network_type(network_type: NetworkType): Builder {
      this.network_type = network_type
      return this
    }

    public fun strategy(strategy: DownloadStrategy): Builder {
      this.strategy = strategy
      return this
    }

    public fun file_size_bytes(file_size_bytes: Long): Builder {
      this.file_size_bytes = file_size_bytes
      return this
    }

    public fun total_bytes_transferred(total_bytes_transferred: Long): Builder {
      this.total_bytes_transferred = total_bytes_transferred
      return this
    }

    public fun total_duration_ms(total_duration_ms: Long): Builder {
      this.total_duration_ms = total_duration_ms
      return this
    }

    public fun attempt_count(attempt_count: Int): Builder {
      this.attempt_count = attempt_count
      return this
    }

    public fun outcome(outcome: Outcome): Builder {
      this.outcome = outcome
      return this
    }

    public fun error_code(error_code: String): Builder {
      this.error_code = error_code
      return this
    }

    public fun device_asset_version_id(device_asset_version_id: String): Builder {
      this.device_asset_version_id = device_asset_version_id
      return this
    }

    public fun download_config_id(download_config_id: String): Builder {
      this.download_config_id = download_config_id
      return this
    }

    public fun package_name(package_name: String): Builder {
      this.package_name = package_name
      return this
    }

    // Passes the current field values, together with whatever unknown fields were added through
    // addUnknownFields, to the constructor.
    public override fun build(): DownloadMetricsEvent = DownloadMetricsEvent(
      network_type,
      strategy,
      file_size_bytes,
      total_bytes_transferred,
      total_duration_ms,
      attempt_count,
      outcome,
      error_code,
      device_asset_version_id,
      download_config_id,
      package_name,
      buildUnknownFields()
    )
  }

  // value is the number written to the wire. NETWORK_TYPE_UNSPECIFIED uses 0, the proto3 default,
  // so a field holding it is never encoded.
  public enum class NetworkType(
    override val `value`: Int,
  ) : WireEnum {
    NETWORK_TYPE_UNSPECIFIED(0),
    WIFI(1),
    CELLULAR(2),
    ETHERNET(3),
    ;

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<NetworkType> = object : EnumAdapter<NetworkType>(
          NetworkType::class,
          Syntax.PROTO_3,
          NETWORK_TYPE_UNSPECIFIED
      ) {
        // Hands number lookup to the companion's fromValue. A null result there is what makes
        // decoding raise the EnumConstantNotFoundException that decode catches.
        override fun fromValue(`value`: Int): NetworkType? = NetworkType.fromValue(value)
      }

      @JvmStatic
      public fun fromValue(`value`: Int): NetworkType? = when (value) {
        0 -> NETWORK_TYPE_UNSPECIFIED
        1 -> WIFI
        2 -> CELLULAR
        3 -> ETHERNET
        else -> null
      }
    }
  }

  // Like NetworkType, the constant with value 0 is the default, and the encoders omit a field that
  // holds it.
  public enum class DownloadStrategy(
    override val `value`: Int,
  ) : WireEnum {
    DOWNLOAD_STRATEGY_UNSPECIFIED(0),
    MULTI_PART(1),
    SINGLE_PART(2),
    ;

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<DownloadStrategy> = object : EnumAdapter<DownloadStrategy>(
          DownloadStrategy::class,
          Syntax.PROTO_3,
          DOWNLOAD_STRATEGY_UNSPECIFIED
      ) {
        override fun fromValue(`value`: Int): DownloadStrategy? = DownloadStrategy.fromValue(value)
      }

      @JvmStatic
      public fun fromValue(`value`: Int): DownloadStrategy? = when (value) {
        0 -> DOWNLOAD_STRATEGY_UNSPECIFIED
        1 -> MULTI_PART
        2 -> SINGLE_PART
        else -> null
      }
    }
  }

  // OUTCOME_UNSPECIFIED is the 0 default, so an event whose outcome was never set carries no tag 8
  // on the wire.
  public enum class Outcome(
    override val `value`: Int,
  ) : WireEnum {
    OUTCOME_UNSPECIFIED(0),
    SUCCESS(1),
    FAILURE(2),
    ;

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Outcome> = object : EnumAdapter<Outcome>(
          Outcome::class,
          Syntax.PROTO_3,
          OUTCOME_UNSPECIFIED
      ) {
        override fun fromValue(`value`: Int): Outcome? = Outcome.fromValue(value)
      }

      @JvmStatic
      public fun fromValue(`value`: Int): Outcome? = when (value) {
        0 -> OUTCOME_UNSPECIFIED
        1 -> SUCCESS
        2 -> FAILURE
        else -> null
      }
    }
  }

  // The single adapter used by Message for encoding, and the entry point for decoding bytes into
  // DownloadMetricsEvent.
  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DownloadMetricsEvent> = object :
        ProtoAdapter<DownloadMetricsEvent>(
      FieldEncoding.LENGTH_DELIMITED, 
      DownloadMetricsEvent::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.DownloadMetricsEvent", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/event_data.proto"
    ) {
      // Starts from the length of the unknown-field bytes and adds the tagged size of each
      // non-default field only. This must skip exactly the fields that encode skips, or the length
      // prefix will not match the bytes written. For example, attempt_count = 3 adds 2 bytes, one
      // key byte and one varint byte. A negative file_size_bytes adds 11, because a negative int64
      // varint takes 10 bytes. An all-default event with no unknown fields measures 0.
      public override fun encodedSize(`value`: DownloadMetricsEvent): Int {
        var size = value.unknownFields.size
        if (value.network_type != NetworkType.NETWORK_TYPE_UNSPECIFIED) size +=
            NetworkType.ADAPTER.encodedSizeWithTag(2, value.network_type)
        if (value.strategy != DownloadStrategy.DOWNLOAD_STRATEGY_UNSPECIFIED) size +=
            DownloadStrategy.ADAPTER.encodedSizeWithTag(3, value.strategy)
        if (value.file_size_bytes != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(4, value.file_size_bytes)
        if (value.total_bytes_transferred != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(5, value.total_bytes_transferred)
        if (value.total_duration_ms != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(6, value.total_duration_ms)
        if (value.attempt_count != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(7,
            value.attempt_count)
        if (value.outcome != Outcome.OUTCOME_UNSPECIFIED) size +=
            Outcome.ADAPTER.encodedSizeWithTag(8, value.outcome)
        if (value.error_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9,
            value.error_code)
        if (value.device_asset_version_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(11, value.device_asset_version_id)
        if (value.download_config_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(12, value.download_config_id)
        if (value.package_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(13,
            value.package_name)
        return size
      }

      // Writes fields in ascending tag order, leaving out default values. An event that differs
      // from the defaults only in outcome = SUCCESS writes just the tag 8 entry.
      public override fun encode(writer: ProtoWriter, `value`: DownloadMetricsEvent) {
        if (value.network_type != NetworkType.NETWORK_TYPE_UNSPECIFIED)
            NetworkType.ADAPTER.encodeWithTag(writer, 2, value.network_type)
        if (value.strategy != DownloadStrategy.DOWNLOAD_STRATEGY_UNSPECIFIED)
            DownloadStrategy.ADAPTER.encodeWithTag(writer, 3, value.strategy)
        if (value.file_size_bytes != 0L)
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.file_size_bytes)
        if (value.total_bytes_transferred != 0L)
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.total_bytes_transferred)
        if (value.total_duration_ms != 0L)
            ProtoAdapter.INT64.encodeWithTag(writer, 6, value.total_duration_ms)
        if (value.attempt_count != 0)
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.attempt_count)
        if (value.outcome != Outcome.OUTCOME_UNSPECIFIED)
            Outcome.ADAPTER.encodeWithTag(writer, 8, value.outcome)
        if (value.error_code != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.error_code)
        if (value.device_asset_version_id != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.device_asset_version_id)
        if (value.download_config_id != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.download_config_id)
        if (value.package_name != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.package_name)
        // Unknown bytes are appended after the known fields, so fields that could not be decoded
        // before are written back unchanged.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the end toward the start, so fields are written
      // here in descending tag order. The finished bytes then have the same layout as the forward
      // encoder's output.
      public override fun encode(writer: ReverseProtoWriter, `value`: DownloadMetricsEvent) {
        // Written first because in reverse order that places the unknown bytes last in the final
        // output, matching the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.package_name != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.package_name)
        if (value.download_config_id != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.download_config_id)
        if (value.device_asset_version_id != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.device_asset_version_id)
        if (value.error_code != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.error_code)
        if (value.outcome != Outcome.OUTCOME_UNSPECIFIED)
            Outcome.ADAPTER.encodeWithTag(writer, 8, value.outcome)
        if (value.attempt_count != 0)
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.attempt_count)
        if (value.total_duration_ms != 0L)
            ProtoAdapter.INT64.encodeWithTag(writer, 6, value.total_duration_ms)
        if (value.total_bytes_transferred != 0L)
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.total_bytes_transferred)
        if (value.file_size_bytes != 0L)
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.file_size_bytes)
        if (value.strategy != DownloadStrategy.DOWNLOAD_STRATEGY_UNSPECIFIED)
            DownloadStrategy.ADAPTER.encodeWithTag(writer, 3, value.strategy)
        if (value.network_type != NetworkType.NETWORK_TYPE_UNSPECIFIED)
            NetworkType.ADAPTER.encodeWithTag(writer, 2, value.network_type)
      }

      // Each local starts at its proto3 default, so any field missing from the input stays at the
      // default in the result.
      public override fun decode(reader: ProtoReader): DownloadMetricsEvent {
        var network_type: NetworkType = NetworkType.NETWORK_TYPE_UNSPECIFIED
        var strategy: DownloadStrategy = DownloadStrategy.DOWNLOAD_STRATEGY_UNSPECIFIED
        var file_size_bytes: Long = 0L
        var total_bytes_transferred: Long = 0L
        var total_duration_ms: Long = 0L
        var attempt_count: Int = 0
        var outcome: Outcome = Outcome.OUTCOME_UNSPECIFIED
        var error_code: String = ""
        var device_asset_version_id: String = ""
        var download_config_id: String = ""
        var package_name: String = ""
        // forEachTag reads tags until the message ends and returns the bytes collected by
        // addUnknownField and readUnknownField as the new message's unknownFields. Any tag not
        // listed below, such as 1 or 10, is skipped into those bytes through readUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a number cannot be mapped to a constant, network_type keeps its default and the
            // raw number is stored as a varint under tag 2. For example, a wire value of 9 leaves
            // NETWORK_TYPE_UNSPECIFIED and re-encodes as tag 2 with value 9.
            2 -> try {
                network_type = NetworkType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> try {
                strategy = DownloadStrategy.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A plain assignment, so if a tag appears more than once the last value read wins.
            4 -> file_size_bytes = ProtoAdapter.INT64.decode(reader)
            5 -> total_bytes_transferred = ProtoAdapter.INT64.decode(reader)
            6 -> total_duration_ms = ProtoAdapter.INT64.decode(reader)
            7 -> attempt_count = ProtoAdapter.INT32.decode(reader)
            // Unknown outcome numbers are handled the same way as tags 2 and 3: the field stays
            // OUTCOME_UNSPECIFIED and the number is kept in the unknown fields.
            8 -> try {
                outcome = Outcome.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // String fields are read as length-delimited UTF-8 values, and a repeated tag
            // overwrites the earlier string.
            9 -> error_code = ProtoAdapter.STRING.decode(reader)
            11 -> device_asset_version_id = ProtoAdapter.STRING.decode(reader)
            12 -> download_config_id = ProtoAdapter.STRING.decode(reader)
            13 -> package_name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Named arguments keep each local tied to its property, so reordering the constructor's
        // parameters cannot mix the values up.
        return DownloadMetricsEvent(
          network_type = network_type,
          strategy = strategy,
          file_size_bytes = file_size_bytes,
          total_bytes_transferred = total_bytes_transferred,
          total_duration_ms = total_duration_ms,
          attempt_count = attempt_count,
          outcome = outcome,
          error_code = error_code,
          device_asset_version_id = device_asset_version_id,
          download_config_id = download_config_id,
          package_name = package_name,
          unknownFields = unknownFields
        )
      }

      // Only the unknown-field bytes are dropped, and every declared property is copied as it is.
      public override fun redact(`value`: DownloadMetricsEvent): DownloadMetricsEvent = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed version number used by Java serialization for this class.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * A shorthand that applies the given block to a new Builder and builds it, so the event can be
     * written as build { outcome = Outcome.SUCCESS }.
     */
    public inline fun build(body: Builder.() -> Unit): DownloadMetricsEvent = Builder().apply(body).build()
  }
}
