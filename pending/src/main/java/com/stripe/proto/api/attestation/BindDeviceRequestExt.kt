/*
 * Flattens a BindDeviceRequest into URL query parameters, form fields or multipart parts, with one
 * extension for each OkHttp builder type, and all three follow the same steps. Each of the three
 * nested fields is written only when present. It is handed to the extension for its own message
 * type, along with a key built from the field name and the caller's context, so nested keys build
 * up one level at a time. Each method returns the builder it was called on, so calls can be
 * chained.
 */
package com.stripe.proto.api.attestation

import com.stripe.proto.model.attestation.InstallationFingerprintExt
import com.stripe.proto.model.attestation.KeyAttestationExt
import com.stripe.wirecrpc.wrapWith
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody

public object BindDeviceRequestExt {
  /**
   * Null fields add nothing, so a request with all three fields null returns the builder
   * unchanged; the fields are always added in the same order.
   */
  public fun HttpUrl.Builder.addBindDeviceRequest(message: BindDeviceRequest, context: String):
      HttpUrl.Builder = apply {
    message.installation_fingerprint?.let {
      with(InstallationFingerprintExt) { addInstallationFingerprint(it, "installation_fingerprint".wrapWith(context)) }
    }
    message.device_authentication_key?.let {
      with(KeyAttestationExt) { addKeyAttestation(it, "device_authentication_key".wrapWith(context)) }
    }
    message.key_transport_key?.let {
      with(KeyAttestationExt) { addKeyAttestation(it, "key_transport_key".wrapWith(context)) }
    }
  }

  public fun FormBody.Builder.addBindDeviceRequest(message: BindDeviceRequest, context: String):
      FormBody.Builder = apply {
    message.installation_fingerprint?.let {
      with(InstallationFingerprintExt) { addInstallationFingerprint(it, "installation_fingerprint".wrapWith(context)) }
    }
    message.device_authentication_key?.let {
      with(KeyAttestationExt) { addKeyAttestation(it, "device_authentication_key".wrapWith(context)) }
    }
    message.key_transport_key?.let {
      with(KeyAttestationExt) { addKeyAttestation(it, "key_transport_key".wrapWith(context)) }
    }
  }

  public fun MultipartBody.Builder.addBindDeviceRequest(message: BindDeviceRequest, context: String):
      MultipartBody.Builder = apply {
    message.installation_fingerprint?.let {
      with(InstallationFingerprintExt) { addInstallationFingerprint(it, "installation_fingerprint".wrapWith(context)) }
    }
    message.device_authentication_key?.let {
      with(KeyAttestationExt) { addKeyAttestation(it, "device_authentication_key".wrapWith(context)) }
    }
    message.key_transport_key?.let {
      with(KeyAttestationExt) { addKeyAttestation(it, "key_transport_key".wrapWith(context)) }
    }
  }
}
