/*
 * Turns a JSON object into an ActivateReaderResponse and back, using Moshi. fromJson matches each
 * key against a fixed name list, decodes its value with a shared child adapter and clears one bit
 * in a mask for each key seen. Afterwards it calls the constructor directly when all eight keys
 * appeared. Otherwise it calls a cached reflective constructor that fills the missing properties
 * from their declared defaults. toJson writes the eight keys in a fixed order under the same JSON
 * names.
 */
package com.stripe.stripeterminal.internal.common.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.stripe.stripeterminal.internal.common.api.ActivateReaderResponse.AccountReference
import java.lang.reflect.Constructor

internal class ActivateReaderResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivateReaderResponse>() {
  public override fun toString(): String = buildString {
      append("GeneratedJsonAdapter(").append("ActivateReaderResponse").append(')')
  }

  /**
   * Each name's position in this list is the index that selectName returns below, so reordering
   * the list means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountRef", "accountId",
      "livemode", "readerId", "stripeSessionToken", "sdkRpcSessionToken", "readerRpcSessionToken",
      "connectionContextId")

  private val nullableAccountReferenceAdapter: JsonAdapter<AccountReference?> =
      moshi.adapter(AccountReference::class.java, emptySet(), "accountRef")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accountId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "livemode")

  @Volatile
  private var constructorRef: Constructor<ActivateReaderResponse>? = null

  public override fun fromJson(reader: JsonReader): ActivateReaderResponse {
    var accountRef: AccountReference? = null
    var accountId: String? = null
    // Starts non-null so that a missing key needs no null check. When the key is absent, its mask
    // bit stays set and the constructor default is used instead.
    var livemode: Boolean? = false
    var readerId: String? = null
    var stripeSessionToken: String? = null
    var rpcSessionToken: String? = null
    var readerSessionToken: String? = null
    var connectionContextId: String? = null
    // Each of the low eight bits stands for one property and is cleared when its key is read. A
    // repeated key overwrites the earlier value and leaves its bit cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          accountRef = nullableAccountReferenceAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          accountId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // A JSON null is rejected here because livemode is a non-null Boolean.
          livemode = booleanAdapter.fromJson(reader)
          if (livemode == null) {
            throw Util.unexpectedNull("livemode", "livemode", reader)
          }
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          readerId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          stripeSessionToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          rpcSessionToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          readerSessionToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          connectionContextId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
      }
    }
    reader.endObject()
    // Example: a body with only accountId and livemode clears 0x2 and 0x4, giving 0xFFFFFFF9, so
    // the reflective path runs. All eight keys together clear the low byte, leaving 0xFFFFFF00.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constuctor directly
      return ActivateReaderResponse(
          accountRef = accountRef,
          accountId = accountId,
          livemode = livemode!!,
          readerId = readerId,
          stripeSessionToken = stripeSessionToken,
          rpcSessionToken = rpcSessionToken,
          readerSessionToken = readerSessionToken,
          connectionContextId = connectionContextId
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ActivateReaderResponse> =
        this.constructorRef ?:
        ActivateReaderResponse::class.java.getDeclaredConstructor(
        AccountReference::class.java, String::class.java, Boolean::class.javaPrimitiveType,
        String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
    .apply {
      this@ActivateReaderResponseJsonAdapter.constructorRef = this
    }
    // The mask tells the defaults constructor which arguments to replace with their defaults, and
    // the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        accountRef,
        accountId,
        livemode,
        readerId,
        stripeSessionToken,
        rpcSessionToken,
        readerSessionToken,
        connectionContextId,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ActivateReaderResponse?): Unit {
    // A null value has to be handled by a nullSafe wrapper rather than here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountRef")
    nullableAccountReferenceAdapter.toJson(writer, value_.accountRef)
    writer.name("accountId")
    nullableStringAdapter.toJson(writer, value_.accountId)
    writer.name("livemode")
    booleanAdapter.toJson(writer, value_.livemode)
    writer.name("readerId")
    nullableStringAdapter.toJson(writer, value_.readerId)
    writer.name("stripeSessionToken")
    nullableStringAdapter.toJson(writer, value_.stripeSessionToken)
    writer.name("sdkRpcSessionToken")
    nullableStringAdapter.toJson(writer, value_.rpcSessionToken)
    writer.name("readerRpcSessionToken")
    nullableStringAdapter.toJson(writer, value_.readerSessionToken)
    writer.name("connectionContextId")
    nullableStringAdapter.toJson(writer, value_.connectionContextId)
    writer.endObject()
  }
}
