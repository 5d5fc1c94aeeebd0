/*
 * Decides whether the app may cancel a running transaction on the saved reader. The saved reader
 * type must be SOLO or SOLO_UL. The saved main software version must also not be below that type's
 * minimum from the version constants.
 */
package com.fenvevo.merchant.reader.helpers

import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.models.Reader
import com.fenvevo.merchant.reader.util.StringUtils
import javax.inject.Inject

class TerminateCommandEligibilityChecker @Inject constructor(
    private val readerPreferencesManager: ReaderPreferencesManager,
) {
    /**
     * Negating isLessThanSoftwareVersion lets a version equal to the minimum qualify.
     */
    private fun isSupportedSoloLiteReader(): Boolean =
        readerPreferencesManager.savedReaderType == Reader.Type.SOLO_UL &&
            StringUtils.isLessThanSoftwareVersion(
                SUPPORTED_CANCEL_TRANSACTION_ON_SOLO_LITE_FROM_VERSION,
                readerPreferencesManager.savedReaderMainSoftwareVersion,
            ).not()

    private fun isSupportedSoloReader(): Boolean =
        readerPreferencesManager.savedReaderType == Reader.Type.SOLO &&
            StringUtils.isLessThanSoftwareVersion(
                SUPPORTED_CANCEL_TRANSACTION_ON_SOLO_FROM_VERSION,
                readerPreferencesManager.savedReaderMainSoftwareVersion,
            ).not()

    /**
     * Any other saved reader type always yields false.
     */
    fun isCancelTransactionFromAppAvailable(): Boolean = isSupportedSoloReader() || isSupportedSoloLiteReader()
}
