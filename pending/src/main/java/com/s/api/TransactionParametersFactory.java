/*
 * Creates transaction parameter builders from the ItemMap held in the shared SdkState singleton.
 */
package com.s.api;

import com.lantafen.emv.ItemMap;
import com.s.internal.DefaultTransactionParametersBuilder;
import com.s.internal.SdkState;

public interface TransactionParametersFactory {
    static TransactionParametersBuilder create() {
        ItemMap roomDatabase = SdkState.INSTANCE.itemMap;
        // The shared itemMap must be set before create is called; while it is null, each call
        // throws a RuntimeException instead of returning a builder.
        if (roomDatabase != null) {
            return new DefaultTransactionParametersBuilder(roomDatabase);
        } else {
            throw new RuntimeException("Failed to build TransactionParametersBuilder");
        }
    }
}
