/*
 * Wraps the callback-based AppsOnDevices calls as suspend functions. Each one starts the call
 * inside suspendCoroutine and resumes from the callback, returning the value on success or
 * throwing the TerminalException on failure. Reads use an AppsOnDevicesResultCallback that carries
 * the result, and writes use WriteOperationCallback, which resumes with Unit.
 */
package com.stripe.stripeterminal.appsondevices.extensions

import com.stripe.stripeterminal.appsondevices.AppsOnDevices
import com.stripe.stripeterminal.appsondevices.models.DeviceDetails
import com.stripe.stripeterminal.appsondevices.models.callable.AppsOnDevicesResultCallback
import com.stripe.stripeterminal.external.models.TerminalException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * suspendCoroutine is not cancellable, so the caller stays suspended until the callback fires. A
 * second resume of the same continuation throws IllegalStateException.
 */
suspend fun AppsOnDevices.getDeviceDetails(): DeviceDetails = suspendCoroutine { continuation ->
    getDeviceDetails(object : AppsOnDevicesResultCallback<DeviceDetails> {
        override fun onSuccess(result: DeviceDetails) = continuation.resume(result)
        override fun onFailure(e: TerminalException) = continuation.resumeWithException(e)
    })
}

suspend fun AppsOnDevices.getNightModeEnabled(): Boolean = suspendCoroutine { continuation ->
    getNightModeEnabled(object : AppsOnDevicesResultCallback<Boolean> {
        override fun onSuccess(result: Boolean) = continuation.resume(result)
        override fun onFailure(e: TerminalException) = continuation.resumeWithException(e)
    })
}

suspend fun AppsOnDevices.setNightModeEnabled(enabled: Boolean): Unit = suspendCoroutine { continuation ->
    setNightModeEnabled(enabled, WriteOperationCallback(continuation))
}

suspend fun AppsOnDevices.lockScreen(): Unit = suspendCoroutine { continuation ->
    lockScreen(WriteOperationCallback(continuation))
}
