/*
 * Turns the mutate method of a DatecsReaderTouchV1 into a function object that takes two
 * ReaderState values. It can then be passed wherever such a two-argument callback is expected.
 * FunctionReferenceImpl stores the receiver untyped.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DatecsReaderTouchV1StateMutator(
    receiver: Any
) : FunctionReferenceImpl(2, receiver, DatecsReaderTouchV1::class.java, "mutate", "mutate\$torlatro_payments_sdk(Lcom/torlatro/sdk/feature/cardreader/readers/core/ReaderState;Lcom/torlatro/sdk/feature/cardreader/readers/core/ReaderState;)V", 0),
    (ReaderState, ReaderState) -> Any? {
    /**
     * The receiver is cast back on every call, so a receiver of another type fails here with
     * ClassCastException; the old state is passed before the new one.
     */
    override fun invoke(oldState: ReaderState, newState: ReaderState) {
        (receiver as DatecsReaderTouchV1).mutate(oldState, newState)
    }
}
