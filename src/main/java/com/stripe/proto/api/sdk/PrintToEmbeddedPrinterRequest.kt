/*
 * Defines an immutable protobuf message that wraps optional print content, along with the Wire
 * ProtoAdapters that size, encode, decode and redact it. A request holds an optional PrintContent.
 * That PrintContent holds at most one of two payloads: an HtmlContent carrying markup text, or a
 * OneBitPerPixelImageContent carrying a width, a height and raw bytes. Values change only through
 * newBuilder or copy, which produce new instances. Each companion ADAPTER hands nested fields to
 * the nested type's ADAPTER, so encoding, decoding and redaction all walk request, then
 * PrintContent, then whichever payload is set.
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
import okio.ByteString

/**
 * Immutable top-level message with a single optional content field plus any unknown fields read
 * from the wire. Those unknown fields are kept so that re-encoding passes them through unchanged.
 */
@Suppress("NAME_SHADOWING")
public class PrintToEmbeddedPrinterRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.PrintToEmbeddedPrinterRequest${'$'}PrintContent#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  public val content: PrintContent? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PrintToEmbeddedPrinterRequest,
    PrintToEmbeddedPrinterRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies content and the retained unknown fields into a fresh Builder, so building it straight
   * away yields an instance equal to this one.
   */
  public override fun newBuilder(): Builder = Builder().also {
    it.content = content
    it.addUnknownFields(unknownFields)}

  /**
   * Unknown fields take part in equality, so two requests with the same content differ if one was
   * decoded with extra unrecognised tags.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrintToEmbeddedPrinterRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (content != other.content) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed; a hash that
   * really comes out as 0 is recomputed on every call. The combination is unknownFields hash times
   * 37 plus the content hash, with 0 standing in for null content.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (content?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Lists only fields that are set, so a request without content prints as
   * "PrintToEmbeddedPrinterRequest{}".
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (content != null) result += """content=$content"""
    return result.joinToString(prefix = "PrintToEmbeddedPrinterRequest{", separator = ", ", postfix
        = "}") }

  public fun copy(content: PrintContent? = this.content,
    unknownFields: ByteString = this.unknownFields):
      PrintToEmbeddedPrinterRequest =
      PrintToEmbeddedPrinterRequest(content, unknownFields)

  /**
   * Mutable counterpart used to assemble a request; build snapshots the current field values and
   * any unknown fields gathered on the builder.
   */
  public class Builder : Message.Builder<PrintToEmbeddedPrinterRequest, Builder>() {
    @JvmField
    public var content: PrintContent? = null

    public fun content(content: PrintContent?): Builder = apply {
      this.content = content}

    public override fun build(): PrintToEmbeddedPrinterRequest =
        PrintToEmbeddedPrinterRequest(content, buildUnknownFields())
  }

  /**
   * Holds one of two payloads, grouped by the oneof name print_content. Both properties are
   * nullable, and the init block allows at most one of them to be non-null. A PrintContent with
   * neither payload is valid and encodes to just its unknown fields.
   */
  public class PrintContent(
    @field:WireField(
      tag = 1,
      adapter =
          "com.stripe.proto.api.sdk.PrintToEmbeddedPrinterRequest${'$'}PrintContent${'$'}HtmlContent#ADAPTER",
      jsonName = "htmlContent",
      oneofName = "print_content",
      schemaIndex = 0,
    )
    @JvmField
    public val html_content: HtmlContent? = null,
    @field:WireField(
      tag = 2,
      adapter =
          "com.stripe.proto.api.sdk.PrintToEmbeddedPrinterRequest${'$'}PrintContent${'$'}OneBitPerPixelImageContent#ADAPTER",
      jsonName = "oneBitPerPixelImageContent",
      oneofName = "print_content",
      schemaIndex = 1,
    )
    @JvmField
    public val one_bit_per_pixel_image_content: OneBitPerPixelImageContent? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<PrintContent, PrintContent.Builder>(ADAPTER, unknownFields) {
    /**
     * Enforces the oneof rule at construction: passing both payloads throws
     * IllegalArgumentException. This applies to direct construction, copy, Builder.build and
     * decode alike.
     */
    init {
      require(countNonNull(html_content, one_bit_per_pixel_image_content) <= 1) {
        "At most one of html_content, one_bit_per_pixel_image_content may be non-null"
      }
    }

    public override fun newBuilder(): Builder = Builder().also {
      it.html_content = html_content
      it.one_bit_per_pixel_image_content = one_bit_per_pixel_image_content
      it.addUnknownFields(unknownFields)}

    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is PrintContent) return false
      if (unknownFields != other.unknownFields) return false
      if (html_content != other.html_content) return false
      if (one_bit_per_pixel_image_content != other.one_bit_per_pixel_image_content) return false
      return true
    }

    /**
     * Folds the two payload hashes in field order onto the unknown-fields hash with the factor 37,
     * treating a null payload as 0.
     */
    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (html_content?.hashCode() ?: 0)
        result = result * 37 + (one_bit_per_pixel_image_content?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    public override fun toString(): String {
      val result = mutableListOf<String>()
      if (html_content != null) result += """html_content=$html_content"""
      if (one_bit_per_pixel_image_content != null) result +=
          """one_bit_per_pixel_image_content=$one_bit_per_pixel_image_content"""
      return result.joinToString(prefix = "PrintContent{", separator = ", ", postfix = "}") }

    public fun copy(html_content: HtmlContent? = this.html_content,
      one_bit_per_pixel_image_content: OneBitPerPixelImageContent? =
          this.one_bit_per_pixel_image_content, unknownFields: ByteString = this.unknownFields):
        PrintContent =
        PrintContent(html_content, one_bit_per_pixel_image_content,
        unknownFields)

    public class Builder : Message.Builder<PrintContent, Builder>() {
      @JvmField
      public var html_content: HtmlContent? = null

      @JvmField
      public var one_bit_per_pixel_image_content: OneBitPerPixelImageContent? = null

      // Selecting html_content clears the image payload, so a chain of setter calls always leaves
      // at most one payload and build cannot fail on the oneof rule.
      public fun html_content(html_content: HtmlContent?): Builder = apply {
        this.html_content = html_content
        this.one_bit_per_pixel_image_content = null
      }

      // Mirror of html_content: the last payload chosen through a setter wins, and the other is
      // reset to null.
      public fun one_bit_per_pixel_image_content(one_bit_per_pixel_image_content:
          OneBitPerPixelImageContent?): Builder = apply {
        this.one_bit_per_pixel_image_content = one_bit_per_pixel_image_content
        this.html_content = null
      }

      public override fun build(): PrintContent = PrintContent(html_content,
          one_bit_per_pixel_image_content, buildUnknownFields())
    }

    public companion object {
      /**
       * Adapter for PrintContent, length-delimited when nested; the request's ADAPTER calls it for
       * field 1.
       */
      @JvmField
      public val ADAPTER: ProtoAdapter<PrintContent> = object : ProtoAdapter<PrintContent>(
        FieldEncoding.LENGTH_DELIMITED,
        PrintContent::class,
        "type.googleapis.com/com.stripe.proto.api.sdk.PrintToEmbeddedPrinterRequest.PrintContent",
        PROTO_3,
        null,
        "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
      ) {
        // Both payload sizes are added without null checks because the nested adapters'
        // sizeWithTag count a null value as 0 bytes. With the oneof rule, at most one term is
        // non-zero.
        public override fun encodedSize(value: PrintContent): Int {
          var size = value.unknownFields.size
          size += HtmlContent.ADAPTER.encodedSizeWithTag(1, value.html_content)
          size += OneBitPerPixelImageContent.ADAPTER.encodedSizeWithTag(2,
              value.one_bit_per_pixel_image_content)
          return size
        }

        // Writes tag 1 and then tag 2; the nested adapters skip a null value, so only the set
        // payload appears. Unknown fields are appended last, after the known fields.
        public override fun encode(writer: ProtoWriter, value: PrintContent): Unit {
          HtmlContent.ADAPTER.encodeWithTag(writer, 1, value.html_content)
          OneBitPerPixelImageContent.ADAPTER.encodeWithTag(writer, 2,
              value.one_bit_per_pixel_image_content)
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer fills its buffer from the end, so this writes in the exact opposite
        // order of the forward encoder. The final bytes therefore come out in the same layout:
        // known fields ascending, then unknown fields.
        public override fun encode(writer: ReverseProtoWriter, value: PrintContent): Unit {
          writer.writeBytes(value.unknownFields)
          OneBitPerPixelImageContent.ADAPTER.encodeWithTag(writer, 2,
              value.one_bit_per_pixel_image_content)
          HtmlContent.ADAPTER.encodeWithTag(writer, 1, value.html_content)
        }

        // Reads tags until the end of the enclosing length, keeping the last value seen for a
        // repeated tag. Because this loop does not clear the other field, input that carries both
        // tag 1 and tag 2 reaches the constructor with both set, and the init check throws.
        public override fun decode(reader: ProtoReader): PrintContent {
          var html_content: HtmlContent? = null
          var one_bit_per_pixel_image_content: OneBitPerPixelImageContent? = null
          // forEachTag returns the bytes of every field passed to readUnknownField, which become
          // this instance's unknownFields.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> html_content = HtmlContent.ADAPTER.decode(reader)
              2 -> one_bit_per_pixel_image_content = OneBitPerPixelImageContent.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return PrintContent(
            html_content = html_content,
            one_bit_per_pixel_image_content = one_bit_per_pixel_image_content,
            unknownFields = unknownFields
          )
        }

        // Recurses into whichever payload is present and drops unknown fields, since their
        // contents cannot be checked for sensitive data.
        public override fun redact(value: PrintContent): PrintContent = value.copy(
          html_content = value.html_content?.let(HtmlContent.ADAPTER::redact),
          one_bit_per_pixel_image_content = value.one_bit_per_pixel_image_content?.let(OneBitPerPixelImageContent.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      /**
       * Builder DSL shortcut, e.g. PrintContent.build { html_content(x) } yields a PrintContent
       * holding only x.
       */
      public fun build(body: Builder.() -> Unit): PrintContent = Builder().apply(body).build()
    }

    /**
     * Payload carrying markup text in field 1. The field is marked redacted, which toString and
     * the adapter's redact both respect.
     */
    public class HtmlContent(
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        redacted = true,
        schemaIndex = 0,
      )
      @JvmField
      public val html: String = "",
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<HtmlContent, HtmlContent.Builder>(ADAPTER, unknownFields) {
      public override fun newBuilder(): Builder = Builder().also {
        it.html = html
        it.addUnknownFields(unknownFields)}

      public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is HtmlContent) return false
        if (unknownFields != other.unknownFields) return false
        if (html != other.html) return false
        return true
      }

      /**
       * Hash is unknownFields hash times 37 plus the String hash of html, cached like the other
       * messages.
       */
      public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + html.hashCode()
          hashCode = result
        }
        return result
      }

      /**
       * Always emits a fixed placeholder for html instead of its text, so logging an HtmlContent
       * never reveals the markup.
       */
      public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """html=██"""
        return result.joinToString(prefix = "HtmlContent{", separator = ", ", postfix = "}") }

      public fun copy(html: String = this.html, unknownFields: ByteString = this.unknownFields):
          HtmlContent = HtmlContent(html, unknownFields)

      public class Builder : Message.Builder<HtmlContent, Builder>() {
        @JvmField
        public var html: String = ""

        public fun html(html: String): Builder = apply {
          this.html = html}

        // An unset builder produces an empty html string, which the adapter omits entirely when
        // encoding.
        public override fun build(): HtmlContent = HtmlContent(html, buildUnknownFields())
      }

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<HtmlContent> = object : ProtoAdapter<HtmlContent>(
          FieldEncoding.LENGTH_DELIMITED,
          HtmlContent::class,
          "type.googleapis.com/com.stripe.proto.api.sdk.PrintToEmbeddedPrinterRequest.PrintContent.HtmlContent",
          PROTO_3,
          null,
          "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
          // Proto3 identity rule: an empty html adds no bytes. For example, html "<p>" with no
          // unknown fields costs 1 tag byte, 1 length byte and 3 UTF-8 bytes, 5 in total.
          public override fun encodedSize(value: HtmlContent): Int {
            var size = value.unknownFields.size
            if (value.html != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.html)
            return size
          }

          public override fun encode(writer: ProtoWriter, value: HtmlContent): Unit {
            // Skipping the empty string means empty and absent html encode identically, and decode
            // maps both back to "".
            if (value.html != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.html)
            writer.writeBytes(value.unknownFields)
          }

          // With a single known field, reverse order just puts unknown fields first in the buffer
          // so that they end up after field 1.
          public override fun encode(writer: ReverseProtoWriter, value: HtmlContent): Unit {
            writer.writeBytes(value.unknownFields)
            if (value.html != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.html)
          }

          // Starts from "" so that a payload lacking tag 1 decodes to the same value the
          // constructor defaults to.
          public override fun decode(reader: ProtoReader): HtmlContent {
            var html: String = ""
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> html = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return HtmlContent(
              html = html,
              unknownFields = unknownFields
            )
          }

          // Blanks the html text and discards unknown fields; the result then encodes as an empty
          // message.
          public override fun redact(value: HtmlContent): HtmlContent = value.copy(
            html = "",
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L

        public fun build(body: Builder.() -> Unit): HtmlContent = Builder().apply(body).build()
      }
    }

    /**
     * Image payload: two int32 dimensions in fields 1 and 2, plus raw bytes in field 3. Only the
     * bytes are marked redacted. The Kotlin property is data_, while declaredName keeps the schema
     * field name "data".
     */
    public class OneBitPerPixelImageContent(
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
      )
      @JvmField
      public val width: Int = 0,
      @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
      )
      @JvmField
      public val height: Int = 0,
      @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
        declaredName = "data",
        label = WireField.Label.OMIT_IDENTITY,
        redacted = true,
        schemaIndex = 2,
      )
      @JvmField
      public val data_: ByteString = ByteString.EMPTY,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<OneBitPerPixelImageContent, OneBitPerPixelImageContent.Builder>(ADAPTER,
        unknownFields) {
      public override fun newBuilder(): Builder = Builder().also {
        it.width = width
        it.height = height
        it.data_ = data_
        it.addUnknownFields(unknownFields)}

      public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OneBitPerPixelImageContent) return false
        if (unknownFields != other.unknownFields) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (data_ != other.data_) return false
        return true
      }

      /**
       * Combines unknownFields hash, width, height and the data_ hash in that order, e.g. ((U*37 +
       * width)*37 + height)*37 + D. Int overflow simply wraps, which is acceptable for a hash.
       */
      public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + width
          result = result * 37 + height
          result = result * 37 + data_.hashCode()
          hashCode = result
        }
        return result
      }

      /**
       * Prints width and height as numbers but masks data_ with a fixed placeholder, so image
       * bytes never reach logs through toString.
       */
      public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """width=$width"""
        result += """height=$height"""
        result += """data_=██"""
        return result.joinToString(prefix = "OneBitPerPixelImageContent{", separator = ", ",
            postfix = "}") }

      public fun copy(
        width: Int = this.width,
        height: Int = this.height,
        data_: ByteString = this.data_,
        unknownFields: ByteString = this.unknownFields,
      ): OneBitPerPixelImageContent = OneBitPerPixelImageContent(width, height, data_,
          unknownFields)

      /**
       * Defaults mirror the constructor: zero dimensions and empty bytes, all of which the adapter
       * omits when encoding.
       */
      public class Builder : Message.Builder<OneBitPerPixelImageContent, Builder>() {
        @JvmField
        public var width: Int = 0

        @JvmField
        public var height: Int = 0

        @JvmField
        public var data_: ByteString = ByteString.EMPTY

        public fun width(width: Int): Builder = apply {
          this.width = width}

        public fun height(height: Int): Builder = apply {
          this.height = height}

        public fun data_(data_: ByteString): Builder = apply {
          this.data_ = data_}

        public override fun build(): OneBitPerPixelImageContent =
            OneBitPerPixelImageContent(width, height, data_, buildUnknownFields())
      }

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<OneBitPerPixelImageContent> = object :
            ProtoAdapter<OneBitPerPixelImageContent>(
          FieldEncoding.LENGTH_DELIMITED,
          OneBitPerPixelImageContent::class,
          "type.googleapis.com/com.stripe.proto.api.sdk.PrintToEmbeddedPrinterRequest.PrintContent.OneBitPerPixelImageContent",
          PROTO_3,
          null,
          "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
          // Zero dimensions and empty bytes add nothing. For example, width 384 costs 3 bytes (1
          // tag byte plus the 2-byte varint 0x80 0x03), and 48 data bytes cost 50 (tag, 1-byte
          // length, payload).
          public override fun encodedSize(value: OneBitPerPixelImageContent): Int {
            var size = value.unknownFields.size
            // A negative int32 would be sign-extended to a 10-byte varint under the protobuf
            // encoding of int32, so it costs 11 bytes with its tag.
            if (value.width != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.width)
            if (value.height != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.height)
            // ByteString equality compares contents, so any zero-length ByteString is skipped, not
            // only the EMPTY instance.
            if (value.data_ != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(3,
                value.data_)
            return size
          }

          // Forward order is width, height, data_, then unknown fields, each known field written
          // only when it differs from its default.
          public override fun encode(writer: ProtoWriter, value: OneBitPerPixelImageContent): Unit {
            if (value.width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width)
            if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height)
            if (value.data_ != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3,
                value.data_)
            writer.writeBytes(value.unknownFields)
          }

          // Exact reverse of the forward encoder (unknown fields, then tags 3, 2, 1), so the bytes
          // produced match the forward output.
          public override fun encode(writer: ReverseProtoWriter, value: OneBitPerPixelImageContent):
              Unit {
            writer.writeBytes(value.unknownFields)
            if (value.data_ != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3,
                value.data_)
            if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height)
            if (value.width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width)
          }

          // Missing tags leave the defaults in place, so a zero dimension sent explicitly and one
          // left out decode to the same value.
          public override fun decode(reader: ProtoReader): OneBitPerPixelImageContent {
            var width: Int = 0
            var height: Int = 0
            var data_: ByteString = ByteString.EMPTY
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> width = ProtoAdapter.INT32.decode(reader)
                2 -> height = ProtoAdapter.INT32.decode(reader)
                3 -> data_ = ProtoAdapter.BYTES.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return OneBitPerPixelImageContent(
              width = width,
              height = height,
              data_ = data_,
              unknownFields = unknownFields
            )
          }

          // Keeps width and height, which are not marked redacted, and empties the image bytes and
          // unknown fields. A redacted image therefore still shows its dimensions.
          public override fun redact(value: OneBitPerPixelImageContent): OneBitPerPixelImageContent =
              value.copy(
            data_ = ByteString.EMPTY,
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L

        public fun build(body: Builder.() -> Unit): OneBitPerPixelImageContent =
            Builder().apply(body).build()
      }
    }
  }

  public companion object {
    /**
     * Top-level adapter; every other adapter in this message tree is reached only through it or
     * through direct use of a nested ADAPTER.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<PrintToEmbeddedPrinterRequest> = object :
        ProtoAdapter<PrintToEmbeddedPrinterRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      PrintToEmbeddedPrinterRequest::class,
      "type.googleapis.com/com.stripe.proto.api.sdk.PrintToEmbeddedPrinterRequest",
      PROTO_3,
      null,
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // A null content adds 0 bytes. Otherwise the size is the tag, the length prefix and
      // PrintContent's own encoded size.
      public override fun encodedSize(value: PrintToEmbeddedPrinterRequest): Int {
        var size = value.unknownFields.size
        size += PrintContent.ADAPTER.encodedSizeWithTag(1, value.content)
        return size
      }

      // A request with null content and no unknown fields encodes to zero bytes, which decode
      // turns back into a request with null content.
      public override fun encode(writer: ProtoWriter, value: PrintToEmbeddedPrinterRequest): Unit {
        PrintContent.ADAPTER.encodeWithTag(writer, 1, value.content)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown fields go into the reverse buffer first so that they land after field 1 in the
      // final output.
      public override fun encode(writer: ReverseProtoWriter, value: PrintToEmbeddedPrinterRequest):
          Unit {
        writer.writeBytes(value.unknownFields)
        PrintContent.ADAPTER.encodeWithTag(writer, 1, value.content)
      }

      // Any tag other than 1 is preserved as an unknown field. A repeated tag 1 replaces the
      // earlier content instead of merging with it.
      public override fun decode(reader: ProtoReader): PrintToEmbeddedPrinterRequest {
        var content: PrintContent? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> content = PrintContent.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PrintToEmbeddedPrinterRequest(
          content = content,
          unknownFields = unknownFields
        )
      }

      // Redaction reaches the HtmlContent text and the image bytes through PrintContent's adapter,
      // and clears unknown fields at every level.
      public override fun redact(value: PrintToEmbeddedPrinterRequest): PrintToEmbeddedPrinterRequest
          = value.copy(
        content = value.content?.let(PrintContent.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Message implements Serializable, so each message declares a fixed serial version id.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * DSL entry point, e.g. PrintToEmbeddedPrinterRequest.build { content(pc) } applies the lambda
     * to a new Builder and then builds it.
     */
    public fun build(body: Builder.() -> Unit): PrintToEmbeddedPrinterRequest =
        Builder().apply(body).build()
  }
}
