/*
 * Defines a protobuf message for offline-domain health that holds at most one of three scopes,
 * along with a Builder and a companion ADAPTER that sizes, encodes, decodes and redacts it. The
 * constructor enforces the one-of rule, so every path that creates a message goes through that
 * check: direct construction, copy, Builder.build and ADAPTER.decode. Unknown fields travel with
 * the message through newBuilder, copy, equals, hashCode and both encoders, and redact drops them.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import okio.ByteString

/**
 * Health of the offline domain, reported through exactly one of its scopes: stage, end-to-end or discrete.
 */
public class OfflineDomain(
  @field:WireField(
    tag = 1,
    adapter =
        "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.StageScope#ADAPTER",
    oneofName = "scope"
  )
  @JvmField
  public val stage: StageScope? = null,
  @field:WireField(
    tag = 2,
    adapter =
        "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.EndToEndScope#ADAPTER",
    oneofName = "scope",
    jsonName = "endToEnd"
  )
  @JvmField
  public val end_to_end: EndToEndScope? = null,
  @field:WireField(
    tag = 3,
    adapter =
        "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.DiscreteScope#ADAPTER",
    oneofName = "scope"
  )
  @JvmField
  public val discrete: DiscreteScope? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<OfflineDomain, OfflineDomain.Builder>(ADAPTER, unknownFields) {
  init {
    // countNonNull counts the scopes that are set. All null gives 0 and passes. Setting stage and
    // discrete gives 2, and require throws IllegalArgumentException.
    require(countNonNull(stage, end_to_end, discrete) <= 1) {
      "At most one of stage, end_to_end, discrete may be non-null"
    }
  }

  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.stage = stage
    builder.end_to_end = end_to_end
    builder.discrete = discrete
    // Carrying the unknown fields over means a rebuilt message still re-encodes fields that this
    // class does not model.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OfflineDomain) return false
    // Two messages with the same scope but different unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (stage != other.stage) return false
    if (end_to_end != other.end_to_end) return false
    if (discrete != other.discrete) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed. A hash
    // that really comes out as 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (stage?.hashCode() ?: 0)
      result = result * 37 + (end_to_end?.hashCode() ?: 0)
      result = result * 37 + (discrete?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Only scopes that are set are listed, so an empty message prints as OfflineDomain{}.
    if (stage != null) result += """stage=$stage"""
    if (end_to_end != null) result += """end_to_end=$end_to_end"""
    if (discrete != null) result += """discrete=$discrete"""
    return result.joinToString(prefix = "OfflineDomain{", separator = ", ", postfix = "}")
  }

  /**
   * The result is built through the constructor, so the one-of check applies here too. Calling
   * copy(stage = s) on a message whose discrete is set keeps discrete, and the constructor then
   * throws.
   */
  public fun copy(
    stage: StageScope? = this.stage,
    end_to_end: EndToEndScope? = this.end_to_end,
    discrete: DiscreteScope? = this.discrete,
    unknownFields: ByteString = this.unknownFields
  ): OfflineDomain = OfflineDomain(stage, end_to_end, discrete, unknownFields)

  public class Builder : Message.Builder<OfflineDomain, Builder>() {
    // Assigning these public fields directly skips the clearing that the setter methods do. If two
    // of them are assigned, build() throws.
    @JvmField
    public var stage: StageScope? = null

    @JvmField
    public var end_to_end: EndToEndScope? = null

    @JvmField
    public var discrete: DiscreteScope? = null

    // Each setter clears the other two scopes, so the last setter called decides the scope.
    // Passing null leaves all three scopes empty.
    public fun stage(stage: StageScope?): Builder {
      this.stage = stage
      this.end_to_end = null
      this.discrete = null
      return this
    }

    public fun end_to_end(end_to_end: EndToEndScope?): Builder {
      this.end_to_end = end_to_end
      this.stage = null
      this.discrete = null
      return this
    }

    public fun discrete(discrete: DiscreteScope?): Builder {
      this.discrete = discrete
      this.stage = null
      this.end_to_end = null
      return this
    }

    // buildUnknownFields gathers whatever was added through addUnknownFields, for example by
    // newBuilder.
    public override fun build(): OfflineDomain = OfflineDomain(
      stage,
      end_to_end,
      discrete,
      buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<OfflineDomain> = object : ProtoAdapter<OfflineDomain>(
      FieldEncoding.LENGTH_DELIMITED,
      OfflineDomain::class,
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.offline.OfflineDomain",
      Syntax.PROTO_3,
      null,
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/offline/offline_health.proto"
    ) {
      // encodedSizeWithTag adds nothing for a null scope. The size is therefore the unknown bytes
      // plus the tagged size of the one scope that is present, if any.
      public override fun encodedSize(`value`: OfflineDomain): Int {
        var size = value.unknownFields.size
        size += StageScope.ADAPTER.encodedSizeWithTag(1, value.stage)
        size += EndToEndScope.ADAPTER.encodedSizeWithTag(2, value.end_to_end)
        size += DiscreteScope.ADAPTER.encodedSizeWithTag(3, value.discrete)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: OfflineDomain): Unit {
        StageScope.ADAPTER.encodeWithTag(writer, 1, value.stage)
        EndToEndScope.ADAPTER.encodeWithTag(writer, 2, value.end_to_end)
        DiscreteScope.ADAPTER.encodeWithTag(writer, 3, value.discrete)
        // Unknown fields are written after the known tags, which matches the order encodedSize
        // accounts for.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end, so fields are written in reverse order
      // here. That makes the final bytes match the forward encoder: tags 1 to 3, then the unknown
      // fields.
      public override fun encode(writer: ReverseProtoWriter, `value`: OfflineDomain): Unit {
        writer.writeBytes(value.unknownFields)
        DiscreteScope.ADAPTER.encodeWithTag(writer, 3, value.discrete)
        EndToEndScope.ADAPTER.encodeWithTag(writer, 2, value.end_to_end)
        StageScope.ADAPTER.encodeWithTag(writer, 1, value.stage)
      }

      public override fun decode(reader: ProtoReader): OfflineDomain {
        var stage: StageScope? = null
        var end_to_end: EndToEndScope? = null
        var discrete: DiscreteScope? = null
        // forEachTag reads each tag until the message ends and returns the bytes that
        // readUnknownField kept. If the same scope tag appears twice, the later value wins. If two
        // different scope tags are present, the constructor call below throws.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> stage = StageScope.ADAPTER.decode(reader)
            2 -> end_to_end = EndToEndScope.ADAPTER.decode(reader)
            3 -> discrete = DiscreteScope.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return OfflineDomain(
          stage = stage,
          end_to_end = end_to_end,
          discrete = discrete,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses only into the scope that is present and clears the unknown fields. It
      // goes through copy, so the one-of rule still holds.
      public override fun redact(`value`: OfflineDomain): OfflineDomain = value.copy(
        stage = value.stage?.let(StageScope.ADAPTER::redact),
        end_to_end = value.end_to_end?.let(EndToEndScope.ADAPTER::redact),
        discrete = value.discrete?.let(DiscreteScope.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
