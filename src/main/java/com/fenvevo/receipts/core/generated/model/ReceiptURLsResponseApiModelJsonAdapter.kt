/*
 * Reads and writes ReceiptURLsResponseApiModel as a JSON object through Moshi, with data required
 * and the four underscore-prefixed keys optional. fromJson collects values into locals, tracking
 * which optional keys were seen in mask0. It then calls the constructor directly when all were
 * seen, and otherwise uses a reflective constructor that fills in the null defaults. toJson writes
 * every key back in a fixed order.
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ReceiptURLsResponseApiModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReceiptURLsResponseApiModel>() {
  /**
   * Indices 0 to 4 returned by selectName follow this order, matching the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "_serverVersion",
      "_requestId", "_statusCode", "_status")

  private val receiptURLsResponseDataApiModelAdapter:
      JsonAdapter<ReceiptURLsResponseDataApiModel> =
      moshi.adapter(ReceiptURLsResponseDataApiModel::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "serverVersion")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "statusCode")

  /**
   * Looked up lazily and reused, so reflection costs are paid only on the first read that lacks an
   * optional key.
   */
  @Volatile
  private var constructorRef: Constructor<ReceiptURLsResponseApiModel>? = null

  /**
   * 49 equals the length of the finished string.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ReceiptURLsResponseApiModel").append(')')
    }

  override fun fromJson(reader: JsonReader): ReceiptURLsResponseApiModel {
    // Bit 2 marks _serverVersion, 4 _requestId, 8 _statusCode and 16 _status; a bit still set at
    // the end means that key never appeared.
    var mask0 = -1
    var `data`: ReceiptURLsResponseDataApiModel? = null
    var serverVersion: String? = null
    var requestId: String? = null
    var statusCode: Int? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Error messages name the property data_ while the JSON key is data; a null value here
        // fails at once.
        0 -> `data` = receiptURLsResponseDataApiModelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("data_", "data", reader)
        1 -> {
          serverVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          requestId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          statusCode = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values, including nested objects, are consumed so the loop
          // stays aligned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when all four optional bits were cleared. Example: an object with data and
    // _requestId alone leaves mask0 at 0xfffffffb, so the defaults constructor receives null and
    // defaults for the other three.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ReceiptURLsResponseApiModel(
          `data` = `data` ?: throw Util.missingProperty("data_", "data", reader),
          serverVersion = serverVersion,
          requestId = requestId,
          statusCode = statusCode,
          status = status
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ReceiptURLsResponseApiModel::class.java.getDeclaredConstructor(ReceiptURLsResponseDataApiModel::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Parameter types must match the constructor exactly: the five properties, an int mask,
          // then the marker type.
          this.constructorRef = it }
      // A missing data key throws before the constructor runs, so the model is never built without
      // it.
      return localConstructor.newInstance(
          `data` ?: throw Util.missingProperty("data_", "data", reader),
          serverVersion,
          requestId,
          statusCode,
          status,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReceiptURLsResponseApiModel?) {
    // Null input throws, so callers writing optional values need nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All five names are written even when their values are null.
    writer.beginObject()
    writer.name("data")
    receiptURLsResponseDataApiModelAdapter.toJson(writer, value_.`data`)
    writer.name("_serverVersion")
    nullableStringAdapter.toJson(writer, value_.serverVersion)
    writer.name("_requestId")
    nullableStringAdapter.toJson(writer, value_.requestId)
    writer.name("_statusCode")
    nullableIntAdapter.toJson(writer, value_.statusCode)
    writer.name("_status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
