package com.stripe.loggingmodels

import com.stripe.proto.net.rpc.base.ApplicationEC
import com.stripe.proto.net.rpc.base.RpcEC

/**
 * How a timed or counted operation ended, as the metric and health loggers record it.
 * [outcome] is the label written into the metric.
 */
sealed interface Outcome {
    val outcome: String

    object Ok : Outcome {
        override val outcome: String = "ok"
    }

    /**
     * Any outcome that is not [Ok]; callers may add their own failures with a free-form label.
     */
    interface Failure : Outcome

    object GenericError : Failure {
        override val outcome: String = "generic_error"
    }

    object Canceled : Failure {
        override val outcome: String = "canceled"
    }

    /**
     * The call did not reach the other side, or the rpc layer refused it.
     */
    enum class RpcTransportError(override val outcome: String) : Failure {
        NetworkUnavailable("network_unavailable"),
        BadRequest("bad_request");

        companion object {
            fun toOutcome(errorCode: RpcEC): Outcome = when (errorCode) {
                RpcEC.RPC_OK -> Ok
                RpcEC.BAD_REQUEST -> BadRequest
            }
        }
    }

    /**
     * The other side answered with an application error.
     */
    enum class RpcApplicationError(override val outcome: String) : Failure {
        InvalidRequest("invalid_request"),
        IllegalState("illegal_state");

        companion object {
            fun toOutcome(errorCode: ApplicationEC): Outcome = when (errorCode) {
                ApplicationEC.OK -> Ok
                ApplicationEC.INVALID_REQUEST -> InvalidRequest
                ApplicationEC.ILLEGAL_STATE -> IllegalState
            }
        }
    }
}
