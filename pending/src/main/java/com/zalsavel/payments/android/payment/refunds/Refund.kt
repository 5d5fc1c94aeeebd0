package com.zalsavel.payments.android.payment.refunds

import android.app.Activity
import androidx.annotation.ColorInt
import com.zalsavel.payments.android.payment.TransactionReference
import java.util.UUID

/**
 * A refund object can be used to observe and perform actions to the state of the refund.
 */
interface Refund {
    /**
     * An identifier for this refund
     */
    val id: UUID

    /**
     * Transaction reference for this refund request
     */
    val reference: TransactionReference

    /**
     * Used to observe changes in the state of the Refund.
     */
    val state: com.zalsavel.android.commons.state.State<State>

    /**
     * Used to send render actions to the refund object, acting as a UI initiated change.
     *
     * @param action The action to perform on the Refund
     */
    fun action(action: Action)

    /**
     * Represents the states a Refund can be in.
     */
    sealed class State {
        /**
         * Represents the initial [Refund.state].
         */
        object Initial : State() {
            /**
             * Only the state name is returned, so string output of a state never includes its
             * refundInfo.
             */
            override fun toString(): String = "Initial"
        }

        /**
         * Represents the state for when waiting for confirmation.
         */
        class WaitingConfirmation(val refundInfo: RefundInfo) : State() {
            override fun toString(): String = "WaitingConfirmation"
        }

        /**
         * Represents the state when the permission to refund has been requested.
         */
        class Verifying(val refundInfo: RefundInfo) : State() {
            override fun toString(): String = "Verifying"
        }

        /**
         * Returned when a refund request has been sent to the backend.
         */
        class Refunding(val refundInfo: RefundInfo) : State() {
            override fun toString(): String = "Refunding"
        }

        /**
         * Returned when the refund has been refused or failed.
         */
        class Failed(val refundInfo: RefundInfo, val reason: RefundFailureReason) : State() {
            /**
             * Terminal: RefundImpl ignores every action once the refund is in this state.
             */
            override fun toString(): String = "Failed"
        }

        /**
         * Returned when the refund is completed.
         */
        class Completed(val refundInfo: RefundInfo, val payload: RefundPayload) : State() {
            /**
             * Terminal as well, so a late failure cannot overwrite a completed refund.
             */
            override fun toString(): String = "Completed"
        }
    }

    /**
     * Represents the actions to perform on a the [Refund] object.
     */
    sealed class Action {
        /**
         * Used to initiate the refund.
         */
        object Start : Action() {
            override fun toString(): String = "Start"
        }

        /**
         * Used to confirm the refund request.
         *
         * @property host The host activity.
         * @property toolbarColor The color of the toolbar. If null, the colorBackground attribute of the activity theme is used.
         */
        class Confirm @JvmOverloads constructor(val host: Activity, @ColorInt val toolbarColor: Int? = null) : Action() {
            /**
             * The string leaves out the host activity and the colour.
             */
            override fun toString(): String = "Confirm"
        }

        /**
         * Used to cancel the refund request.
         */
        object Cancel : Action() {
            override fun toString(): String = "Cancel"
        }

        /**
         * These are internal, so only code in this module can create them. RefundImpl sends them
         * from the auth and network callbacks through the same action() path as UI actions.
         */
        internal sealed class Internal : Action() {
            /**
             * Only Verifying reacts to this. It moves to Refunding, which sends the refund
             * request.
             */
            internal object VerificationComplete : Internal() {
                override fun toString(): String = "VerificationComplete"
            }

            /**
             * Only Refunding reacts to this. In any other state it is dropped.
             */
            internal class Completed(val payload: RefundPayload) : Internal() {
                override fun toString(): String = "Completed"
            }

            internal object VerificationFailed : Internal() {
                override fun toString(): String = "VerificationFailed"
            }

            /**
             * The reason is copied unchanged into State.Failed.
             */
            internal class Failed(val reason: RefundFailureReason) : Internal() {
                override fun toString(): String = "Failed"
            }
        }
    }
}
