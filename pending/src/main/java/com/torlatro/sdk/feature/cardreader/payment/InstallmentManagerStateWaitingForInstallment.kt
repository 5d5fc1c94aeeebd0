/*
 * Marker for the reader state of waiting for an installment choice.
 */
package com.torlatro.sdk.feature.cardreader.payment

internal interface InstallmentManagerStateWaitingForInstallment : TransactionReaderStates.SelectingInstallment
