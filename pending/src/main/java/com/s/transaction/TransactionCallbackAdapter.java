/*
 * Implements TransactionCallbacks by forwarding each call to one TransactionHandler and mapping
 * names, such as notifyUiRequest to onUIRequest and requestCaPublicKey to onCAPKeyRequest. Calls
 * that carry a dashboard pass it through, while data storage and extended logging requests carry
 * only the request and its response callback.
 */
package com.s.transaction;

import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse;
import com.talrolio.mpos.sdk.transaction.TransactionHandler;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implementation of TransactionCallbacks that forwards callbacks to the provided transaction handler.
 */
public final class TransactionCallbackAdapter implements TransactionCallbacks {
    /**
     * Receives every call; this class keeps no other state.
     */
    private final TransactionHandler handler;

    public TransactionCallbackAdapter(@NotNull TransactionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onComplete(@NotNull TransactionDashboard dashboard, @NotNull TransactionOutcome transactionOutcome) {
        handler.onComplete(dashboard, transactionOutcome);
    }


    @Override
    public final void notifyUiRequest(@NotNull TransactionDashboard dashboard, @NotNull UiRequest uiRequest) {
        handler.onUIRequest(dashboard, uiRequest);
    }

    @Override
    @Nullable
    public final TerminalCAPublicKey requestCaPublicKey(@NotNull TransactionDashboard dashboard, @NotNull String rId, @NotNull String index) {
        // The result is returned as is, so a null from the handler means there is no key.
        return handler.onCAPKeyRequest(dashboard, rId, index);
    }

    @Override
    public final void requestDataStorage(@NotNull DataStorageRequest dataStorageRequest, @NotNull Function1<? super DataStorageResponse, Unit> callback) {
        // The response arrives through callback rather than as a return value, so the handler may
        // answer later; this adapter never invokes callback itself.
        handler.onDataStorageProcessingRequest(dataStorageRequest, callback);
    }

    @Override
    public final void requestExtendedLogging(@NotNull ExtendedLoggingDataRequest extendedLoggingDataRequest, @NotNull Function1<? super ExtendedLoggingDataResponse, Unit> callback) {
        // Same pattern as requestDataStorage: calling callback with the response is left to the
        // handler.
        handler.onExtendedLoggingDataProcessingRequest(extendedLoggingDataRequest, callback);
    }
}
