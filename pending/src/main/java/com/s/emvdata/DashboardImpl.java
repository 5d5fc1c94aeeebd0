/*
 * Holds the components of one transaction and hands them out through getters, and doubles as a
 * BillingService by forwarding billing calls to the wrapped service. Execution time is connection
 * time less two paused totals: one from the timer driven by suspend and resume, and one from a
 * source that is also given to each flow's listener. startBuilding runs chains on a shared job
 * source that abort and cancel reset.
 */
package com.s.emvdata;

import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.billing.BillingConfiguration;
import com.s.billing.BillingRequest;
import com.s.billing.BillingService;
import com.s.dashboard.BillingDashboard;
import com.s.datastore.DataStore;
import com.s.do_.JobSource;
import com.s.terminal.Terminal;
import com.s.timing.PausedTimeSource;
import com.s.timing.ProcessingTimer;
import com.s.transaction.DashboardTransactionListener;
import com.s.transaction.TransactionCallbacks;
import com.s.transaction.TransactionDashboard;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Default TransactionDashboard holding the components used during processing.
 *
 * Also provides methods to suspend and resume the processing timer.
 */
public final class DashboardImpl implements TransactionDashboard {

    @NotNull
    @Override
    public final ReaderConfiguration getConfig() {
        return configuration;
    }

    @NotNull
    private final ReaderConfiguration configuration;

    @NotNull
    @Override
    public final TransactionData getTransactionData() {
        return transactionData;
    }

    @NotNull
    private final TransactionData transactionData;

    @Override
    @NotNull
    public final Terminal getTerminal() {
        return terminal;
    }

    @NotNull
    private final Terminal terminal;

    @Override
    @NotNull
    public final ProcessingData getProcessingData() {
        return processingData;
    }

    @NotNull
    private final ProcessingData processingData;

    @Override
    @NotNull
    public final TransactionCallbacks getCallbacks() {
        return callbacks;
    }

    @NotNull
    private final TransactionCallbacks callbacks;

    @Override
    public final boolean isCancelled() {
        return cancelled;
    }

    /**
     * Set only by cancel and never cleared in this class, so once it is true the dashboard stays
     * cancelled and later cancel calls do nothing.
     */
    private boolean cancelled;

    @NotNull
    @Override
    public final DataStore getDataStore() {
        return dataStore;
    }

    @NotNull
    private final DataStore dataStore;

    @NotNull
    @Override
    public final BillingService getBilling() {
        return billingService;
    }

    @NotNull
    private final BillingService billingService;

    /**
     * Shared by every FlowProcess started here, so a reset from abort or cancel reaches any
     * process still running on it.
     */
    private final JobSource jobSource;

    /**
     * Subtracted in getExecutionTime and handed to each DashboardTransactionListener; the public
     * constructor makes it a ProcessingTimer separate from state.
     */
    private final PausedTimeSource pausedTimeSource;

    /**
     * Timer driven by suspend, resume and releaseResources; its paused time is the second amount
     * taken off in getExecutionTime.
     */
    private final ProcessingTimer state;

    @Override
    public final long getReaderTime() {
        // Execution time less the connection's own execution time; e.g. 850 minus 300 gives 550.
        return getExecutionTime() - terminal.getConnection().getExecutionTime();
    }

    @Override
    public final long getExecutionTime() {
        // Connection time less both paused totals; e.g. connection 1000, paused source 100 and
        // state 50 give 850, so suspended time is not counted.
        return terminal.getConnection().getConnectionTime()
                - pausedTimeSource.getPausedTime()
                - state.getPausedTime();
    }

    @Override
    public final void suspend() {
        // Only the state timer is suspended; the paused time source keeps its own total.
        state.suspend();
    }

    /**
     * Resumes processing timer.
     */
    @Override
    public final void resume() {
        state.resume();
    }

    @Override
    public final void releaseResources() {
        state.release();
    }

    /**
     * Clears processing data.
     */
    @Override
    public final void clear() {
        // Clears only the processing data; the billing service is cleared by clearStorage, and the
        // data store is left as it is.
        processingData.clear();
    }

    /**
     * Cancels current transaction.
     */
    @Override
    public final void cancel() {
        // The guard makes cancel run once, and because the flag is set before the callback, a
        // cancel made from inside onComplete returns here.
        if (cancelled) {
            return;
        }
        cancelled = true;

        // Jobs are reset and data cleared before the outcome is reported, so the callback sees a
        // stopped, emptied transaction.
        jobSource.reset();
        clear();
        callbacks.onComplete(this, new TransactionOutcome(OutcomeType.END_APPLICATION, null, 2, null));
    }

    @Override
    public final void startBuilding(@NotNull ProcessChain<TransactionDashboard> chain, @NotNull TransactionCallbacks callback) {
        // Each call builds a new FlowProcess with a fresh DefaultProcessConfig, and its listener
        // binds this dashboard to the given callback.
        new FlowProcess<>(new DefaultProcessConfig(),
                chain,
                this,
                jobSource,
                new DashboardTransactionListener(
                        this,
                        callback,
                        pausedTimeSource)).start();
    }

    @Override
    public final void abort() {
        // Resets jobs without setting cancelled or notifying callbacks, unlike cancel.
        jobSource.reset();
    }

    @Override
    public final void startBuilding(@NotNull ProcessChain<TransactionDashboard> chain) {
        startBuilding(chain, getCallbacks());
    }

    @Override
    public final boolean canProceed() {
        // All three must hold, so a connected billing service blocks progress even when the data
        // is built and flagged.
        return getProcessingData().built()
                && getProcessingData().environments_2
                && !getBilling().isConnected();
    }

    @Override
    public final void clearStorage() {
        // When environments_2 is false this does nothing.
        if (getProcessingData().environments_2) {
            getBilling().clear();
        }
    }

    /**
     * Full constructor; the public one supplies a new ProcessingTimer as paused time source.
     */
    private DashboardImpl(
            @NotNull ReaderConfiguration configuration,
            @NotNull TransactionData transactionData,
            @NotNull Terminal terminal,
            @NotNull ProcessingData processingData,
            @NotNull TransactionCallbacks requestHandler,
            @NotNull DataStore dataStore,
            @NotNull BillingService billingService,
            @NotNull JobSource jobSource,
            @NotNull PausedTimeSource pausedTimeSource
    ) {
        this.configuration = configuration;
        this.transactionData = transactionData;
        this.terminal = terminal;
        this.processingData = processingData;
        this.callbacks = requestHandler;
        this.cancelled = false;
        this.dataStore = dataStore;
        this.billingService = billingService;
        this.jobSource = jobSource;
        this.pausedTimeSource = pausedTimeSource;
        // state is always a new timer here, separate from the pausedTimeSource argument.
        this.state = new ProcessingTimer();
    }

    public DashboardImpl(
            ReaderConfiguration configuration,
            TransactionData transactionData,
            Terminal terminal,
            ProcessingData processingData,
            TransactionCallbacks requestHandler,
            DataStore dataStore,
            BillingService billingService,
            JobSource jobSource
    ) {
        // Supplies a new ProcessingTimer as the paused time source, distinct from the one made for
        // state.
        this(configuration,
                transactionData,
                terminal,
                processingData,
                requestHandler,
                dataStore,
                billingService,
                jobSource,
                new ProcessingTimer()
        );
    }



    @Override
    public final boolean isConnected() {
        // Each billing method from here on forwards to the wrapped service, so the dashboard
        // reflects that service's state.
        return billingService.isConnected();
    }

    @Override
    public final void setConfiguration(@NotNull BillingConfiguration configuration) {
        billingService.setConfiguration(configuration);
    }

    @Override
    public final int getCount() {
        return billingService.getCount();
    }

    @Override
    public final boolean processRequest(@NotNull BillingRequest request) {
        return billingService.processRequest(request);
    }

    @Override
    public final void setDashboard(@NotNull BillingDashboard dashboard) {
        billingService.setDashboard(dashboard);
    }

    @Override
    public final @Nullable Tlv getTlv() {
        return billingService.getTlv();
    }

    @Override
    public final @NotNull BillingDashboard getDashboard() {
        return billingService.getDashboard();
    }
}
