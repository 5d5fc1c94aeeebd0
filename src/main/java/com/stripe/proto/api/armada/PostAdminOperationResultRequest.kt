/*
 * Carries a proto3 message with a nested device description, two string ids and an optional
 * connectivity-check message, plus any fields this class does not recognise, kept as raw bytes.
 * Instances are immutable. Changes go through newBuilder or copy, and the Builder gathers values
 * before build() combines them with the unknown fields it has collected. The companion ADAPTER
 * converts instances to and from wire bytes, leaving out empty strings and null messages so that
 * default values take no space. Its redact() drops the unknown fields and redacts the nested
 * messages.
 */
package com.stripe.proto.api.armada

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import com.stripe.proto.model.common.DeviceInfo
import okio.ByteString

/**
 * The fields map to tags 1 to 4. An empty string is the proto3 default and is never written to the
 * wire, and check_connectivity is annotated as a member of the operation oneof.
 */
class PostAdminOperationResultRequest(
  @field:WireField(tag = 1, adapter = "com.stripe.proto.model.common.DeviceInfo#ADAPTER", jsonName = "deviceInfo", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
  @JvmField
  val device_info: DeviceInfo? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "adminOperationId", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
  @JvmField
  val admin_operation_id: String = "",
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "readerId", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
  @JvmField
  val reader_id: String = "",
  @field:WireField(tag = 4, adapter = "com.stripe.proto.api.armada.CheckConnectivityOperation#ADAPTER", jsonName = "checkConnectivity", oneofName = "operation", schemaIndex = 3)
  @JvmField
  val check_connectivity: CheckConnectivityOperation? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PostAdminOperationResultRequest, PostAdminOperationResultRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field and the unknown fields, so calling build() on the result right away gives a
   * message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_info = device_info
    builder.admin_operation_id = admin_operation_id
    builder.reader_id = reader_id
    builder.check_connectivity = check_connectivity
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields count toward equality, so two messages whose known fields match but whose
   * unknown bytes differ are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PostAdminOperationResultRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (device_info != other.device_info) return false
    if (admin_operation_id != other.admin_operation_id) return false
    if (reader_id != other.reader_id) return false
    if (check_connectivity != other.check_connectivity) return false
    return true
  }

  /**
   * The hash is cached in super.hashCode, where 0 means not yet computed, so a hash that really is
   * 0 is recomputed on each call. Each step multiplies the running result by 37 and adds the next
   * field's hash, with null counting as 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (device_info?.hashCode() ?: 0)
      result = result * 37 + admin_operation_id.hashCode()
      result = result * 37 + reader_id.hashCode()
      result = result * 37 + (check_connectivity?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Both strings always appear, even when empty, and pass through sanitize first. The nested
   * messages appear only when non-null, and unknown fields are never printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (device_info != null) result += """device_info=$device_info"""
    result += """admin_operation_id=${sanitize(admin_operation_id)}"""
    result += """reader_id=${sanitize(reader_id)}"""
    if (check_connectivity != null) result += """check_connectivity=$check_connectivity"""
    return result.joinToString(prefix = "PostAdminOperationResultRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Every argument defaults to this message's current value. Passing ByteString.EMPTY for
   * unknownFields drops them, which is what redact does.
   */
  fun copy(
    device_info: DeviceInfo? = this.device_info,
    admin_operation_id: String = this.admin_operation_id,
    reader_id: String = this.reader_id,
    check_connectivity: CheckConnectivityOperation? = this.check_connectivity,
    unknownFields: ByteString = this.unknownFields,
  ) = PostAdminOperationResultRequest(device_info, admin_operation_id, reader_id, check_connectivity, unknownFields)

  /**
   * Each setter returns the builder so calls can be chained. build() attaches whatever unknown
   * fields were added through addUnknownFields.
   */
  class Builder : Message.Builder<PostAdminOperationResultRequest, Builder>() {
    @JvmField
    var device_info: DeviceInfo? = null

    @JvmField
    var admin_operation_id: String = ""

    @JvmField
    var reader_id: String = ""

    @JvmField
    var check_connectivity: CheckConnectivityOperation? = null

    fun device_info(device_info: DeviceInfo?) = apply { this.device_info = device_info }

    fun admin_operation_id(admin_operation_id: String) = apply { this.admin_operation_id = admin_operation_id }

    fun reader_id(reader_id: String) = apply { this.reader_id = reader_id }

    fun check_connectivity(check_connectivity: CheckConnectivityOperation?) = apply { this.check_connectivity = check_connectivity }

    override fun build() = PostAdminOperationResultRequest(
      device_info = device_info,
      admin_operation_id = admin_operation_id,
      reader_id = reader_id,
      check_connectivity = check_connectivity,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PostAdminOperationResultRequest> = object : ProtoAdapter<PostAdminOperationResultRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PostAdminOperationResultRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.armada.PostAdminOperationResultRequest", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/terminal/pub/api/armada/armada_service.proto"
    ) {
      // Only fields that would actually be written are counted. For example, reader_id "abc" adds
      // 5 bytes (one key byte, one length byte and three data bytes), while an empty
      // admin_operation_id adds nothing.
      override fun encodedSize(value: PostAdminOperationResultRequest): Int {
        var size = value.unknownFields.size
        if (value.device_info != null) size += DeviceInfo.ADAPTER.encodedSizeWithTag(1, value.device_info)
        if (value.admin_operation_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.admin_operation_id)
        if (value.reader_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.reader_id)
        // No null check is needed here because Wire's encodedSizeWithTag returns 0 for a null
        // value, matching encodeWithTag, which writes nothing for null.
        size += CheckConnectivityOperation.ADAPTER.encodedSizeWithTag(4, value.check_connectivity)
        return size
      }

      // Writes the fields in tag order 1 to 4 and then appends the unknown bytes, which keeps
      // encoded output consistent with encodedSize.
      override fun encode(writer: ProtoWriter, value: PostAdminOperationResultRequest) {
        if (value.device_info != null) DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info)
        if (value.admin_operation_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.admin_operation_id)
        if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.reader_id)
        CheckConnectivityOperation.ADAPTER.encodeWithTag(writer, 4, value.check_connectivity)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so the steps run backwards (unknown bytes, then tag 4 down to
      // tag 1) to produce the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: PostAdminOperationResultRequest) {
        writer.writeBytes(value.unknownFields)
        CheckConnectivityOperation.ADAPTER.encodeWithTag(writer, 4, value.check_connectivity)
        if (value.reader_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.reader_id)
        if (value.admin_operation_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.admin_operation_id)
        if (value.device_info != null) DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info)
      }

      override fun decode(reader: ProtoReader): PostAdminOperationResultRequest {
        var device_info: DeviceInfo? = null
        var admin_operation_id: String = ""
        var reader_id: String = ""
        var check_connectivity: CheckConnectivityOperation? = null
        // forEachTag hands each tag to this block and returns the bytes collected by
        // readUnknownField for tags outside 1 to 4, so those fields survive a decode and
        // re-encode.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag appears more than once, each occurrence overwrites the previous value, so
            // the last one decoded is kept.
            1 -> device_info = DeviceInfo.ADAPTER.decode(reader)
            2 -> admin_operation_id = ProtoAdapter.STRING.decode(reader)
            3 -> reader_id = ProtoAdapter.STRING.decode(reader)
            4 -> check_connectivity = CheckConnectivityOperation.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PostAdminOperationResultRequest(
          device_info = device_info,
          admin_operation_id = admin_operation_id,
          reader_id = reader_id,
          check_connectivity = check_connectivity,
          unknownFields = unknownFields
        )
      }

      // The strings are copied through unchanged. Nested messages are redacted by their own
      // adapters, and null ones stay null.
      override fun redact(value: PostAdminOperationResultRequest): PostAdminOperationResultRequest = value.copy(
        device_info = value.device_info?.let(DeviceInfo.ADAPTER::redact),
        check_connectivity = value.check_connectivity?.let(CheckConnectivityOperation.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Builds a message in a single expression, for example build { reader_id = "r1" }, which
     * leaves every other field at its default.
     */
    fun build(body: Builder.() -> Unit): PostAdminOperationResultRequest = Builder().apply(body).build()
  }
}
