/*
 * Holds the AID, card feature descriptor and version number of a card being checked against a
 * stored tearing recovery log, with equality and hashing over all three; its companion caches the
 * process id from Android's Process.
 */
package com.s.dx

import android.os.Process
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.sdk.card.CardFeatureDescriptor

class TearingRecoveryLogMatchingData(
    val candidateAid: String?,
    val cardFeatureDescriptor: CardFeatureDescriptor?,
    val cardVersionNumber: Tlv?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TearingRecoveryLogMatchingData) return false
        if (candidateAid != other.candidateAid) return false
        if (cardFeatureDescriptor != other.cardFeatureDescriptor) return false
        return cardVersionNumber == other.cardVersionNumber
    }

    override fun hashCode(): Int {
        var result = candidateAid?.hashCode() ?: 0
        result = 31 * result + (cardFeatureDescriptor?.hashCode() ?: 0)
        result = 31 * result + (cardVersionNumber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "TearingRecoveryLogMatchingData(candidateAid=$candidateAid, cardFeatureDescriptor=$cardFeatureDescriptor, cardVersionNumber=$cardVersionNumber)"

    companion object {
        @JvmField
        var processId: Int = 0

        @JvmField
        var callCount = 0

        // Refreshes the cached process id once every 9610111 calls
        @JvmStatic
        fun currentProcessId(): Int {
            // The test runs before the counter increments, so the very first call refreshes the
            // cache; before that processId reads as 0. Counter and cache are static fields shared
            // by every caller.
            if (callCount++ % 9610111 == 0) {
                processId = Process.myPid()
            }
            return processId
        }
    }
}
