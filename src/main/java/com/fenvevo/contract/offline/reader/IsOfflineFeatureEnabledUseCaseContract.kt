/*
 * A single query reporting whether the offline feature is enabled.
 */
package com.fenvevo.contract.offline.reader

interface IsOfflineFeatureEnabledUseCaseContract {
    fun invoke(): Boolean
}
