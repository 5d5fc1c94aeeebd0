package com.stripe.stripeterminal.external.callable

/**
 * The events of the reader that the app runs on (apps on devices): its disconnects.
 */
interface AppsOnDevicesListener : ReaderDisconnectListener
