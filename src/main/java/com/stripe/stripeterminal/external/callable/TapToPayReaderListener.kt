package com.stripe.stripeterminal.external.callable

/**
 * The events of this device's own NFC reader (tap to pay): its reader events and disconnects.
 */
interface TapToPayReaderListener : ReaderListenable, ReaderDisconnectListener
