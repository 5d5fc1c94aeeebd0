/*
 * Runs card authentication for a contactless transaction: it recovers a chain of keys through the
 * RecordUpdater, then checks the card's signed dynamic data with the recovered ICC key, and on
 * success passes the message on to OutcomeProcessor. The order is fixed. The CA key must be set
 * before the issuer key is recovered, the issuer key must exist before the revocation lookup, and
 * the ICC key must exist before processCardData reads its modulus. Every failed step or exception
 * goes to failTransaction, which marks the session key config failed, sends an error outcome,
 * completes the billing context and clears the key fields on the TransactionContext.
 */
package com.zalratec.processing;

import com.zalratec.auth.DynamicDataVerifier;
import com.gardatia.records.RecordUpdater;
import com.zalratec.builders.MessageBuilders;
import com.billing.state.BillingContext;
import com.zalratec.checks.ExtendedDataCheck;
import com.zalratec.checks.HashCheck;
import com.zalratec.checks.sdkInitialiser;
import com.zalratec.codes.ErrorIndication;
import com.s.gd.ByteTransformer;
import com.zalratec.crypto.RsaCipher;
import com.zalratec.data.CryptogramInfo;
import com.lantafen.emv.ItemMap;
import com.lantafen.emv.SessionKeyConfig;
import com.lantafen.emv.TerminalItem;
import com.lantafen.emv.TlvStatusValue;
import com.zalratec.dynamicdata.ExtendedDynamicData;
import com.s.routing.BillingRequest;
import com.zalratec.kernel.KernelSession;
import com.zalratec.keys.CaPublicKey;
import com.zalratec.logging.SdkLogger;
import com.zalratec.messages.KernelMessage;
import com.zalratec.outcome.OutcomeMessageBuilder;
import com.gardatia.factory.ExtendedDynamicDataFactory;
import com.zalratec.parsing.RecordManager;
import com.zalratec.parsing.StandardDynamicDataFactory;
import com.zalratec.protocol.MessageType;
import com.zalratec.steps.TransactionStep;
import com.zalratec.store.DataStore;
import com.zalratec.store.Database;
import com.s.transaction2.TransactionController;
import com.zalratec.transaction.TransactionContext;
import com.zalratec.util.ByteValue;
import com.zalratec.validation.ValidationChain;

public final class CardAuthenticationProcessor implements TransactionStep {
    private SdkLogger tracer = SdkLogger.create("ContactlessReaderSdk::core", CardAuthenticationProcessor.class.getSimpleName(), "3.0.4");
    private KernelSession readerConnection;
    private DataStore sessionOps;
    private DataStore itemStore;
    private DataStore billingStore;
    private TransactionController stateMachine;
    private RsaCipher sessionKeys;
    private OutcomeProcessor kernelFlow;
    private RecordUpdater apduHandler;
    private DynamicDataVerifier responseHandler;

    public CardAuthenticationProcessor(KernelSession connection, TransactionContext txContext, RsaCipher sessionKeys2, ByteTransformer byteTransformer, OutcomeProcessor kernelFlow2) {
        readerConnection = connection;
        sessionOps = ((Database) connection.database()).terminalData();
        itemStore = ((Database) connection.database()).cardData();
        billingStore = ((Database) connection.database()).configData();
        stateMachine = ((Database) connection.database()).transactionController;
        kernelFlow = kernelFlow2;
        sessionKeys = sessionKeys2;
        // Both helpers get the same txContext. handle reads the key fields from the request's
        // TransactionContext, so it only sees keys the updater stores if the updater's context is
        // that same object.
        apduHandler = new RecordUpdater(txContext, readerConnection, byteTransformer, sessionKeys2);
        responseHandler = new DynamicDataVerifier(txContext, readerConnection, byteTransformer);
    }

    @Override
    public final void handle(KernelMessage response, BillingRequest request, BillingContext context) {
        // This cast sits outside the try, so a request that is not a TransactionContext throws
        // straight out of handle without a failure outcome.
        TransactionContext txContext = (TransactionContext) request;
        SessionKeyConfig keyConfig = (SessionKeyConfig) sessionOps.get(Integer.valueOf(149));
        TlvStatusValue status = (TlvStatusValue) itemStore.get(Integer.valueOf(40797));
        byte[] capabilities = sessionOps.get(Integer.valueOf(40759)).value().bytes();
        ByteValue.of(capabilities).toHex();
        // Recover the key chain (CA key, issuer key, revocation check, ICC key); any gap fails the transaction
        try {
            RecordUpdater updater = apduHandler;
            SdkLogger updaterLogger = updater.logger;
            // The CA key is looked up only when card data holds item 143. Otherwise caPublicKey
            // keeps whatever it held, which is null after any earlier failTransaction or
            // completeTransaction, and the check below fails.
            if (updater.cardData.get(Integer.valueOf(143)) != null) {
                byte[] rid = updater.tagValue(132);
                byte[] keyIndex = updater.tagValue(143);
                CaPublicKey caKey = updater.keyStore.findCaKey(rid, keyIndex);
                updater.context.caPublicKey = caKey;
            }
            if (txContext.caPublicKey == null) {
                failTransaction(txContext, context);
                return;
            }
            apduHandler.recoverIssuerKey();
            if (txContext.issuerPublicKey == null) {
                failTransaction(txContext, context);
                return;
            }
            RecordUpdater updater2 = apduHandler;
            SdkLogger updaterLogger2 = updater2.logger;
            byte[] rid2 = updater2.tagValue(132);
            byte[] keyIndex2 = updater2.tagValue(143);
            TransactionContext keyContext = updater2.context;
            // isReady holds the revocation lookup for the issuer key's serial number, so true here
            // means the key is listed and the transaction fails.
            keyContext.isReady = updater2.keyStore.isRevoked(rid2, keyIndex2, keyContext.issuerPublicKey.serialNumber());
            if (txContext.isReady) {
                failTransaction(txContext, context);
                return;
            }
            apduHandler.recoverIccKey();
            if (txContext.iccPublicKey == null) {
                failTransaction(txContext, context);
                return;
            }
        } catch (Exception e) {
            failTransaction(txContext, context);
            return;
        }
        // This is reached only when the CA, issuer and ICC keys are all present and the issuer key
        // was not found revoked.
        if (processCardData(keyConfig, capabilities, txContext)) {
            kernelFlow.handle(response, txContext, context);
            return;
        }
        failTransaction(txContext, context);
    }

    private boolean processCardData(SessionKeyConfig keyConfig, byte[] capabilities, TransactionContext txContext) {
        // This is the same tag OutcomeProcessor later reads as CryptogramInfo to choose the
        // decision.
        Integer cryptogramInfoTag = 40743;
        TerminalItem e2ePublicKeyConfig = (TerminalItem) itemStore.get(Integer.valueOf(40779));
        if (e2ePublicKeyConfig == null) {
            return false;
        }
        // The signed data must be as long as the ICC public key modulus
        if (e2ePublicKeyConfig.value().length() != txContext.iccPublicKey.modulus().length) {
            int length = txContext.iccPublicKey.modulus().length;
            e2ePublicKeyConfig.value().length();
            return false;
        }
        try {
            // The recovered bytes feed the dynamic data factory in both branches below, together
            // with the capabilities read from item 40759.
            byte[] key = sessionKeys.recover(e2ePublicKeyConfig.value().bytes(), txContext.iccPublicKey.modulus(), txContext.iccPublicKey.exponent());
            keyConfig.usesExtendedData();
            // The extended branch runs three checks (initialiser, extended data, hash), while the
            // standard branch runs only the initialiser and hash checks.
            if (keyConfig.usesExtendedData()) {
                DynamicDataVerifier gen = responseHandler;
                ByteTransformer byteTransformer = gen.crypto;
                RecordManager dynamicDataBuilder = new ExtendedDynamicDataFactory(key, capabilities, byteTransformer);
                gen.setParser(dynamicDataBuilder);
                ValidationChain cfmBuilder = new ValidationChain();
                cfmBuilder.add(new sdkInitialiser((CryptogramInfo) gen.cardData.get(cryptogramInfoTag), dynamicDataBuilder.getData()));
                cfmBuilder.add(new ExtendedDataCheck(gen.context, gen.cardData, (ExtendedDynamicData) dynamicDataBuilder.getData()));
                cfmBuilder.add(new HashCheck(gen.hashInput(), dynamicDataBuilder.getData().hash(), gen.crypto));
                // A false result or any exception in this method makes handle call
                // failTransaction.
                return cfmBuilder.validate();
            }
            DynamicDataVerifier gen2 = responseHandler;
            ByteTransformer byteTransformer2 = gen2.crypto;
            RecordManager dynamicDataBuilder2 = new StandardDynamicDataFactory(key, capabilities, byteTransformer2);
            gen2.setParser(dynamicDataBuilder2);
            ValidationChain cfmBuilder2 = new ValidationChain();
            cfmBuilder2.add(new sdkInitialiser((CryptogramInfo) gen2.cardData.get(cryptogramInfoTag), dynamicDataBuilder2.getData()));
            cfmBuilder2.add(new HashCheck(gen2.hashInput(), dynamicDataBuilder2.getData().hash(), gen2.crypto));
            return cfmBuilder2.validate();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds a CAM_FAILED error outcome and sends it in the same way as
     * OutcomeProcessor.completeTransaction, with false as the approval flag.
     */
    private void failTransaction(TransactionContext txContext, BillingContext context) {
        SessionKeyConfig keyConfig = (SessionKeyConfig) sessionOps.get(Integer.valueOf(149));
        keyConfig.setCamFailed();
        ByteValue failMessage = billingStore.get(Integer.valueOf(14647597)).value();
        stateMachine.resetUiRequest();
        // The hold time comes from config item 14647597, the same item OutcomeProcessor uses for
        // its hold times.
        stateMachine.uiRequest.setHoldTime(failMessage);
        ItemMap response = stateMachine.buildErrorOutcome(ErrorIndication.CAM_FAILED);
        MessageType cardModeType = txContext.request.outcomeMessageType();
        // With no builder registered for the outcome type, the method throws before completing the
        // context or clearing the keys.
        if (MessageBuilders.REGISTRY.containsKey(cardModeType)) {
            readerConnection.send(((OutcomeMessageBuilder) MessageBuilders.REGISTRY.get(cardModeType)).buildOutcome(txContext.request.requestId(), response, false));
            context.complete();
            // Clearing the key fields means the next transaction cannot pass the null checks in
            // handle with keys left from this card.
            txContext.caPublicKey = null;
            txContext.iccPublicKey = null;
            txContext.issuerPublicKey = null;
            txContext.isReady = false;
            txContext.pendingItems.clear();
            return;
        }
        throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
    }
}
