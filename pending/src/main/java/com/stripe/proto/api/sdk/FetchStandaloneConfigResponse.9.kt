package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Top-level response with one optional nested config at tag 1. When the config is null, nothing is
 * written for it.
 */
class FetchStandaloneConfigResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig#ADAPTER",
    jsonName = "standaloneConfig",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  @JvmField
  val standalone_config: JackRabbitStandaloneConfig? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<FetchStandaloneConfigResponse, FetchStandaloneConfigResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder takes the unknown fields too, so rebuilding from it keeps bytes this version does
   * not understand.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.standalone_config = standalone_config
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields take part in equality, so two messages with the same standalone_config but
   * different unrecognised bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FetchStandaloneConfigResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (standalone_config != other.standalone_config) return false
    return true
  }

  /**
   * The hash is cached in super.hashCode, with 0 meaning not yet computed. A message whose hash
   * really is 0 is recomputed on every call, which is correct, only not cached.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (standalone_config?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * A null config is left out, so an empty response prints as FetchStandaloneConfigResponse{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (standalone_config != null) result += """standalone_config=$standalone_config"""
    return result.joinToString(prefix = "FetchStandaloneConfigResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps the current value, including the unknown fields.
   */
  fun copy(standalone_config: JackRabbitStandaloneConfig? = this.standalone_config, unknownFields: ByteString =
      this.unknownFields): FetchStandaloneConfigResponse = FetchStandaloneConfigResponse(standalone_config,
      unknownFields)

  class Builder : Message.Builder<FetchStandaloneConfigResponse, Builder>() {
    @JvmField
    var standalone_config: JackRabbitStandaloneConfig? = null

    fun standalone_config(standalone_config: JackRabbitStandaloneConfig?): Builder {
      this.standalone_config = standalone_config
      return this
    }

    // buildUnknownFields holds whatever was added through addUnknownFields, or nothing for a fresh
    // builder.
    override fun build(): FetchStandaloneConfigResponse = FetchStandaloneConfigResponse(standalone_config,
        buildUnknownFields())
  }

  /**
   * Its only field uses tag 5. Data under any other tag is kept as unknown fields.
   */
  class JackRabbitStandaloneConfig(
    @field:WireField(
      tag = 5,
      adapter = "com.stripe.proto.api.sdk.FetchStandaloneConfigResponse\$JackRabbitStandaloneConfig\$Timeouts#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 4
    )
    @JvmField
    val timeouts: Timeouts? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<JackRabbitStandaloneConfig, JackRabbitStandaloneConfig.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.timeouts = timeouts
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is JackRabbitStandaloneConfig) return false
      if (unknownFields != other.unknownFields) return false
      if (timeouts != other.timeouts) return false
      return true
    }

    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (timeouts?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      if (timeouts != null) result += """timeouts=$timeouts"""
      return result.joinToString(prefix = "JackRabbitStandaloneConfig{", separator = ", ", postfix = "}")
    }

    fun copy(timeouts: Timeouts? = this.timeouts, unknownFields: ByteString = this.unknownFields):
        JackRabbitStandaloneConfig = JackRabbitStandaloneConfig(timeouts, unknownFields)

    class Builder : Message.Builder<JackRabbitStandaloneConfig, Builder>() {
      @JvmField
      var timeouts: Timeouts? = null

      fun timeouts(timeouts: Timeouts?): Builder {
        this.timeouts = timeouts
        return this
      }

      override fun build(): JackRabbitStandaloneConfig = JackRabbitStandaloneConfig(timeouts,
          buildUnknownFields())
    }

    /**
     * Both timeouts are in milliseconds and default to 0. Because proto3 cannot tell 0 from unset,
     * a reader has no way to see whether 0 was sent.
     */
    class Timeouts(
      // Timeout for list transactions in milliseconds
      list_transactions_timeout_ms: Long = 0L,
      // Timeout for create terminal refund in milliseconds
      create_terminal_refund_timeout_ms: Long = 0L,
      unknownFields: ByteString = ByteString.EMPTY
    ) : Message<Timeouts, Timeouts.Builder>(ADAPTER, unknownFields) {
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "listTransactionsTimeoutMs",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
      )
      @JvmField
      val list_transactions_timeout_ms: Long = list_transactions_timeout_ms

      @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "createTerminalRefundTimeoutMs",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
      )
      @JvmField
      val create_terminal_refund_timeout_ms: Long = create_terminal_refund_timeout_ms

      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.list_transactions_timeout_ms = list_transactions_timeout_ms
        builder.create_terminal_refund_timeout_ms = create_terminal_refund_timeout_ms
        builder.addUnknownFields(unknownFields)
        return builder
      }

      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Timeouts) return false
        if (unknownFields != other.unknownFields) return false
        if (list_transactions_timeout_ms != other.list_transactions_timeout_ms) return false
        if (create_terminal_refund_timeout_ms != other.create_terminal_refund_timeout_ms) return false
        return true
      }

      /**
       * Each step multiplies by 37 before adding the next field's hash. Example: unknown fields
       * with hash h, then 1000L and 0L, give (h*37 + 1000)*37 + 0.
       */
      override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + list_transactions_timeout_ms.hashCode()
          result = result * 37 + create_terminal_refund_timeout_ms.hashCode()
          super.hashCode = result
        }
        return result
      }

      /**
       * Unlike the null checks in the other types, both values are always printed, even when they
       * are 0.
       */
      override fun toString(): String {
        val result = mutableListOf<String>()
        result += """list_transactions_timeout_ms=$list_transactions_timeout_ms"""
        result += """create_terminal_refund_timeout_ms=$create_terminal_refund_timeout_ms"""
        return result.joinToString(prefix = "Timeouts{", separator = ", ", postfix = "}")
      }

      fun copy(list_transactions_timeout_ms: Long = this.list_transactions_timeout_ms,
          create_terminal_refund_timeout_ms: Long = this.create_terminal_refund_timeout_ms,
          unknownFields: ByteString = this.unknownFields): Timeouts = Timeouts(list_transactions_timeout_ms,
          create_terminal_refund_timeout_ms, unknownFields)

      /**
       * The builder defaults match the constructor defaults, so build() on a fresh builder equals
       * Timeouts().
       */
      class Builder : Message.Builder<Timeouts, Builder>() {
        @JvmField
        var list_transactions_timeout_ms: Long = 0L

        @JvmField
        var create_terminal_refund_timeout_ms: Long = 0L

        fun list_transactions_timeout_ms(list_transactions_timeout_ms: Long): Builder {
          this.list_transactions_timeout_ms = list_transactions_timeout_ms
          return this
        }

        fun create_terminal_refund_timeout_ms(create_terminal_refund_timeout_ms: Long): Builder {
          this.create_terminal_refund_timeout_ms = create_terminal_refund_timeout_ms
          return this
        }

        override fun build(): Timeouts = Timeouts(list_transactions_timeout_ms,
            create_terminal_refund_timeout_ms, buildUnknownFields())
      }

      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Timeouts> = object : ProtoAdapter<Timeouts>(
          FieldEncoding.LENGTH_DELIMITED, 
          Timeouts::class, 
          "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.Timeouts", 
          PROTO_3, 
          null, 
          "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
          // The size must count exactly the fields encode writes, skipping zeros the same way.
          // Otherwise the length prefix written for an enclosing message would not match the bytes
          // that follow it.
          override fun encodedSize(`value`: Timeouts): Int {
            var size = value.unknownFields.size
            // Example: 5000 ms is a varint of 2 bytes, plus 1 byte for the key of tag 1, giving 3
            // bytes. A zero value adds nothing, because proto3 omits it.
            if (value.list_transactions_timeout_ms != 0L) size +=
                ProtoAdapter.INT64.encodedSizeWithTag(1, value.list_transactions_timeout_ms)
            if (value.create_terminal_refund_timeout_ms != 0L) size +=
                ProtoAdapter.INT64.encodedSizeWithTag(2, value.create_terminal_refund_timeout_ms)
            return size
          }

          override fun encode(writer: ProtoWriter, `value`: Timeouts) {
            if (value.list_transactions_timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
                value.list_transactions_timeout_ms)
            if (value.create_terminal_refund_timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
                value.create_terminal_refund_timeout_ms)
            // Unknown fields are written after the known ones, so fields this code does not
            // recognise survive a decode and encode round trip.
            writer.writeBytes(value.unknownFields)
          }

          // ReverseProtoWriter fills its buffer from the end. So unknown fields go first and tags
          // run from highest to lowest, which yields the same byte order as the forward encode.
          override fun encode(writer: ReverseProtoWriter, `value`: Timeouts) {
            writer.writeBytes(value.unknownFields)
            if (value.create_terminal_refund_timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
                value.create_terminal_refund_timeout_ms)
            if (value.list_transactions_timeout_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
                value.list_transactions_timeout_ms)
          }

          override fun decode(reader: ProtoReader): Timeouts {
            var list_transactions_timeout_ms: Long = 0L
            var create_terminal_refund_timeout_ms: Long = 0L
            // forEachTag collects every unmatched tag into the returned bytes. If a tag appears
            // twice, the later value overwrites the earlier one.
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                // A missing tag leaves the value at 0, so an explicit 0 and an absent field decode
                // the same.
                1 -> list_transactions_timeout_ms = ProtoAdapter.INT64.decode(reader)
                2 -> create_terminal_refund_timeout_ms = ProtoAdapter.INT64.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return Timeouts(
              list_transactions_timeout_ms = list_transactions_timeout_ms,
              create_terminal_refund_timeout_ms = create_terminal_refund_timeout_ms,
              unknownFields = unknownFields
            )
          }

          // Neither timeout field is marked redacted, so only the unknown fields are cleared.
          override fun redact(`value`: Timeouts): Timeouts = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Example: Timeouts.build { list_transactions_timeout_ms = 3000L } leaves the refund
         * timeout at 0.
         */
        fun build(body: Builder.() -> Unit): Timeouts = Builder().apply(body).build()
      }
    }

    /**
     * It holds one string at tag 1. Like the other proto3 scalars, an empty string is treated as
     * unset and never written.
     */
    class TransferData(
      destination: String = "",
      unknownFields: ByteString = ByteString.EMPTY
    ) : Message<TransferData, TransferData.Builder>(ADAPTER, unknownFields) {
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
      )
      @JvmField
      val destination: String = destination

      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.destination = destination
        builder.addUnknownFields(unknownFields)
        return builder
      }

      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TransferData) return false
        if (unknownFields != other.unknownFields) return false
        if (destination != other.destination) return false
        return true
      }

      override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + destination.hashCode()
          super.hashCode = result
        }
        return result
      }

      override fun toString(): String {
        val result = mutableListOf<String>()
        // sanitize is applied to the destination so that the printed text stays parseable as a
        // single field.
        result += """destination=${sanitize(destination)}"""
        return result.joinToString(prefix = "TransferData{", separator = ", ", postfix = "}")
      }

      fun copy(destination: String = this.destination, unknownFields: ByteString =
          this.unknownFields): TransferData = TransferData(destination, unknownFields)

      class Builder : Message.Builder<TransferData, Builder>() {
        @JvmField
        var destination: String = ""

        fun destination(destination: String): Builder {
          this.destination = destination
          return this
        }

        override fun build(): TransferData = TransferData(destination, buildUnknownFields())
      }

      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TransferData> = object : ProtoAdapter<TransferData>(
          FieldEncoding.LENGTH_DELIMITED, 
          TransferData::class, 
          "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig.TransferData", 
          PROTO_3, 
          null, 
          "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
          override fun encodedSize(`value`: TransferData): Int {
            var size = value.unknownFields.size
            // The empty-string check must be the same here and in both encode methods, or sizes
            // and bytes would disagree.
            if (value.destination != "") size +=
                ProtoAdapter.STRING.encodedSizeWithTag(1, value.destination)
            return size
          }

          override fun encode(writer: ProtoWriter, `value`: TransferData) {
            if (value.destination != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.destination)
            writer.writeBytes(value.unknownFields)
          }

          override fun encode(writer: ReverseProtoWriter, `value`: TransferData) {
            writer.writeBytes(value.unknownFields)
            if (value.destination != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.destination)
          }

          override fun decode(reader: ProtoReader): TransferData {
            var destination: String = ""
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> destination = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return TransferData(
              destination = destination,
              unknownFields = unknownFields
            )
          }

          // destination is not redacted; only the unknown fields are removed.
          override fun redact(`value`: TransferData): TransferData = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L

        fun build(body: Builder.() -> Unit): TransferData = Builder().apply(body).build()
      }
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<JackRabbitStandaloneConfig> = object :
          ProtoAdapter<JackRabbitStandaloneConfig>(
        FieldEncoding.LENGTH_DELIMITED, 
        JackRabbitStandaloneConfig::class, 
        "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse.JackRabbitStandaloneConfig", 
        PROTO_3, 
        null, 
        "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
      ) {
        override fun encodedSize(`value`: JackRabbitStandaloneConfig): Int {
          var size = value.unknownFields.size
          // The nested size includes its own key and length prefix at tag 5.
          if (value.timeouts != null) size += Timeouts.ADAPTER.encodedSizeWithTag(5, value.timeouts)
          return size
        }

        override fun encode(writer: ProtoWriter, `value`: JackRabbitStandaloneConfig) {
          if (value.timeouts != null) Timeouts.ADAPTER.encodeWithTag(writer, 5, value.timeouts)
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: JackRabbitStandaloneConfig) {
          writer.writeBytes(value.unknownFields)
          if (value.timeouts != null) Timeouts.ADAPTER.encodeWithTag(writer, 5, value.timeouts)
        }

        override fun decode(reader: ProtoReader): JackRabbitStandaloneConfig {
          var timeouts: Timeouts? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // A repeated tag 5 replaces the earlier Timeouts by assignment; the two are not
              // merged.
              5 -> timeouts = Timeouts.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return JackRabbitStandaloneConfig(
            timeouts = timeouts,
            unknownFields = unknownFields
          )
        }

        // Timeouts redaction only clears its unknown fields, so both timeout values stay in the
        // redacted copy.
        override fun redact(`value`: JackRabbitStandaloneConfig): JackRabbitStandaloneConfig =
            value.copy(
          timeouts = value.timeouts?.let(Timeouts.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<FetchStandaloneConfigResponse> = object :
        ProtoAdapter<FetchStandaloneConfigResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      FetchStandaloneConfigResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.FetchStandaloneConfigResponse", 
      PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      override fun encodedSize(`value`: FetchStandaloneConfigResponse): Int {
        var size = value.unknownFields.size
        if (value.standalone_config != null) size +=
            JackRabbitStandaloneConfig.ADAPTER.encodedSizeWithTag(1, value.standalone_config)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: FetchStandaloneConfigResponse) {
        if (value.standalone_config != null) JackRabbitStandaloneConfig.ADAPTER.encodeWithTag(writer, 1,
            value.standalone_config)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: FetchStandaloneConfigResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.standalone_config != null) JackRabbitStandaloneConfig.ADAPTER.encodeWithTag(writer, 1,
            value.standalone_config)
      }

      override fun decode(reader: ProtoReader): FetchStandaloneConfigResponse {
        var standalone_config: JackRabbitStandaloneConfig? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // As with the nested config, a second tag 1 replaces the first standalone_config
            // rather than merging with it.
            1 -> standalone_config = JackRabbitStandaloneConfig.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return FetchStandaloneConfigResponse(
          standalone_config = standalone_config,
          unknownFields = unknownFields
        )
      }

      // Redaction drops unknown fields and recurses into the nested config. It keeps a null config
      // as null.
      override fun redact(`value`: FetchStandaloneConfigResponse): FetchStandaloneConfigResponse =
          value.copy(
        standalone_config = value.standalone_config?.let(JackRabbitStandaloneConfig.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
