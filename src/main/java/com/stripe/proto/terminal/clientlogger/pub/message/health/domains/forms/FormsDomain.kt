/*
 * Wire protobuf message whose "scope" oneof holds either a DiscreteScope or a StageScope, or
 * neither. Instances are built directly, through copy, or through Builder, and each path ends in
 * the constructor, whose init check rejects having both scopes set. The companion ADAPTER turns
 * instances into protobuf bytes and back, keeping unrecognised fields as raw bytes so that
 * re-encoding preserves them. The adapter also produces redacted copies.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.forms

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

class FormsDomain(
  @WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.forms.DiscreteScope#ADAPTER",
    oneofName = "scope"
  )
  @JvmField
  val discrete: DiscreteScope? = null,
  @WireField(
    tag = 2,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.forms.StageScope#ADAPTER",
    oneofName = "scope"
  )
  @JvmField
  val stage: StageScope? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<FormsDomain, FormsDomain.Builder>(ADAPTER, unknownFields) {
  init {
    // countNonNull counts the non-null arguments, so setting both scopes gives 2 and makes require
    // throw IllegalArgumentException.
    require(countNonNull(discrete, stage) <= 1) {
      "At most one of discrete, stage may be non-null"
    }
  }

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.discrete = discrete
    builder.stage = stage
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FormsDomain) return false
    // Unknown fields take part in equality, so two messages with the same scope but different
    // retained bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (discrete != other.discrete) return false
    if (stage != other.stage) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, and 0 means it has not been computed yet.
    // With both scopes null and an unknown-field hash h, the result is h*37*37.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (discrete?.hashCode() ?: 0)
      result = result * 37 + (stage?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null members are left out, so an empty message prints as "FormsDomain{}".
    if (discrete != null) result += "discrete=$discrete"
    if (stage != null) result += "stage=$stage"
    return result.joinToString(prefix = "FormsDomain{", separator = ", ", postfix = "}")
  }

  /**
   * The copy goes through the constructor, so passing both scopes as non-null throws here as well.
   */
  fun copy(
    discrete: DiscreteScope? = this.discrete,
    stage: StageScope? = this.stage,
    unknownFields: ByteString = this.unknownFields
  ): FormsDomain = FormsDomain(discrete, stage, unknownFields)

  /**
   * Builder state is not checked until build(), where the constructor validates it.
   */
  class Builder : Message.Builder<FormsDomain, Builder>() {
    @JvmField
    var discrete: DiscreteScope? = null

    @JvmField
    var stage: StageScope? = null

    // Setting one oneof member clears the other, so the last setter called wins; assigning the
    // @JvmField fields directly skips this clearing.
    fun discrete(discrete: DiscreteScope?): Builder {
      this.discrete = discrete
      this.stage = null
      return this
    }

    fun stage(stage: StageScope?): Builder {
      this.stage = stage
      this.discrete = null
      return this
    }

    override fun build(): FormsDomain {
      return FormsDomain(
          discrete = discrete,
          stage = stage,
          unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<FormsDomain> = object : ProtoAdapter<FormsDomain>(
      FieldEncoding.LENGTH_DELIMITED, 
      FormsDomain::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.forms.FormsDomain", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/forms/forms_health.proto"
    ) {
      // encodedSizeWithTag adds 0 for a null value, so only the present scope adds its tag, length
      // and body.
      override fun encodedSize(value: FormsDomain): Int {
        var size = value.unknownFields.size
        size += DiscreteScope.ADAPTER.encodedSizeWithTag(1, value.discrete)
        size += StageScope.ADAPTER.encodedSizeWithTag(2, value.stage)
        return size
      }

      override fun encode(writer: ProtoWriter, value: FormsDomain) {
        DiscreteScope.ADAPTER.encodeWithTag(writer, 1, value.discrete)
        StageScope.ADAPTER.encodeWithTag(writer, 2, value.stage)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end, so writing in reverse order yields the
      // same layout as the forward encoder: tag 1, then tag 2, then unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: FormsDomain) {
        writer.writeBytes(value.unknownFields)
        StageScope.ADAPTER.encodeWithTag(writer, 2, value.stage)
        DiscreteScope.ADAPTER.encodeWithTag(writer, 1, value.discrete)
      }

      override fun decode(reader: ProtoReader): FormsDomain {
        var discrete: DiscreteScope? = null
        var stage: StageScope? = null
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // nextTag returns -1 once the enclosing message's bytes are used up.
          if (tag == -1) break
          when (tag) {
            // A repeated tag overwrites the earlier value. Input carrying both tags makes the
            // constructor throw.
            1 -> discrete = DiscreteScope.ADAPTER.decode(reader)
            2 -> stage = StageScope.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Bytes for unrecognised tags, collected by readUnknownField, are returned here and stored
        // on the message.
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return FormsDomain(
            discrete = discrete,
            stage = stage,
            unknownFields = unknownFields
        )
      }

      // The present scope is redacted by its own adapter, and all retained unknown bytes are
      // dropped.
      override fun redact(value: FormsDomain): FormsDomain = value.copy(
        discrete = value.discrete?.let(DiscreteScope.ADAPTER::redact),
        stage = value.stage?.let(StageScope.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
