/*
 * Abstracts opening a pinpad socket within a timeout, with a nullable result.
 */
package com.zalsavel.payments.android.readers.vendors.datecs.touchv1

import java.util.concurrent.TimeUnit

interface BluepadManagerWrapper {

    fun openPinpad(timeout: Long, unit: TimeUnit): PinpadSocket?
}
