/*
 * Defines an immutable Wire protobuf message that holds a resource in one of two forms, original
 * or tarball, as a oneof named resource. At most one of the two may be set. The constructor
 * enforces this, and each Builder setter clears the other field. The companion ADAPTER encodes,
 * decodes and redacts the message by handing each present field to the ResourceWithMetadata
 * adapter. Unknown fields are kept through decode, newBuilder and copy, and are dropped only by
 * redact.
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
import com.squareup.wire.internal.countNonNull
import kotlin.jvm.JvmField
import okio.ByteString

class FormattedResource(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.common.ResourceWithMetadata#ADAPTER",
    oneofName = "resource",
    schemaIndex = 0
  )
  @JvmField
  val original: ResourceWithMetadata? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.model.common.ResourceWithMetadata#ADAPTER",
    oneofName = "resource",
    schemaIndex = 1
  )
  @JvmField
  val tarball: ResourceWithMetadata? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<FormattedResource, FormattedResource.Builder>(ADAPTER, unknownFields) {
  /**
   * Both fields set at once throws IllegalArgumentException. Copy or construct with one null, or
   * use the Builder, which keeps at most one set.
   */
  init {
    require(countNonNull(original, tarball) <= 1) {
      "At most one of original, tarball may be non-null"
    }
  }

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.original = original
    builder.tarball = tarball
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FormattedResource) return false
    if (unknownFields != other.unknownFields) return false
    if (original != other.original) return false
    if (tarball != other.tarball) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null field calls the nullable hashCode extension, which yields 0. A missing field still
      // moves the result by the multiplier 37.
      result = result * 37 + original.hashCode()
      result = result * 37 + tarball.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only the field that is present is listed. An empty oneof prints as FormattedResource{}.
    if (original != null) result += """original=$original"""
    if (tarball != null) result += """tarball=$tarball"""
    return result.joinToString(prefix = "FormattedResource{", separator = ", ", postfix = "}")
  }

  fun copy(
    original: ResourceWithMetadata? = this.original,
    tarball: ResourceWithMetadata? = this.tarball,
    unknownFields: ByteString = this.unknownFields
  ): FormattedResource = FormattedResource(original, tarball, unknownFields)

  class Builder : Message.Builder<FormattedResource, Builder>() {
    @JvmField
    var original: ResourceWithMetadata? = null

    @JvmField
    var tarball: ResourceWithMetadata? = null

    // Setting original also sets tarball to null, so the later setter call wins. For example,
    // tarball(a).original(b) builds with original = b and tarball = null.
    fun original(original: ResourceWithMetadata?): Builder {
      this.original = original
      this.tarball = null
      return this
    }

    fun tarball(tarball: ResourceWithMetadata?): Builder {
      this.tarball = tarball
      this.original = null
      return this
    }

    override fun build(): FormattedResource = FormattedResource(
          original,
          tarball, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<FormattedResource> = object : ProtoAdapter<FormattedResource>(
      FieldEncoding.LENGTH_DELIMITED, 
      FormattedResource::class, 
      "type.googleapis.com/com.stripe.proto.model.common.FormattedResource", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/terminal/pub/message/common/device_model.proto"
    ) {
      override fun encodedSize(value: FormattedResource): Int {
        var size = value.unknownFields.size
        // The adapter gives a size of 0 for a null value, so only the field that is set adds
        // bytes.
        size += ResourceWithMetadata.ADAPTER.encodedSizeWithTag(1, value.original)
        size += ResourceWithMetadata.ADAPTER.encodedSizeWithTag(2, value.tarball)
        return size
      }

      // Null fields are skipped by encodeWithTag, so at most one nested message is written.
      override fun encode(writer: ProtoWriter, value: FormattedResource) {
        ResourceWithMetadata.ADAPTER.encodeWithTag(writer, 1, value.original)
        ResourceWithMetadata.ADAPTER.encodeWithTag(writer, 2, value.tarball)
        writer.writeBytes(value.unknownFields)
      }

      // The order is reversed to suit the reverse writer, which gives the same bytes as the
      // forward encode.
      override fun encode(writer: ReverseProtoWriter, value: FormattedResource) {
        writer.writeBytes(value.unknownFields)
        ResourceWithMetadata.ADAPTER.encodeWithTag(writer, 2, value.tarball)
        ResourceWithMetadata.ADAPTER.encodeWithTag(writer, 1, value.original)
      }

      override fun decode(reader: ProtoReader): FormattedResource {
        var original: ResourceWithMetadata? = null
        var tarball: ResourceWithMetadata? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each nested message is decoded by its own adapter from the length-delimited bytes of
            // this tag.
            1 -> original = ResourceWithMetadata.ADAPTER.decode(reader)
            2 -> tarball = ResourceWithMetadata.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return FormattedResource(
          original = original,
          tarball = tarball,
          unknownFields = unknownFields
        )
      }

      // Each nested resource that is present is redacted by its own adapter, so redaction reaches
      // into the nested fields. The oneof choice is kept and the unknown fields are dropped.
      override fun redact(value: FormattedResource): FormattedResource = value.copy(
        original = value.original?.let(ResourceWithMetadata.ADAPTER::redact),
        tarball = value.tarball?.let(ResourceWithMetadata.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Inside the block, use the setter methods rather than assigning the fields directly. Only the
     * setters clear the other oneof field before build().
     */
    inline fun build(block: Builder.() -> Unit): FormattedResource = Builder().apply(block).build()
  }
}
