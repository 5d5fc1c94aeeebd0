/*
 * Holds two proto3 string fields and converts them to and from the protocol buffer wire format
 * through the companion ADAPTER, which the constructor hands to the Wire Message base class.
 * Instances are read-only, so changes go through newBuilder or copy, and Builder.build attaches
 * any unknown fields the builder has collected. An empty string is the proto3 default and is never
 * written, so a decoded message with absent fields equals one built with "". Tags the adapter does
 * not recognise are kept as raw bytes and written back on encode, so they survive a decode and
 * re-encode round trip.
 */
package com.stripe.proto.model.common

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Encodes the information about the application on the device.
 */
class ApplicationModel(
  /**
   * Identifies the application.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "appId"
  )
  @JvmField
  val app_id: String = "",
  /**
   * An identifier of the version of the application.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "appVersion"
  )
  @JvmField
  val app_version: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ApplicationModel, ApplicationModel.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the unknown bytes into the builder too, so a message rebuilt from this builder keeps
   * them.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.app_id = app_id
    builder.app_version = app_version
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * The unknown bytes count toward equality, so two messages with the same strings but different
   * unknown fields are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApplicationModel) return false
    if (unknownFields != other.unknownFields) return false
    if (app_id != other.app_id) return false
    if (app_version != other.app_version) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
   * hash that happens to be 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + app_id.hashCode()
      result = result * 37 + app_version.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Unknown fields are left out of the text.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """app_id=${sanitize(app_id)}"""
    result += """app_version=${sanitize(app_version)}"""
    return result.joinToString(prefix = "ApplicationModel{", separator = ", ", postfix = "}")
  }

  fun copy(
    app_id: String = this.app_id,
    app_version: String = this.app_version,
    unknownFields: ByteString = this.unknownFields
  ): ApplicationModel = ApplicationModel(app_id, app_version, unknownFields)

  /**
   * Builder for [ApplicationModel].
   */
  class Builder : Message.Builder<ApplicationModel, Builder>() {
    // These defaults match the constructor's, so calling build() without setting anything gives a
    // message equal to ApplicationModel().
    @JvmField
    var app_id: String = ""

    @JvmField
    var app_version: String = ""

    /**
     * Identifies the application.
     */
    fun app_id(app_id: String): Builder {
      this.app_id = app_id
      return this
    }

    /**
     * An identifier of the version of the application.
     */
    fun app_version(app_version: String): Builder {
      this.app_version = app_version
      return this
    }

    override fun build(): ApplicationModel {
      return ApplicationModel(
        app_id = app_id,
        app_version = app_version,
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ApplicationModel> = object : ProtoAdapter<ApplicationModel>(
      FieldEncoding.LENGTH_DELIMITED, 
      ApplicationModel::class, 
      "type.googleapis.com/com.stripe.proto.model.common.ApplicationModel", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/message/common/device_model.proto"
    ) {
      // Must agree byte for byte with encode. For example, app_id "ab" adds 4 bytes: one key byte
      // for tag 1, one length byte and two data bytes.
      override fun encodedSize(value: ApplicationModel): Int {
        var size = value.unknownFields.size
        if (value.app_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_id)
        if (value.app_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.app_version)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ApplicationModel) {
        if (value.app_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_id)
        if (value.app_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_version)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run in the opposite order
      // of the forward encode to give the same bytes: field 1, then field 2, then the unknowns.
      override fun encode(writer: ReverseProtoWriter, value: ApplicationModel) {
        writer.writeBytes(value.unknownFields)
        if (value.app_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_version)
        if (value.app_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_id)
      }

      // If a tag appears more than once, the last value read wins. A tag that never appears leaves
      // its field at "".
      override fun decode(reader: ProtoReader): ApplicationModel {
        var app_id: String = ""
        var app_version: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> app_id = ProtoAdapter.STRING.decode(reader)
            2 -> app_version = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ApplicationModel(
          app_id = app_id,
          app_version = app_version,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are cleared, and both strings are kept unchanged.
      override fun redact(`value`: ApplicationModel): ApplicationModel = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
