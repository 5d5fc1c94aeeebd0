/*
 * Declares an empty abstract class with no members of its own.
 */
package com.stripe.stripeterminal.handoffclient

abstract class HandoffReaderControllerStartReaderOutline0
