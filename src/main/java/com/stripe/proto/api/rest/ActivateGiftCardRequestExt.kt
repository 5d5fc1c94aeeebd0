/*
 * Flattens an ActivateGiftCardRequest into request parameters for three OkHttp targets: URL query
 * parameters, a url-encoded form body and a multipart body. Each target has a pair of extension
 * functions. The request adder writes id and on_behalf_of itself and hands the nested balance to
 * the matching addBalance. The context it passes is built from "balance" and the caller's context,
 * so nested names carry both levels. Null fields are skipped, so only fields that are set become
 * parameters.
 */
package com.stripe.proto.api.rest

import com.stripe.wirecrpc.wrapWith
import kotlin.reflect.KProperty1
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody

object ActivateGiftCardRequestExt {
    fun HttpUrl.Builder.addActivateGiftCardRequest(message: ActivateGiftCardRequest, context: String) = apply {
        // Every parameter name passes through wrapWith with the caller's context, and the value is
        // written with toString.
        message.id?.let { addQueryParameter(name = "id".wrapWith(context), value = it.toString()) }
        // The nested call receives a derived context rather than the outer one, which is how
        // amount and currency get names scoped under balance.
        message.balance?.let { addBalance(message = it, context = "balance".wrapWith(context)) }
        message.on_behalf_of?.let { addQueryParameter(name = "on_behalf_of".wrapWith(context), value = it.toString()) }
    }

    fun HttpUrl.Builder.addBalance(message: ActivateGiftCardRequest.Balance, context: String) = apply {
        message.amount?.let { addQueryParameter(name = "amount".wrapWith(context), value = it.toString()) }
        message.currency?.let { addQueryParameter(name = "currency".wrapWith(context), value = it.toString()) }
    }

    fun FormBody.Builder.addActivateGiftCardRequest(message: ActivateGiftCardRequest, context: String) = apply {
        message.id?.let { add(name = "id".wrapWith(context), value = it.toString()) }
        message.balance?.let { addBalance(message = it, context = "balance".wrapWith(context)) }
        message.on_behalf_of?.let { add(name = "on_behalf_of".wrapWith(context), value = it.toString()) }
    }

    fun FormBody.Builder.addBalance(message: ActivateGiftCardRequest.Balance, context: String) = apply {
        message.amount?.let { add(name = "amount".wrapWith(context), value = it.toString()) }
        message.currency?.let { add(name = "currency".wrapWith(context), value = it.toString()) }
    }

    fun MultipartBody.Builder.addActivateGiftCardRequest(message: ActivateGiftCardRequest, context: String) = apply {
        message.id?.let { addFormDataPart(name = "id".wrapWith(context), value = it.toString()) }
        message.balance?.let { addBalance(message = it, context = "balance".wrapWith(context)) }
        message.on_behalf_of?.let { addFormDataPart(name = "on_behalf_of".wrapWith(context), value = it.toString()) }
    }

    fun MultipartBody.Builder.addBalance(message: ActivateGiftCardRequest.Balance, context: String) = apply {
        message.amount?.let { addFormDataPart(name = "amount".wrapWith(context), value = it.toString()) }
        message.currency?.let { addFormDataPart(name = "currency".wrapWith(context), value = it.toString()) }
    }

    /**
     * Reads this property's value from message by reflection and returns it unchanged, or null
     * when the field is unset.
     */
    fun KProperty1<ActivateGiftCardRequest, *>.getSanitizedProperty(message: ActivateGiftCardRequest): Any? =
        get(message)
}
