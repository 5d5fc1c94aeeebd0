/*
 * Turns a cancellable continuation into a plain callback: calling it resumes the waiting coroutine
 * with Unit through safeResume.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import com.torlatro.sdk.feature.cardreader.readers.extensions.safeResume
import kotlinx.coroutines.CancellableContinuation

class BluetoothAvailabilityResume(private val cont: CancellableContinuation<Unit>) : () -> Unit {

    override fun invoke() {
        cont.safeResume(Unit)
    }
}
