package com.stripe.core.hardware.tipping

import com.stripe.core.hardware.dagger.BluetoothUsbPinPadReaders

/**
 * For internal use only.
 *
 * The `TipSelectionResult` indicates the result of the tip selection for the transaction.
 */
@BluetoothUsbPinPadReaders
sealed class TipSelectionResult
