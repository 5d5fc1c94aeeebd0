package com.s.transaction;

import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * TransactionCallbacks interface receives callbacks raised during transaction processing.
 *
 * @see TransactionCallbackAdapter
 */
public interface TransactionCallbacks {

    /**
     * Notifies user interface element change request
     *
     * @param dashboard transaction dashboard
     */
    void notifyUiRequest(@NotNull TransactionDashboard dashboard, @NotNull UiRequest uiRequest); // ui event

    /**
     * Requests CA public key
     *
     * @param dashboard transaction dashboard
     * @return {@link TerminalCAPublicKey} object or null in case there is no such key
     * @see TerminalCAPublicKey
     */
    @Nullable
    TerminalCAPublicKey requestCaPublicKey(@NotNull TransactionDashboard dashboard, @NotNull String rid, @NotNull String index);

    /**
     * Requests data storage processing
     *
     * @param dataStorageRequest data to be processed
     * @param callback           receives the response
     */
    void requestDataStorage(@NotNull DataStorageRequest dataStorageRequest, @NotNull Function1<? super DataStorageResponse, Unit> callback);

    /**
     * Requests extended logging data processing
     *
     * @param extendedLoggingDataRequest data to be processed
     * @param callback                   receives the response
     */
    void requestExtendedLogging(@NotNull ExtendedLoggingDataRequest extendedLoggingDataRequest, @NotNull Function1<? super ExtendedLoggingDataResponse, Unit> callback);

    /**
     * Notifies callback implementation when transaction has ended
     *
     * @param dashboard transaction dashboard
     */
    void onComplete(@NotNull TransactionDashboard dashboard, @NotNull TransactionOutcome transactionOutcome); // completed transaction
}
