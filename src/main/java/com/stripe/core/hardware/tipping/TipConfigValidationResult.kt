package com.stripe.core.hardware.tipping

import com.stripe.core.hardware.dagger.BluetoothUsbPinPadReaders

/**
 * For internal use only.
 *
 * The `TipConfigValidationResult` indicates the result of tip configurations validations.
 */
@BluetoothUsbPinPadReaders
sealed class TipConfigValidationResult
