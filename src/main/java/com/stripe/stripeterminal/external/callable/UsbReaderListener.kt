/*
 * Adds no members; inherits ReaderListener's callbacks, each empty by default.
 */
package com.stripe.stripeterminal.external.callable

interface UsbReaderListener : ReaderListener
