/*
 * Flattens a GiftCardOperation and its nested detail and balance messages into flat name/value
 * pairs for three OkHttp targets: URL query parameters, form-encoded bodies and multipart
 * form-data parts. Each target follows the same path. The top-level add call writes the scalar
 * fields, then passes each present detail to addOperationDetail or addVoidDetail, which pass each
 * balance on to addBalanceAmount. Every key comes from wrapWith on a field name and the caller's
 * context, and each nested call takes its parent's wrapped key as its own context. The three
 * builder versions emit the same keys in the same order, so a field added to one belongs in all
 * three.
 */
package com.stripe.proto.model.rest

import com.stripe.wirecrpc.wrapWith
import kotlin.reflect.KProperty1
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody

/**
 * All members are extension functions, so callers need this object in scope, either through an
 * import of the members or inside a with block on the object, before they can call them on a
 * builder.
 */
public object GiftCardOperationExt {
    /**
     * Writes each non-null scalar field in declaration order, then descends into the detail
     * messages, and returns the same builder from apply so calls can be chained.
     */
    public fun HttpUrl.Builder.addGiftCardOperation(message: GiftCardOperation, context: String):
            HttpUrl.Builder = apply {
        // Each let runs only when the field is present, so a null id adds no key at all rather
        // than an empty value, and an all-null message leaves the builder unchanged.
        message.id?.let { addQueryParameter("id".wrapWith(context), it.toString()) }
        message.object_?.let { addQueryParameter("object".wrapWith(context), it.toString()) }
        message.gift_card?.let { addQueryParameter("gift_card".wrapWith(context), it.toString()) }
        message.livemode?.let { addQueryParameter("livemode".wrapWith(context), it.toString()) }
        // Enums use name, so the constant's declared identifier is sent whatever its toString
        // returns.
        message.type?.let { addQueryParameter("type".wrapWith(context), it.name) }
        message.on_behalf_of?.let { addQueryParameter("on_behalf_of".wrapWith(context), it.toString()) }
        // Timestamps go through toLong() first, so the text is always an integer with no decimal
        // point.
        message.created?.let { addQueryParameter("created".wrapWith(context), it.toLong().toString()) }
        message.completed_at?.let { addQueryParameter("completed_at".wrapWith(context), it.toLong().toString()) }
        message.status?.let { addQueryParameter("status".wrapWith(context), it.name) }
        message.failure_code?.let { addQueryParameter("failure_code".wrapWith(context), it.toString()) }
        // The nested calls resolve by receiver type, so inside this apply block addOperationDetail
        // means the HttpUrl.Builder overload. Several details may be set together, and every
        // present one is written under its own wrapped key.
        message.activation?.let { addOperationDetail(it, "activation".wrapWith(context)) }
        message.reload?.let { addOperationDetail(it, "reload".wrapWith(context)) }
        message.cashout?.let { addOperationDetail(it, "cashout".wrapWith(context)) }
        message.balance_check?.let { addOperationDetail(it, "balance_check".wrapWith(context)) }
        // The void details share one shape and go through addVoidDetail, which adds the
        // voided_operation reference next to the balance.
        message.activation_void?.let { addVoidDetail(it, "activation_void".wrapWith(context)) }
        message.reload_void?.let { addVoidDetail(it, "reload_void".wrapWith(context)) }
        message.cashout_void?.let { addVoidDetail(it, "cashout_void".wrapWith(context)) }
    }

    /**
     * This is the leaf of the recursion. For the activation balance amount, the key is built in
     * three steps: "activation".wrapWith(context), then "balance".wrapWith of that, then
     * "amount".wrapWith of that.
     */
    public fun HttpUrl.Builder.addBalanceAmount(
        message: GiftCardOperation.BalanceAmount,
        context: String
    ): HttpUrl.Builder = apply {
        message.amount?.let { addQueryParameter("amount".wrapWith(context), it.toLong().toString()) }
        message.currency?.let { addQueryParameter("currency".wrapWith(context), it.toString()) }
    }

    /**
     * This writes no scalar of its own, so a detail whose balance and previous_balance are both
     * null adds nothing, even though its parent was present.
     */
    public fun HttpUrl.Builder.addOperationDetail(
        message: GiftCardOperation.OperationDetail,
        context: String
    ): HttpUrl.Builder = apply {
        message.balance?.let { addBalanceAmount(it, "balance".wrapWith(context)) }
        message.previous_balance?.let { addBalanceAmount(it, "previous_balance".wrapWith(context)) }
    }

    /**
     * The order is voided_operation first, then the nested balance keys, the same order as in the
     * form and multipart versions.
     */
    public fun HttpUrl.Builder.addVoidDetail(message: GiftCardOperation.VoidDetail, context: String):
            HttpUrl.Builder = apply {
        message.voided_operation?.let { addQueryParameter("voided_operation".wrapWith(context), it.toString()) }
        message.balance?.let { addBalanceAmount(it, "balance".wrapWith(context)) }
    }

    /**
     * This matches the query version key for key, but appends form fields. OkHttp form-encodes
     * names and values when the body is built.
     */
    public fun FormBody.Builder.addGiftCardOperation(message: GiftCardOperation, context: String):
            FormBody.Builder = apply {
        message.id?.let { add("id".wrapWith(context), it.toString()) }
        message.object_?.let { add("object".wrapWith(context), it.toString()) }
        message.gift_card?.let { add("gift_card".wrapWith(context), it.toString()) }
        message.livemode?.let { add("livemode".wrapWith(context), it.toString()) }
        message.type?.let { add("type".wrapWith(context), it.name) }
        message.on_behalf_of?.let { add("on_behalf_of".wrapWith(context), it.toString()) }
        message.created?.let { add("created".wrapWith(context), it.toLong().toString()) }
        message.completed_at?.let { add("completed_at".wrapWith(context), it.toLong().toString()) }
        message.status?.let { add("status".wrapWith(context), it.name) }
        message.failure_code?.let { add("failure_code".wrapWith(context), it.toString()) }
        message.activation?.let { addOperationDetail(it, "activation".wrapWith(context)) }
        message.reload?.let { addOperationDetail(it, "reload".wrapWith(context)) }
        message.cashout?.let { addOperationDetail(it, "cashout".wrapWith(context)) }
        message.balance_check?.let { addOperationDetail(it, "balance_check".wrapWith(context)) }
        message.activation_void?.let { addVoidDetail(it, "activation_void".wrapWith(context)) }
        message.reload_void?.let { addVoidDetail(it, "reload_void".wrapWith(context)) }
        message.cashout_void?.let { addVoidDetail(it, "cashout_void".wrapWith(context)) }
    }

    /**
     * The amount is converted with toLong() here too, so all three targets render an amount
     * identically.
     */
    public fun FormBody.Builder.addBalanceAmount(
        message: GiftCardOperation.BalanceAmount,
        context: String
    ): FormBody.Builder = apply {
        message.amount?.let { add("amount".wrapWith(context), it.toLong().toString()) }
        message.currency?.let { add("currency".wrapWith(context), it.toString()) }
    }

    public fun FormBody.Builder.addOperationDetail(
        message: GiftCardOperation.OperationDetail,
        context: String
    ): FormBody.Builder = apply {
        message.balance?.let { addBalanceAmount(it, "balance".wrapWith(context)) }
        message.previous_balance?.let { addBalanceAmount(it, "previous_balance".wrapWith(context)) }
    }

    public fun FormBody.Builder.addVoidDetail(
        message: GiftCardOperation.VoidDetail,
        context: String
    ): FormBody.Builder = apply {
        message.voided_operation?.let { add("voided_operation".wrapWith(context), it.toString()) }
        message.balance?.let { addBalanceAmount(it, "balance".wrapWith(context)) }
    }

    /**
     * Each field becomes its own form-data part with no filename. OkHttp's
     * MultipartBody.Builder.build() throws when no part was added, so an all-null message with no
     * other parts makes build fail.
     */
    public fun MultipartBody.Builder.addGiftCardOperation(
        message: GiftCardOperation,
        context: String
    ): MultipartBody.Builder = apply {
        message.id?.let { addFormDataPart("id".wrapWith(context), it.toString()) }
        message.object_?.let { addFormDataPart("object".wrapWith(context), it.toString()) }
        message.gift_card?.let { addFormDataPart("gift_card".wrapWith(context), it.toString()) }
        message.livemode?.let { addFormDataPart("livemode".wrapWith(context), it.toString()) }
        message.type?.let { addFormDataPart("type".wrapWith(context), it.name) }
        message.on_behalf_of?.let { addFormDataPart("on_behalf_of".wrapWith(context), it.toString()) }
        message.created?.let { addFormDataPart("created".wrapWith(context), it.toLong().toString()) }
        message.completed_at?.let { addFormDataPart("completed_at".wrapWith(context), it.toLong().toString()) }
        message.status?.let { addFormDataPart("status".wrapWith(context), it.name) }
        message.failure_code?.let { addFormDataPart("failure_code".wrapWith(context), it.toString()) }
        // These resolve to the MultipartBody.Builder overloads below, so nested fields also become
        // separate parts.
        message.activation?.let { addOperationDetail(it, "activation".wrapWith(context)) }
        message.reload?.let { addOperationDetail(it, "reload".wrapWith(context)) }
        message.cashout?.let { addOperationDetail(it, "cashout".wrapWith(context)) }
        message.balance_check?.let { addOperationDetail(it, "balance_check".wrapWith(context)) }
        message.activation_void?.let { addVoidDetail(it, "activation_void".wrapWith(context)) }
        message.reload_void?.let { addVoidDetail(it, "reload_void".wrapWith(context)) }
        message.cashout_void?.let { addVoidDetail(it, "cashout_void".wrapWith(context)) }
    }

    public fun MultipartBody.Builder.addBalanceAmount(
        message: GiftCardOperation.BalanceAmount,
        context: String
    ): MultipartBody.Builder = apply {
        message.amount?.let { addFormDataPart("amount".wrapWith(context), it.toLong().toString()) }
        message.currency?.let { addFormDataPart("currency".wrapWith(context), it.toString()) }
    }

    public fun MultipartBody.Builder.addOperationDetail(
        message: GiftCardOperation.OperationDetail,
        context: String
    ): MultipartBody.Builder = apply {
        message.balance?.let { addBalanceAmount(it, "balance".wrapWith(context)) }
        message.previous_balance?.let { addBalanceAmount(it, "previous_balance".wrapWith(context)) }
    }

    /**
     * This mirrors the other two addVoidDetail versions, with addFormDataPart in place of add or
     * addQueryParameter.
     */
    public fun MultipartBody.Builder.addVoidDetail(
        message: GiftCardOperation.VoidDetail,
        context: String
    ): MultipartBody.Builder = apply {
        message.voided_operation?.let { addFormDataPart("voided_operation".wrapWith(context), it.toString()) }
        message.balance?.let { addBalanceAmount(it, "balance".wrapWith(context)) }
    }

    /**
     * Reads this property from message through KProperty1.get and returns the result unchanged,
     * with a null field giving null.
     */
    public fun KProperty1<GiftCardOperation, Any?>.getSanitizedProperty(
        message: GiftCardOperation
    ): Any? {
        return get(message)
    }
}
