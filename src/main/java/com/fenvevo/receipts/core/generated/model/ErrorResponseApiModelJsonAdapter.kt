/*
 * Reads and writes ErrorResponseApiModel as a JSON object through Moshi. fromJson reads each key
 * once, storing its value in a local and clearing that key's bit in mask0 for the four optional
 * keys. It then builds the model either directly or through a cached reflective constructor that
 * applies defaults. toJson writes all five keys in a fixed order.
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ErrorResponseApiModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ErrorResponseApiModel>() {
  /**
   * The order of these names fixes the index that selectName returns, so the when branches below
   * must follow it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("error", "_serverVersion",
      "_requestId", "_statusCode", "_status")

  private val errorApiModelAdapter: JsonAdapter<ErrorApiModel> =
      moshi.adapter(ErrorApiModel::class.java, emptySet(), "error")

  /**
   * One adapter serves all three string keys.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "serverVersion")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "statusCode")

  /**
   * Set the first time the reflective path runs; two threads racing here at most repeat the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ErrorResponseApiModel>? = null

  /**
   * 43 is the exact length of the resulting text, so the builder never grows.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ErrorResponseApiModel").append(')')
    }

  override fun fromJson(reader: JsonReader): ErrorResponseApiModel {
    // Starts with every bit set; bits 2, 4, 8 and 16 are cleared as the optional keys are read,
    // and a bit left set asks the defaults constructor for that parameter's default.
    var mask0 = -1
    var error: ErrorApiModel? = null
    var serverVersion: String? = null
    var requestId: String? = null
    var statusCode: Int? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for error throws here, while an absent error key throws only after the
        // loop.
        0 -> error = errorApiModelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("error", "error", reader)
        1 -> {
          serverVersion = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so null is passed instead of the default.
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
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 is all bits except 2, 4, 8 and 16, so it matches only when all four optional keys
    // appeared; with only _statusCode present mask0 is 0xfffffff7 and the reflective path runs.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ErrorResponseApiModel(
          error = error ?: throw Util.missingProperty("error", "error", reader),
          serverVersion = serverVersion,
          requestId = requestId,
          statusCode = statusCode,
          status = status
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ErrorResponseApiModel::class.java.getDeclaredConstructor(ErrorApiModel::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // mask0 selects the defaults, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          error ?: throw Util.missingProperty("error", "error", reader),
          serverVersion,
          requestId,
          statusCode,
          status,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ErrorResponseApiModel?) {
    // Wrapping this adapter with nullSafe() is how null models are handled.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every key is written, even with a null value; whether that null appears depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("error")
    errorApiModelAdapter.toJson(writer, value_.error)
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
