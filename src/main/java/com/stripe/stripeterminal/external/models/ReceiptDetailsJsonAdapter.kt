/*
 * Converts ReceiptDetails to and from a JSON object of nine nullable string fields using Moshi's
 * streaming reader and writer. fromJson reads keys in any order, records which of the last eight
 * keys appeared in a bit mask, and then picks a constructor. If all eight appeared it calls the
 * ordinary constructor; otherwise it calls a reflective defaults constructor, looked up once and
 * cached in constructorRef. toJson writes every field under its JSON key, in a fixed order.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ReceiptDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<ReceiptDetails>() {
  /**
   * Each name's position is the index that selectName returns and the when branches in fromJson
   * test, so reordering this list changes which field a key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountType",
      "authorizationCode", "authorizationResponseCode", "dedicatedFileName",
      "applicationPreferredName", "applicationCryptogram", "cardholderVerificationMethod",
      "terminalVerificationResults", "transactionStatusInformation")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accountType")

  @Volatile
  private var constructorRef: Constructor<ReceiptDetails>? = null

  /**
   * The capacity 36 is the exact length of "GeneratedJsonAdapter(ReceiptDetails)": 21 plus 14 plus
   * 1.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ReceiptDetails").append(')') }

  override fun fromJson(reader: JsonReader): ReceiptDetails {
    var accountType: String? = null
    var authorizationCode: String? = null
    var authorizationResponseCode: String? = null
    var dedicatedFileName: String? = null
    var applicationPreferredName: String? = null
    var applicationCryptogram: String? = null
    var cvm: String? = null
    var tvr: String? = null
    var tsi: String? = null
    // All bits start set; reading key index i clears bit i for i from 1 to 8, while accountType at
    // index 0 never touches the mask.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped, and a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> accountType = nullableStringAdapter.fromJson(reader)
        1 -> {
          authorizationCode = nullableStringAdapter.fromJson(reader)
          // A key present with an explicit JSON null still clears its bit, so it counts as
          // supplied.
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          authorizationResponseCode = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          dedicatedFileName = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          applicationPreferredName = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          applicationCryptogram = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 5).inv()
        }
        6 -> {
          cvm = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 6).inv()
        }
        7 -> {
          tvr = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 7).inv()
        }
        8 -> {
          tsi = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 8).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 1 to 8, worth 510, leaves -1 - 510 = -511, so this holds only when all eight
    // keys appeared; with only authorizationCode present, mask is -3.
    if (mask == -511) {
      return ReceiptDetails(
          accountType = accountType,
          authorizationCode = authorizationCode,
          authorizationResponseCode = authorizationResponseCode,
          dedicatedFileName = dedicatedFileName,
          applicationPreferredName = applicationPreferredName,
          applicationCryptogram = applicationCryptogram,
          cvm = cvm,
          tvr = tvr,
          tsi = tsi
      )
    } else {
      // Kotlin's synthetic constructor takes the nine values, then the mask and a marker, and uses
      // the parameter's default wherever its mask bit is still set; concurrent first calls may
      // both look it up harmlessly.
      val localConstructor: Constructor<ReceiptDetails> = this.constructorRef ?:
          ReceiptDetails::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(accountType, authorizationCode,
          authorizationResponseCode, dedicatedFileName, applicationPreferredName,
          applicationCryptogram, cvm, tvr, tsi, mask, null)
    }
  }

  /**
   * Null input is rejected; nullable values need the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value: ReceiptDetails?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountType")
    nullableStringAdapter.toJson(writer, value.accountType)
    writer.name("authorizationCode")
    nullableStringAdapter.toJson(writer, value.authorizationCode)
    writer.name("authorizationResponseCode")
    nullableStringAdapter.toJson(writer, value.authorizationResponseCode)
    writer.name("dedicatedFileName")
    nullableStringAdapter.toJson(writer, value.dedicatedFileName)
    writer.name("applicationPreferredName")
    nullableStringAdapter.toJson(writer, value.applicationPreferredName)
    writer.name("applicationCryptogram")
    nullableStringAdapter.toJson(writer, value.applicationCryptogram)
    // The last three properties are written under longer JSON names that match the keys fromJson
    // reads.
    writer.name("cardholderVerificationMethod")
    nullableStringAdapter.toJson(writer, value.cvm)
    writer.name("terminalVerificationResults")
    nullableStringAdapter.toJson(writer, value.tvr)
    writer.name("transactionStatusInformation")
    nullableStringAdapter.toJson(writer, value.tsi)
    writer.endObject()
  }
}
