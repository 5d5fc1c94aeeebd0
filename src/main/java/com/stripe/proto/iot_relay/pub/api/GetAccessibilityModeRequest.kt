/*
 * Models a request message carrying a single device_id string at tag 1, plus unrecognized wire
 * bytes. Under proto3 the empty string is the field's default and is never written, so an empty
 * device_id and an absent one decode to the same value. Values are made or changed only through
 * the constructor, Builder or copy, and the companion ADAPTER sizes, encodes and decodes them
 * around tag 1.
 */
package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

public class GetAccessibilityModeRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "deviceId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val device_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetAccessibilityModeRequest, GetAccessibilityModeRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Carries unknownFields along so that rebuilding an edited request keeps fields this class does
   * not model.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_id = device_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetAccessibilityModeRequest) return false
    // Unknown bytes take part in equality as well as the device_id text.
    if (unknownFields != other.unknownFields) return false
    if (device_id != other.device_id) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Example: device_id "" adds "".hashCode(), which is 0, so the hash is unknownFields' hash
      // times 37.
      result = result * 37 + device_id.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Unlike a nullable field, device_id is always printed, even when empty, after passing through
    // Wire's sanitize.
    result += """device_id=${sanitize(device_id)}"""
    return result.joinToString(prefix = "GetAccessibilityModeRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(device_id: String = this.device_id, unknownFields: ByteString =
      this.unknownFields): GetAccessibilityModeRequest = GetAccessibilityModeRequest(device_id,
      unknownFields)

  public class Builder :
      Message.Builder<GetAccessibilityModeRequest, Builder>() {
    @JvmField
    public var device_id: String = ""

    public fun device_id(device_id: String): Builder {
      this.device_id = device_id
      return this
    }

    public override fun build(): GetAccessibilityModeRequest = GetAccessibilityModeRequest(
      device_id,
      buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetAccessibilityModeRequest> = object :
        ProtoAdapter<GetAccessibilityModeRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetAccessibilityModeRequest::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.GetAccessibilityModeRequest", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/accessibility_api_service.proto"
    ) {
      public override fun encodedSize(`value`: GetAccessibilityModeRequest): Int {
        var size = value.unknownFields.size
        // Example: device_id "" skips the tag entirely, so a request with no unknown fields
        // encodes to zero bytes.
        if (value.device_id != "") size += STRING.encodedSizeWithTag(1, value.device_id)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: GetAccessibilityModeRequest): Unit {
        if (value.device_id != "") STRING.encodeWithTag(writer, 1, value.device_id)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`:
          GetAccessibilityModeRequest): Unit {
        // The reverse writer fills back to front, so unknownFields go first here to land after tag
        // 1, as in the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.device_id != "") STRING.encodeWithTag(writer, 1, value.device_id)
      }

      public override fun decode(reader: ProtoReader): GetAccessibilityModeRequest {
        var device_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier string, so the last occurrence wins.
            1 -> device_id = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetAccessibilityModeRequest(
          device_id = device_id,
          unknownFields = unknownFields
        )
      }

      // device_id carries no redaction marking, so only the unknown bytes are removed and the
      // identifier stays visible.
      public override fun redact(`value`: GetAccessibilityModeRequest):
          GetAccessibilityModeRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Kotlin builder entry point: build { device_id = "x" } yields a request with that id and no
     * unknown fields.
     */
    public fun build(body: Builder.() -> Unit): GetAccessibilityModeRequest =
        Builder().apply(body).build()
  }
}
