/*
 * Blocks a calling thread until another thread reports whether the signature was accepted, then
 * returns that answer.
 */
package eu.dalmedex.pretixpos.ui.hardware.adyen

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class SignatureVerifyModel(application: Application) : AndroidViewModel(application) {
    private val signatureLock = Object();
    private var signatureVerified = false

    fun waitForVerification(): Boolean {
        return synchronized(signatureLock) {
            try {
                // On interruption, the stack trace is printed and the current flag is returned
                // anyway.
                signatureLock.wait()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            signatureVerified
        }
    }

    fun onSignatureVerified(verified: Boolean) {
        synchronized(signatureLock) {
            // The flag is written under the same lock, so the woken waiter reads this value.
            signatureVerified = verified
            signatureLock.notifyAll()
        }
    }
}
