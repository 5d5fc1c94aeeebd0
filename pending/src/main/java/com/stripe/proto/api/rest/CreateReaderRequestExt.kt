/*
 * Copies the set fields of a CreateReaderRequest into an OkHttp request under parameter names
 * built by wrapWith(context). There is one extension for each target: URL query parameters, a
 * form-encoded body or a multipart form. Fields go in the fixed order registration_code, label,
 * location. Each function returns its builder through apply so calls can be chained.
 */
package com.stripe.proto.api.rest

import com.stripe.wirecrpc.wrapWith
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody

object CreateReaderRequestExt {
    fun HttpUrl.Builder.addCreateReaderRequest(message: CreateReaderRequest, context: String) = apply {
        // Only null fields are skipped; an empty string is not null and is still added.
        message.registration_code?.let { value ->
            addQueryParameter("registration_code".wrapWith(context), value)
        }
        message.label?.let { value ->
            addQueryParameter("label".wrapWith(context), value)
        }
        message.location?.let { value ->
            addQueryParameter("location".wrapWith(context), value)
        }
    }

    fun FormBody.Builder.addCreateReaderRequest(message: CreateReaderRequest, context: String) = apply {
        message.registration_code?.let { value ->
            add("registration_code".wrapWith(context), value)
        }
        message.label?.let { value ->
            add("label".wrapWith(context), value)
        }
        message.location?.let { value ->
            add("location".wrapWith(context), value)
        }
    }

    fun MultipartBody.Builder.addCreateReaderRequest(message: CreateReaderRequest, context: String) = apply {
        message.registration_code?.let { value ->
            addFormDataPart("registration_code".wrapWith(context), value)
        }
        message.label?.let { value ->
            addFormDataPart("label".wrapWith(context), value)
        }
        message.location?.let { value ->
            addFormDataPart("location".wrapWith(context), value)
        }
    }
}
