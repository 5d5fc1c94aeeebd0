/*
 * Converts SetupAttempt objects to and from JSON with Moshi, handing each field to a per-type
 * adapter obtained from the Moshi instance at construction. Reading walks the object's keys once,
 * matches each against a fixed name table and collects values into local nullable variables. The
 * object is built only after the closing brace, which is when missing required fields are
 * detected. Writing names all twelve keys in the same order as the name table, so output read back
 * through fromJson fills the same properties.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SetupAttemptJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SetupAttempt>() {
    /**
     * The position of each string in this table is the case label it gets in fromJson, so
     * reordering or inserting a name shifts which property each key fills. Some JSON keys differ
     * from the property names: for example "application" fills applicationId and "livemode" fills
     * isLiveMode.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "application", "created",
            "customer", "livemode", "onBehalfOf", "paymentMethod", "paymentMethodDetails",
            "setupError", "setupIntent", "status", "usage")

    /**
     * The last argument is only a field name that Moshi can use when reporting errors; this
     * adapter serves the required id, and the nullable one below serves the optional string
     * fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "applicationId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "created")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isLiveMode")

    private val setupIntentPaymentMethodDetailsAdapter:
            JsonAdapter<SetupIntentPaymentMethodDetails> =
            moshi.adapter(SetupIntentPaymentMethodDetails::class.java, emptySet(),
            "paymentMethodDetails")

    private val nullableSetupErrorAdapter: JsonAdapter<SetupError?> =
            moshi.adapter(SetupError::class.java, emptySet(), "setupError")

    private val setupAttemptStatusAdapter: JsonAdapter<SetupAttemptStatus> =
            moshi.adapter(SetupAttemptStatus::class.java, emptySet(), "status")

    private val nullableSetupIntentUsageAdapter: JsonAdapter<SetupIntentUsage?> =
            moshi.adapter(SetupIntentUsage::class.java, emptySet(), "usage")

    public override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("SetupAttempt").append(')') }

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value, so the last
     * occurrence wins.
     */
    public override fun fromJson(reader: JsonReader): SetupAttempt {
        var id: String? = null
        var applicationId: String? = null
        var created: Long? = null
        var customerId: String? = null
        var isLiveMode: Boolean? = null
        var onBehalfOfId: String? = null
        var paymentMethodId: String? = null
        var paymentMethodDetails: SetupIntentPaymentMethodDetails? = null
        var setupError: SetupError? = null
        var setupIntentId: String? = null
        var status: SetupAttemptStatus? = null
        var usage: SetupIntentUsage? = null
        // Input whose top level is not a JSON object, such as an array, fails here before any
        // field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, both the name and its value are consumed so the reader
                    // lands on the next entry, which means unrecognised JSON fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A required field given as an explicit JSON null fails immediately and names
                    // both the property and the JSON key; an absent key only fails later, through
                    // missingProperty.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                // Optional fields accept either a JSON null or an absent key, and in both cases
                // they stay null.
                1 -> applicationId = nullableStringAdapter.fromJson(reader)
                2 -> {
                    created = longAdapter.fromJson(reader)
                    if (created == null) {
                        throw Util.unexpectedNull("created", "created", reader)
                    }
                }
                3 -> customerId = nullableStringAdapter.fromJson(reader)
                4 -> {
                    isLiveMode = booleanAdapter.fromJson(reader)
                    if (isLiveMode == null) {
                        // The error reports the property name isLiveMode together with the JSON
                        // key livemode, because the two differ.
                        throw Util.unexpectedNull("isLiveMode", "livemode", reader)
                    }
                }
                5 -> onBehalfOfId = nullableStringAdapter.fromJson(reader)
                6 -> paymentMethodId = nullableStringAdapter.fromJson(reader)
                7 -> {
                    paymentMethodDetails = setupIntentPaymentMethodDetailsAdapter.fromJson(reader)
                    if (paymentMethodDetails == null) {
                        throw Util.unexpectedNull("paymentMethodDetails", "paymentMethodDetails",
                                reader)
                    }
                }
                8 -> setupError = nullableSetupErrorAdapter.fromJson(reader)
                9 -> setupIntentId = nullableStringAdapter.fromJson(reader)
                10 -> {
                    status = setupAttemptStatusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                11 -> usage = nullableSetupIntentUsageAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Any required field that is still null here never appeared in the input. For example, a
        // body holding only "id" and "created" throws for isLiveMode, because the checks run in
        // argument order and isLiveMode is the first required field that is missing.
        return SetupAttempt(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            applicationId = applicationId,
            created = created ?: throw Util.missingProperty("created", "created", reader),
            customerId = customerId,
            isLiveMode = isLiveMode ?: throw Util.missingProperty("isLiveMode", "livemode", reader),
            onBehalfOfId = onBehalfOfId,
            paymentMethodId = paymentMethodId,
            paymentMethodDetails = paymentMethodDetails ?: throw Util.missingProperty(
                    "paymentMethodDetails", "paymentMethodDetails", reader),
            setupError = setupError,
            setupIntentId = setupIntentId,
            status = status ?: throw Util.missingProperty("status", "status", reader),
            usage = usage
        )
    }

    /**
     * A null SetupAttempt is rejected rather than written as JSON null, so writing null values
     * requires wrapping this adapter as the message describes.
     */
    public override fun toJson(writer: JsonWriter, value_: SetupAttempt?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("application")
        nullableStringAdapter.toJson(writer, value_.applicationId)
        writer.name("created")
        longAdapter.toJson(writer, value_.created)
        writer.name("customer")
        nullableStringAdapter.toJson(writer, value_.customerId)
        writer.name("livemode")
        booleanAdapter.toJson(writer, value_.isLiveMode)
        writer.name("onBehalfOf")
        nullableStringAdapter.toJson(writer, value_.onBehalfOfId)
        writer.name("paymentMethod")
        nullableStringAdapter.toJson(writer, value_.paymentMethodId)
        writer.name("paymentMethodDetails")
        setupIntentPaymentMethodDetailsAdapter.toJson(writer, value_.paymentMethodDetails)
        writer.name("setupError")
        nullableSetupErrorAdapter.toJson(writer, value_.setupError)
        writer.name("setupIntent")
        nullableStringAdapter.toJson(writer, value_.setupIntentId)
        writer.name("status")
        // The enum adapter writes the names declared with @Json on SetupAttemptStatus, so
        // SUCCEEDED is written as "succeeded".
        setupAttemptStatusAdapter.toJson(writer, value_.status)
        writer.name("usage")
        nullableSetupIntentUsageAdapter.toJson(writer, value_.usage)
        writer.endObject()
    }
}
