/*
 * Assembles the outcome ItemMap that ends or redirects a transaction, using card, profile and
 * response tag stores. initialize must run first, because it creates the outcome, error, UI
 * request, discretionary data and data record objects plus the Environment2 builder that every
 * ending method uses. Each ending method sets status, error and UI fields on these shared objects,
 * copies outcomeParameters into the environment and builds the result. buildDataRecord and
 * collectDiscretionaryData copy tags from the stores into the data record and the discretionary
 * data. release frees the five created objects.
 */
package com.s.transaction2;

import com.s.emv.DataRecord;
import com.s.emv.DiscretionaryData;
import com.s.emv.ErrorIndication;
import com.lantafen.emv.ItemMap;
import com.lantafen.emv.OutcomeParameterSet;
import com.lantafen.emv.TlvFactory;
import com.lantafen.emv.UserInterfaceRequestData;
import com.s.outcome.CvmKind;
import com.s.outcome.L1Error;
import com.s.outcome.L2Error;
import com.s.outcome.L3Error;
import com.s.outcome.OutcomeStatus;
import com.s.util.HexConverter;
import com.s.util.Releasable;
import com.s.util.SecureReleaser;

public final class TransactionController implements Releasable, TransactionHandler {
    /**
     * Read by collectDiscretionaryData, and used as the last fallback by buildDataRecord.
     */
    private final TagStore cardHandler;
    private final TagStore profileHandler;
    /**
     * Filled by addResponseData; buildDataRecord checks it before the other stores.
     */
    private final TagStore responseHandler;
    /**
     * These fields stay null until initialize runs, and the ending methods dereference them
     * without checks.
     */
    public OutcomeParameterSet outcomeParameters;
    public ErrorIndication withData;
    public UserInterfaceRequestData userInterfaceRequest;
    public DiscretionaryData orderItems;
    public DataRecord listener;
    public Environment2 environment;

    public TransactionController(TagStore cardHandler, TagStore profileHandler, TagStore responseHandler) {
        this.cardHandler = cardHandler;
        this.profileHandler = profileHandler;
        this.responseHandler = responseHandler;
    }

    public final void initialize() {
        // Each cast assumes TlvFactory returns that type for the given tag, so a different type
        // would raise ClassCastException.
        this.outcomeParameters = (OutcomeParameterSet) TlvFactory.create(14647593);
        this.withData = (ErrorIndication) TlvFactory.create(14647573);
        this.userInterfaceRequest = (UserInterfaceRequestData) TlvFactory.create(14647574);
        (this.orderItems = (DiscretionaryData) TlvFactory.create(16744710)).setErrorIndication(this.withData);
        this.listener = (DataRecord) TlvFactory.create(16744709);
        // Created last, so the builder receives a controller whose objects already exist.
        this.environment = new Environment2(this);
    }

    /**
     * Ends with L3 STOP and no UI request, and it adds the error indication to the discretionary
     * data explicitly.
     */
    public final ItemMap endTransaction() {
        this.outcomeParameters.setStatus(OutcomeStatus.END_APPLICATION);
        this.withData.setL3Error(L3Error.STOP);
        this.orderItems.add(this.withData);
        this.environment.outcomeParameters = this.outcomeParameters;
        return this.environment.setDiscretionaryData(this.orderItems).build();
    }

    /**
     * Applies the same settings as failWithError in a different order; neither one collects card
     * data.
     */
    public final ItemMap endWithError(L2Error error) {
        this.userInterfaceRequest.setMessage(com.s.outcome.UiMessage.ERROR_OTHER_CARD);
        this.userInterfaceRequest.setStatus(com.s.outcome.UiStatus.NOT_READY);
        this.outcomeParameters.setStatus(OutcomeStatus.END_APPLICATION);
        this.outcomeParameters.setUiRequestOnOutcome(true);
        this.withData.setL2Error(error);
        this.withData.setMessage(com.s.outcome.UiMessage.ERROR_OTHER_CARD);
        this.environment.outcomeParameters = this.outcomeParameters;
        return this.environment.setDiscretionaryData(this.orderItems).setUserInterfaceRequest(this.userInterfaceRequest).build();
    }

    /**
     * Sets only the terminal error and status, with no UI request and no card data.
     */
    public final ItemMap endWithTerminalError(L3Error terminal) {
        this.outcomeParameters.setStatus(OutcomeStatus.END_APPLICATION);
        this.withData.setL3Error(terminal);
        this.environment.outcomeParameters = this.outcomeParameters;
        return this.environment.setDiscretionaryData(this.orderItems).build();
    }

    public final ItemMap failWithError(L2Error error) {
        this.withData.setL2Error(error);
        this.withData.setMessage(com.s.outcome.UiMessage.ERROR_OTHER_CARD);
        this.userInterfaceRequest.setMessage(com.s.outcome.UiMessage.ERROR_OTHER_CARD);
        this.userInterfaceRequest.setStatus(com.s.outcome.UiStatus.NOT_READY);
        this.outcomeParameters.setUiRequestOnOutcome(true);
        this.outcomeParameters.setStatus(OutcomeStatus.END_APPLICATION);
        this.environment.outcomeParameters = this.outcomeParameters;
        return this.environment.setDiscretionaryData(this.orderItems).setUserInterfaceRequest(this.userInterfaceRequest).build();
    }

    /**
     * Card data is collected before the error is recorded; the card's status word goes into the
     * error indication.
     */
    public final ItemMap endWithCardError(L2Error error, short errorCode) {
        this.collectDiscretionaryData();
        this.withData.setL2Error(error);
        this.withData.setMessage(com.s.outcome.UiMessage.ERROR_OTHER_CARD);
        this.withData.setStatusWord(errorCode);
        this.userInterfaceRequest.setMessage(com.s.outcome.UiMessage.ERROR_OTHER_CARD);
        this.userInterfaceRequest.setStatus(com.s.outcome.UiStatus.NOT_READY);
        this.outcomeParameters.setStatus(OutcomeStatus.END_APPLICATION);
        this.outcomeParameters.setUiRequestOnOutcome(true);
        this.environment.outcomeParameters = this.outcomeParameters;
        return this.environment.setDiscretionaryData(this.orderItems).setUserInterfaceRequest(this.userInterfaceRequest).build();
    }

    /**
     * Still ends the application, but asks the UI to show TRY_AGAIN when the transaction restarts;
     * the hold time is three zero bytes, decoded from "000000".
     */
    public final ItemMap startWithOptions(L1Error dashboard) {
        this.collectDiscretionaryData();
        this.userInterfaceRequest.setMessage(com.s.outcome.UiMessage.TRY_AGAIN);
        this.userInterfaceRequest.setStatus(com.s.outcome.UiStatus.READY_TO_READ);
        this.userInterfaceRequest.setHoldTime(HexConverter.fromHex("000000"));
        this.outcomeParameters.setStatus(OutcomeStatus.END_APPLICATION);
        this.outcomeParameters.setCvmKind(CvmKind.B);
        this.outcomeParameters.setUiRequestOnRestart(true);
        this.withData.setL1Error(dashboard);
        this.withData.setMessage(com.s.outcome.UiMessage.TRY_AGAIN);
        this.environment.outcomeParameters = this.outcomeParameters;
        return this.environment.setDiscretionaryData(this.orderItems).setUserInterfaceRequest(this.userInterfaceRequest).build();
    }

    /**
     * The only path here that uses SELECT_NEXT; after the L2 error is set, the error indication is
     * attached to the discretionary data again.
     */
    public final ItemMap startRefund(L2Error error) {
        this.outcomeParameters.setStatus(OutcomeStatus.SELECT_NEXT);
        this.outcomeParameters.setCvmKind(CvmKind.C);

        this.collectDiscretionaryData();
        this.withData.setL2Error(error);
        this.orderItems.setErrorIndication(this.withData);

        this.environment.outcomeParameters = this.outcomeParameters;
        return this.environment.setDiscretionaryData(this.orderItems).build();
    }

    public final void collectDiscretionaryData() {
        // Adds each listed tag that the card store holds; absent tags are skipped.
        for (Integer integer : DiscretionaryData.tags) {
            if (this.cardHandler.get(integer) != null) {
                this.orderItems.add(this.cardHandler.get(integer));
            }
        }
    }

    /**
     * Marks the data record as present even if no tag is found. Each tag is taken from the first
     * store that holds it, in the order response, profile, card; a tag present in both the
     * response and card stores takes the response value. No ending method here calls it.
     */
    public final void buildDataRecord() {
        this.outcomeParameters.setDataRecordStatus(true);
        for (Integer integer : DataRecord.tags) {
            if (this.responseHandler.get(integer) != null) {
                this.listener.add(this.responseHandler.get(integer));
            } else if (this.profileHandler.get(integer) != null) {
                this.listener.add(this.profileHandler.get(integer));
            } else if (this.cardHandler.get(integer) != null) {
                this.listener.add(this.cardHandler.get(integer));
            }
        }
    }

    @Override
    public final void addResponseData(ItemMap itemMap) {
        this.responseHandler.putAll(itemMap);
    }

    @Override
    public final void release() {
        SecureReleaser.release(this.outcomeParameters);
        SecureReleaser.release(this.withData);
        SecureReleaser.release(this.userInterfaceRequest);
        SecureReleaser.release(this.orderItems);
        SecureReleaser.release(this.listener);
    }
}
