/*
 * Reads and writes Cart as JSON through Moshi, using one adapter each for strings, primitive longs
 * and lists of CartLineItem. fromJson rejects an explicit null for any field and records which
 * names it has seen in a bitmask. When all four names appear, it calls the primary constructor
 * directly. Otherwise it calls Cart's synthetic defaults constructor, found by reflection once and
 * cached in constructorRef, so the missing fields take their Kotlin defaults. toJson writes all
 * four names in a fixed order.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CartJsonAdapter(moshi: Moshi) : JsonAdapter<Cart>() {
  private val options: JsonReader.Options = JsonReader.Options.of("currency", "tax", "total",
      "lineItems")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "tax")

  private val listOfCartLineItemAdapter: JsonAdapter<List<CartLineItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CartLineItem::class.java),
      emptySet(), "lineItems")

  /**
   * Volatile so that a constructor looked up on one thread is seen by the others; if two threads
   * race, both simply look up and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Cart>? = null

  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Cart").append(')') }

  public override fun fromJson(reader: JsonReader): Cart {
    var currency: String? = null
    // Starts at 0L, but when tax is absent its mask bit stays set, so the defaults constructor
    // uses Cart's own default rather than this value.
    var tax: Long? = 0L
    var total: Long? = 0L
    var lineItems: List<CartLineItem>? = null
    // Bit i stays set while field i, in options order, is still unread; starting from -1 sets all
    // 32 bits, and reading currency clears bit 0, giving 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          currency = stringAdapter.fromJson(reader)
          // An explicit JSON null is an error, unlike an absent name, which falls back to the
          // default.
          if (currency == null) {
            throw Util.unexpectedNull("currency", "currency", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          tax = longAdapter.fromJson(reader)
          if (tax == null) {
            throw Util.unexpectedNull("tax", "tax", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          total = longAdapter.fromJson(reader)
          if (total == null) {
            throw Util.unexpectedNull("total", "total", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          lineItems = listOfCartLineItemAdapter.fromJson(reader)
          if (lineItems == null) {
            throw Util.unexpectedNull("lineItems", "lineItems", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffff0 only when all four low bits are cleared. If total alone were
    // missing, bit 2 would remain set, the mask would be 0xfffffff4, and the else branch would
    // run.
    if (mask0 == 0xfffffff0.toInt()) {
      // Non-null value `lineItems` was found by name. Non-null value `currency` was found by name.
      // Non-null value `tax` was found by name. Non-null value `total` was found by name.
      return Cart(
          currency = currency!!,
          tax = tax!!,
          total = total!!,
          lineItems = lineItems!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Cart> = this.constructorRef ?:
          Cart::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask fills the extra Int parameter, and each set bit makes the constructor use that
      // parameter's default instead of the passed value, so a null currency or lineItems is never
      // stored; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          currency,
          tax,
          total,
          lineItems,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: Cart?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("currency")
    stringAdapter.toJson(writer, value.currency)
    writer.name("tax")
    longAdapter.toJson(writer, value.tax)
    writer.name("total")
    longAdapter.toJson(writer, value.total)
    writer.name("lineItems")
    listOfCartLineItemAdapter.toJson(writer, value.lineItems)
    writer.endObject()
  }
}
