/*
 * Models the outcome of a barcode scan as a protobuf message whose result one-of holds at most one
 * of five branches: a success with the scanned text and format, three empty marker outcomes, or a
 * failure with an error code and message. Each message type pairs an immutable value class, a
 * mutable Builder whose build() produces the value, and a companion ProtoAdapter that sizes,
 * encodes, decodes and redacts it. The outer adapter hands each branch to the nested type's
 * adapter by field tag 1 to 5. Decoding therefore runs from the outer decode into a branch decode
 * and back into the constructor, whose check enforces the one-of rule. Bytes under tags a decoder
 * does not recognize are kept in unknownFields and written back on encode, so they survive a round
 * trip unless the value is redacted.
 */
package com.stripe.proto.api.sdk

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
import com.squareup.wire.`internal`.countNonNull
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Holds the five branches as nullable fields that share the oneof name result. An unset result has
 * all five null, which is also what decoding an empty payload yields. Equality, hashing, text form
 * and encoding all cover every branch plus unknownFields.
 */
class ScanResult(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.ScanResult${'$'}Success#ADAPTER",
    oneofName = "result",
    schemaIndex = 0,
  )
  @JvmField
  val success: ScanResult.Success? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.api.sdk.ScanResult${'$'}UserCanceled#ADAPTER",
    jsonName = "userCanceled",
    oneofName = "result",
    schemaIndex = 1,
  )
  @JvmField
  val user_canceled: ScanResult.UserCanceled? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.stripe.proto.api.sdk.ScanResult${'$'}Canceled#ADAPTER",
    oneofName = "result",
    schemaIndex = 2,
  )
  @JvmField
  val canceled: ScanResult.Canceled? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.stripe.proto.api.sdk.ScanResult${'$'}Timeout#ADAPTER",
    oneofName = "result",
    schemaIndex = 3,
  )
  @JvmField
  val timeout: ScanResult.Timeout? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.stripe.proto.api.sdk.ScanResult${'$'}Failure#ADAPTER",
    oneofName = "result",
    schemaIndex = 4,
  )
  @JvmField
  val failure: ScanResult.Failure? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ScanResult, ScanResult.Builder>(ADAPTER, unknownFields) {
  /**
   * Rejects any instance with two or more branches set, whether it comes from the constructor,
   * copy, Builder.build or decode. For example, copy(timeout = Timeout()) on a success result
   * throws IllegalArgumentException, because copy carries success over from this. All five null
   * passes the check.
   */
  init {
    require(countNonNull(success, user_canceled, canceled, timeout, failure) <= 1) {
      "At most one of success, user_canceled, canceled, timeout, failure may be non-null"
    }
  }

  /**
   * Copies the branches straight into the Builder's fields rather than through the clearing
   * setters. The single branch is kept because the init check already allows at most one to be
   * set.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.user_canceled = user_canceled
    builder.canceled = canceled
    builder.timeout = timeout
    builder.failure = failure
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares unknownFields first and then each branch. Two results with the same branch but
   * different preserved unknown bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ScanResult) return false
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (user_canceled != other.user_canceled) return false
    if (canceled != other.canceled) return false
    if (timeout != other.timeout) return false
    if (failure != other.failure) return false
    return true
  }

  /**
   * Caches the hash in the inherited hashCode field, using zero to mean not yet computed, so a
   * hash that really is zero is recomputed on every call. Each step multiplies by 37 and adds the
   * next part, with null counting as 0. With an unknownFields hash of 1, a success hash of 2 and
   * the other branches null, the result is 39 times 37 to the fourth power, 73092279.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (success?.hashCode() ?: 0)
      result = result * 37 + (user_canceled?.hashCode() ?: 0)
      result = result * 37 + (canceled?.hashCode() ?: 0)
      result = result * 37 + (timeout?.hashCode() ?: 0)
      result = result * 37 + (failure?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Lists only the branch that is set. An unset result prints as ScanResult{} and a timeout prints
   * as ScanResult{timeout=Timeout{}}; unknown bytes are never shown.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (success != null) result += """success=$success"""
    if (user_canceled != null) result += """user_canceled=$user_canceled"""
    if (canceled != null) result += """canceled=$canceled"""
    if (timeout != null) result += """timeout=$timeout"""
    if (failure != null) result += """failure=$failure"""
    return result.joinToString(prefix = "ScanResult{", separator = ", ", postfix = "}")
  }

  /**
   * Defaults every argument to the current value. Setting a new branch without also passing null
   * for the existing one therefore trips the one-of check in init.
   */
  public fun copy(
    success: ScanResult.Success? = this.success,
    user_canceled: ScanResult.UserCanceled? = this.user_canceled,
    canceled: ScanResult.Canceled? = this.canceled,
    timeout: ScanResult.Timeout? = this.timeout,
    failure: ScanResult.Failure? = this.failure,
    unknownFields: ByteString = this.unknownFields,
  ): ScanResult = ScanResult(success, user_canceled, canceled, timeout, failure, unknownFields)

  /**
   * Its public fields can be assigned directly, which skips the clearing that the setter methods
   * do. If two fields are assigned that way, build() throws.
   */
  public class Builder : Message.Builder<ScanResult, Builder>() {
    @JvmField
    public var success: ScanResult.Success? = null

    @JvmField
    public var user_canceled: ScanResult.UserCanceled? = null

    @JvmField
    public var canceled: ScanResult.Canceled? = null

    @JvmField
    public var timeout: ScanResult.Timeout? = null

    @JvmField
    public var failure: ScanResult.Failure? = null

    // Each branch setter clears the other four before storing its own, so the last setter called
    // wins: success(s) followed by failure(f) leaves only failure. Passing null clears every
    // branch.
    public fun success(success: ScanResult.Success?): Builder {
      this.success = success
      this.user_canceled = null
      this.canceled = null
      this.timeout = null
      this.failure = null
      return this
    }

    public fun user_canceled(user_canceled: ScanResult.UserCanceled?): Builder {
      this.success = null
      this.user_canceled = user_canceled
      this.canceled = null
      this.timeout = null
      this.failure = null
      return this
    }

    public fun canceled(canceled: ScanResult.Canceled?): Builder {
      this.success = null
      this.user_canceled = null
      this.canceled = canceled
      this.timeout = null
      this.failure = null
      return this
    }

    public fun timeout(timeout: ScanResult.Timeout?): Builder {
      this.success = null
      this.user_canceled = null
      this.canceled = null
      this.timeout = timeout
      this.failure = null
      return this
    }

    public fun failure(failure: ScanResult.Failure?): Builder {
      this.success = null
      this.user_canceled = null
      this.canceled = null
      this.timeout = null
      this.failure = failure
      return this
    }

    // Passes the unknown bytes gathered by buildUnknownFields along with the branches; the outer
    // init check runs at this point.
    public override fun build(): ScanResult = ScanResult(
      success = success,
      user_canceled = user_canceled,
      canceled = canceled,
      timeout = timeout,
      failure = failure,
      unknownFields = buildUnknownFields()
    )
  }

  /**
   * Reason codes carried by Failure. Each constant's value is its wire number, and lookup goes
   * through fromValue below.
   */
  public enum class ErrorCode(
    override val `value`: Int,
  ) : WireEnum {
    /**
     * Zero is the proto3 identity value: Failure omits it on the wire, and a missing tag 1 decodes
     * to it.
     */
    ERROR_CODE_INVALID(0),
    INVALID_REQUEST(1),
    GENERIC_ERROR(2),
    SCANNER_UNAVAILABLE(3),
    SCANNER_NOT_FOUND(4),
    UNSUPPORTED_DEVICE(5),
    ;

    public companion object {
      /**
       * The adapter's third argument names ERROR_CODE_INVALID as the identity constant, and its
       * fromValue override routes lookups through the companion's mapping.
       */
      @JvmField
      public val ADAPTER: ProtoAdapter<ErrorCode> = object : EnumAdapter<ErrorCode>(
        ErrorCode::class,
        Syntax.PROTO_3,
        ERROR_CODE_INVALID
      ) {
        override fun fromValue(`value`: Int): ErrorCode? = ErrorCode.fromValue(value)
      }

      /**
       * Maps a wire number to its constant and returns null for numbers outside 0 to 5. For
       * example, 4 gives SCANNER_NOT_FOUND and 9 gives null, which the enum adapter turns into the
       * EnumConstantNotFoundException that Failure.decode catches.
       */
      @JvmStatic
      public fun fromValue(`value`: Int): ErrorCode? = when (value) {
        0 -> ERROR_CODE_INVALID
        1 -> INVALID_REQUEST
        2 -> GENERIC_ERROR
        3 -> SCANNER_UNAVAILABLE
        4 -> SCANNER_NOT_FOUND
        5 -> UNSUPPORTED_DEVICE
        else -> null
      }
    }
  }

  /**
   * Empty marker branch stored under tag 2 of the outer message. It declares no fields, so its
   * presence alone carries the meaning, and only unknownFields are stored, compared and encoded.
   */
  public class UserCanceled(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<UserCanceled, UserCanceled.Builder>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is UserCanceled) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        hashCode = result
      }
      return result
    }

    /**
     * Always prints UserCanceled{}, because the list stays empty and unknown bytes are not shown.
     */
    public override fun toString(): String {
      val result = mutableListOf<String>()
      return result.joinToString(prefix = "UserCanceled{", separator = ", ", postfix = "}")
    }

    public fun copy(unknownFields: ByteString = this.unknownFields): UserCanceled = UserCanceled(unknownFields)

    public class Builder : Message.Builder<UserCanceled, Builder>() {
      public override fun build(): UserCanceled = UserCanceled(
        unknownFields = buildUnknownFields()
      )
    }

    public companion object {
      /**
       * Sizing and encoding write only the preserved unknown bytes, so a fresh instance encodes to
       * zero bytes of body.
       */
      @JvmField
      public val ADAPTER: ProtoAdapter<UserCanceled> = object : ProtoAdapter<UserCanceled>(
        FieldEncoding.LENGTH_DELIMITED, 
        UserCanceled::class, 
        "type.googleapis.com/com.stripe.proto.api.sdk.ScanResult.UserCanceled", 
        Syntax.PROTO_3, 
        null, 
        "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
      ) {
        // Only the unknown bytes count, so a fresh UserCanceled sizes to 0. The outer adapter
        // still adds its key and length prefix.
        public override fun encodedSize(`value`: UserCanceled): Int {
          var size = value.unknownFields.size
          return size
        }

        public override fun encode(writer: ProtoWriter, `value`: UserCanceled) {
          writer.writeBytes(value.unknownFields)
        }

        public override fun encode(writer: ReverseProtoWriter, `value`: UserCanceled) {
          writer.writeBytes(value.unknownFields)
        }

        // Routes every tag to readUnknownField, because the type declares no fields; the whole
        // body ends up in unknownFields.
        public override fun decode(reader: ProtoReader): UserCanceled {
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              else -> reader.readUnknownField(tag)
            }
          }
          return UserCanceled(
            unknownFields = unknownFields
          )
        }

        // Redaction drops the unknown bytes and leaves an empty marker.
        public override fun redact(`value`: UserCanceled): UserCanceled = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      public inline fun build(body: Builder.() -> Unit): UserCanceled = Builder().apply(body).build()
    }
  }

  /**
   * Failure branch under tag 5 with an error code and a free-text message. Both are proto3 scalars
   * marked OMIT_IDENTITY, so ERROR_CODE_INVALID and the empty string are the unset values and are
   * never written to the wire.
   */
  public class Failure(
    @field:WireField(
      tag = 1,
      adapter = "com.stripe.proto.api.sdk.ScanResult${'$'}ErrorCode#ADAPTER",
      jsonName = "errorCode",
      schemaIndex = 0,
      label = WireField.Label.OMIT_IDENTITY,
    )
    @JvmField
    val error_code: ScanResult.ErrorCode = ScanResult.ErrorCode.ERROR_CODE_INVALID,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 1,
      label = WireField.Label.OMIT_IDENTITY,
    )
    @JvmField
    val message: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Failure, Failure.Builder>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Builder {
      val builder = Builder()
      builder.error_code = error_code
      builder.message = message
      builder.addUnknownFields(unknownFields)
      return builder
    }

    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Failure) return false
      if (unknownFields != other.unknownFields) return false
      if (error_code != other.error_code) return false
      if (message != other.message) return false
      return true
    }

    /**
     * Uses the same cached 37-multiplier scheme as the outer hashCode, over unknownFields,
     * error_code and message in that order.
     */
    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + error_code.hashCode()
        result = result * 37 + message.hashCode()
        hashCode = result
      }
      return result
    }

    /**
     * Always lists both fields, even when they hold their defaults.
     */
    public override fun toString(): String {
      val result = mutableListOf<String>()
      result += """error_code=$error_code"""
      // The message goes through sanitize before it is embedded, so its characters cannot be
      // confused with the surrounding braces and separators.
      result += """message=${sanitize(message)}"""
      return result.joinToString(prefix = "Failure{", separator = ", ", postfix = "}")
    }

    public fun copy(
      error_code: ScanResult.ErrorCode = this.error_code,
      message: String = this.message,
      unknownFields: ByteString = this.unknownFields,
    ): Failure = Failure(error_code, message, unknownFields)

    public class Builder : Message.Builder<Failure, Builder>() {
      @JvmField
      public var error_code: ScanResult.ErrorCode = ScanResult.ErrorCode.ERROR_CODE_INVALID

      @JvmField
      public var message: String = ""

      // Setters return the same Builder for chaining. Unlike the outer builder, these fields are
      // independent, so setting one leaves the other intact.
      public fun error_code(error_code: ScanResult.ErrorCode): Builder {
        this.error_code = error_code
        return this
      }

      public fun message(message: String): Builder {
        this.message = message
        return this
      }

      public override fun build(): Failure = Failure(
        error_code = error_code,
        message = message,
        unknownFields = buildUnknownFields()
      )
    }

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Failure> = object : ProtoAdapter<Failure>(
        FieldEncoding.LENGTH_DELIMITED, 
        Failure::class, 
        "type.googleapis.com/com.stripe.proto.api.sdk.ScanResult.Failure", 
        Syntax.PROTO_3, 
        null, 
        "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
      ) {
        // Adds a field only when it differs from its default, matching encode. For GENERIC_ERROR
        // and the message "ok", tag 1 costs 2 bytes (one key byte, one varint byte) and tag 2
        // costs 4 (key, length, two characters). That is 6 bytes before any unknown bytes.
        public override fun encodedSize(`value`: Failure): Int {
          var size = value.unknownFields.size
          if (value.error_code != ScanResult.ErrorCode.ERROR_CODE_INVALID) size += ScanResult.ErrorCode.ADAPTER.encodedSizeWithTag(1, value.error_code)
          if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.message)
          return size
        }

        // The forward writer emits fields in ascending tag order and appends the unknown bytes
        // last.
        public override fun encode(writer: ProtoWriter, `value`: Failure) {
          if (value.error_code != ScanResult.ErrorCode.ERROR_CODE_INVALID) ScanResult.ErrorCode.ADAPTER.encodeWithTag(writer, 1, value.error_code)
          if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer fills its buffer from the end, so the calls run in the opposite
        // order: unknown bytes, then tag 2, then tag 1. The result is the same byte sequence as
        // the forward encode.
        public override fun encode(writer: ReverseProtoWriter, `value`: Failure) {
          writer.writeBytes(value.unknownFields)
          if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
          if (value.error_code != ScanResult.ErrorCode.ERROR_CODE_INVALID) ScanResult.ErrorCode.ADAPTER.encodeWithTag(writer, 1, value.error_code)
        }

        // Starts from the proto3 defaults, so a missing field decodes to ERROR_CODE_INVALID or the
        // empty string. A repeated tag overwrites the earlier value.
        public override fun decode(reader: ProtoReader): Failure {
          var error_code: ScanResult.ErrorCode = ScanResult.ErrorCode.ERROR_CODE_INVALID
          var message: String = ""
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // An error code number with no constant is not dropped. It is stored back as a
              // varint unknown field under tag 1, while error_code stays at its default, so
              // re-encoding writes the number out again.
              1 -> try {
                error_code = ScanResult.ErrorCode.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              2 -> message = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Failure(
            error_code = error_code,
            message = message,
            unknownFields = unknownFields
          )
        }

        // Keeps error_code and message and drops only the unknown bytes. Message is not marked
        // redacted, so its text survives redaction.
        public override fun redact(`value`: Failure): Failure = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      public inline fun build(body: Builder.() -> Unit): Failure = Builder().apply(body).build()
    }
  }

  /**
   * Empty marker branch stored under tag 4 of the outer message. Like UserCanceled, it carries
   * nothing but its presence and any unknown bytes.
   */
  public class Timeout(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Timeout, Timeout.Builder>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Timeout) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        hashCode = result
      }
      return result
    }

    public override fun toString(): String {
      val result = mutableListOf<String>()
      return result.joinToString(prefix = "Timeout{", separator = ", ", postfix = "}")
    }

    public fun copy(unknownFields: ByteString = this.unknownFields): Timeout = Timeout(unknownFields)

    public class Builder : Message.Builder<Timeout, Builder>() {
      public override fun build(): Timeout = Timeout(
        unknownFields = buildUnknownFields()
      )
    }

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Timeout> = object : ProtoAdapter<Timeout>(
        FieldEncoding.LENGTH_DELIMITED, 
        Timeout::class, 
        "type.googleapis.com/com.stripe.proto.api.sdk.ScanResult.Timeout", 
        Syntax.PROTO_3, 
        null, 
        "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
      ) {
        // A fresh Timeout sizes to 0. The outer adapter still counts 2 bytes for it: one key byte
        // and one zero length byte.
        public override fun encodedSize(`value`: Timeout): Int {
          var size = value.unknownFields.size
          return size
        }

        public override fun encode(writer: ProtoWriter, `value`: Timeout) {
          writer.writeBytes(value.unknownFields)
        }

        // Only unknown bytes exist, so the reverse encode needs no reordering.
        public override fun encode(writer: ReverseProtoWriter, `value`: Timeout) {
          writer.writeBytes(value.unknownFields)
        }

        // Every tag is unknown to this type and is kept in unknownFields.
        public override fun decode(reader: ProtoReader): Timeout {
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              else -> reader.readUnknownField(tag)
            }
          }
          return Timeout(
            unknownFields = unknownFields
          )
        }

        // Dropping the unknown bytes leaves nothing else to clear.
        public override fun redact(`value`: Timeout): Timeout = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      public inline fun build(body: Builder.() -> Unit): Timeout = Builder().apply(body).build()
    }
  }

  /**
   * Empty marker branch stored under tag 3 of the outer message, with the same presence-only
   * behaviour as Timeout and UserCanceled.
   */
  public class Canceled(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Canceled, Canceled.Builder>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Canceled) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        hashCode = result
      }
      return result
    }

    public override fun toString(): String {
      val result = mutableListOf<String>()
      return result.joinToString(prefix = "Canceled{", separator = ", ", postfix = "}")
    }

    public fun copy(unknownFields: ByteString = this.unknownFields): Canceled = Canceled(unknownFields)

    public class Builder : Message.Builder<Canceled, Builder>() {
      public override fun build(): Canceled = Canceled(
        unknownFields = buildUnknownFields()
      )
    }

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Canceled> = object : ProtoAdapter<Canceled>(
        FieldEncoding.LENGTH_DELIMITED, 
        Canceled::class, 
        "type.googleapis.com/com.stripe.proto.api.sdk.ScanResult.Canceled", 
        Syntax.PROTO_3, 
        null, 
        "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
      ) {
        // Only preserved unknown bytes contribute, so an instance built with defaults sizes to 0.
        public override fun encodedSize(`value`: Canceled): Int {
          var size = value.unknownFields.size
          return size
        }

        public override fun encode(writer: ProtoWriter, `value`: Canceled) {
          writer.writeBytes(value.unknownFields)
        }

        public override fun encode(writer: ReverseProtoWriter, `value`: Canceled) {
          writer.writeBytes(value.unknownFields)
        }

        // With no declared fields, the whole body is kept as unknown bytes.
        public override fun decode(reader: ProtoReader): Canceled {
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              else -> reader.readUnknownField(tag)
            }
          }
          return Canceled(
            unknownFields = unknownFields
          )
        }

        // Redaction discards the unknown bytes and leaves an empty marker.
        public override fun redact(`value`: Canceled): Canceled = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      public inline fun build(body: Builder.() -> Unit): Canceled = Builder().apply(body).build()
    }
  }

  /**
   * Successful scan under tag 1. scan_data holds the scanned text and is marked redacted, while
   * format is a BarcodeFormat whose BARCODE_FORMAT_INVALID constant is the unset value. Both
   * fields are omitted from the wire at their defaults.
   */
  public class Success(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      jsonName = "scanData",
      schemaIndex = 0,
      redacted = true,
      label = WireField.Label.OMIT_IDENTITY,
    )
    @JvmField
    val scan_data: String = "",
    @field:WireField(
      tag = 2,
      adapter = "com.stripe.proto.api.sdk.BarcodeFormat#ADAPTER",
      schemaIndex = 1,
      label = WireField.Label.OMIT_IDENTITY,
    )
    @JvmField
    val format: BarcodeFormat = BarcodeFormat.BARCODE_FORMAT_INVALID,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Success, Success.Builder>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Builder {
      val builder = Builder()
      builder.scan_data = scan_data
      builder.format = format
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Compares unknownFields, then scan_data, then format; the scan text takes part in equality
     * even though it is masked in toString.
     */
    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Success) return false
      if (unknownFields != other.unknownFields) return false
      if (scan_data != other.scan_data) return false
      if (format != other.format) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + scan_data.hashCode()
        result = result * 37 + format.hashCode()
        hashCode = result
      }
      return result
    }

    public override fun toString(): String {
      val result = mutableListOf<String>()
      // The scan text is replaced by a fixed mask, so logging a Success never shows the scanned
      // value; format is printed as is.
      result += """scan_data=██"""
      result += """format=$format"""
      return result.joinToString(prefix = "Success{", separator = ", ", postfix = "}")
    }

    public fun copy(
      scan_data: String = this.scan_data,
      format: BarcodeFormat = this.format,
      unknownFields: ByteString = this.unknownFields,
    ): Success = Success(scan_data, format, unknownFields)

    public class Builder : Message.Builder<Success, Builder>() {
      @JvmField
      public var scan_data: String = ""

      @JvmField
      public var format: BarcodeFormat = BarcodeFormat.BARCODE_FORMAT_INVALID

      // Chainable setters that touch only their own field.
      public fun scan_data(scan_data: String): Builder {
        this.scan_data = scan_data
        return this
      }

      public fun format(format: BarcodeFormat): Builder {
        this.format = format
        return this
      }

      public override fun build(): Success = Success(
        scan_data = scan_data,
        format = format,
        unknownFields = buildUnknownFields()
      )
    }

    public companion object {
      /**
       * Tag 1 is the length-delimited scan text and tag 2 is the format's varint number.
       */
      @JvmField
      public val ADAPTER: ProtoAdapter<Success> = object : ProtoAdapter<Success>(
        FieldEncoding.LENGTH_DELIMITED, 
        Success::class, 
        "type.googleapis.com/com.stripe.proto.api.sdk.ScanResult.Success", 
        Syntax.PROTO_3, 
        null, 
        "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
      ) {
        // Counts scan_data only when it is non-empty and format only when it is not
        // BARCODE_FORMAT_INVALID. A ten-character ASCII scan_data costs 12 bytes: one key byte,
        // one length byte and the ten characters.
        public override fun encodedSize(`value`: Success): Int {
          var size = value.unknownFields.size
          if (value.scan_data != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.scan_data)
          if (value.format != BarcodeFormat.BARCODE_FORMAT_INVALID) size += BarcodeFormat.ADAPTER.encodedSizeWithTag(2, value.format)
          return size
        }

        public override fun encode(writer: ProtoWriter, `value`: Success) {
          if (value.scan_data != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.scan_data)
          if (value.format != BarcodeFormat.BARCODE_FORMAT_INVALID) BarcodeFormat.ADAPTER.encodeWithTag(writer, 2, value.format)
          writer.writeBytes(value.unknownFields)
        }

        // Runs in the reverse of the forward order (unknown bytes, tag 2, tag 1), because the
        // reverse writer prepends each write.
        public override fun encode(writer: ReverseProtoWriter, `value`: Success) {
          writer.writeBytes(value.unknownFields)
          if (value.format != BarcodeFormat.BARCODE_FORMAT_INVALID) BarcodeFormat.ADAPTER.encodeWithTag(writer, 2, value.format)
          if (value.scan_data != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.scan_data)
        }

        public override fun decode(reader: ProtoReader): Success {
          var scan_data: String = ""
          var format: BarcodeFormat = BarcodeFormat.BARCODE_FORMAT_INVALID
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> scan_data = ProtoAdapter.STRING.decode(reader)
              // A format number that BarcodeFormat's adapter cannot map is kept as a varint
              // unknown field under tag 2 instead of failing the decode. Format stays at its
              // default in that case.
              2 -> try {
                format = BarcodeFormat.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              else -> reader.readUnknownField(tag)
            }
          }
          return Success(
            scan_data = scan_data,
            format = format,
            unknownFields = unknownFields
          )
        }

        // Blanks scan_data and drops the unknown bytes but keeps format. Passing format =
        // value.format gives the same result as the copy default.
        public override fun redact(`value`: Success): Success = value.copy(
          scan_data = "",
          format = value.format,
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      public inline fun build(body: Builder.() -> Unit): Success = Builder().apply(body).build()
    }
  }

  public companion object {
    /**
     * Outer adapter that combines the five branch adapters, one per tag.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<ScanResult> = object : ProtoAdapter<ScanResult>(
      FieldEncoding.LENGTH_DELIMITED, 
      ScanResult::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.ScanResult", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // Sums every branch. encodedSizeWithTag gives 0 for a null value, so only the set branch
      // counts. An empty marker still costs its key and a zero length, so a set timeout adds 2
      // bytes.
      public override fun encodedSize(`value`: ScanResult): Int {
        var size = value.unknownFields.size
        size += ScanResult.Success.ADAPTER.encodedSizeWithTag(1, value.success)
        size += ScanResult.UserCanceled.ADAPTER.encodedSizeWithTag(2, value.user_canceled)
        size += ScanResult.Canceled.ADAPTER.encodedSizeWithTag(3, value.canceled)
        size += ScanResult.Timeout.ADAPTER.encodedSizeWithTag(4, value.timeout)
        size += ScanResult.Failure.ADAPTER.encodedSizeWithTag(5, value.failure)
        return size
      }

      // encodeWithTag skips null values, so at most one branch is written, and the unknown bytes
      // follow it.
      public override fun encode(writer: ProtoWriter, `value`: ScanResult) {
        ScanResult.Success.ADAPTER.encodeWithTag(writer, 1, value.success)
        ScanResult.UserCanceled.ADAPTER.encodeWithTag(writer, 2, value.user_canceled)
        ScanResult.Canceled.ADAPTER.encodeWithTag(writer, 3, value.canceled)
        ScanResult.Timeout.ADAPTER.encodeWithTag(writer, 4, value.timeout)
        ScanResult.Failure.ADAPTER.encodeWithTag(writer, 5, value.failure)
        writer.writeBytes(value.unknownFields)
      }

      // Writes in descending tag order after the unknown bytes, so the reverse writer's output
      // matches the forward encode byte for byte.
      public override fun encode(writer: ReverseProtoWriter, `value`: ScanResult) {
        writer.writeBytes(value.unknownFields)
        ScanResult.Failure.ADAPTER.encodeWithTag(writer, 5, value.failure)
        ScanResult.Timeout.ADAPTER.encodeWithTag(writer, 4, value.timeout)
        ScanResult.Canceled.ADAPTER.encodeWithTag(writer, 3, value.canceled)
        ScanResult.UserCanceled.ADAPTER.encodeWithTag(writer, 2, value.user_canceled)
        ScanResult.Success.ADAPTER.encodeWithTag(writer, 1, value.success)
      }

      // Each tag decodes a nested message with that branch's adapter, and a repeated tag
      // overwrites the earlier value. Two different branch tags in one payload leave two variables
      // set, and the constructor's one-of check then throws.
      public override fun decode(reader: ProtoReader): ScanResult {
        var success: ScanResult.Success? = null
        var user_canceled: ScanResult.UserCanceled? = null
        var canceled: ScanResult.Canceled? = null
        var timeout: ScanResult.Timeout? = null
        var failure: ScanResult.Failure? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ScanResult.Success.ADAPTER.decode(reader)
            2 -> user_canceled = ScanResult.UserCanceled.ADAPTER.decode(reader)
            3 -> canceled = ScanResult.Canceled.ADAPTER.decode(reader)
            4 -> timeout = ScanResult.Timeout.ADAPTER.decode(reader)
            5 -> failure = ScanResult.Failure.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ScanResult(
          success = success,
          user_canceled = user_canceled,
          canceled = canceled,
          timeout = timeout,
          failure = failure,
          unknownFields = unknownFields
        )
      }

      // Redacts only the branch that is set by delegating to that type's redact, so a success
      // loses its scan text. The outer unknown bytes are dropped as well.
      public override fun redact(`value`: ScanResult): ScanResult = value.copy(
        success = value.success?.let(ScanResult.Success.ADAPTER::redact),
        user_canceled = value.user_canceled?.let(ScanResult.UserCanceled.ADAPTER::redact),
        canceled = value.canceled?.let(ScanResult.Canceled.ADAPTER::redact),
        timeout = value.timeout?.let(ScanResult.Timeout.ADAPTER::redact),
        failure = value.failure?.let(ScanResult.Failure.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Applies the lambda to a new Builder and builds it. For example, build { timeout(Timeout()) }
     * gives a result with only timeout set.
     */
    public inline fun build(body: Builder.() -> Unit): ScanResult = Builder().apply(body).build()
  }
}
