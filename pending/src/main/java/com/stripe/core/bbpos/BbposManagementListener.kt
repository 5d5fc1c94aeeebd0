/*
 * Handles the reader's encrypt-data result and turns it into a SignedData for SignedDataListener,
 * while the BbposControllerListener base takes the status and configuration listeners. If the
 * result succeeds and has both "ksn" and "mac", the listener gets the ksn and the mac re-encoded
 * from hex to Base64. In every other case the listener gets null, so callers cannot tell a failure
 * from a malformed reply.
 */
package com.stripe.core.bbpos

import android.util.Base64
import com.stripe.core.bytearray.Extensions
import com.stripe.core.hardware.ReaderEncryptionController
import com.stripe.core.hardware.emv.ConfigurationListener
import com.stripe.core.hardware.management.SignedDataListener
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.core.stripeterminal.log.Log
import java.util.Hashtable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BbposManagementListener @Inject constructor(
    readerStatusListener: ReaderStatusListener,
    configurationListener: ConfigurationListener,
    private val signedDataListener: SignedDataListener
) : BbposControllerListener(
    readerStatusListener,
    configurationListener
) {
    /**
     * For example, a mac of "0A1B" becomes the bytes 0x0A 0x1B, which are then sent as "Chs="
     * alongside the unchanged ksn string.
     */
    override fun onReturnEncryptDataResult(success: Boolean, data: Hashtable<String, String>) {
        LOGGER.d("onReturnEncryptDataResult $success")
        if (success) {
            val ksn = data["ksn"]
            val hexMac = data["mac"]
            // If either key is missing, a successful result is treated as invalid and handled the
            // same way as a failure.
            if (hexMac == null || ksn == null) {
                LOGGER.d("Invalid Signature Response $data")
                signedDataListener.handleSignedData(null)
            } else {
                LOGGER.d("Valid Signature Response data: $data")

                val mac = with(Extensions) { hexMac.hexStringToByteArray() }
                // NO_WRAP keeps the Base64 text on a single line with no line breaks.
                val base64Encoded = Base64.encodeToString(mac, Base64.NO_WRAP)

                // The encryption method is always UNKNOWN, because this handler reads no method
                // from the result map.
                signedDataListener.handleSignedData(
                    SignedDataListener.SignedData(ksn, base64Encoded, ReaderEncryptionController.EncryptionMethod.UNKNOWN)
                )
            }
        } else {
            // The whole result map is logged on failure, and the listener still receives null so
            // it is told in every case.
            LOGGER.d("Signing Failed $data")
            signedDataListener.handleSignedData(null)
        }
    }

    companion object {
        private val LOGGER = Log.getLogger(BbposManagementListener::class.java)
    }
}
