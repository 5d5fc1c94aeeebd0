package com.stripe.stripeterminal.external.callable

/**
 * The events of a smart reader connected over the internet: its disconnects.
 */
interface InternetReaderListener : ReaderDisconnectListener
