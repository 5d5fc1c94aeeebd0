/*
 * State that carries the installment option chosen for a transaction.
 */
package com.torlatro.sdk.feature.cardreader.payment

internal interface InstallmentManagerStateInstallmentSelected : TransactionReaderStates {
    val option: InstallmentOption
}
