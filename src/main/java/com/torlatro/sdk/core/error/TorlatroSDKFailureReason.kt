package com.torlatro.sdk.core.error

import com.torlatro.sdk.ui.FailureReason

/**
 * Reasons for which the SDK itself (not a feature) ends a flow unsuccessfully.
 */
interface TorlatroSDKFailureReason : FailureReason
