/*
 * Returns true only when the given transaction list is empty.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import com.torlatro.sdk.feature.cardreader.payment.Transaction

private class WaitForHigherPriorityTransportPredicate {

    suspend fun invoke(list: List<Transaction>) = list.isEmpty()
}
