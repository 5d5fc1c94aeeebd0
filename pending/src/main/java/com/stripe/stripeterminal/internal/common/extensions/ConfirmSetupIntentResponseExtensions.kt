/*
 * Maps a ConfirmSetupIntentResponse proto to a sealed result with the same precedence as the
 * payment variant. A confirmed setup intent yields Success, otherwise a decline becomes
 * DECLINED_BY_STRIPE_API with the converted API error, otherwise UNEXPECTED_SDK_ERROR.
 */
package com.stripe.stripeterminal.internal.common.extensions

import com.stripe.proto.api.sdk.ConfirmSetupIntentResponse
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter

internal object ConfirmSetupIntentResponseExtensions {
  sealed class ConfirmSetupIntentResponseResult {
    /**
     * Unlike the payment result, Success carries no offline details.
     */
    data class Success(
      val setupIntent: SetupIntent,
    ) : ConfirmSetupIntentResponseResult()

    data class Error(val exception: TerminalException) : ConfirmSetupIntentResponseResult()
  }

  fun ConfirmSetupIntentResponse.toResult(): ConfirmSetupIntentResponseResult {
    return when {
      this.confirmed_setup_intent != null -> {
        ConfirmSetupIntentResponseResult.Success(
          ProtoConverter.toSdkSetupIntent(this.confirmed_setup_intent!!)
        )
      }
      this.decline_response != null -> {
        // A decline with a null error still yields an Error, with an empty message and a null
        // apiError.
        val error = this.decline_response!!.error
        ConfirmSetupIntentResponseResult.Error(
          TerminalException(
            TerminalException.TerminalErrorCode.DECLINED_BY_STRIPE_API,
            error?.message ?: "",
            apiError = error?.let { ProtoConverter.toSdkApiError(it) }
          )
        )
      }
      else -> {
        ConfirmSetupIntentResponseResult.Error(
          TerminalException(
            TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
            "Unexpected error, retry"
          )
        )
      }
    }
  }
}
