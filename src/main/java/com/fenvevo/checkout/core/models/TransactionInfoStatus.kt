/*
 * Models a transaction outcome as SUCCESSFUL or FAILED, built from a boolean through from.
 */
package com.fenvevo.checkout.core.models

enum class TransactionInfoStatus(val value: String) {
    SUCCESSFUL("SUCCESSFUL"),
    FAILED("FAILED"),
    ;

    /**
     * String templates print the carried value, for example "FAILED".
     */
    override fun toString(): String = value

    companion object {
        fun from(isSuccess: Boolean): TransactionInfoStatus =
            if (isSuccess) {
                SUCCESSFUL
            } else {
                FAILED
            }
    }
}
