/*
 * Defines a protobuf message that picks one screen-transition animation: either a field-less
 * SystemDefault marker or a Custom one named by a package and two animation resource names. The
 * two choices share the oneof "animation", so at most one may be set. Every instance is made
 * through the primary constructor, which is reached from the builders, copy, the inline build
 * helpers and each adapter's decode. Each adapter must agree with its own encodedSize when
 * writing, and each keeps unrecognised tags as unknownFields so they survive a decode and
 * re-encode.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class AppTransitionAnimation(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.AppTransitionAnimation${'$'}SystemDefault#ADAPTER",
    schemaIndex = 0,
    oneofName = "animation",
    jsonName = "systemDefault",
  )
  @JvmField
  public val system_default: SystemDefault? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.api.sdk.AppTransitionAnimation${'$'}Custom#ADAPTER",
    schemaIndex = 1,
    oneofName = "animation",
  )
  @JvmField
  public val custom: Custom? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AppTransitionAnimation, AppTransitionAnimation.Builder>(ADAPTER, unknownFields) {
  init {
    // Every construction path runs this check, so a value built, copied or decoded with both
    // choices set throws IllegalArgumentException; having neither set is allowed and means no
    // animation was chosen.
    require(countNonNull(system_default, custom) <= 1) {
      "At most one of system_default, custom may be non-null"
    }
  }

  /**
   * Copies the chosen field and the raw unknown bytes, so newBuilder().build() yields an instance
   * equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.system_default = system_default
    builder.custom = custom
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AppTransitionAnimation) return false
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (system_default != other.system_default) return false
    if (custom != other.custom) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode here is the cache inherited from Message; 0 means not yet computed, so a message
    // whose real hash is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Mixes each field in with the factor 37 and uses 0 for an absent field; for example, with
      // empty unknown fields (hash h) and both choices null the result is h*37*37.
      result = result * 37 + (system_default?.hashCode() ?: 0)
      result = result * 37 + (custom?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Absent choices are left out, so an instance with neither set prints as
    // AppTransitionAnimation{}.
    if (system_default != null) result += """system_default=$system_default"""
    if (custom != null) result += """custom=$custom"""
    return result.joinToString(prefix = "AppTransitionAnimation{", separator = ", ", postfix = "}")
  }

  /**
   * Goes through the constructor, so copy(custom = x) on an instance that already has
   * system_default throws unless system_default = null is also passed.
   */
  public fun copy(
    system_default: SystemDefault? = this.system_default,
    custom: Custom? = this.custom,
    unknownFields: ByteString = this.unknownFields,
  ): AppTransitionAnimation =
      AppTransitionAnimation(system_default, custom, unknownFields)

  public class Builder : Message.Builder<AppTransitionAnimation, Builder>() {
    @JvmField
    public var system_default: SystemDefault? = null

    @JvmField
    public var custom: Custom? = null

    // Clears custom at the same time, so the fluent setters keep the oneof valid and the last
    // setter called wins.
    public fun system_default(system_default: SystemDefault?): Builder {
      this.system_default = system_default
      this.custom = null
      return this
    }

    public fun custom(custom: Custom?): Builder {
      this.custom = custom
      this.system_default = null
      return this
    }

    // Writing both public fields directly bypasses the clearing in the setters, and build then
    // fails the constructor check.
    override fun build(): AppTransitionAnimation =
        AppTransitionAnimation(system_default, custom, buildUnknownFields())
  }

  /**
   * Holds three proto3 strings with OMIT_IDENTITY, so an empty string and a field missing from the
   * wire are the same value.
   */
  public class Custom(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "packageName",
    )
    @JvmField
    public val package_name: String = "",
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 1,
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "enterAnimResName",
    )
    @JvmField
    public val enter_anim_res_name: String = "",
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 2,
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "exitAnimResName",
    )
    @JvmField
    public val exit_anim_res_name: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Custom, Custom.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.package_name = package_name
      builder.enter_anim_res_name = enter_anim_res_name
      builder.exit_anim_res_name = exit_anim_res_name
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Custom) return false
      if (unknownFields != other.unknownFields) return false
      if (package_name != other.package_name) return false
      if (enter_anim_res_name != other.enter_anim_res_name) return false
      if (exit_anim_res_name != other.exit_anim_res_name) return false
      return true
    }

    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        // Each string contributes its own hash even when empty, so the cache is filled in one pass
        // with no null handling.
        result = result * 37 + package_name.hashCode()
        result = result * 37 + enter_anim_res_name.hashCode()
        result = result * 37 + exit_anim_res_name.hashCode()
        hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      // Unlike the outer message, every field is printed, even when empty; values go through
      // sanitize first.
      result += """package_name=${sanitize(package_name)}"""
      result += """enter_anim_res_name=${sanitize(enter_anim_res_name)}"""
      result += """exit_anim_res_name=${sanitize(exit_anim_res_name)}"""
      return result.joinToString(prefix = "Custom{", separator = ", ", postfix = "}")
    }

    public fun copy(
      package_name: String = this.package_name,
      enter_anim_res_name: String = this.enter_anim_res_name,
      exit_anim_res_name: String = this.exit_anim_res_name,
      unknownFields: ByteString = this.unknownFields,
    ): Custom =
        Custom(package_name, enter_anim_res_name, exit_anim_res_name, unknownFields)

    public class Builder : Message.Builder<Custom, Builder>() {
      @JvmField
      public var package_name: String = ""

      @JvmField
      public var enter_anim_res_name: String = ""

      @JvmField
      public var exit_anim_res_name: String = ""

      public fun package_name(package_name: String): Builder {
        this.package_name = package_name
        return this
      }

      public fun enter_anim_res_name(enter_anim_res_name: String): Builder {
        this.enter_anim_res_name = enter_anim_res_name
        return this
      }

      public fun exit_anim_res_name(exit_anim_res_name: String): Builder {
        this.exit_anim_res_name = exit_anim_res_name
        return this
      }

      // No invariant applies, so any mix of empty and set strings builds.
      override fun build(): Custom =
          Custom(package_name, enter_anim_res_name, exit_anim_res_name, buildUnknownFields())
    }

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Custom> =
          object : ProtoAdapter<Custom>(
            FieldEncoding.LENGTH_DELIMITED, 
            Custom::class, 
            "type.googleapis.com/com.stripe.proto.api.sdk.AppTransitionAnimation.Custom", 
            PROTO_3, 
            null, 
            "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
          ) {
            // Mirrors the checks in encode exactly, since the writer relies on this size; for
            // example, package_name "abc" adds 1 tag byte, 1 length byte and 3 data bytes, which
            // is 5.
            override fun encodedSize(value: Custom): Int {
              var size = value.unknownFields.size
              if (value.package_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.package_name)
              if (value.enter_anim_res_name != "") size +=
                  ProtoAdapter.STRING.encodedSizeWithTag(2, value.enter_anim_res_name)
              if (value.exit_anim_res_name != "") size +=
                  ProtoAdapter.STRING.encodedSizeWithTag(3, value.exit_anim_res_name)
              return size
            }

            // Empty strings are skipped to match proto3 defaults; unknown bytes are appended after
            // the known fields.
            override fun encode(writer: ProtoWriter, value: Custom) {
              if (value.package_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                  value.package_name)
              if (value.enter_anim_res_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                  value.enter_anim_res_name)
              if (value.exit_anim_res_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                  value.exit_anim_res_name)
              writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so the fields are written in the
            // opposite order to give the same byte layout as the forward encoder.
            override fun encode(writer: ReverseProtoWriter, value: Custom) {
              writer.writeBytes(value.unknownFields)
              if (value.exit_anim_res_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                  value.exit_anim_res_name)
              if (value.enter_anim_res_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                  value.enter_anim_res_name)
              if (value.package_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                  value.package_name)
            }

            // Fields missing from the input stay "", and a tag that appears more than once keeps
            // its last value.
            override fun decode(reader: ProtoReader): Custom {
              var package_name: String = ""
              var enter_anim_res_name: String = ""
              var exit_anim_res_name: String = ""
              val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                  1 -> package_name = ProtoAdapter.STRING.decode(reader)
                  2 -> enter_anim_res_name = ProtoAdapter.STRING.decode(reader)
                  3 -> exit_anim_res_name = ProtoAdapter.STRING.decode(reader)
                  else -> reader.readUnknownField(tag)
                }
              }
              return Custom(
                package_name = package_name,
                enter_anim_res_name = enter_anim_res_name,
                exit_anim_res_name = exit_anim_res_name,
                unknownFields = unknownFields
              )
            }

            // No field is marked redacted, so only the unknown bytes are removed.
            override fun redact(value: Custom): Custom = value.copy(
              unknownFields = ByteString.EMPTY
            )
          }

      private const val serialVersionUID: Long = 0L

      /**
       * Applies the block to a fresh Builder and then builds it, so any field the block does not
       * set stays "".
       */
      public inline fun build(block: Builder.() -> Unit): Custom = Builder().apply(block).build()
    }
  }

  /**
   * Has no fields of its own; setting it in the outer oneof is what marks the system default, and
   * it holds only the unknown bytes.
   */
  public class SystemDefault(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<SystemDefault, SystemDefault.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is SystemDefault) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * There is nothing else to combine, so the hash is not cached and is just the hash of the
     * unknown bytes.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Unknown bytes are never shown, so every instance prints the same text.
     */
    override fun toString(): String = "SystemDefault{}"

    public fun copy(unknownFields: ByteString = this.unknownFields): SystemDefault =
        SystemDefault(unknownFields)

    public class Builder : Message.Builder<SystemDefault, Builder>() {
      override fun build(): SystemDefault = SystemDefault(buildUnknownFields())
    }

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<SystemDefault> =
          object : ProtoAdapter<SystemDefault>(
            FieldEncoding.LENGTH_DELIMITED, 
            SystemDefault::class, 
            "type.googleapis.com/com.stripe.proto.api.sdk.AppTransitionAnimation.SystemDefault", 
            PROTO_3, 
            null, 
            "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
          ) {
            // With empty unknown fields this is 0, so as the oneof choice it costs just a tag byte
            // and a zero length byte: 2 bytes in all.
            override fun encodedSize(value: SystemDefault): Int {
              var size = value.unknownFields.size
              return size
            }

            override fun encode(writer: ProtoWriter, value: SystemDefault) {
              writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: SystemDefault) {
              writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): SystemDefault {
              // There are no known tags, so each tag read is kept as unknown.
              val unknownFields = reader.forEachTag(reader::readUnknownField)
              return SystemDefault(
                unknownFields = unknownFields
              )
            }

            override fun redact(value: SystemDefault): SystemDefault = value.copy(
              unknownFields = ByteString.EMPTY
            )
          }

      private const val serialVersionUID: Long = 0L

      public inline fun build(block: Builder.() -> Unit): SystemDefault = Builder().apply(block).build()
    }
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AppTransitionAnimation> = object :
        ProtoAdapter<AppTransitionAnimation>(
      FieldEncoding.LENGTH_DELIMITED, 
      AppTransitionAnimation::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.AppTransitionAnimation", 
      PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // For a null choice the Wire encodedSizeWithTag call adds 0, so only the choice that is set
      // counts toward the size.
      override fun encodedSize(value: AppTransitionAnimation): Int {
        var size = value.unknownFields.size
        size += SystemDefault.ADAPTER.encodedSizeWithTag(1, value.system_default)
        size += Custom.ADAPTER.encodedSizeWithTag(2, value.custom)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AppTransitionAnimation) {
        // For a null value encodeWithTag writes nothing, so at most one of these two calls puts
        // bytes out.
        SystemDefault.ADAPTER.encodeWithTag(writer, 1, value.system_default)
        Custom.ADAPTER.encodeWithTag(writer, 2, value.custom)
        writer.writeBytes(value.unknownFields)
      }

      // The steps run in the opposite order to the forward encoder, so the reverse-built buffer
      // ends up as tag 1, tag 2, then unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: AppTransitionAnimation) {
        writer.writeBytes(value.unknownFields)
        Custom.ADAPTER.encodeWithTag(writer, 2, value.custom)
        SystemDefault.ADAPTER.encodeWithTag(writer, 1, value.system_default)
      }

      override fun decode(reader: ProtoReader): AppTransitionAnimation {
        var system_default: SystemDefault? = null
        var custom: Custom? = null
        // Each nested message is read by its own adapter. If the input holds both tags, both
        // variables are set and the constructor check then rejects them.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> system_default = SystemDefault.ADAPTER.decode(reader)
            2 -> custom = Custom.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AppTransitionAnimation(
          system_default = system_default,
          custom = custom,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested choice through its own adapter and removes the outer unknown bytes,
      // while keeping whichever choice was set.
      override fun redact(value: AppTransitionAnimation): AppTransitionAnimation = value.copy(
        system_default = value.system_default?.let(SystemDefault.ADAPTER::redact),
        custom = value.custom?.let(Custom.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Because this goes through the Builder, oneof setters called inside the block clear each
     * other just as they do on a Builder used directly.
     */
    public inline fun build(block: Builder.() -> Unit): AppTransitionAnimation =
        Builder().apply(block).build()
  }
}
