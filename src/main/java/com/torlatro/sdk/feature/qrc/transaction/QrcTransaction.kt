/*
 * Public view of a QRC transaction: callers read its info and can cancel it. Its progress is shown
 * as State values that run from Initial through a QR payload, scanning and authorizing, and end in
 * a completed payment or a failure.
 */
package com.torlatro.sdk.feature.qrc.transaction

import com.torlatro.sdk.feature.qrc.model.QrcPayment

public interface QrcTransaction {

    public sealed class State private constructor(private val toString: String) {

        public object Initial : State("Initial")
        public object Starting : State("Starting")
        public class QrCodePayload(public val payload: String) : State("QrCodePayload")
        public object Scanned : State("Scanned")
        public object Authorizing : State("Authorizing")
        public class Completed(public val payment: QrcPayment) : State("Completed")
        public class Failed(public val reason: QrcTransactionFailureReason) : State("Failed")

        /**
         * toString returns the fixed name each subclass passes in, so the payload, payment and
         * reason never appear in the text.
         */
        override fun toString(): String = toString
    }

    public val info: QrcTransactionInfo

    public fun cancel()
}
