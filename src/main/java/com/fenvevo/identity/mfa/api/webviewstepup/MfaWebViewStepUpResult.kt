package com.fenvevo.identity.mfa.api.webviewstepup

import com.google.gson.JsonObject

/**
 * Result payload returned to the WebView frontend.
 *
 * Outcomes:
 * - [success]: the step-up succeeded.
 * - [unavailable]: step-up is not available; carries the `unavailable` code.
 * - [failed]: the step-up failed; carries the `failed` code and a [reason],
 *   typically one of the `REASON_*` constants below.
 *
 * Wire format:
 * ```
 * { "ok": true }
 * { "ok": false, "code": "unavailable" }
 * { "ok": false, "code": "failed", "reason": "<constant>" }
 * ```
 */
data class MfaWebViewStepUpResult(
    val ok: Boolean,
    val code: String? = null,
    val reason: String? = null
) {
    /**
     * Serialises to JSON, omitting fields that are `null`.
     */
    fun toJsonString(): String {
        val json = JsonObject()
        json.addProperty(FIELD_OK, ok)
        // Null fields are left out, so success() serialises to just {"ok":true}.
        code?.let { json.addProperty(FIELD_CODE, it) }
        reason?.let { json.addProperty(FIELD_REASON, it) }
        return json.toString()
    }

    companion object {
        private const val FIELD_OK = "ok"
        private const val FIELD_CODE = "code"
        private const val FIELD_REASON = "reason"

        private const val CODE_UNAVAILABLE = "unavailable"
        private const val CODE_FAILED = "failed"

        /**
         * REASON_* constants are public so callers can pass them to failed(), while the code
         * strings stay private and are set only by the factories.
         */
        const val REASON_NATIVE_STEP_UP_FAILED: String = "native_step_up_failed"

        const val REASON_INVALID_REQUEST: String = "invalid_request"

        const val REASON_USER_ABORT: String = "user_abort"

        const val REASON_COOKIE_WRITE_FAILED: String = "cookie_write_failed"

        /**
         * Use these factories rather than the constructor, which does not keep ok and code
         * consistent.
         */
        fun success(): MfaWebViewStepUpResult =
            MfaWebViewStepUpResult(ok = true)

        fun unavailable(): MfaWebViewStepUpResult =
            MfaWebViewStepUpResult(ok = false, code = CODE_UNAVAILABLE)

        /**
         * Any string is accepted; the REASON_* values are not enforced.
         */
        fun failed(reason: String): MfaWebViewStepUpResult =
            MfaWebViewStepUpResult(ok = false, code = CODE_FAILED, reason = reason)
    }
}
