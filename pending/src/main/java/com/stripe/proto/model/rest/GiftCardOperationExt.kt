package com.stripe.proto.model.rest

import com.stripe.wirecrpc.wrapWith
import kotlin.reflect.KProperty1
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody

/**
 * Flattens a GiftCardOperation into name/value pairs for three OkHttp builders: URL query, form
 * body and multipart body. The three versions emit the same names in the same order, so a field
 * added to one needs adding to the other two. A null field is skipped, so no empty parameter is
 * sent for it.
 */
public object GiftCardOperationExt {
    public fun HttpUrl.Builder.addGiftCardOperation(message: GiftCardOperation, context: String):
            HttpUrl.Builder = apply {
        // Each name is built by wrapWith from the field name and the caller's context. Nested
        // messages pass their wrapped name on as the new context.
        message.id?.let { addQueryParameter(wrapWith("id", context), it.toString()) }
        message.object_?.let { addQueryParameter(wrapWith("object", context), it.toString()) }
        message.gift_card?.let { addQueryParameter(wrapWith("gift_card", context), it.toString()) }
        message.livemode?.let { addQueryParameter(wrapWith("livemode", context), it.toString()) }
        // Enums are sent by their declared constant name through name, not through toString, so
        // renaming a constant changes what is sent.
        message.type?.let { addQueryParameter(wrapWith("type", context), it.name) }
        message.on_behalf_of?.let { addQueryParameter(wrapWith("on_behalf_of", context), it.toString()) }
        // If this field is a floating type, toLong() drops the fraction, e.g. 1.9 is sent as "1".
        message.created?.let { addQueryParameter(wrapWith("created", context), it.toLong().toString()) }
        message.completed_at?.let { addQueryParameter(wrapWith("completed_at", context), it.toLong().toString()) }
        message.status?.let { addQueryParameter(wrapWith("status", context), it.name) }
        message.failure_code?.let { addQueryParameter(wrapWith("failure_code", context), it.toString()) }
        // activation, reload, cashout and balance_check share the OperationDetail shape. Only the
        // outer name tells them apart.
        message.activation?.let { addOperationDetail(it, wrapWith("activation", context)) }
        message.reload?.let { addOperationDetail(it, wrapWith("reload", context)) }
        message.cashout?.let { addOperationDetail(it, wrapWith("cashout", context)) }
        message.balance_check?.let { addOperationDetail(it, wrapWith("balance_check", context)) }
        // The three void variants share VoidDetail, which carries the voided operation's id and a
        // single balance.
        message.activation_void?.let { addVoidDetail(it, wrapWith("activation_void", context)) }
        message.reload_void?.let { addVoidDetail(it, wrapWith("reload_void", context)) }
        message.cashout_void?.let { addVoidDetail(it, wrapWith("cashout_void", context)) }
    }

    /**
     * A balance sent under activation is wrapped twice: first "activation" around the caller's
     * context, then "balance" around that. Each of amount and currency is wrapped once more.
     */
    public fun HttpUrl.Builder.addBalanceAmount(
        message: GiftCardOperation.BalanceAmount,
        context: String
    ): HttpUrl.Builder = apply {
        // amount goes through toLong() like the timestamps, so it is always sent without a decimal
        // point.
        message.amount?.let { addQueryParameter(wrapWith("amount", context), it.toLong().toString()) }
        message.currency?.let { addQueryParameter(wrapWith("currency", context), it.toString()) }
    }

    public fun HttpUrl.Builder.addOperationDetail(
        message: GiftCardOperation.OperationDetail,
        context: String
    ): HttpUrl.Builder = apply {
        message.balance?.let { addBalanceAmount(it, wrapWith("balance", context)) }
        message.previous_balance?.let { addBalanceAmount(it, wrapWith("previous_balance", context)) }
    }

    /**
     * Without voided_operation or balance, this adds nothing.
     */
    public fun HttpUrl.Builder.addVoidDetail(message: GiftCardOperation.VoidDetail, context: String):
            HttpUrl.Builder = apply {
        message.voided_operation?.let { addQueryParameter(wrapWith("voided_operation", context), it.toString()) }
        message.balance?.let { addBalanceAmount(it, wrapWith("balance", context)) }
    }

    /**
     * Same fields and order as the query version, added as form-encoded pairs.
     */
    public fun FormBody.Builder.addGiftCardOperation(message: GiftCardOperation, context: String):
            FormBody.Builder = apply {
        message.id?.let { add(wrapWith("id", context), it.toString()) }
        message.object_?.let { add(wrapWith("object", context), it.toString()) }
        message.gift_card?.let { add(wrapWith("gift_card", context), it.toString()) }
        message.livemode?.let { add(wrapWith("livemode", context), it.toString()) }
        message.type?.let { add(wrapWith("type", context), it.name) }
        message.on_behalf_of?.let { add(wrapWith("on_behalf_of", context), it.toString()) }
        message.created?.let { add(wrapWith("created", context), it.toLong().toString()) }
        message.completed_at?.let { add(wrapWith("completed_at", context), it.toLong().toString()) }
        message.status?.let { add(wrapWith("status", context), it.name) }
        message.failure_code?.let { add(wrapWith("failure_code", context), it.toString()) }
        message.activation?.let { addOperationDetail(it, wrapWith("activation", context)) }
        message.reload?.let { addOperationDetail(it, wrapWith("reload", context)) }
        message.cashout?.let { addOperationDetail(it, wrapWith("cashout", context)) }
        message.balance_check?.let { addOperationDetail(it, wrapWith("balance_check", context)) }
        message.activation_void?.let { addVoidDetail(it, wrapWith("activation_void", context)) }
        message.reload_void?.let { addVoidDetail(it, wrapWith("reload_void", context)) }
        message.cashout_void?.let { addVoidDetail(it, wrapWith("cashout_void", context)) }
    }

    public fun FormBody.Builder.addBalanceAmount(
        message: GiftCardOperation.BalanceAmount,
        context: String
    ): FormBody.Builder = apply {
        message.amount?.let { add(wrapWith("amount", context), it.toLong().toString()) }
        message.currency?.let { add(wrapWith("currency", context), it.toString()) }
    }

    public fun FormBody.Builder.addOperationDetail(
        message: GiftCardOperation.OperationDetail,
        context: String
    ): FormBody.Builder = apply {
        message.balance?.let { addBalanceAmount(it, wrapWith("balance", context)) }
        message.previous_balance?.let { addBalanceAmount(it, wrapWith("previous_balance", context)) }
    }

    public fun FormBody.Builder.addVoidDetail(
        message: GiftCardOperation.VoidDetail,
        context: String
    ): FormBody.Builder = apply {
        message.voided_operation?.let { add(wrapWith("voided_operation", context), it.toString()) }
        message.balance?.let { addBalanceAmount(it, wrapWith("balance", context)) }
    }

    /**
     * Same fields and order again. Each value becomes its own form-data part.
     */
    public fun MultipartBody.Builder.addGiftCardOperation(
        message: GiftCardOperation,
        context: String
    ): MultipartBody.Builder = apply {
        message.id?.let { addFormDataPart(wrapWith("id", context), it.toString()) }
        message.object_?.let { addFormDataPart(wrapWith("object", context), it.toString()) }
        message.gift_card?.let { addFormDataPart(wrapWith("gift_card", context), it.toString()) }
        message.livemode?.let { addFormDataPart(wrapWith("livemode", context), it.toString()) }
        message.type?.let { addFormDataPart(wrapWith("type", context), it.name) }
        message.on_behalf_of?.let { addFormDataPart(wrapWith("on_behalf_of", context), it.toString()) }
        message.created?.let { addFormDataPart(wrapWith("created", context), it.toLong().toString()) }
        message.completed_at?.let { addFormDataPart(wrapWith("completed_at", context), it.toLong().toString()) }
        message.status?.let { addFormDataPart(wrapWith("status", context), it.name) }
        message.failure_code?.let { addFormDataPart(wrapWith("failure_code", context), it.toString()) }
        message.activation?.let { addOperationDetail(it, wrapWith("activation", context)) }
        message.reload?.let { addOperationDetail(it, wrapWith("reload", context)) }
        message.cashout?.let { addOperationDetail(it, wrapWith("cashout", context)) }
        message.balance_check?.let { addOperationDetail(it, wrapWith("balance_check", context)) }
        message.activation_void?.let { addVoidDetail(it, wrapWith("activation_void", context)) }
        message.reload_void?.let { addVoidDetail(it, wrapWith("reload_void", context)) }
        message.cashout_void?.let { addVoidDetail(it, wrapWith("cashout_void", context)) }
    }

    public fun MultipartBody.Builder.addBalanceAmount(
        message: GiftCardOperation.BalanceAmount,
        context: String
    ): MultipartBody.Builder = apply {
        message.amount?.let { addFormDataPart(wrapWith("amount", context), it.toLong().toString()) }
        message.currency?.let { addFormDataPart(wrapWith("currency", context), it.toString()) }
    }

    public fun MultipartBody.Builder.addOperationDetail(
        message: GiftCardOperation.OperationDetail,
        context: String
    ): MultipartBody.Builder = apply {
        message.balance?.let { addBalanceAmount(it, wrapWith("balance", context)) }
        message.previous_balance?.let { addBalanceAmount(it, wrapWith("previous_balance", context)) }
    }

    public fun MultipartBody.Builder.addVoidDetail(
        message: GiftCardOperation.VoidDetail,
        context: String
    ): MultipartBody.Builder = apply {
        message.voided_operation?.let { addFormDataPart(wrapWith("voided_operation", context), it.toString()) }
        message.balance?.let { addBalanceAmount(it, wrapWith("balance", context)) }
    }

    /**
     * Returns the property's value as is, for every property of GiftCardOperation.
     */
    public fun KProperty1<GiftCardOperation, Any?>.getSanitizedProperty(
        message: GiftCardOperation
    ): Any? {
        return get(message)
    }
}
