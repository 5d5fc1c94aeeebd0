/*
 * Qualifier annotation that tags an injection binding apart from others of the same type.
 */
package com.stripe.core.hardware.dagger

import javax.inject.Qualifier

@Qualifier
internal annotation class BluetoothUsbPinPadReaders
