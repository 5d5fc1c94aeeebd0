/*
 * Listener for flow events that carry no dashboard: UI requests, CA public key lookups that may
 * return null, and completion. DashboardTransactionListener adds the dashboard and forwards them.
 */
package com.s.transaction;

import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TransactionListener {

    void notifyUiRequest(@NotNull UiRequest uiRequest);

    @Nullable
    TerminalCAPublicKey requestCaPublicKey(@NotNull String rid, @NotNull String index);

    void onComplete(@NotNull TransactionOutcome transactionOutcome);

}
