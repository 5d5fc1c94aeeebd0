package com.stripe.core.hardware.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifies a set of [Reader] types that support Bluetooth or USB.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface BluetoothUsbPinPadReaders {
}
