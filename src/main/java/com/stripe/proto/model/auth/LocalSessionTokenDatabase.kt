/*
 * Holds a proto3 record of local session tokens, where each token carries a secret string, an
 * unsigned 64-bit expiration and an account id, and converts it to and from protobuf bytes.
 * Decoding enters through the outer ADAPTER, which hands each tag 1 entry to the inner
 * LocalSessionToken.ADAPTER and keeps any unrecognised tags as raw unknownFields bytes. Encoding
 * walks the same path in reverse and writes a scalar only when it differs from its proto3 default.
 * Instances are immutable: newBuilder copies state into a mutable Builder, and build produces a
 * fresh message. redact blanks every token string and drops unknown bytes, so a redacted copy
 * keeps only expiration and account id.
 */
package com.stripe.proto.model.auth

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.checkElementsNotNull
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * A local session token database holding the local session tokens.
 */
public class LocalSessionTokenDatabase(
  local_session_tokens: List<LocalSessionToken> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LocalSessionTokenDatabase, LocalSessionTokenDatabase.Builder>(ADAPTER, unknownFields) {
  /**
   * Repeated message field under tag 1: each list element is written as its own tag 1 entry by the
   * nested LocalSessionToken adapter, and on decode every tag 1 occurrence is appended in wire
   * order.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.auth.LocalSessionTokenDatabase${'$'}LocalSessionToken#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "localSessionTokens",
    schemaIndex = 0
  )
  @JvmField
  public val local_session_tokens: List<LocalSessionToken> = immutableCopyOf("local_session_tokens",
      local_session_tokens)

  /**
   * The builder gets the same list reference plus the unknown bytes, so build() on an unchanged
   * builder yields a message equal to this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.local_session_tokens = local_session_tokens
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LocalSessionTokenDatabase) return false
    // unknownFields take part in equality, so two databases with identical tokens but different
    // unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (local_session_tokens != other.local_session_tokens) return false
    return true
  }

  public override fun hashCode(): Int {
    // The inherited hashCode field acts as a cache in which 0 means not yet computed; a hash that
    // really works out to 0 is simply recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + local_session_tokens.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out entirely, so an empty database prints as
    // "LocalSessionTokenDatabase{}"; elements print through LocalSessionToken.toString, which
    // masks the token.
    if (local_session_tokens.isNotEmpty()) result += """local_session_tokens=$local_session_tokens"""
    return result.joinToString(prefix = "LocalSessionTokenDatabase{", separator = ", ", postfix =
        "}")
  }

  public fun copy(local_session_tokens: List<LocalSessionToken> = this.local_session_tokens,
      unknownFields: ByteString = this.unknownFields): LocalSessionTokenDatabase =
      LocalSessionTokenDatabase(local_session_tokens, unknownFields)

  public class Builder : Message.Builder<LocalSessionTokenDatabase, Builder>() {
    @JvmField
    public var local_session_tokens: List<LocalSessionToken> = emptyList()

    // Rejects lists that contain null elements before storing them; assigning the @JvmField
    // property directly bypasses that check.
    public fun local_session_tokens(local_session_tokens: List<LocalSessionToken>): Builder {
      checkElementsNotNull(local_session_tokens)
      this.local_session_tokens = local_session_tokens
      return this
    }

    public override fun build(): LocalSessionTokenDatabase = LocalSessionTokenDatabase(
        local_session_tokens, buildUnknownFields())
  }

  /**
   * Every field is OMIT_IDENTITY, so "" and 0 are never written and decode back to those same
   * defaults; tag 1 is marked redacted, which drives both toString masking and redact().
   */
  public class LocalSessionToken(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "localSessionToken",
      redacted = true,
      schemaIndex = 0
    )
    @JvmField
    public val local_session_token: String = "",
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1
    )
    @JvmField
    public val expiration: Long = 0,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "accountId",
      schemaIndex = 2
    )
    @JvmField
    public val account_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<LocalSessionToken, LocalSessionToken.Builder>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Builder {
      val builder = Builder()
      builder.local_session_token = local_session_token
      builder.expiration = expiration
      builder.account_id = account_id
      builder.addUnknownFields(unknownFields)
      return builder
    }

    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is LocalSessionToken) return false
      if (unknownFields != other.unknownFields) return false
      if (local_session_token != other.local_session_token) return false
      if (expiration != other.expiration) return false
      if (account_id != other.account_id) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + local_session_token.hashCode()
        result = result * 37 + expiration.hashCode()
        result = result * 37 + account_id.hashCode()
        hashCode = result
      }
      return result
    }

    public override fun toString(): String {
      val result = mutableListOf<String>()
      // The token value is never printed: a fixed mask is shown whether the field is empty or not.
      result += """local_session_token=██"""
      result += """expiration=$expiration"""
      // account_id goes through sanitize rather than raw interpolation before it is placed in the
      // output.
      result += """account_id=${sanitize(account_id)}"""
      return result.joinToString(prefix = "LocalSessionToken{", separator = ", ", postfix = "}")
    }

    public fun copy(
      local_session_token: String = this.local_session_token,
      expiration: Long = this.expiration,
      account_id: String = this.account_id,
      unknownFields: ByteString = this.unknownFields
    ): LocalSessionToken = LocalSessionToken(local_session_token, expiration, account_id,
        unknownFields)

    /**
     * Defaults match the proto3 defaults, so building with nothing set gives a token that encodes
     * to zero bytes.
     */
    public class Builder : Message.Builder<LocalSessionToken, Builder>() {
      @JvmField
      public var local_session_token: String = ""

      @JvmField
      public var expiration: Long = 0

      @JvmField
      public var account_id: String = ""

      public fun local_session_token(local_session_token: String): Builder {
        this.local_session_token = local_session_token
        return this
      }

      public fun expiration(expiration: Long): Builder {
        this.expiration = expiration
        return this
      }

      public fun account_id(account_id: String): Builder {
        this.account_id = account_id
        return this
      }

      public override fun build(): LocalSessionToken = LocalSessionToken(local_session_token,
          expiration, account_id, buildUnknownFields())
    }

    public companion object {
      /**
       * LENGTH_DELIMITED because the token is a nested message; the type URL and proto path
       * identify the schema this adapter handles.
       */
      @JvmField
      public val ADAPTER: ProtoAdapter<LocalSessionToken> = object : ProtoAdapter<LocalSessionToken>(
        FieldEncoding.LENGTH_DELIMITED, 
        LocalSessionToken::class, 
        "type.googleapis.com/com.stripe.proto.model.auth.LocalSessionTokenDatabase.LocalSessionToken",
        PROTO_3, 
        null, 
        "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/auth/local_session_token_database.proto"
      ) {
        // Must agree byte for byte with encode, since callers size buffers and length prefixes
        // from it. For example, a token "abc" costs 1 tag byte + 1 length byte + 3 = 5 bytes, and
        // expiration 300 costs 1 tag byte + 2 varint bytes = 3.
        public override fun encodedSize(`value`: LocalSessionToken): Int {
          var size = value.unknownFields.size
          if (value.local_session_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
              value.local_session_token)
          if (value.expiration != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2,
              value.expiration)
          if (value.account_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
              value.account_id)
          return size
        }

        // Fields go out in tag order 1, 2, 3, and the preserved unknown bytes follow at the end.
        public override fun encode(writer: ProtoWriter, `value`: LocalSessionToken) {
          if (value.local_session_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
              value.local_session_token)
          if (value.expiration != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2,
              value.expiration)
          if (value.account_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.account_id)
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer builds output back to front, so the steps run in the opposite order
        // to produce the same byte layout as the forward encode.
        public override fun encode(writer: ReverseProtoWriter, `value`: LocalSessionToken) {
          writer.writeBytes(value.unknownFields)
          if (value.account_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.account_id)
          if (value.expiration != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2,
              value.expiration)
          if (value.local_session_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
              value.local_session_token)
        }

        // Locals start at proto3 defaults, so absent fields decode as "" or 0. A tag that repeats
        // overwrites the earlier value, leaving the last occurrence in place.
        public override fun decode(reader: ProtoReader): LocalSessionToken {
          var local_session_token: String = ""
          var expiration: Long = 0
          var account_id: String = ""
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> local_session_token = ProtoAdapter.STRING.decode(reader)
              // UINT64 is read into a signed Long, so values above Long.MAX_VALUE appear negative
              // here.
              2 -> expiration = ProtoAdapter.UINT64.decode(reader)
              3 -> account_id = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return LocalSessionToken(
            local_session_token = local_session_token,
            expiration = expiration,
            account_id = account_id,
            unknownFields = unknownFields
          )
        }

        // Only the token string is cleared and unknown bytes dropped; expiration and account_id
        // stay as they are.
        public override fun redact(`value`: LocalSessionToken): LocalSessionToken =
            value.copy(local_session_token = "", unknownFields = ByteString.EMPTY)
      }

      private const val serialVersionUID: Long = 0L

      /**
       * Kotlin builder DSL, for example LocalSessionToken.build { expiration = 300 } gives a token
       * with only the expiration set.
       */
      public inline fun build(body: Builder.() -> Unit): LocalSessionToken =
          Builder().apply(body).build()
    }
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LocalSessionTokenDatabase> = object :
        ProtoAdapter<LocalSessionTokenDatabase>(
      FieldEncoding.LENGTH_DELIMITED, 
      LocalSessionTokenDatabase::class, 
      "type.googleapis.com/com.stripe.proto.model.auth.LocalSessionTokenDatabase", 
      PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/auth/local_session_token_database.proto"
    ) {
      // With a message element type, asRepeated adds a tag and length prefix for each element
      // instead of packing them, and an empty list adds 0 bytes, so an empty database with no
      // unknown bytes encodes to nothing.
      public override fun encodedSize(`value`: LocalSessionTokenDatabase): Int {
        var size = value.unknownFields.size
        size += LocalSessionToken.ADAPTER.asRepeated().encodedSizeWithTag(1,
            value.local_session_tokens)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: LocalSessionTokenDatabase) {
        // Tokens are written before the unknown bytes, matching encodedSize and the reverse
        // encoder.
        LocalSessionToken.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.local_session_tokens)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: LocalSessionTokenDatabase) {
        // Unknown bytes go in first here because the reverse writer prepends; the final layout
        // still puts them after the tokens.
        writer.writeBytes(value.unknownFields)
        LocalSessionToken.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.local_session_tokens)
      }

      public override fun decode(reader: ProtoReader): LocalSessionTokenDatabase {
        val local_session_tokens = mutableListOf<LocalSessionToken>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag 1 entry is decoded as a full nested message and appended, which keeps
            // duplicates and wire order.
            1 -> local_session_tokens.add(LocalSessionToken.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return LocalSessionTokenDatabase(
          local_session_tokens = local_session_tokens,
          unknownFields = unknownFields
        )
      }

      // Redaction is applied per element through the nested adapter, so every token string is
      // blanked, and the database's own unknown bytes are dropped as well.
      public override fun redact(`value`: LocalSessionTokenDatabase): LocalSessionTokenDatabase =
          value.copy(local_session_tokens =
          value.local_session_tokens.redactElements(LocalSessionToken.ADAPTER),
          unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Same DSL shape as the nested build, applied to the database Builder.
     */
    public inline fun build(body: Builder.() -> Unit): LocalSessionTokenDatabase =
        Builder().apply(body).build()
  }
}
