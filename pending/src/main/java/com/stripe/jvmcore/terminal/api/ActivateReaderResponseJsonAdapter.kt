/*
 * Converts ActivateReaderResponse to and from a JSON object with Moshi, covering nine properties.
 * The init block builds one name table and one delegate adapter per property type. fromJson
 * matches each incoming name against that table, hands the value to the matching adapter, and
 * records in a bitmask which properties it saw. When all nine were seen it calls the constructor
 * directly; otherwise it reflectively calls the defaults constructor so the missing properties
 * take their declared defaults. toJson writes the same nine names in the same order.
 */
package com.stripe.jvmcore.terminal.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.stripe.jvmcore.terminal.api.ActivateReaderResponse.AccountReference
import java.lang.reflect.Constructor

public class ActivateReaderResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<ActivateReaderResponse>() {

  /**
   * Each name's position in this table is the index selectName returns, so its order must match
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options

  /**
   * The defaults constructor is looked up on first use and then cached; volatile makes a value
   * stored by one thread visible to others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ActivateReaderResponse>? = null
  private val nullableAccountReferenceAdapter: JsonAdapter<ActivateReaderResponse.AccountReference?>

  private val nullableStringAdapter: JsonAdapter<String?>

  /**
   * Built for the primitive boolean type, so livemode is never produced as null; a JSON null for
   * it is rejected in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean>

  private val nullableLongAdapter: JsonAdapter<Long?>

  init {
    val options = JsonReader.Options.of("accountRef", "accountId", "livemode", "readerId",
        "stripeSessionToken", "sdkRpcSessionToken", "readerRpcSessionToken", "connectionContextId",
        "canonicalReaderVersion")
    this.options = options
    nullableAccountReferenceAdapter = moshi.adapter<AccountReference?>(AccountReference::class.java,
        emptySet<Annotation>(), "accountRef")
    nullableStringAdapter = moshi.adapter(String::class.java, emptySet<Annotation>(),
        "accountId")
    booleanAdapter = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet<Annotation>(),
        "livemode")
    nullableLongAdapter = moshi.adapter(Long::class.javaObjectType, emptySet<Annotation>(),
        "canonicalReaderVersion")
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ActivateReaderResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ActivateReaderResponse {
    var accountRef: AccountReference? = null
    var accountId: String? = null
    // Starts at false only so the variable has a value; if the name is absent, its mask bit stays
    // set and the defaults constructor uses the declared default instead.
    var livemode: Boolean? = false
    var readerId: String? = null
    var stripeSessionToken: String? = null
    var rpcSessionToken: String? = null
    var readerSessionToken: String? = null
    var connectionContextId: String? = null
    var canonicalReaderVersion: Long? = null
    // Every bit starts set, and reading property n clears bit n, so set bits among the low nine
    // mark properties absent from the JSON. A property given as explicit null still clears its bit
    // and stays null rather than taking its default.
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
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          accountId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          // Because the property is a non-null Boolean, a JSON null here throws instead of falling
          // back to the default.
          livemode = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("livemode",
              "livemode", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          readerId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          stripeSessionToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          rpcSessionToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          readerSessionToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          connectionContextId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          canonicalReaderVersion = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 has only the low nine bits clear, meaning every property was read. For example,
    // if only livemode is missing, bit 2 stays set, mask0 is 0xfffffe04, and the reflective path
    // runs.
    if (mask0 == 0xfffffe00.toInt()) {
      // All parameters present - invoke the constructor directly.
      return ActivateReaderResponse(
          accountRef = accountRef,
          accountId = accountId,
          livemode = livemode!!,
          readerId = readerId,
          stripeSessionToken = stripeSessionToken,
          rpcSessionToken = rpcSessionToken,
          readerSessionToken = readerSessionToken,
          connectionContextId = connectionContextId,
          canonicalReaderVersion = canonicalReaderVersion
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ActivateReaderResponse> = this.constructorRef ?:
          ActivateReaderResponse::class.java.getDeclaredConstructor(
          AccountReference::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Long::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes the nine values, then mask0 so Kotlin's synthetic constructor substitutes a default
      // wherever a bit is set, then null for the marker parameter that only sets this
      // constructor's signature apart.
      return localConstructor.newInstance(
      /* args[0] = */ accountRef,
      /* args[1] = */ accountId,
      /* args[2] = */ livemode,
      /* args[3] = */ readerId,
      /* args[4] = */ stripeSessionToken,
      /* args[5] = */ rpcSessionToken,
      /* args[6] = */ readerSessionToken,
      /* args[7] = */ connectionContextId,
      /* args[8] = */ canonicalReaderVersion,
      /* args[9] = */ mask0,
      /* args[10] = */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ActivateReaderResponse?) {
    // Null values are refused here; to write nullable values, wrap this adapter with nullSafe, as
    // the message says.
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
    // rpcSessionToken is written under sdkRpcSessionToken and readerSessionToken under
    // readerRpcSessionToken, matching the names fromJson reads.
    writer.name("sdkRpcSessionToken")
    nullableStringAdapter.toJson(writer, value_.rpcSessionToken)
    writer.name("readerRpcSessionToken")
    nullableStringAdapter.toJson(writer, value_.readerSessionToken)
    writer.name("connectionContextId")
    nullableStringAdapter.toJson(writer, value_.connectionContextId)
    writer.name("canonicalReaderVersion")
    nullableLongAdapter.toJson(writer, value_.canonicalReaderVersion)
    writer.endObject()
  }
}
