/*
 * Turns any object into a JsonElement tree by recursion. Null, Class, KClass, scalars and enums
 * become leaves. Iterables and arrays become JsonArray and maps become JsonObject, with each child
 * serialized the same way. Any other object becomes a JsonObject built from its
 * JsonSerialize-marked fields, found on the field itself or through a synthetic annotations
 * method, and keyed by the annotation's value.
 */
package com.zalsavel.android.serialization

import com.zalsavel.android.serialization.annotations.JsonSerialize
import java.math.BigDecimal
import kotlin.reflect.KClass

internal class JsonSerializerImpl : JsonSerializer {

    override fun serializeToJson(obj: Any?): JsonElement {
        if (obj == null) {
            return JsonNull()
        }

        val c: Class<in Any> = obj.javaClass

        if (obj is Class<*>) {
            return JsonPrimitive(obj.name)
        }

        if (obj is KClass<*>) {
            return JsonPrimitive(obj.java.name)
        }

        // Type checks run in order and the first match returns; an enum is written as its constant
        // name.
        if (isBigDecimal(c)) {
            return JsonPrimitive(obj as BigDecimal)
        } else if (c.isEnum) {
            return JsonPrimitive((obj as Enum<*>).name)
        } else if (isBoolean(c)) {
            return JsonPrimitive(obj as Boolean)
        } else if (isInt(c)) {
            return JsonPrimitive(obj as Int)
        } else if (isLong(c)) {
            return JsonPrimitive(obj as Long)
        } else if (isShort(c)) {
            return JsonPrimitive(obj as Short)
        } else if (isFloat(c)) {
            return JsonPrimitive(obj as Float)
        } else if (isDouble(c)) {
            return JsonPrimitive(obj as Double)
        } else if (isString(c)) {
            return JsonPrimitive(obj as String)
        } else if (isIterable(c)) {
            val returnedJsonArray = JsonArray()
            (obj as Iterable<Any>).forEach {
                returnedJsonArray.push(serializeToJson(it))
            }
            return returnedJsonArray
        } else if (c.isArray) {
            val returnedJsonArray = JsonArray()
            // Reflective access also covers primitive arrays such as IntArray, whose elements
            // Array.get boxes.
            for (i in 0 until java.lang.reflect.Array.getLength(obj)) {
                returnedJsonArray.push(serializeToJson(java.lang.reflect.Array.get(obj, i)))
            }
            return returnedJsonArray
        } else if (isMap(c)) {
            val jsonObjectMap = JsonObject()
            (obj as Map<*, *>).forEach { (k, v) ->
                jsonObjectMap.put(k.toString(), serializeToJson(v))
            }
            return jsonObjectMap
        }

        val jsonObject = JsonObject()
        val allFields = getAllFields(c)
        val jsonFields = allFields.filter { it.isAnnotationPresent(JsonSerialize::class.java) }

        val jsonPropertyFields = jsonFields.map {
            Pair(it, it.getAnnotation(JsonSerialize::class.java))
        }.toMap()

        val methodFields = getAllMethods(c)
        val methodJsonFields = methodFields.filter { it.isAnnotationPresent(JsonSerialize::class.java) }

        // Annotations on Kotlin properties end up on synthetic "<name>$annotations" methods
        val jsonPropertyMethodFields = methodJsonFields.map {
            // Strips the suffix to get the field name, so "name$annotations" gives "name"; a null
            // field result is skipped below.
            Pair(findField(c, it.name.split("\$annotations")[0]), it.getAnnotation(JsonSerialize::class.java))
        }.toMap()

        // When both maps hold the same Field, the annotation found through the method replaces the
        // one found on the field.
        val combinedPropertiesMap = jsonPropertyFields + jsonPropertyMethodFields

        for ((k, v) in combinedPropertiesMap) {
            if (k != null) {
                // Private fields need access switched on before they can be read; the old flag is
                // restored afterward.
                val tempV = k.isAccessible
                k.isAccessible = true
                jsonObject.put(v.value, serializeToJson(k.get(obj)))
                k.isAccessible = tempV
            }
        }

        return jsonObject
    }

    override fun serializeToString(obj: Any?) = serializeToJson(obj).toString()
}
