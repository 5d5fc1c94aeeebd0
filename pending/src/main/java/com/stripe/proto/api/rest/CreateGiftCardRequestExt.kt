/*
 * Flattens a nested CreateGiftCardRequest into flat key/value pairs for an OkHttp query string, a
 * URL-encoded form body or a multipart form body, and provides a sanitized property reader for the
 * same message. Each builder type gets the same chain of extension functions: the request goes to
 * magstripe, then encryption data, then track 2, then dukpt. Each level passes a key derived from
 * its field name and its parent's context to the level below. Each function appends to the
 * receiver builder and returns it, so calls can be chained.
 */
package com.stripe.proto.api.rest

import com.stripe.wirecrpc.wrapWith
import kotlin.reflect.KProperty1
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody

/* ktlint-disable annotation max-line-length no-blank-line-before-rbrace unused */

object CreateGiftCardRequestExt {
  /**
   * Entry point for query parameters: callers pass the outer context, and every key emitted below
   * is derived from it through successive wrapWith calls, so nested keys carry the full path of
   * their parents.
   */
  fun HttpUrl.Builder.addCreateGiftCardRequest(message: CreateGiftCardRequest,
      context: String): HttpUrl.Builder {
    // A null field adds no parameter, so an empty message leaves the builder unchanged; present
    // values are written with toString, which for an enum writes its name.
    message.brand?.let { addQueryParameter("brand".wrapWith(context), it.toString()) }
    // The nested message gets "magstripe" wrapped in the current context as its own context, so
    // its children's keys are built on top of that path.
    message.magstripe?.let { addMagstripe(message = it, context = "magstripe".wrapWith(context)) }
    return this
  }

  /**
   * Magstripe has only a nested message and no scalar fields, so if encryption_data is null this
   * level adds nothing.
   */
  fun HttpUrl.Builder.addMagstripe(message: CreateGiftCardRequest.Magstripe, context: String):
      HttpUrl.Builder {
    message.encryption_data?.let {
      addEncryptionData(message = it,
          context = "encryption_data".wrapWith(context))
    }
    return this
  }

  /**
   * Called only from addMagstripe here; context already includes the magstripe and encryption_data
   * segments.
   */
  fun HttpUrl.Builder.addEncryptionData(message: CreateGiftCardRequest.Magstripe.EncryptionData,
      context: String): HttpUrl.Builder {
    message.format?.let { addQueryParameter("format".wrapWith(context), it.toString()) }
    message.track_2?.let { addTrack2(message = it, context = "track_2".wrapWith(context)) }
    return this
  }

  /**
   * The two scalar fields are added before the nested dukpt, so within one call their parameters
   * come first in insertion order.
   */
  fun HttpUrl.Builder.addTrack2(message: CreateGiftCardRequest.Magstripe.EncryptionData.Track2,
      context: String): HttpUrl.Builder {
    message.encrypted_value?.let { addQueryParameter("encrypted_value".wrapWith(context), it.toString()) }
    message.scheme?.let { addQueryParameter("scheme".wrapWith(context), it.toString()) }
    message.dukpt?.let { addDukpt(message = it, context = "dukpt".wrapWith(context)) }
    return this
  }

  /**
   * Deepest level of the chain; it has no nested messages, so recursion stops here.
   */
  fun HttpUrl.Builder.addDukpt(message: CreateGiftCardRequest.Magstripe.EncryptionData.Track2.Dukpt,
      context: String): HttpUrl.Builder {
    message.ksn?.let { addQueryParameter("ksn".wrapWith(context), it.toString()) }
    message.bdk_id?.let { addQueryParameter("bdk_id".wrapWith(context), it.toString()) }
    return this
  }

  /**
   * Same traversal and null-skipping as the HttpUrl version, but pairs go into a URL-encoded form
   * body through FormBody.Builder.add.
   */
  fun FormBody.Builder.addCreateGiftCardRequest(message: CreateGiftCardRequest,
      context: String): FormBody.Builder {
    message.brand?.let { add("brand".wrapWith(context), it.toString()) }
    message.magstripe?.let { addMagstripe(message = it, context = "magstripe".wrapWith(context)) }
    return this
  }

  fun FormBody.Builder.addMagstripe(message: CreateGiftCardRequest.Magstripe, context: String):
      FormBody.Builder {
    message.encryption_data?.let {
      addEncryptionData(message = it,
          context = "encryption_data".wrapWith(context))
    }
    return this
  }

  fun FormBody.Builder.addEncryptionData(message: CreateGiftCardRequest.Magstripe.EncryptionData,
      context: String): FormBody.Builder {
    message.format?.let { add("format".wrapWith(context), it.toString()) }
    message.track_2?.let { addTrack2(message = it, context = "track_2".wrapWith(context)) }
    return this
  }

  fun FormBody.Builder.addTrack2(message: CreateGiftCardRequest.Magstripe.EncryptionData.Track2,
      context: String): FormBody.Builder {
    message.encrypted_value?.let { add("encrypted_value".wrapWith(context), it.toString()) }
    message.scheme?.let { add("scheme".wrapWith(context), it.toString()) }
    message.dukpt?.let { addDukpt(message = it, context = "dukpt".wrapWith(context)) }
    return this
  }

  fun FormBody.Builder.addDukpt(message: CreateGiftCardRequest.Magstripe.EncryptionData.Track2.Dukpt,
      context: String): FormBody.Builder {
    message.ksn?.let { add("ksn".wrapWith(context), it.toString()) }
    message.bdk_id?.let { add("bdk_id".wrapWith(context), it.toString()) }
    return this
  }

  /**
   * Same traversal again for multipart bodies, where each present field becomes its own form-data
   * part via addFormDataPart.
   */
  fun MultipartBody.Builder.addCreateGiftCardRequest(message: CreateGiftCardRequest,
      context: String): MultipartBody.Builder {
    message.brand?.let { addFormDataPart("brand".wrapWith(context), it.toString()) }
    message.magstripe?.let { addMagstripe(message = it, context = "magstripe".wrapWith(context)) }
    return this
  }

  fun MultipartBody.Builder.addMagstripe(message: CreateGiftCardRequest.Magstripe,
      context: String): MultipartBody.Builder {
    message.encryption_data?.let {
      addEncryptionData(message = it,
          context = "encryption_data".wrapWith(context))
    }
    return this
  }

  fun MultipartBody.Builder.addEncryptionData(message: CreateGiftCardRequest.Magstripe.EncryptionData,
      context: String): MultipartBody.Builder {
    message.format?.let { addFormDataPart("format".wrapWith(context), it.toString()) }
    message.track_2?.let { addTrack2(message = it, context = "track_2".wrapWith(context)) }
    return this
  }

  fun MultipartBody.Builder.addTrack2(message: CreateGiftCardRequest.Magstripe.EncryptionData.Track2,
      context: String): MultipartBody.Builder {
    message.encrypted_value?.let { addFormDataPart("encrypted_value".wrapWith(context), it.toString()) }
    message.scheme?.let { addFormDataPart("scheme".wrapWith(context), it.toString()) }
    message.dukpt?.let { addDukpt(message = it, context = "dukpt".wrapWith(context)) }
    return this
  }

  fun MultipartBody.Builder.addDukpt(message: CreateGiftCardRequest.Magstripe.EncryptionData.Track2.Dukpt,
      context: String): MultipartBody.Builder {
    message.ksn?.let { addFormDataPart("ksn".wrapWith(context), it.toString()) }
    message.bdk_id?.let { addFormDataPart("bdk_id".wrapWith(context), it.toString()) }
    return this
  }

  /**
   * Returns the sanitized value for the given property. Redacted fields are
   * replaced with a redacted string.
   */
  fun KProperty1<CreateGiftCardRequest, *>.getSanitizedProperty(message: CreateGiftCardRequest): Any? =
      when (this) {
    // The whole magstripe subtree is replaced by one marker string, including its nested data,
    // while brand and any other property are read unchanged through get.
    CreateGiftCardRequest::magstripe -> "__redacted__"
    else -> get(message)
  }
}
