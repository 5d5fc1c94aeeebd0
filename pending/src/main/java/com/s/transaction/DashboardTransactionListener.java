/*
 * Adapts listener events that carry no dashboard to TransactionCallbacks by adding the dashboard
 * given at construction, so completion, UI requests and CA key lookups reach the callbacks
 * together with that dashboard.
 */
package com.s.transaction;

import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.s.timing.PausedTimeSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Passes listener events to the callbacks together with the bound dashboard.
 */
public final class DashboardTransactionListener implements TransactionListener {

    /**
     * The same dashboard goes with every event, so callbacks shared between dashboards can tell
     * which one raised it.
     */
    private final TransactionDashboard dashboard;
    private final TransactionCallbacks callbacks;
    private final PausedTimeSource pausedTimeSource;

    public DashboardTransactionListener(
            @NotNull TransactionDashboard dashboard,
            @NotNull TransactionCallbacks callbacks,
            @NotNull PausedTimeSource pausedTimeSource
    ) {
        this.dashboard = dashboard;
        this.callbacks = callbacks;
        this.pausedTimeSource = pausedTimeSource;
    }

    @Override
    public final void onComplete(@NotNull TransactionOutcome transactionOutcome) {
        callbacks.onComplete(dashboard, transactionOutcome);
    }

    @Override
    public final void notifyUiRequest(@NotNull UiRequest uiRequest) {
        callbacks.notifyUiRequest(dashboard, uiRequest);
    }

    @Override
    @Nullable
    public final TerminalCAPublicKey requestCaPublicKey(@NotNull String rid, @NotNull String index) {
        // Returns whatever the callbacks return, including null when they have no key for this rid
        // and index.
        return callbacks.requestCaPublicKey(dashboard, rid, index);
    }
}
