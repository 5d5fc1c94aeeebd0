/*
 * Describes a refund as a state machine with an id, a holder for the current State, and an
 * action() entry point that takes Actions. Every state after Initial carries the RefundInfo, and
 * Failed or Completed also carry the reason or the payload. Internal actions report those same
 * outcomes.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

import java.util.UUID

interface Refund {

    sealed class State {

        /**
         * Each state and action overrides toString with a fixed name, so the printed form leaves
         * out the carried RefundInfo, reason or payload.
         */
        object Initial : State() {
            override fun toString() = "Initial"
        }

        class WaitingConfirmation(val refundInfo: RefundInfo) : State() {
            override fun toString() = "WaitingConfirmation"
        }

        class Refunding(val refundInfo: RefundInfo) : State() {
            override fun toString() = "Refunding"
        }

        class Failed(
            val refundInfo: RefundInfo,
            val reason: RefundFailureReason
        ) : State() {
            override fun toString() = "Failed"
        }

        class Completed(
            val refundInfo: RefundInfo,
            val payload: RefundPayload
        ) : State() {
            override fun toString() = "Completed"
        }
    }

    sealed class Action {
        object Start : Action() {
            override fun toString() = "Start"
        }

        /**
         * Cancel is abstract with a protected constructor, so each kind of cancellation has to be
         * defined as a subclass.
         */
        abstract class Cancel protected constructor() : Action()

        object Confirm : Action() {
            override fun toString() = "Confirm"
        }

        sealed class Internal : Action() {
            class Completed(val payload: RefundPayload) : Internal() {
                override fun toString() = "Completed"
            }

            class Failed(val reason: RefundFailureReason) : Internal() {
                override fun toString() = "Failed"
            }
        }
    }

    val id: UUID

    val state: com.torlatro.sdk.commons.state.State<State>

    fun action(action: Action)
}
