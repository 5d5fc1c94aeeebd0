/*
 * Adds no members over ReaderListener, so any callback left unoverridden does nothing.
 */
package com.stripe.stripeterminal.external.callable

interface BluetoothReaderListener : ReaderListener
