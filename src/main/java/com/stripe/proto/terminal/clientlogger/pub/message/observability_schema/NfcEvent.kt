/*
 * Holds one NFC collection event as an immutable protobuf message: which kind of collection ran
 * and how it ended, plus any bytes the schema did not recognise. newBuilder moves the fields into
 * a mutable Builder, and build() turns them back into a new instance; copy() does the same in one
 * call. The companion ADAPTER serializes the message. On encode it skips any enum field equal to
 * its zero constant, and on decode it restores that constant when the field is absent. Unknown
 * tags are kept in unknownFields and written back out on re-encode.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

class NfcEvent(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.NfcEvent${'$'}CollectionType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "collectionType",
    schemaIndex = 0,
  )
  val collection_type: CollectionType = CollectionType.COLLECTION_TYPE_INVALID,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.NfcEvent${'$'}CollectionResult#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "collectionResult",
    schemaIndex = 1,
  )
  val collection_result: CollectionResult = CollectionResult.COLLECTION_RESULT_INVALID,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NfcEvent, NfcEvent.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.collection_type = collection_type
    builder.collection_result = collection_result
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * unknownFields are compared too, so two events with equal enums but different leftover bytes
   * are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NfcEvent) return false
    if (unknownFields != other.unknownFields) return false
    return collection_type == other.collection_type &&
        collection_result == other.collection_result
  }

  /**
   * The inherited hashCode field caches the result, and 0 means not yet computed. A hash that
   * really comes out as 0 is therefore recomputed on each call. The mix is h = unknownFields hash,
   * then h*37 + type hash, then that result *37 + result hash.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + collection_type.hashCode()
      result = result * 37 + collection_result.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * unknownFields are left out of the text, so two unequal events can print the same.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """collection_type=$collection_type"""
    result += """collection_result=$collection_result"""
    return result.joinToString(prefix = "NfcEvent{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so naming only the changed field keeps the rest.
   */
  fun copy(
    collection_type: CollectionType = this.collection_type,
    collection_result: CollectionResult = this.collection_result,
    unknownFields: ByteString = this.unknownFields,
  ): NfcEvent = NfcEvent(collection_type, collection_result, unknownFields)

  /**
   * Mutable counterpart used by newBuilder and the build DSL. Fields start at the zero constants,
   * and each setter returns this so calls can be chained.
   */
  class Builder : Message.Builder<NfcEvent, Builder>() {
    @JvmField
    var collection_type: CollectionType = CollectionType.COLLECTION_TYPE_INVALID

    @JvmField
    var collection_result: CollectionResult = CollectionResult.COLLECTION_RESULT_INVALID

    fun collection_type(collection_type: CollectionType): Builder {
      this.collection_type = collection_type
      return this
    }

    fun collection_result(collection_result: CollectionResult): Builder {
      this.collection_result = collection_result
      return this
    }

    // buildUnknownFields supplies the bytes handed in through addUnknownFields in newBuilder, so a
    // round trip keeps them.
    override fun build(): NfcEvent = NfcEvent(
      collection_type = collection_type,
      collection_result = collection_result,
      unknownFields = buildUnknownFields()
    )
  }

  /**
   * value is the number written on the wire for each constant.
   */
  enum class CollectionType(
    override val value: Int,
  ) : WireEnum {
    COLLECTION_TYPE_INVALID(0),
    COLLECTION_TYPE_NFC_UID(1),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<CollectionType> = object :
          EnumAdapter<CollectionType>(CollectionType::class,
          Syntax.PROTO_3, COLLECTION_TYPE_INVALID) {
        override fun fromValue(value: Int): CollectionType? = CollectionType.fromValue(value)
      }

      @JvmStatic
      fun fromValue(value: Int): CollectionType? = when (value) {
        0 -> COLLECTION_TYPE_INVALID
        1 -> COLLECTION_TYPE_NFC_UID
        else -> null
      }
    }
  }

  enum class CollectionResult(
    override val value: Int,
  ) : WireEnum {
    COLLECTION_RESULT_INVALID(0),
    COLLECTION_RESULT_SUCCESS(1),
    COLLECTION_RESULT_CANCELLED(2),
    COLLECTION_RESULT_FAILURE(3),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<CollectionResult> = object :
          EnumAdapter<CollectionResult>(CollectionResult::class,
          Syntax.PROTO_3, COLLECTION_RESULT_INVALID) {
        override fun fromValue(value: Int): CollectionResult? = CollectionResult.fromValue(value)
      }

      @JvmStatic
      fun fromValue(value: Int): CollectionResult? = when (value) {
        0 -> COLLECTION_RESULT_INVALID
        1 -> COLLECTION_RESULT_SUCCESS
        2 -> COLLECTION_RESULT_CANCELLED
        3 -> COLLECTION_RESULT_FAILURE
        else -> null
      }
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NfcEvent> = object : ProtoAdapter<NfcEvent>(
      FieldEncoding.LENGTH_DELIMITED, 
      NfcEvent::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.NfcEvent", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/event_data.proto"
    ) {
      // Starts from the raw unknown bytes and adds tag plus varint for each non-default field. For
      // example, NFC_UID with SUCCESS and no unknown bytes gives 2 + 2 = 4 bytes.
      override fun encodedSize(`value`: NfcEvent): Int {
        var size = value.unknownFields.size
        if (value.collection_type != CollectionType.COLLECTION_TYPE_INVALID) {
          size += CollectionType.ADAPTER.encodedSizeWithTag(1, value.collection_type)
        }
        if (value.collection_result != CollectionResult.COLLECTION_RESULT_INVALID) {
          size += CollectionResult.ADAPTER.encodedSizeWithTag(2, value.collection_result)
        }
        return size
      }

      // Writes fields in tag order, then the unknown bytes, and must agree with encodedSize.
      override fun encode(writer: ProtoWriter, `value`: NfcEvent) {
        if (value.collection_type != CollectionType.COLLECTION_TYPE_INVALID) {
          CollectionType.ADAPTER.encodeWithTag(writer, 1, value.collection_type)
        }
        if (value.collection_result != CollectionResult.COLLECTION_RESULT_INVALID) {
          CollectionResult.ADAPTER.encodeWithTag(writer, 2, value.collection_result)
        }
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds the output back to front, so steps run in reverse: unknown
      // bytes, then tag 2, then tag 1. The finished bytes match the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: NfcEvent) {
        writer.writeBytes(value.unknownFields)
        if (value.collection_result != CollectionResult.COLLECTION_RESULT_INVALID) {
          CollectionResult.ADAPTER.encodeWithTag(writer, 2, value.collection_result)
        }
        if (value.collection_type != CollectionType.COLLECTION_TYPE_INVALID) {
          CollectionType.ADAPTER.encodeWithTag(writer, 1, value.collection_type)
        }
      }

      override fun decode(reader: ProtoReader): NfcEvent {
        var collection_type: CollectionType = CollectionType.COLLECTION_TYPE_INVALID
        var collection_result: CollectionResult = CollectionResult.COLLECTION_RESULT_INVALID
        // forEachTag returns the unknown fields it collected. If a tag appears twice, the later
        // value wins. A missing tag leaves its default.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Unrecognised enum values are kept as unknown varint fields.
            1 -> try {
              collection_type = CollectionType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // For example, tag 1 carrying 5 stays INVALID in collection_type, and the number 5
              // is kept as a varint for re-encoding.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> try {
              collection_result = CollectionResult.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return NfcEvent(
          collection_type = collection_type,
          collection_result = collection_result,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed; both enum fields are kept as they are.
      override fun redact(`value`: NfcEvent): NfcEvent = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body on a fresh Builder and then builds it, for example build { collection_type =
     * CollectionType.COLLECTION_TYPE_NFC_UID }.
     */
    inline fun build(body: Builder.() -> Unit): NfcEvent = Builder().apply(body).build()
  }
}
