/*
 * Flattens an ApiHardwareModel into key/value pairs on three OkHttp builders: URL query
 * parameters, a form-encoded body and a multipart body. Each of the three methods visits the same
 * seven nullable fields in the same order and skips any that are null. Four of them are nested
 * messages and are handed to their own Ext objects, which write onto the same receiver under a key
 * built by wrapWith from the field name and the incoming context. The other three are written
 * directly as their `name` string. Each method returns its receiver, so calls can be chained.
 */
package com.stripe.proto.api.rest

import com.stripe.wirecrpc.wrapWith
import kotlin.reflect.KProperty1
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody

object ApiHardwareModelExt {
  /**
   * A message with every field null leaves the URL unchanged. If several fields are set, each one
   * is written in the order below; nothing here requires only one to be present.
   */
  fun HttpUrl.Builder.addApiHardwareModel(message: ApiHardwareModel, context: String) : HttpUrl.Builder {
      message.unknown_hardware?.let {
          // `with` brings the nested Ext object's extension functions into scope, so they are
          // called on this same HttpUrl.Builder rather than on a new one.
          with(ApiUnknownHardwareExt) {
            addApiUnknownHardware(it, "unknown_hardware".wrapWith(context))
          }
        };
      // The value sent is the `name` of the field's value, not a numeric code.
      message.verifone_hardware?.let {
        addQueryParameter(
          "verifone_hardware".wrapWith(context),
          it.name,
        )
      };
      message.pos_info?.let {
          with(ApiPOSInfoExt) {
            addApiPOSInfo(it, "pos_info".wrapWith(context))
          }
        };
      message.bbpos_hardware?.let {
        addQueryParameter(
          "bbpos_hardware".wrapWith(context),
          it.name,
        )
      };
      message.simulated_hardware?.let {
          with(ApiSimulatedHardwareExt) {
            addApiSimulatedHardware(it, "simulated_hardware".wrapWith(context))
          }
        };
      message.cots_hardware?.let {
          with(ApiCOTSHardwareExt) {
            addApiCOTSHardware(it, "cots_hardware".wrapWith(context))
          }
        };
      message.verifone_third_party_hardware?.let {
        addQueryParameter(
          "verifone_third_party_hardware".wrapWith(context),
          it.name,
        )
      }
      return this
  }

  /**
   * This follows the same field order and null-skipping as the URL version, but each pair goes
   * into a form-encoded body through `add`.
   */
  fun FormBody.Builder.addApiHardwareModel(message: ApiHardwareModel, context: String) : FormBody.Builder {
      message.unknown_hardware?.let {
          with(ApiUnknownHardwareExt) {
            addApiUnknownHardware(it, "unknown_hardware".wrapWith(context))
          }
        };
      message.verifone_hardware?.let {
        add(
          "verifone_hardware".wrapWith(context),
          it.name,
        )
      };
      message.pos_info?.let {
          with(ApiPOSInfoExt) {
            addApiPOSInfo(it, "pos_info".wrapWith(context))
          }
        };
      message.bbpos_hardware?.let {
        add(
          "bbpos_hardware".wrapWith(context),
          it.name,
        )
      };
      message.simulated_hardware?.let {
          with(ApiSimulatedHardwareExt) {
            addApiSimulatedHardware(it, "simulated_hardware".wrapWith(context))
          }
        };
      message.cots_hardware?.let {
          with(ApiCOTSHardwareExt) {
            addApiCOTSHardware(it, "cots_hardware".wrapWith(context))
          }
        };
      message.verifone_third_party_hardware?.let {
        add(
          "verifone_third_party_hardware".wrapWith(context),
          it.name,
        )
      }
      return this
  }

  /**
   * Each pair here becomes its own form-data part in the multipart body.
   */
  fun MultipartBody.Builder.addApiHardwareModel(message: ApiHardwareModel, context: String) : MultipartBody.Builder {
      message.unknown_hardware?.let {
          with(ApiUnknownHardwareExt) {
            addApiUnknownHardware(it, "unknown_hardware".wrapWith(context))
          }
        };
      message.verifone_hardware?.let {
        addFormDataPart(
          "verifone_hardware".wrapWith(context),
          it.name,
        )
      };
      message.pos_info?.let {
          with(ApiPOSInfoExt) {
            addApiPOSInfo(it, "pos_info".wrapWith(context))
          }
        };
      message.bbpos_hardware?.let {
        addFormDataPart(
          "bbpos_hardware".wrapWith(context),
          it.name,
        )
      };
      message.simulated_hardware?.let {
          with(ApiSimulatedHardwareExt) {
            addApiSimulatedHardware(it, "simulated_hardware".wrapWith(context))
          }
        };
      message.cots_hardware?.let {
          with(ApiCOTSHardwareExt) {
            addApiCOTSHardware(it, "cots_hardware".wrapWith(context))
          }
        };
      message.verifone_third_party_hardware?.let {
        addFormDataPart(
          "verifone_third_party_hardware".wrapWith(context),
          it.name,
        )
      }
      return this
  }

  /**
   * Reads the property reflectively from the message and returns the value as is, with nothing
   * masked or removed.
   */
  fun KProperty1<ApiHardwareModel, *>.getSanitizedProperty(message: ApiHardwareModel) : Any? {
      return get(message)
  }
}
