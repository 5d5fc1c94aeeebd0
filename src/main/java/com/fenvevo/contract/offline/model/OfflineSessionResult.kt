/*
 * Enumerates outcomes returned by offline session start and stop: success, generic failure, or a
 * specific refusal.
 */
package com.fenvevo.contract.offline.model

@Suppress("unused")
enum class OfflineSessionResult {
    SUCCESS,
    FAILURE,
    TRANSACTIONS_PRESENT,
    OFFLINE_LIMITS_ABSENT,
    SESSION_IN_PROGRESS,
    USER_LOGGED_OUT,
    FEATURE_NOT_AVAILABLE,
    NOT_ELIGIBLE_FOR_OFFLINE_TRANSACTIONS,
    NO_ACTIVE_SESSION
}
