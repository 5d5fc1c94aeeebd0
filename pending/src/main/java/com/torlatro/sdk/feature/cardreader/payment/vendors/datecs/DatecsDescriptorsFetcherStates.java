/*
 * Declares the Batch state that the descriptor fetcher watches: the commands to run and the
 * results gathered so far.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.datecs;

import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates;

import java.util.List;

public interface DatecsDescriptorsFetcherStates extends TransactionReaderStates {

    public interface Batch extends DatecsDescriptorsFetcherStates {
        List getCommands();

        List getResults();
    }

}
