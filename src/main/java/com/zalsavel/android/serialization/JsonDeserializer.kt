/*
 * Parses JSON text with org.json and turns the tree into the requested type by recursion. convert
 * picks a branch by raw class for strings, numbers, booleans, enums, collections and maps, and
 * hands any other class to construct, which calls the primary constructor. TypeWrapper supplies
 * generic types that a KClass cannot carry. Parse errors, missing keys and wrongly shaped values
 * become JsonDeserializationException.
 */
package com.zalsavel.android.serialization

import com.zalsavel.android.serialization.annotations.JsonDeserialize
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.math.BigDecimal
import kotlin.reflect.KClass
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Reads JSON text into Kotlin classes through their primary constructor: each parameter takes the
 * JSON key named by its [JsonDeserialize] annotation (else its own name); missing optional
 * parameters keep their defaults, missing nullable ones are null.
 */
interface JsonDeserializer {
    fun <T : Any> deserialize(json: String, type: KClass<T>): T

    fun <T : Any> deserialize(json: String, typeWrapper: TypeWrapper<T>): T

    /**
     * Carries a generic type (e.g. `List<Item>`) past erasure: `object : TypeWrapper<List<Item>>() {}`.
     */
    abstract class TypeWrapper<T : Any> {
        /**
         * The type is read from the subclass's declared supertype. A subclass that passes on its
         * own type parameter therefore yields a type variable, which convert rejects as
         * unsupported.
         */
        val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    }

    companion object {
        fun create(): JsonDeserializer = JsonDeserializerImpl()
        /**
         * instance returns one lazily built deserializer shared by all callers, while create makes
         * a new one on each call.
         */
        fun instance(): JsonDeserializer = shared

        private val shared: JsonDeserializer by lazy { JsonDeserializerImpl() }
    }
}

class JsonDeserializationException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

internal class JsonDeserializerImpl : JsonDeserializer {

    /**
     * A top-level JSON null, as in the text "null", gives null from convert and so throws here.
     */
    override fun <T : Any> deserialize(json: String, type: KClass<T>): T =
        @Suppress("UNCHECKED_CAST")
        (convert(parse(json), type.java) as T?) ?: throw JsonDeserializationException("null for $type")

    override fun <T : Any> deserialize(json: String, typeWrapper: JsonDeserializer.TypeWrapper<T>): T =
        @Suppress("UNCHECKED_CAST")
        (convert(parse(json), typeWrapper.type) as T?) ?: throw JsonDeserializationException("null for ${typeWrapper.type}")

    /**
     * Any parser failure, for example on empty text, is rethrown as JsonDeserializationException
     * with the cause kept.
     */
    private fun parse(json: String): Any? = try {
        JSONTokener(json).nextValue()
    } catch (e: Exception) {
        throw JsonDeserializationException("Invalid JSON", e)
    }

    private fun convert(value: Any?, type: Type): Any? {
        // A JSON null becomes null whatever the target type, so a List<Int> can hold null items.
        if (value == null || value == JSONObject.NULL) return null
        val (raw, args) = when (type) {
            is ParameterizedType -> (type.rawType as Class<*>) to type.actualTypeArguments
            is WildcardType -> return convert(value, type.upperBounds[0])
            is Class<*> -> type to emptyArray()
            else -> throw JsonDeserializationException("Unsupported type $type")
        }
        return when {
            // Any value is read as its text, so 12 becomes "12" and an object becomes its JSON
            // text.
            raw == String::class.java -> value.toString()
            // Numbers are cast without checks: 2.9 read as Int gives 2, and a quoted "5" fails
            // with ClassCastException rather than JsonDeserializationException.
            raw == Int::class.java || raw == Integer::class.java -> (value as Number).toInt()
            raw == Long::class.java || raw == java.lang.Long::class.java -> (value as Number).toLong()
            raw == Double::class.java || raw == java.lang.Double::class.java -> (value as Number).toDouble()
            raw == Float::class.java || raw == java.lang.Float::class.java -> (value as Number).toFloat()
            raw == Short::class.java || raw == java.lang.Short::class.java -> (value as Number).toShort()
            raw == Boolean::class.java || raw == java.lang.Boolean::class.java -> value as Boolean
            raw == BigDecimal::class.java -> BigDecimal(value.toString())
            raw == Any::class.java -> plain(value)
            // Enum names must match exactly; an unknown name makes first throw
            // NoSuchElementException.
            raw.isEnum -> raw.enumConstants.first { (it as Enum<*>).name == value.toString() }
            Collection::class.java.isAssignableFrom(raw) -> {
                val array = value as? JSONArray ?: throw JsonDeserializationException("Expected an array for $type")
                // Without a type argument, items stay plain values. A Set keeps first-seen order
                // and drops duplicates; other collections become an ArrayList.
                val items = (0 until array.length()).map { convert(array.get(it), args.getOrElse(0) { Any::class.java }) }
                if (Set::class.java.isAssignableFrom(raw)) LinkedHashSet(items) else ArrayList(items)
            }
            Map::class.java.isAssignableFrom(raw) -> {
                val obj = value as? JSONObject ?: throw JsonDeserializationException("Expected an object for $type")
                LinkedHashMap<String, Any?>().apply {
                    // The value type is the map's second type argument; keys are always strings.
                    obj.keys().forEach { put(it, convert(obj.get(it), args.getOrElse(1) { Any::class.java })) }
                }
            }
            else -> construct(value as? JSONObject ?: throw JsonDeserializationException("Expected an object for $type"), raw)
        }
    }

    private fun construct(obj: JSONObject, raw: Class<*>): Any {
        val constructor = raw.kotlin.primaryConstructor
            ?: throw JsonDeserializationException("No suitable constructor was found for deserialization of class $raw")
        // mapNotNull leaves optional parameters out of the map, so callBy uses their defaults. For
        // example, A(x: Int = 1, y: String?) read from {} gives x = 1 and y = null.
        val arguments = constructor.parameters.mapNotNull { parameter ->
            val key = parameter.findAnnotation<JsonDeserialize>()?.value ?: parameter.name
            when {
                // A key that is present but holds JSON null counts as missing.
                key != null && obj.has(key) && !obj.isNull(key) -> parameter to convert(obj.get(key), parameter.type.javaType)
                parameter.isOptional -> null
                parameter.type.isMarkedNullable -> parameter to null
                else -> throw JsonDeserializationException("Missing key $key for $raw")
            }
        }.toMap()
        return constructor.callBy(arguments)
    }

    /**
     * Turns org.json trees into LinkedHashMap and List values, with JSON null as null, for targets
     * typed Any.
     */
    private fun plain(value: Any): Any? = when (value) {
        is JSONObject -> LinkedHashMap<String, Any?>().apply { value.keys().forEach { put(it, value.opt(it)?.let(::plain)) } }
        is JSONArray -> (0 until value.length()).map { value.opt(it)?.let(::plain) }
        JSONObject.NULL -> null
        else -> value
    }
}
