/*
 * Converts SetupIntent objects to and from JSON objects with Moshi. Each property is handled by a
 * per-type adapter that is fetched once from the Moshi instance when this adapter is built.
 * fromJson matches each incoming key against a fixed name table and stores its value in a local.
 * It also tracks, in an int bitmask, which of the four defaulted properties (metadata,
 * paymentMethodTypes, created, livemode) actually appeared. If all four appeared it calls the
 * SetupIntent constructor directly; otherwise it calls Kotlin's default-argument constructor
 * through reflection and caches that constructor in a volatile field. toJson writes every property
 * back under the same key names.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.stripe.stripeterminal.external.api.ApiError
import java.lang.reflect.Constructor

/**
 * JSON keys and property names differ in several places, in both directions: "customer" maps to
 * customerId, "latestAttempt" to latestAttemptUnion, "livemode" to isLiveMode, and
 * "paymentMethod", "application", "mandate", "onBehalfOf" and "singleUseMandate" map to the
 * matching ...Id properties.
 */
class SetupIntentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SetupIntent>() {

    /**
     * selectName returns a key's position in this table, so this order must match the when
     * branches in fromJson. It also matches the parameter order of the reflective constructor,
     * which is why each defaulted branch's index equals the mask bit it clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "clientSecret",
        "customer",
        "description",
        "lastSetupError",
        "metadata",
        "nextAction",
        "paymentMethod",
        "paymentMethodTypes",
        "status",
        "usage",
        "application",
        "cancellationReason",
        "created",
        "latestAttempt",
        "livemode",
        "mandate",
        "onBehalfOf",
        "paymentMethodOptions",
        "singleUseMandate",
    )

    /**
     * Non-null String adapter, used only for id; every other String property shares
     * nullableStringAdapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by all eight nullable String properties: clientSecret, customer, description,
     * paymentMethod, application, mandate, onBehalfOf and singleUseMandate.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "clientSecret"
    )

    private val nullableApiErrorAdapter: JsonAdapter<ApiError?> = moshi.adapter(
        ApiError::class.java,
        emptySet(),
        "lastSetupError"
    )

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(),
        "metadata"
    )

    private val nullableSetupIntentNextActionAdapter: JsonAdapter<SetupIntentNextAction?> = moshi.adapter(
        SetupIntentNextAction::class.java,
        emptySet(),
        "nextAction"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "paymentMethodTypes"
    )

    private val nullableSetupIntentStatusAdapter: JsonAdapter<SetupIntentStatus?> = moshi.adapter(
        SetupIntentStatus::class.java,
        emptySet(),
        "status"
    )

    private val nullableSetupIntentUsageAdapter: JsonAdapter<SetupIntentUsage?> = moshi.adapter(
        SetupIntentUsage::class.java,
        emptySet(),
        "usage"
    )

    private val nullableSetupIntentCancellationReasonAdapter: JsonAdapter<SetupIntentCancellationReason?> = moshi.adapter(
        SetupIntentCancellationReason::class.java,
        emptySet(),
        "cancellationReason"
    )

    /**
     * Looked up with the primitive long class, so created is read and written as a plain number.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "created"
    )

    private val nullableSetupAttemptUnionAdapter: JsonAdapter<SetupAttemptUnion?> = moshi.adapter(
        SetupAttemptUnion::class.java,
        emptySet(),
        "latestAttemptUnion"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isLiveMode"
    )

    private val nullablePaymentMethodOptionsAdapter: JsonAdapter<PaymentMethodOptions?> = moshi.adapter(
        PaymentMethodOptions::class.java,
        emptySet(),
        "paymentMethodOptions"
    )

    @Volatile
    private var constructorRef: Constructor<SetupIntent>? = null

    override fun toString(): String {
        // Capacity 33 is the exact length of the result: 21 characters of "GeneratedJsonAdapter(",
        // 11 of "SetupIntent" and 1 of ")".
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("SetupIntent").append(")")
        }
    }

    override fun fromJson(reader: JsonReader): SetupIntent {
        // Starts with all 32 bits set. Reading a defaulted property clears the bit at its
        // constructor parameter index: metadata 5, paymentMethodTypes 8, created 13, livemode 15.
        // A bit still set tells the synthetic constructor to use that property's default instead
        // of the passed argument.
        var mask0 = -1
        reader.beginObject()
        var id: String? = null
        var clientSecret: String? = null
        var customerId: String? = null
        var description: String? = null
        var lastSetupError: ApiError? = null
        var metadata: Map<String, String>? = null
        var nextAction: SetupIntentNextAction? = null
        var paymentMethodId: String? = null
        var paymentMethodTypes: List<String>? = null
        var status: SetupIntentStatus? = null
        var usage: SetupIntentUsage? = null
        var applicationId: String? = null
        var cancellationReason: SetupIntentCancellationReason? = null
        // Starts at 0L rather than null because the reflective call passes it to a primitive long
        // parameter, which cannot take null. When the key is absent, the mask bit stays set and
        // the default replaces this value.
        var createdTimestamp: Long? = 0L
        var latestAttemptUnion: SetupAttemptUnion? = null
        // Same reason as createdTimestamp: the placeholder false fills a primitive boolean
        // parameter and is replaced by the default while bit 15 stays set.
        var isLiveMode: Boolean? = false
        var mandateId: String? = null
        var onBehalfOfId: String? = null
        var paymentMethodOptions: PaymentMethodOptions? = null
        var singleUseMandateId: String? = null
        // Duplicate keys are not rejected: a later occurrence overwrites the earlier value, and
        // clearing a mask bit twice changes nothing.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // id has no default and no mask bit. An explicit JSON null fails here with
                // unexpectedNull, while a missing key fails only after the loop, with
                // missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> clientSecret = nullableStringAdapter.fromJson(reader)
                2 -> customerId = nullableStringAdapter.fromJson(reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 -> lastSetupError = nullableApiErrorAdapter.fromJson(reader)
                // An explicit null for metadata is rejected rather than treated as absent, so the
                // default applies only when the key does not appear at all.
                5 -> {
                    metadata = mapOfStringStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("metadata", "metadata", reader)
                    // Example: -1 and 0x20.inv() gives 0xFFFFFFDF, which marks metadata as
                    // supplied.
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> nextAction = nullableSetupIntentNextActionAdapter.fromJson(reader)
                7 -> paymentMethodId = nullableStringAdapter.fromJson(reader)
                8 -> {
                    paymentMethodTypes = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentMethodTypes", "paymentMethodTypes", reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> status = nullableSetupIntentStatusAdapter.fromJson(reader)
                10 -> usage = nullableSetupIntentUsageAdapter.fromJson(reader)
                11 -> applicationId = nullableStringAdapter.fromJson(reader)
                12 -> cancellationReason = nullableSetupIntentCancellationReasonAdapter.fromJson(reader)
                13 -> {
                    createdTimestamp = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("created", "created", reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> latestAttemptUnion = nullableSetupAttemptUnionAdapter.fromJson(reader)
                // The error names both the Kotlin property isLiveMode and the JSON key livemode,
                // because they differ.
                15 -> {
                    isLiveMode = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isLiveMode", "livemode", reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> mandateId = nullableStringAdapter.fromJson(reader)
                17 -> onBehalfOfId = nullableStringAdapter.fromJson(reader)
                18 -> paymentMethodOptions = nullablePaymentMethodOptionsAdapter.fromJson(reader)
                19 -> singleUseMandateId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // All defaulted properties were present: call the primary constructor directly.
        if (mask0 == 0xffff5edf.toInt()) {
            // 0xffff5edf is -1 with bits 5, 8, 13 and 15 cleared, so this branch runs only when
            // all four were read. The casts and !! below cannot fail, because each of those values
            // was null-checked when it was read.
            @Suppress("UNCHECKED_CAST")
            return SetupIntent(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                clientSecret = clientSecret,
                description = description,
                metadata = metadata as Map<String, String>,
                nextAction = nextAction,
                paymentMethodId = paymentMethodId,
                status = status,
                usage = usage,
                lastSetupError = lastSetupError,
                cancellationReason = cancellationReason,
                created = createdTimestamp!!,
                latestAttemptUnion = latestAttemptUnion,
                paymentMethodTypes = paymentMethodTypes as List<String>,
                isLiveMode = isLiveMode!!,
                customerId = customerId,
                applicationId = applicationId,
                mandateId = mandateId,
                onBehalfOfId = onBehalfOfId,
                singleUseMandateId = singleUseMandateId,
                paymentMethodOptions = paymentMethodOptions
            )
        } else {
            // Looks up the synthetic constructor Kotlin generates for default arguments. Its
            // parameters are the 20 property types in table order, then the Int mask and the
            // DefaultConstructorMarker. Two threads racing here may each do the lookup, and the
            // last write to the cache wins.
            val localConstructorRef = this.constructorRef
                ?: SetupIntent::class.java
                    .getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                        String::class.java, ApiError::class.java, Map::class.java,
                        SetupIntentNextAction::class.java, String::class.java,
                        List::class.java, SetupIntentStatus::class.java,
                        SetupIntentUsage::class.java, String::class.java,
                        SetupIntentCancellationReason::class.java, Long::class.javaPrimitiveType,
                        SetupAttemptUnion::class.java, Boolean::class.javaPrimitiveType,
                        String::class.java, String::class.java, PaymentMethodOptions::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments follow the lookup's parameter order, and the trailing null fills the
            // marker parameter. Example: a payload without metadata or livemode leaves bits 5 and
            // 15 set, so mask0 is 0xFFFF7FFF & ~0x20 ... with only bits 8 and 13 cleared, and the
            // constructor substitutes defaults for the null metadata and the false placeholder.
            return localConstructorRef.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                clientSecret,
                customerId,
                description,
                lastSetupError,
                metadata,
                nextAction,
                paymentMethodId,
                paymentMethodTypes,
                status,
                usage,
                applicationId,
                cancellationReason,
                createdTimestamp,
                latestAttemptUnion,
                isLiveMode,
                mandateId,
                onBehalfOfId,
                paymentMethodOptions,
                singleUseMandateId,
                mask0,
                null
            )
        }
    }

    /**
     * Accepts only non-null values: a null SetupIntent throws instead of writing JSON null, so
     * callers that need null support wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SetupIntent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all 20 keys in the same order, and under the same names, as the options table, so
        // toJson output reads back through fromJson. Whether a null property keeps its key depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("clientSecret")
        nullableStringAdapter.toJson(writer, value_.clientSecret)
        writer.name("customer")
        nullableStringAdapter.toJson(writer, value_.customerId)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("lastSetupError")
        nullableApiErrorAdapter.toJson(writer, value_.lastSetupError)
        writer.name("metadata")
        mapOfStringStringAdapter.toJson(writer, value_.metadata)
        writer.name("nextAction")
        nullableSetupIntentNextActionAdapter.toJson(writer, value_.nextAction)
        writer.name("paymentMethod")
        nullableStringAdapter.toJson(writer, value_.paymentMethodId)
        writer.name("paymentMethodTypes")
        listOfStringAdapter.toJson(writer, value_.paymentMethodTypes)
        writer.name("status")
        nullableSetupIntentStatusAdapter.toJson(writer, value_.status)
        writer.name("usage")
        nullableSetupIntentUsageAdapter.toJson(writer, value_.usage)
        writer.name("application")
        nullableStringAdapter.toJson(writer, value_.applicationId)
        writer.name("cancellationReason")
        nullableSetupIntentCancellationReasonAdapter.toJson(writer, value_.cancellationReason)
        writer.name("created")
        longAdapter.toJson(writer, value_.created)
        writer.name("latestAttempt")
        nullableSetupAttemptUnionAdapter.toJson(writer, value_.latestAttemptUnion)
        writer.name("livemode")
        // created and livemode go through primitive adapters, so they always appear as a number
        // and a boolean, never as null.
        booleanAdapter.toJson(writer, value_.isLiveMode)
        writer.name("mandate")
        nullableStringAdapter.toJson(writer, value_.mandateId)
        writer.name("onBehalfOf")
        nullableStringAdapter.toJson(writer, value_.onBehalfOfId)
        writer.name("paymentMethodOptions")
        nullablePaymentMethodOptionsAdapter.toJson(writer, value_.paymentMethodOptions)
        writer.name("singleUseMandate")
        nullableStringAdapter.toJson(writer, value_.singleUseMandateId)
        writer.endObject()
    }
}
