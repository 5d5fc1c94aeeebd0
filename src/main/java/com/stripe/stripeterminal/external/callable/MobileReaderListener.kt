package com.stripe.stripeterminal.external.callable

/**
 * The events of a mobile reader (Bluetooth or USB): display and input requests, software updates,
 * battery and disconnects. Every callback has an empty default.
 */
interface MobileReaderListener : ReaderListener, ReaderDisconnectListener
