package com.s.transaction;

import com.talrolio.mpos.sdk.transaction.Transaction;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.billing.BillingService;
import com.s.datastore.DataStore;
import com.s.emvdata.ProcessChain;
import com.s.terminal.Terminal;

import org.jetbrains.annotations.NotNull;

/**
 * TransactionDashboard interface holds the components used while processing a transaction.
 *
 * @see Transaction
 * @see BillingService
 * @see Terminal
 */
public interface TransactionDashboard extends Transaction, BillingService {

    /**
     * A dashboard is also a Transaction and a BillingService, so it can stand in for either.
     * DashboardImpl forwards the BillingService methods to its own billing service, and
     * clearStorage and canProceed combine that service's state with the processing data flag.
     */
    @NotNull DataStore getDataStore();

    /**
     * Gets the processing data.
     */
    @NotNull
    ProcessingData getProcessingData();

    /**
     * Gets the terminal.
     */
    @NotNull
    Terminal getTerminal();

    /**
     * Resets running jobs.
     */
    void abort();

    /**
     * Gets transaction callback handler.
     */
    @NotNull
    TransactionCallbacks getCallbacks();

    /**
     * Provides information whether transaction has been cancelled.
     */
    boolean isCancelled();

    /**
     * Whether processing data is built and flagged while the billing service is not connected.
     */
    boolean canProceed();

    /**
     * Gets the billing service.
     */
    @NotNull
    BillingService getBilling();

    /**
     * Clears the billing service when the processing data is flagged.
     */
    void clearStorage();

    /**
     * Runs the given chain with the given callbacks.
     */
    void startBuilding(@NotNull ProcessChain<TransactionDashboard> chain, @NotNull TransactionCallbacks billingCallback);

    /**
     * Runs the given chain with the dashboard's callbacks.
     */
    void startBuilding(@NotNull ProcessChain<TransactionDashboard> chain);

    /**
     * Suspends the processing timer.
     */
    void suspend();

    /**
     * Resumes the processing timer.
     */
    void resume();

    /**
     * Releases the processing timer.
     */
    void releaseResources();
}
