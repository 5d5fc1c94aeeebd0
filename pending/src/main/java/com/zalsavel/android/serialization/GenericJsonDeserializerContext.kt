/*
 * Turns the callback stream of a JSON parser into an instance of a given, possibly generic, type,
 * building nested values from the inside out. Three stacks move together: states tracks whether
 * parsing is at the top level, inside an object or inside an array; pendingDeserializations holds
 * the class, generic arguments and collected children of each value still being built; parsedKeys
 * holds each object key and whether its value is wanted. Opening an object or array pushes a state
 * and, when its value is wanted, a pending entry typed from the enclosing constructor parameter,
 * map value type or element type. Closing it builds the value from the collected children, pops
 * both stacks and hands the result to the enclosing state. Objects are built through the first
 * public constructor with @JsonDeserialize parameters, and keys matching no annotation are skipped
 * along with everything nested under them.
 */
package com.zalsavel.android.serialization

import com.zalsavel.android.serialization.annotations.JsonDeserialize
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.LinkedList
import java.util.Stack
import java.util.TreeMap
import kotlin.reflect.KClass

/**
 * The root pending entry is pushed at construction and no method resets the stacks, so each
 * instance handles one top-level JSON value.
 */
internal class GenericJsonDeserializerContext(
    rootType: Class<*>,
    vararg genericTypeArgs: Type
) : JsonParser.Callbacks {

    /**
     * One entry per value currently being built, innermost on top. Skipped values push nothing
     * here.
     */
    private val pendingDeserializations = Stack<PendingDeserialization>()
    /**
     * Keys of the open objects. A key stays until its value is finished, when valueParsed or
     * objectDeserialized pops it, so between the members of a nested value the top is the key that
     * led into it.
     */
    private val parsedKeys = Stack<JsonKey>()
    /**
     * Initial stays at the bottom and receives the finished root through its default
     * objectDeserialized.
     */
    private val states = Stack<State>().apply {
        push(Initial)
    }
    /**
     * Only found constructors are stored, so a class without one is rescanned on each lookup.
     */
    private val constructorCache = mutableMapOf<Class<*>, ConstructorInfo?>()

    /**
     * Set by Initial for a top-level scalar, or by addToCurrent once the root's pending entry has
     * been popped.
     */
    var deserializedObject: Any? = null
        private set

    init {
        // The root entry is on the pending stack before any callback, so the default State checks
        // run from Initial see the root type.
        pushNext(rootType, *genericTypeArgs)
    }

    /**
     * Each parser callback goes to the state on top of the stack, which may push or pop states
     * itself.
     */
    override fun beginArray() {
        currentState.beginArray(this)
    }

    override fun beginObject() {
        currentState.beginObject(this)
    }

    override fun endArray() {
        currentState.endArray(this)
    }

    override fun endObject() {
        currentState.endObject(this)
    }

    override fun keyParsed(key: String) {
        currentState.keyParsed(this, key)
    }

    override fun valueParsed(value: JsonElement) {
        currentState.valueParsed(this, value)
    }

    private fun shouldDeserializeKey(key: String, type: Class<*>): Boolean {
        return if (type.isMap()) {
            true
        } else getConstructorInfoForType(type).let { constructorInfo ->
            constructorInfo != null &&
                    constructorInfo.parameterAnnotations
                        ?.map { (it as? JsonDeserialize)?.value() }
                        ?.any { it == key } ?: false
        }
    }

    private fun getConstructorInfoForType(type: Class<*>): ConstructorInfo? {
        return if (constructorCache.containsKey(type)) {
            constructorCache[type]
        } else {
            type.constructors
                .find { constructor ->
                    constructor.parameterAnnotations.flatten().any { it is JsonDeserialize }
                }?.let { constructor ->
                    ConstructorInfo(
                        constructor = constructor,
                        parameterTypes = constructor.parameterTypes,
                        genericParameterTypes = constructor.genericParameterTypes,
                        parameterAnnotations = constructor.parameterAnnotations.flatten()
                    ).also {
                        constructorCache[type] = it
                    }
                }
        }
    }

    /**
     * Types whose values come from a single JSON scalar; the default beginObject rejects an object
     * where one of these is expected.
     */
    private fun deserializableFromJsonPrimitive(type: Class<*>) =
        type.isBigDecimal() ||
                type.isBoolean() ||
                type.isInt() ||
                type.isShort() ||
                type.isFloat() ||
                type.isDouble() ||
                type.isEnum() ||
                type.isString() ||
                type.kotlin == KClass::class ||
                type == Class::class.java

    /**
     * Types that deserializeJsonArray can build; the default beginArray rejects an array for any
     * other expected type.
     */
    private fun deserializableFromJsonArray(type: Class<*>) =
        type.isArray() ||
                type.isSet() ||
                type.isList() ||
                type.isCollection() ||
                type.isIterable()

    /**
     * Peeks the pending stack, which throws when it is empty, so this is only valid while a value
     * is being built.
     */
    private val currentType get() = pendingDeserializations.peek().clazz

    /**
     * With no key on the stack, as at the top level or in a top-level array, the default is a
     * nameless key marked for deserialization, so those values are always kept.
     */
    private val currentKey get() = if (parsedKeys.isNotEmpty()) parsedKeys.peek() else JsonKey("", true)

    private val currentState get() = states.peek()

    /**
     * Inside objects the children are key/value pairs; inside arrays they are bare elements. Once
     * the root entry has been popped, the stack is empty and the value becomes the result.
     */
    fun addToCurrent(deserializedObject: Any?) {
        if (pendingDeserializations.isNotEmpty()) {
            pendingDeserializations.peek().let { next ->
                next.children.add(deserializedObject)
            }
        } else {
            this.deserializedObject = deserializedObject
        }
    }

    /**
     * A wildcard uses its first upper bound, a parameterized type splits into raw type and
     * arguments, and any other Type is cast to Class with no arguments. Example: Map<String,
     * List<Int>> gives Map and [String, List<Int>]; ? extends Foo gives Foo and [].
     */
    fun getRawTypeAndGenericTypeArgsFromType(type: Type): Pair<Class<*>, Array<out Type>> = type.let { t ->
        when (t) {
            is WildcardType -> t.upperBounds[0]
            is ParameterizedType -> t
            else -> t
        }
    }.let { subType ->
        (if (subType is ParameterizedType) subType.rawType else subType) as Class<*> to if (subType is ParameterizedType) {
            subType.actualTypeArguments
        } else {
            emptyArray<Type>()
        }
    }

    /**
     * Generic arguments are kept on the entry so that element, key and value types can be read
     * when nested values open.
     */
    private fun pushNext(next: Class<*>, vararg genericTypeArgs: Type) {
        pendingDeserializations.push(
            PendingDeserialization(
                clazz = next,
                genericTypeArgs = genericTypeArgs,
                children = mutableListOf()
            )
        )
    }

    /**
     * Runs when an object or array closes. The pending entry is popped only when the closing value
     * was wanted, because skipped values never pushed one. Popping the state next lets the
     * enclosing state receive the result.
     */
    private fun finalizeCurrent(deserializedObject: Any?) {
        if (currentKey.shouldDeserialize) {
            pendingDeserializations.pop()
        }
        states.pop()
        currentState.objectDeserialized(this, deserializedObject)
    }

    /**
     * Elements keep their arrival order. The checks run in order and the first match picks the
     * class; sets drop duplicate elements.
     */
    private fun deserializeJsonArray(type: Class<*>, elements: List<Any?>): Any? {
        return when {
            // Creates a reflective array of the component type and copies the elements in by
            // index.
            type.isArray() -> (java.lang.reflect.Array.newInstance(type.componentType, elements.size) as Array<Any?>).also { array ->
                elements.forEachIndexed { index, element ->
                    array[index] = element
                }
            }
            type.isSet() -> elements.toTypedArray().let {
                when {
                    type.isLinkedHashSet() -> mutableSetOf(*it)
                    type.isHashSet() -> hashSetOf(*it)
                    type.isMutableSet() -> mutableSetOf(*it)
                    else -> setOf(*it)
                }
            }
            type.isList() -> elements.toTypedArray().let {
                when {
                    type.isLinkedList() -> LinkedList(it.toMutableList())
                    type.isArrayList() -> mutableListOf(*it)
                    type.isMutableList() -> mutableListOf(*it)
                    else -> listOf(*it)
                }
            }
            // Any other collection or iterable becomes an ArrayList.
            type.isCollection() || type.isIterable() -> elements.toTypedArray().let {
                arrayListOf(*it)
            }
            else -> throw JsonDeserializationException("$type is not deserializable from json array")
        }
    }

    /**
     * constructorParameters are the key/value pairs gathered for this object, with values already
     * converted to their declared types.
     */
    private fun deserializeJsonObject(
        type: Class<*>,
        constructorParameters: List<Pair<String, Any?>>,
        vararg genericTypeArguments: Type
    ): Any? {
        return if (type.isMap()) {
            // Map keys arrive as strings and are converted to the raw class of the first generic
            // argument, or Any when the map type has none. The values were already typed through
            // getTypeOfKey.
            constructorParameters
                .map { (key, value) ->
                    deserializeFromJsonStringValue(
                        clazz = getRawTypeAndGenericTypeArgsFromType(
                            if (genericTypeArguments.isNotEmpty()) genericTypeArguments[0] else Any::class.java
                        ).first,
                        value = key
                    ) to value
                }
                .toTypedArray()
                .let {
                    when {
                        // For duplicate keys the later pair wins in every branch.
                        type.isTreeMap() -> TreeMap(it.associate { (key, value) -> key to value })
                        type.isHashMap() -> hashMapOf(*it)
                        type.isMutableMap() -> mutableMapOf(*it)
                        else -> mapOf(*it)
                    }
                }
        } else {
            val constructorInfo = getConstructorInfoForType(type)
            if (constructorInfo != null && constructorInfo.parameterAnnotations != null) {
                // Arguments follow the order of the @JsonDeserialize annotations. Each takes the
                // value of the first gathered pair with the same key, or null if the JSON lacked
                // it. Example: annotations "id","name" and JSON {"name":"a"} give [null, "a"].
                constructorInfo
                    .parameterAnnotations
                    .mapNotNull { (it as? JsonDeserialize)?.value() }
                    .map { key ->
                        constructorParameters
                            .find { it.first == key }
                            ?.second
                    }
                    .let { params ->
                        if (constructorInfo.constructor != null &&
                            params.size == constructorInfo.constructor.parameterTypes.size
                        ) {
                            // Reached only when there are as many annotated values as constructor
                            // parameters.
                            try {
                                constructorInfo.constructor.newInstance(*params.toTypedArray())
                            } catch (ex: Exception) {
                                // Reflective failures are rethrown with the cause attached, for
                                // example a null passed for a primitive parameter.
                                throw JsonDeserializationException(
                                    "Failed to create instance of $type from",
                                    ex
                                )
                            }
                        } else {
                            // Reached when annotated values and constructor parameters differ in
                            // number, for example when two of three parameters are annotated.
                            throw JsonDeserializationException(
                                "No suitable constructor was found for deserialization of class $type, " +
                                        "make sure all constructor parameters are annotated with @JsonDeserialize " +
                                        "and that @JsonDeserialize#value() matches its corresponding json property."
                            )
                        }
                    }
            } else {
                throw JsonDeserializationException(
                    "No suitable constructor was found for deserialization of class $type, " +
                            "make sure all constructor parameters are annotated with @JsonDeserialize " +
                            "and that @JsonDeserialize#value() matches its corresponding json property."
                )
            }
        }
    }

    /**
     * A top-level scalar is converted straight into the result. A top-level object or array goes
     * through the default beginObject or beginArray and comes back through objectDeserialized.
     */
    private object Initial : State {
        override fun valueParsed(context: GenericJsonDeserializerContext, value: JsonElement) {
            context.deserializedObject = context.currentType.deserializeFromJsonElement(value)
        }
    }

    private object InObject : State {
        /**
         * When the key's value is wanted, its type is pushed before super runs, so the default
         * check tests the member's own type and not the enclosing one.
         */
        override fun beginObject(context: GenericJsonDeserializerContext) {
            context.currentKey.let { (key, shouldDeserialize) ->
                if (shouldDeserialize) {
                    pushNextType(context, key)
                }
            }
            super.beginObject(context)
        }

        /**
         * Same order as beginObject: push the member type first, then let the default check it.
         */
        override fun beginArray(context: GenericJsonDeserializerContext) {
            context.currentKey.let { (key, shouldDeserialize) ->
                if (shouldDeserialize) {
                    pushNextType(context, key)
                }
            }
            super.beginArray(context)
        }

        /**
         * A scalar member finishes its key at once. The key is popped and, if wanted, the value is
         * converted to the key's declared type and stored as a key/value pair.
         */
        override fun valueParsed(context: GenericJsonDeserializerContext, value: JsonElement) {
            context.parsedKeys.pop().let { (key, shouldDeserialize) ->
                if (shouldDeserialize) {
                    context.addToCurrent(key to getTypeOfKey(context, key).first.deserializeFromJsonElement(value))
                }
            }
        }

        /**
         * A key under a skipped key is skipped too, without consulting currentType, which would
         * still be an outer entry because skipped values push none. With no enclosing key, as in
         * the root object, the check uses the root type.
         */
        override fun keyParsed(context: GenericJsonDeserializerContext, key: String) {
            context.parsedKeys.push(
                JsonKey(
                    name = key,
                    shouldDeserialize = when {
                        context.parsedKeys.isNotEmpty() -> {
                            if (!context.parsedKeys.peek().shouldDeserialize) {
                                false
                            } else {
                                context.shouldDeserializeKey(key, context.currentType)
                            }
                        }
                        else -> context.shouldDeserializeKey(key, context.currentType)
                    }
                )
            )
        }

        /**
         * Receives a closed nested object or array and pops the key that opened it, storing the
         * pair only if that key was wanted.
         */
        override fun objectDeserialized(context: GenericJsonDeserializerContext, deserializedObject: Any?) {
            context.parsedKeys.pop().let { (key, shouldDeserialize) ->
                if (shouldDeserialize) {
                    context.addToCurrent(key to deserializedObject)
                }
            }
        }

        /**
         * All member keys are popped by now, so currentKey is the key that opened this object, or
         * the top-level default. Only key/value pairs among the children become constructor
         * arguments or map entries.
         */
        override fun endObject(context: GenericJsonDeserializerContext) {
            context.currentKey.let { (_, shouldDeserialize) ->
                if (shouldDeserialize) {
                    context.pendingDeserializations.peek().let { next ->
                        context.finalizeCurrent(
                            context.deserializeJsonObject(
                                type = next.clazz,
                                genericTypeArguments = *next.genericTypeArgs,
                                constructorParameters = next
                                    .children
                                    .filterIsInstance<Pair<String, *>>()
                                    .toList()
                            )
                        )
                    }
                } else {
                    // A skipped object still closes its state, so the parent pops its key.
                    context.finalizeCurrent(null)
                }
            }
        }

        private fun getTypeOfKey(context: GenericJsonDeserializerContext, key: String): Pair<Class<*>, Array<out Type>> {
            val (type, genericTypeArgs) = when {
                context.currentType.isMap() -> {
                    context.getRawTypeAndGenericTypeArgsFromType(
                        context.pendingDeserializations
                            .peek()
                            .genericTypeArgs
                            .getOrNull(1) ?: Any::class.java
                    )
                }
                else -> {
                    val constructorInfo = context.getConstructorInfoForType(context.currentType)
                    val parameterAnnotations = constructorInfo?.parameterAnnotations
                    if (constructorInfo == null || parameterAnnotations == null) {
                        throw JsonDeserializationException(
                            "Type ${context.currentType} has no @JsonDeserialize with value $key"
                        )
                    }
                    // Position among the @JsonDeserialize annotations, used as the constructor parameter index
                    val paramIndex = parameterAnnotations
                        .filterIsInstance<JsonDeserialize>()
                        .indexOfFirst { it.value() == key }
                    // Both callers reach this only for keys accepted by shouldDeserializeKey, so
                    // the search finds a match.
                    constructorInfo.parameterTypes[paramIndex] to
                            getGenericTypeArguments(constructorInfo.genericParameterTypes[paramIndex])
                }
            }
            return type to genericTypeArgs
        }

        private fun pushNextType(context: GenericJsonDeserializerContext, key: String) {
            val (nextType, genericTypeArgs) = getTypeOfKey(context, key)
            context.pushNext(nextType, *genericTypeArgs)
        }
    }

    /**
     * Array elements have no keys, so every check uses the key that opened the array. All elements
     * of a wanted array are kept and all elements of a skipped one are dropped.
     */
    private object InArray : State {
        /**
         * A nested array inside a wanted array gets the element type pushed before super checks
         * it.
         */
        override fun beginArray(context: GenericJsonDeserializerContext) {
            context.currentKey.let { (_, shouldDeserialize) ->
                if (shouldDeserialize) {
                    getComponentTypeOfCurrent(context).let { componentType ->
                        val (rawType, genericTypeArgs) = context.getRawTypeAndGenericTypeArgsFromType(componentType)
                        context.pushNext(rawType, *genericTypeArgs)
                    }
                }
            }
            super.beginArray(context)
        }

        /**
         * Same as beginArray: the element type is pushed before the default check runs.
         */
        override fun beginObject(context: GenericJsonDeserializerContext) {
            context.currentKey.let { (_, shouldDeserialize) ->
                if (shouldDeserialize) {
                    getComponentTypeOfCurrent(context).let { componentType ->
                        val (rawType, genericTypeArgs) = context.getRawTypeAndGenericTypeArgsFromType(componentType)
                        context.pushNext(rawType, *genericTypeArgs)
                    }
                }
            }
            super.beginObject(context)
        }

        /**
         * Builds the collection from all children in order, then finalizes. A skipped array only
         * closes its state.
         */
        override fun endArray(context: GenericJsonDeserializerContext) {
            context.currentKey.let { (_, shouldDeserialize) ->
                if (shouldDeserialize) {
                    context.pendingDeserializations.peek().let { next ->
                        context.finalizeCurrent(
                            context.deserializeJsonArray(
                                type = next.clazz,
                                elements = next.children
                            )
                        )
                    }
                } else {
                    context.finalizeCurrent(null)
                }
            }
        }

        /**
         * Scalar elements are converted to the raw element class, for example Int for List<Int>.
         */
        override fun valueParsed(context: GenericJsonDeserializerContext, value: JsonElement) {
            context.currentKey.let { (_, shouldDeserialize) ->
                if (shouldDeserialize) {
                    context.addToCurrent(
                        context.getRawTypeAndGenericTypeArgsFromType(getComponentTypeOfCurrent(context)).first
                            .deserializeFromJsonElement(value)
                    )
                }
            }
        }

        /**
         * Java arrays report their component type. Other collections use their first generic
         * argument, or Any when none was recorded, as for a raw List.
         */
        private fun getComponentTypeOfCurrent(context: GenericJsonDeserializerContext): Type {
            return when {
                context.currentType.isArray() -> context.currentType.componentType
                else -> context.pendingDeserializations.peek().genericTypeArgs.firstOrNull() ?: Any::class.java
            }
        }
    }

    /**
     * The empty defaults make those events no-ops in states that do not override them.
     */
    private interface State {

        fun beginObject(context: GenericJsonDeserializerContext) {
            // Rejects an object where a scalar or collection type is expected, but only for wanted
            // values; skipped values are never checked.
            if (context.currentKey.shouldDeserialize &&
                (context.deserializableFromJsonPrimitive(context.currentType) ||
                        context.deserializableFromJsonArray(context.currentType))
            ) {
                throw JsonDeserializationException("Unexpected beginObject for type ${context.currentType}")
            }
            context.states.push(InObject)
        }

        /**
         * Rejects an array unless the expected type is array-like, again only for wanted values.
         */
        fun beginArray(context: GenericJsonDeserializerContext) {
            if (context.currentKey.shouldDeserialize && !context.deserializableFromJsonArray(context.currentType)
            ) {
                throw JsonDeserializationException("Unexpected beginArray for type ${context.currentType}")
            }
            context.states.push(InArray)
        }

        fun keyParsed(context: GenericJsonDeserializerContext, key: String) {
        }

        /**
         * Used by Initial and InArray: the finished value goes to the enclosing entry's children,
         * or becomes the result at the top level.
         */
        fun objectDeserialized(context: GenericJsonDeserializerContext, deserializedObject: Any?) {
            context.addToCurrent(deserializedObject)
        }

        fun valueParsed(context: GenericJsonDeserializerContext, value: JsonElement) {
        }

        fun endArray(context: GenericJsonDeserializerContext) {
        }

        fun endObject(context: GenericJsonDeserializerContext) {
        }
    }
}
