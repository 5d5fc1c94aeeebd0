/*
 * Describes one candidate application: its names, kernel and priority as strings, four
 * supported-feature flags and a list of byte arrays to read. Its equals, hashCode and toString
 * each go through the fields in constructor order, and all three must change together if a field
 * is added.
 */
package com.talrolio.mpos.sdk.data.external

data class ApplicationCandidateData(
    val adfName: String,
    val applicationIdentifier: String,
    val kernelId: String,
    val applicationPriorityIndicator: String,
    val deferredAuthorizationSupported: Boolean,
    val dataStorageSupported: Boolean,
    val extendedLoggingSupported: Boolean,
    val tearingRecoverySupported: Boolean,
    val dataContainerReadList: List<ByteArray>
) {

    /**
     * The list check uses List equality, which calls each ByteArray's own equals and so compares
     * arrays by reference: two candidates holding distinct arrays with the same bytes are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is ApplicationCandidateData) return false

            return (
                adfName == other.adfName &&
                    applicationIdentifier == other.applicationIdentifier &&
                    kernelId == other.kernelId &&
                    applicationPriorityIndicator == other.applicationPriorityIndicator &&
                    deferredAuthorizationSupported == other.deferredAuthorizationSupported &&
                    dataStorageSupported == other.dataStorageSupported &&
                    extendedLoggingSupported == other.extendedLoggingSupported &&
                    tearingRecoverySupported == other.tearingRecoverySupported &&
                    dataContainerReadList == other.dataContainerReadList
                )
        } else return true
    }

    /**
     * Folds each field into the result with the factor 31 in constructor order, and each boolean
     * adds 1 or 0. The list's hash uses each array's identity hash, which stays consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = adfName.hashCode()
        result = 31 * result + applicationIdentifier.hashCode()
        result = 31 * result + kernelId.hashCode()
        result = 31 * result + applicationPriorityIndicator.hashCode()
        result = 31 * result + (if (deferredAuthorizationSupported) 1 else 0)
        result = 31 * result + (if (dataStorageSupported) 1 else 0)
        result = 31 * result + (if (extendedLoggingSupported) 1 else 0)
        result = 31 * result + (if (tearingRecoverySupported) 1 else 0)
        result = 31 * result + dataContainerReadList.hashCode()
        return result
    }

    /**
     * The list is printed through List.toString, which shows each ByteArray as its type and
     * identity hash rather than its bytes.
     */
    override fun toString(): String {
        return "ApplicationCandidateData(" +
            "adfName=$adfName, " +
            "applicationIdentifier=$applicationIdentifier, " +
            "kernelId=$kernelId, " +
            "applicationPriorityIndicator=$applicationPriorityIndicator, " +
            "deferredAuthorizationSupported=$deferredAuthorizationSupported, " +
            "dataStorageSupported=$dataStorageSupported, " +
            "extendedLoggingSupported=$extendedLoggingSupported, " +
            "tearingRecoverySupported=$tearingRecoverySupported, " +
            "dataContainerReadList=$dataContainerReadList" +
            ")"
    }
}
