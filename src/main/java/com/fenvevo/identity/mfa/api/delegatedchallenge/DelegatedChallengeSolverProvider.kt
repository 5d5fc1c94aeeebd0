/*
 * Suspending contract for solving a delegated challenge, where the challenge id defaults to null.
 */
package com.fenvevo.identity.mfa.api.delegatedchallenge

import android.app.Activity

internal interface DelegatedChallengeSolverProvider {
    suspend fun solveChallengeIfExisted(activity: Activity, challengeId: String? = null)
}
