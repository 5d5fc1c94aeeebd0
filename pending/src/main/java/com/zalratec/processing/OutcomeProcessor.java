/*
 * Builds and sends the final outcome of a transaction. When the card's interaction info asks for
 * cardholder action, it first sends a UI request with a phone message, then ends the application
 * with a restart UI request. Otherwise it picks approved, online request, declined, try another
 * interface or end application from the CryptogramInfo and the transaction type, with a display
 * message for each. Both paths reset and refill the shared TransactionController's outcome
 * parameters and UI request, build an ItemMap through its OutcomeBuilder, and pass it to
 * completeTransaction, which sends it, completes the billing context and clears the key fields.
 */
package com.zalratec.processing;

import com.zalratec.builders.MessageBuilders;
import com.billing.state.BillingContext;
import com.zalratec.codes.CvmKind;
import com.zalratec.codes.CvmType;
import com.zalratec.codes.MessageIdentifier;
import com.zalratec.codes.OutcomeStatus;
import com.zalratec.codes.UiStatus;
import com.zalratec.data.CardholderInteractionInfo;
import com.zalratec.data.CryptogramInfo;
import com.lantafen.emv.ItemMap;
import com.zalratec.data.PhoneMessageTable;
import com.zalratec.data.ThirdPartyData;
import com.lantafen.emv.TlvFactory;
import com.lantafen.emv.TransactionLog;
import com.zalratec.data.TransactionType;
import com.lantafen.emv.UserInterfaceRequestData;
import com.s.routing.BillingRequest;
import com.zalratec.kernel.KernelSession;
import com.zalratec.logging.SdkLogger;
import com.zalratec.messages.KernelMessage;
import com.zalratec.outcome.OutcomeMessageBuilder;
import com.zalratec.protocol.MessageType;
import com.zalratec.steps.TransactionStep;
import com.zalratec.store.DataStore;
import com.zalratec.store.Database;
import com.zalratec.store.OutcomeBuilder;
import com.s.transaction2.TransactionController;
import com.zalratec.transaction.TransactionContext;
import com.zalratec.ui.UiRequestMessageBuilder;
import com.zalratec.util.ByteValue;

/**
 * billingStore here holds card data and itemStore config data, the reverse of the same field names
 * in CardAuthenticationProcessor.
 */
public final class OutcomeProcessor implements TransactionStep {
    private final SdkLogger tracer = SdkLogger.create("ContactlessReaderSdk::core", OutcomeProcessor.class.getSimpleName(), "3.0.4");
    private final KernelSession readerConnection;
    private final DataStore parserStore;
    private final DataStore billingStore;
    private final DataStore itemStore;
    private final TransactionController stateMachine;

    /**
     * Holds the decision and CVM kind, fixed when it is built. The branches in handle fill in the
     * hold time, message and reader status, which stay null if no branch sets them.
     */
    final class Outcome {
        private OutcomeProcessor owner;
        final OutcomeStatus decision;
        final CvmKind cvm;
        ByteValue message;
        MessageIdentifier uiMessage;
        UiStatus readerState;

        Outcome(OutcomeStatus status, CvmKind cvm) {
            owner = OutcomeProcessor.this;
            decision = status;
            this.cvm = cvm;
        }
    }

    public OutcomeProcessor(KernelSession connection) {
        readerConnection = connection;
        parserStore = ((Database) connection.database()).terminalData();
        billingStore = ((Database) connection.database()).cardData();
        itemStore = ((Database) connection.database()).configData();
        stateMachine = ((Database) connection.database()).transactionController;
    }

    @Override
    public final void handle(KernelMessage outgoing, BillingRequest request, BillingContext context) {
        TransactionContext txContext = (TransactionContext) request;
        CardholderInteractionInfo interactionInfo = (CardholderInteractionInfo) billingStore.get(Integer.valueOf(57163));
        // The card asks for cardholder interaction: show the matching phone message and end with a restart
        if (interactionInfo != null && interactionInfo.isActionRequired()) {
            Outcome outcome = new Outcome(OutcomeStatus.END_APPLICATION, CvmKind.B);
            byte[] interactionData = ((CardholderInteractionInfo) billingStore.get(Integer.valueOf(57163))).value().bytes();
            MessageIdentifier phoneMessage = ((PhoneMessageTable) parserStore.get(Integer.valueOf(14647601))).lookup(interactionData);
            // If the phone message table has no entry, message, uiMessage and readerState stay
            // null, and those nulls are still written into both UI requests.
            if (phoneMessage != null) {
                ByteValue message = itemStore.get(Integer.valueOf(14647597)).value();
                UiStatus readerState = UiStatus.NOT_READY;
                outcome.message = message;
                outcome.uiMessage = phoneMessage;
                outcome.readerState = readerState;
            }
            TransactionController machine = stateMachine;
            UiStatus readerState2 = outcome.readerState;
            MessageIdentifier uiMessage = outcome.uiMessage;
            ByteValue message2 = outcome.message;
            // This UI request is built fresh and sent at once. It keeps only the language
            // preference from the controller's current UI request.
            UserInterfaceRequestData uiRequest = (UserInterfaceRequestData) TlvFactory.create(14647574);
            uiRequest.setHoldTime(message2);
            uiRequest.setMessageId(uiMessage);
            uiRequest.setStatus(readerState2);
            uiRequest.setLanguagePreference(machine.uiRequest.getLanguagePreference());
            MessageType uiRequestType = txContext.request.uiRequestMessageType();
            // With no UI request builder registered, the method throws before any outcome is built
            // or sent.
            if (MessageBuilders.REGISTRY.containsKey(uiRequestType)) {
                readerConnection.send(((UiRequestMessageBuilder) MessageBuilders.REGISTRY.get(uiRequestType))
                        .buildUiRequest(txContext.request.requestId(), txContext.readerInfo.details(), uiRequest));
                OutcomeStatus decision = outcome.decision;
                CvmKind cvm = outcome.cvm;
                UiStatus restartState = UiStatus.READY_TO_READ;
                MessageIdentifier restartMessage = outcome.uiMessage;
                // The restart UI request shows the same phone message with a fixed hold time of 3
                // and READY_TO_READ status, whereas the first request used the config hold time
                // and NOT_READY.
                ByteValue restartHoldTime = ByteValue.fromInt(3);
                machine.resetOutcome();
                machine.resetUiRequest();
                machine.outcomeParameters.setStatus(decision);
                machine.outcomeParameters.setCvmKind(cvm);
                machine.outcomeParameters.setUiRequestOnRestartPresent(true);
                machine.uiRequest.setHoldTime(restartHoldTime);
                machine.uiRequest.setMessageId(restartMessage);
                machine.uiRequest.setStatus(restartState);
                OutcomeBuilder outcomeBuilder = machine.outcomeBuilder;
                outcomeBuilder.outcomeParameters = machine.outcomeParameters;
                ItemMap response = outcomeBuilder.dataRecord(machine.dataRecord).uiRequest(machine.uiRequest).discretionaryData(machine.listener).build();
                // On this path the approval flag passed on is always false.
                completeTransaction(response, txContext, context, false);
                return;
            }
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }
        CryptogramInfo contactlessParams = (CryptogramInfo) billingStore.get(Integer.valueOf(40743));
        // The ladder is checked in order. For example, a cryptogram that is neither approved nor
        // online, a purchase transaction and a set flag from isDeclined give DECLINED. A
        // transaction type outside the four types in hasCapability gives END_APPLICATION.
        OutcomeStatus decision2 = contactlessParams.isApproved() ? OutcomeStatus.APPROVED
                : contactlessParams.isOnlineRequest() ? OutcomeStatus.ONLINE_REQUEST
                : hasCapability() ? isDeclined() ? OutcomeStatus.DECLINED : OutcomeStatus.TRY_ANOTHER_INTERFACE
                : OutcomeStatus.END_APPLICATION;
        Outcome outcome2 = new Outcome(decision2, CvmKind.NA);
        CryptogramInfo contactlessParams2 = (CryptogramInfo) billingStore.get(Integer.valueOf(40743));
        // These branches test the same conditions in the same order as the ladder above, so each
        // message matches its decision: DECLINED or INSERT_CARD pairs with DECLINED or
        // TRY_ANOTHER_INTERFACE.
        if (contactlessParams2.isApproved()) {
            MessageIdentifier approvalMessage;
            // Only a CVM of OBTAIN_SIGNATURE turns the approval message into APPROVED_SIGN, and
            // that value is read before resetOutcome runs below.
            if (stateMachine.outcomeParameters.getCvm() == CvmType.OBTAIN_SIGNATURE) {
                approvalMessage = MessageIdentifier.APPROVED_SIGN;
            } else {
                approvalMessage = MessageIdentifier.APPROVED;
            }
            ByteValue message3 = itemStore.get(Integer.valueOf(14647597)).value();
            UiStatus readerState3 = UiStatus.NOT_READY;
            outcome2.message = message3;
            outcome2.uiMessage = approvalMessage;
            outcome2.readerState = readerState3;
        } else if (contactlessParams2.isOnlineRequest()) {
            // The online wait and the end-application path use a zero hold time, while the other
            // branches use config item 14647597.
            ByteValue holdTime = ByteValue.fromHex("000000");
            MessageIdentifier waitMessage = MessageIdentifier.AUTHORISING_WAIT;
            UiStatus readerState5 = UiStatus.NOT_READY;
            outcome2.message = holdTime;
            outcome2.uiMessage = waitMessage;
            outcome2.readerState = readerState5;
        } else if (hasCapability()) {
            MessageIdentifier declineMessage = isDeclined() ? MessageIdentifier.DECLINED : MessageIdentifier.INSERT_CARD;
            ByteValue message4 = itemStore.get(Integer.valueOf(14647597)).value();
            UiStatus readerState8 = UiStatus.NOT_READY;
            outcome2.message = message4;
            outcome2.uiMessage = declineMessage;
            outcome2.readerState = readerState8;
        } else {
            ByteValue holdTime3 = ByteValue.fromHex("000000");
            MessageIdentifier clearMessage = MessageIdentifier.CLEAR_DISPLAY;
            UiStatus readerState9 = UiStatus.NOT_READY;
            outcome2.message = holdTime3;
            outcome2.uiMessage = clearMessage;
            outcome2.readerState = readerState9;
        }
        TransactionController machine2 = stateMachine;
        OutcomeStatus decision3 = outcome2.decision;
        CvmKind cvm2 = outcome2.cvm;
        UiStatus readerState10 = outcome2.readerState;
        MessageIdentifier uiMessage2 = outcome2.uiMessage;
        ByteValue message5 = outcome2.message;
        machine2.resetOutcome();
        machine2.resetUiRequest();
        machine2.outcomeParameters.setStatus(decision3);
        machine2.outcomeParameters.setCvmKind(cvm2);
        // This path flags the UI request as present on the outcome, while the interaction path
        // flags it for the restart.
        machine2.outcomeParameters.setUiRequestOnOutcomePresent(true);
        machine2.uiRequest.setHoldTime(message5);
        machine2.uiRequest.setMessageId(uiMessage2);
        machine2.uiRequest.setStatus(readerState10);
        OutcomeBuilder outcomeBuilder2 = machine2.outcomeBuilder;
        outcomeBuilder2.outcomeParameters = machine2.outcomeParameters;
        ItemMap response2 = outcomeBuilder2.dataRecord(machine2.dataRecord).uiRequest(machine2.uiRequest).discretionaryData(machine2.listener).build();
        // True is passed only when the decision on this path is approved.
        completeTransaction(response2, txContext, context, decision3 == OutcomeStatus.APPROVED);
    }

    private boolean hasCapability() {
        // The item under 156 must be present, because a null entry makes this line throw and
        // handle has no catch.
        TransactionType entry = (TransactionType) itemStore.get(156);
        return entry.isPurchase() || entry.isCashback() || entry.isCashWithdrawal() || entry.isCashDisbursement();
    }

    private boolean isDeclined() {
        ThirdPartyData status2 = (ThirdPartyData) billingStore.get(Integer.valueOf(40814));
        TransactionLog outcomeParam = (TransactionLog) parserStore.get(Integer.valueOf(40755));
        // The check reads as (flag present and set) or (log not supported). For example, a missing
        // item 40814 with a supported log gives false, which leads to TRY_ANOTHER_INTERFACE and
        // INSERT_CARD. Item 40755 must be present.
        if (status2 != null && status2.isFlagSet() || !outcomeParam.isSupported()) {
            outcomeParam.isSupported();
            if (status2 != null) {
                status2.isFlagSet();
            }
            return true;
        }
        return false;
    }

    /**
     * The message is sent and the context completed before the key fields on the
     * TransactionContext are cleared.
     */
    private void completeTransaction(ItemMap response, TransactionContext txContext, BillingContext context, boolean isApproved) {
        MessageType cardModeType = txContext.request.outcomeMessageType();
        if (MessageBuilders.REGISTRY.containsKey(cardModeType)) {
            readerConnection.send(((OutcomeMessageBuilder) MessageBuilders.REGISTRY.get(cardModeType)).buildOutcome(txContext.request.requestId(), response, isApproved));
            context.complete();
            txContext.caPublicKey = null;
            txContext.iccPublicKey = null;
            txContext.issuerPublicKey = null;
            txContext.isReady = false;
            txContext.pendingItems.clear();
            return;
        }
        // Reached only when no builder is registered for the outcome message type, in which case
        // nothing is sent and the context is not completed.
        throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
    }
}
