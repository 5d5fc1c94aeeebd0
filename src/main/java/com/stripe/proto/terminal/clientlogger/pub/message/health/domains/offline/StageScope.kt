/*
 * Holds one enum field in Wire's protobuf model: the constructor keeps the value with any unread
 * bytes, the Builder gathers them for build(), and the companion ADAPTER converts instances to and
 * from wire bytes. The default REQUEST_TYPE_UNSPECIFIED is never written, so it decodes the same
 * as an absent field. Numbers the nested enum does not know are kept as raw unknown bytes instead
 * of failing the decode.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline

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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

// One request made while forwarding an offline payment; its request type names which.
public class StageScope(
  @field:WireField(tag = 1, adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.StageScope\$RequestType#ADAPTER")
  @JvmField
  public val request_type: StageScope.RequestType = StageScope.RequestType.REQUEST_TYPE_UNSPECIFIED,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StageScope, StageScope.Builder>(ADAPTER, unknownFields) {
  /**
   * Carrying unknownFields into the builder means a decode, edit and build cycle re-emits bytes
   * this schema does not define.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.request_type = request_type
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StageScope) return false
    // Unknown bytes count toward equality, so two messages with the same request_type but
    // different unread fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (request_type != other.request_type) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached value lives in the inherited hashCode field, where 0 means not yet computed, so a
    // result that happens to be 0 is worked out again on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + request_type.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // request_type is always printed, even at its default, so a default message shows as
    // StageScope{request_type=REQUEST_TYPE_UNSPECIFIED}.
    result += "request_type=$request_type"
    return result.joinToString(prefix = "StageScope{", separator = ", ", postfix = "}")
  }

  public fun copy(
    request_type: StageScope.RequestType = this.request_type,
    unknownFields: ByteString = this.unknownFields,
  ): StageScope = StageScope(request_type, unknownFields)

  public class Builder : Message.Builder<StageScope, Builder>() {
    @JvmField
    public var request_type: StageScope.RequestType = StageScope.RequestType.REQUEST_TYPE_UNSPECIFIED

    public fun request_type(request_type: StageScope.RequestType): Builder {
      this.request_type = request_type
      return this
    }

    override fun build(): StageScope = StageScope(
      request_type = request_type,
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StageScope> = object : ProtoAdapter<StageScope>(
      FieldEncoding.LENGTH_DELIMITED,
      StageScope::class,
      "type.googleapis.com/com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.StageScope",
      Syntax.PROTO_3,
      null,
      null
    ) {
      override fun encodedSize(`value`: StageScope): Int {
        var size = value.unknownFields.size
        // Proto3 omits the default, so an unspecified message measures only its unknown bytes,
        // while CREATE_PAYMENT_INTENT adds two bytes: one for the tag-1 varint key and one for the
        // value 1.
        if (value.request_type != StageScope.RequestType.REQUEST_TYPE_UNSPECIFIED) size += StageScope.RequestType.ADAPTER.encodedSizeWithTag(1, value.request_type)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: StageScope) {
        if (value.request_type != StageScope.RequestType.REQUEST_TYPE_UNSPECIFIED) StageScope.RequestType.ADAPTER.encodeWithTag(writer, 1, value.request_type)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end, so writing the unknown bytes first puts
      // them after field 1 in the output, the same order the forward encoder produces.
      override fun encode(writer: ReverseProtoWriter, `value`: StageScope) {
        writer.writeBytes(value.unknownFields)
        if (value.request_type != StageScope.RequestType.REQUEST_TYPE_UNSPECIFIED) StageScope.RequestType.ADAPTER.encodeWithTag(writer, 1, value.request_type)
      }

      override fun decode(reader: ProtoReader): StageScope {
        // Starting at the default means input without tag 1 decodes as REQUEST_TYPE_UNSPECIFIED.
        var request_type: StageScope.RequestType = StageScope.RequestType.REQUEST_TYPE_UNSPECIFIED
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              request_type = StageScope.RequestType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return StageScope(
          request_type = request_type,
          unknownFields = unknownFields,
        )
      }

      // Only the unknown bytes are dropped, and the enum is kept as it is.
      override fun redact(`value`: StageScope): StageScope = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
  public enum class RequestType(
    override val `value`: Int,
  ) : WireEnum {
    REQUEST_TYPE_UNSPECIFIED(0),
    CREATE_PAYMENT_INTENT(1),
    CONFIRM_PAYMENT_INTENT(2);

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<RequestType> = object : EnumAdapter<RequestType>(
        RequestType::class,
        Syntax.PROTO_3,
        REQUEST_TYPE_UNSPECIFIED
      ) {
        override fun fromValue(`value`: Int): RequestType? = RequestType.fromValue(`value`)
      }

      @JvmStatic
      public fun fromValue(`value`: Int): RequestType? = when (`value`) {
        0 -> REQUEST_TYPE_UNSPECIFIED
        1 -> CREATE_PAYMENT_INTENT
        2 -> CONFIRM_PAYMENT_INTENT
        else -> null
      }
    }
  }
}
