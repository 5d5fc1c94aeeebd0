/*
 * Holds a protobuf message whose one oneof case, print_content, carries a one-bit-per-pixel image:
 * width, height, raw bytes and optional file metadata. Bytes are turned into immutable instances
 * by ADAPTER.decode and written back by encode. newBuilder, Builder and copy make changed
 * instances. Unknown tags are kept in unknownFields so that re-encoding preserves them. redact
 * returns a copy without the image bytes and without unknown fields, so it can be logged.
 */
package com.stripe.proto.terminal.terminal.pub.common.server_driven_integration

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

class PrintContent(
  @WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.terminal.pub.common.server_driven_integration.PrintContent${'$'}OneBitPerPixelImageContent#ADAPTER",
    jsonName = "oneBitPerPixelImageContent",
    oneofName = "print_content",
    schemaIndex = 0
  )
  @JvmField
  val one_bit_per_pixel_image_content: OneBitPerPixelImageContent? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PrintContent, PrintContent.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the field and the unknown fields into the builder, so build() on an untouched builder
   * gives an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.one_bit_per_pixel_image_content = one_bit_per_pixel_image_content
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrintContent) return false
    // Unknown fields count toward equality, so two messages that differ only in unrecognized tags
    // are not equal.
    if (unknownFields != other.unknownFields) return false
    if (one_bit_per_pixel_image_content != other.one_bit_per_pixel_image_content) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, and 0 means not yet computed. A hash that
    // really comes out as 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null image contributes 0, so an empty PrintContent hashes to the hash of its unknown
      // fields alone.
      result = result * 37 + (one_bit_per_pixel_image_content?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The null field is left out, so an empty message prints as PrintContent{}.
    if (one_bit_per_pixel_image_content != null) result +=
        """one_bit_per_pixel_image_content=$one_bit_per_pixel_image_content"""
    return result.joinToString(prefix = "PrintContent{", separator = ", ", postfix = "}")
  }

  /**
   * Parameters default to the current values. For example, copy(one_bit_per_pixel_image_content =
   * null) clears the image but keeps the unknown fields.
   */
  fun copy(
    one_bit_per_pixel_image_content: OneBitPerPixelImageContent? =
        this.one_bit_per_pixel_image_content,
    unknownFields: ByteString = this.unknownFields
  ): PrintContent = PrintContent(one_bit_per_pixel_image_content, unknownFields)

  class Builder : Message.Builder<PrintContent, Builder>() {
    // Starts as null, so building without setting it yields a message with no print_content case.
    @JvmField
    var one_bit_per_pixel_image_content: OneBitPerPixelImageContent? = null

    fun one_bit_per_pixel_image_content(one_bit_per_pixel_image_content: OneBitPerPixelImageContent?):
        Builder {
      this.one_bit_per_pixel_image_content = one_bit_per_pixel_image_content
      return this
    }

    // buildUnknownFields gathers whatever addUnknownFields received, which newBuilder uses to
    // carry tags through.
    override fun build(): PrintContent = PrintContent(one_bit_per_pixel_image_content,
        buildUnknownFields())
  }

  /**
   * All four fields use OMIT_IDENTITY: 0, empty bytes and null are not written, and an absent
   * field decodes back to those same defaults. data is marked redacted, which toString and redact
   * honour.
   */
  class OneBitPerPixelImageContent(
    @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0
    )
    @JvmField
    val width: Int = 0,
    @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1
    )
    @JvmField
    val height: Int = 0,
    @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.OMIT_IDENTITY,
      redacted = true,
      declaredName = "data",
      schemaIndex = 2
    )
    @JvmField
    val data_: ByteString = ByteString.EMPTY,
    @WireField(
      tag = 4,
      adapter =
          "com.stripe.proto.terminal.terminal.pub.common.server_driven_integration.FileMetadata#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "originalFileMetadata",
      schemaIndex = 3
    )
    @JvmField
    val original_file_metadata: FileMetadata? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<OneBitPerPixelImageContent, OneBitPerPixelImageContent.Builder>(ADAPTER,
      unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.width = width
      builder.height = height
      builder.data_ = data_
      builder.original_file_metadata = original_file_metadata
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is OneBitPerPixelImageContent) return false
      if (unknownFields != other.unknownFields) return false
      if (width != other.width) return false
      if (height != other.height) return false
      if (data_ != other.data_) return false
      if (original_file_metadata != other.original_file_metadata) return false
      return true
    }

    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        // The Int fields are added directly, while the bytes and the nested message use their own
        // hashes.
        result = result * 37 + width
        result = result * 37 + height
        result = result * 37 + data_.hashCode()
        result = result * 37 + (original_file_metadata?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """width=$width"""
      result += """height=$height"""
      // The image bytes are never printed, only a fixed placeholder, in line with redacted = true
      // on data.
      result += """data_=██"""
      if (original_file_metadata != null) result +=
          """original_file_metadata=$original_file_metadata"""
      return result.joinToString(prefix = "OneBitPerPixelImageContent{", separator = ", ",
          postfix = "}")
    }

    /**
     * Works like PrintContent.copy: any argument left out keeps the current value.
     */
    fun copy(
      width: Int = this.width,
      height: Int = this.height,
      data_: ByteString = this.data_,
      original_file_metadata: FileMetadata? = this.original_file_metadata,
      unknownFields: ByteString = this.unknownFields
    ): OneBitPerPixelImageContent = OneBitPerPixelImageContent(width, height, data_,
        original_file_metadata, unknownFields)

    class Builder : Message.Builder<OneBitPerPixelImageContent, Builder>() {
      // The Builder defaults match the constructor defaults, so a bare build() gives width 0,
      // height 0, empty data and no metadata.
      @JvmField
      var width: Int = 0

      @JvmField
      var height: Int = 0

      @JvmField
      var data_: ByteString = ByteString.EMPTY

      @JvmField
      var original_file_metadata: FileMetadata? = null

      fun width(width: Int): Builder {
        this.width = width
        return this
      }

      fun height(height: Int): Builder {
        this.height = height
        return this
      }

      fun data_(data_: ByteString): Builder {
        this.data_ = data_
        return this
      }

      fun original_file_metadata(original_file_metadata: FileMetadata?): Builder {
        this.original_file_metadata = original_file_metadata
        return this
      }

      // Passes the collected unknown fields to the new instance.
      override fun build(): OneBitPerPixelImageContent = OneBitPerPixelImageContent(width, height,
          data_, original_file_metadata, buildUnknownFields())
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<OneBitPerPixelImageContent> = object :
          ProtoAdapter<OneBitPerPixelImageContent>(
          FieldEncoding.LENGTH_DELIMITED, 
          OneBitPerPixelImageContent::class, 
          "type.googleapis.com/com.stripe.terminal.terminal.pub.common.server_driven_integration.PrintContent.OneBitPerPixelImageContent", 
          Syntax.PROTO_3, 
          null, 
          "src/proto/com/stripe/terminal/terminal/pub/common/server_driven_integration/common.proto"
        ) {
        // Must skip exactly the values that encode skips, or the length prefix written by the
        // parent would be wrong. For example, width 0, height 8, empty data and no metadata counts
        // only tag 2: one tag byte plus one varint byte, 2 bytes, plus the unknown-field size.
        override fun encodedSize(value: OneBitPerPixelImageContent): Int {
          var size = value.unknownFields.size
          if (value.width != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.width)
          if (value.height != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.height)
          if (value.data_ != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(3,
              value.data_)
          if (value.original_file_metadata != null) size +=
              FileMetadata.ADAPTER.encodedSizeWithTag(4, value.original_file_metadata)
          return size
        }

        // Writes the fields in ascending tag order, then appends the unknown fields.
        override fun encode(writer: ProtoWriter, value: OneBitPerPixelImageContent) {
          if (value.width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width)
          if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height)
          if (value.data_ != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3,
              value.data_)
          if (value.original_file_metadata != null) FileMetadata.ADAPTER.encodeWithTag(writer, 4,
              value.original_file_metadata)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter fills its output from the back, so the steps run in the opposite
        // order from the forward encode to give the same byte layout.
        override fun encode(writer: ReverseProtoWriter, value: OneBitPerPixelImageContent) {
          writer.writeBytes(value.unknownFields)
          if (value.original_file_metadata != null) FileMetadata.ADAPTER.encodeWithTag(writer, 4,
              value.original_file_metadata)
          if (value.data_ != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3,
              value.data_)
          if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height)
          if (value.width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width)
        }

        override fun decode(reader: ProtoReader): OneBitPerPixelImageContent {
          var width: Int = 0
          var height: Int = 0
          var data_: ByteString = ByteString.EMPTY
          var original_file_metadata: FileMetadata? = null
          // The token from beginMessage must go to endMessageAndGetUnknownFields, which returns
          // the tags that readUnknownField skipped.
          val token = reader.beginMessage()
          while (true) {
            val tag = reader.nextTag()
            // -1 marks the end of this message's bytes.
            if (tag == -1) break
            when (tag) {
              // If a tag repeats, the later value replaces the earlier one. This includes tag 4,
              // whose metadata is replaced rather than merged.
              1 -> width = ProtoAdapter.INT32.decode(reader)
              2 -> height = ProtoAdapter.INT32.decode(reader)
              3 -> data_ = ProtoAdapter.BYTES.decode(reader)
              4 -> original_file_metadata = FileMetadata.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // Fields that never appeared keep 0, EMPTY or null, so an explicit default on the wire
          // cannot be told apart from an absent one.
          return OneBitPerPixelImageContent(
            width = width,
            height = height,
            data_ = data_,
            original_file_metadata = original_file_metadata,
            unknownFields = reader.endMessageAndGetUnknownFields(token)
          )
        }

        // Clears the image bytes and unknown fields and redacts the nested metadata through its
        // own adapter. width and height stay visible.
        override fun redact(value: OneBitPerPixelImageContent): OneBitPerPixelImageContent =
            value.copy(
          data_ = ByteString.EMPTY,
          original_file_metadata = value.original_file_metadata?.let(FileMetadata.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      /**
       * Runs body on a new Builder and then builds. For example, build { width(8); height(2) }
       * gives an instance with empty data.
       */
      inline fun build(body: Builder.() -> Unit): OneBitPerPixelImageContent =
          Builder().apply(body).build()
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PrintContent> = object : ProtoAdapter<PrintContent>(
      FieldEncoding.LENGTH_DELIMITED, 
      PrintContent::class, 
      "type.googleapis.com/com.stripe.terminal.terminal.pub.common.server_driven_integration.PrintContent", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/terminal/pub/common/server_driven_integration/common.proto"
    ) {
      // The size is the unknown-field bytes plus the tagged, length-prefixed size of the nested
      // image as measured by its own adapter.
      override fun encodedSize(value: PrintContent): Int {
        var size = value.unknownFields.size
        size += OneBitPerPixelImageContent.ADAPTER.encodedSizeWithTag(1,
            value.one_bit_per_pixel_image_content)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PrintContent) {
        OneBitPerPixelImageContent.ADAPTER.encodeWithTag(writer, 1,
            value.one_bit_per_pixel_image_content)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown fields go first here because the reverse writer places them last in the output,
      // matching the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: PrintContent) {
        writer.writeBytes(value.unknownFields)
        OneBitPerPixelImageContent.ADAPTER.encodeWithTag(writer, 1,
            value.one_bit_per_pixel_image_content)
      }

      override fun decode(reader: ProtoReader): PrintContent {
        var one_bit_per_pixel_image_content: OneBitPerPixelImageContent? = null
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            // A second tag 1 replaces the first image completely, so only the last occurrence
            // survives.
            1 -> one_bit_per_pixel_image_content = OneBitPerPixelImageContent.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PrintContent(
          one_bit_per_pixel_image_content = one_bit_per_pixel_image_content,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Redacts the nested image through its adapter, which drops its bytes, and discards this
      // message's unknown fields.
      override fun redact(value: PrintContent): PrintContent = value.copy(
        one_bit_per_pixel_image_content =
            value.one_bit_per_pixel_image_content?.let(OneBitPerPixelImageContent.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Applies body to a fresh Builder and builds, for example PrintContent.build {
     * one_bit_per_pixel_image_content(image) }.
     */
    inline fun build(body: Builder.() -> Unit): PrintContent = Builder().apply(body).build()
  }
}
