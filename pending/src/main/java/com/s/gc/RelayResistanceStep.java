/*
 * Sends the relay resistance command carrying a fresh unpredictable number. process() draws
 * entropy and writes it to kernel data as tag 40759 via update. It checks the number, then adds it
 * as tag 14648065 and sends that item with the RELAY_RESISTANCE command, using the header and
 * payload from the message context. ProcessMessageHandler runs it first, and
 * RelayResistanceResponseHandler runs it again for each retry, so each attempt gets new entropy.
 */
package com.s.gc;

import com.billing.state.BillingContext;
import com.sdk.command.CommandType;
import com.s.routing.BillingRequest;
import com.sdk.core.KernelContext;
import com.sdk.error.KernelException;
import com.sdk.message.KernelMessage;
import com.s.ge.MessageContext;
import com.sdk.random.EntropySource;
import com.sdk.session.Session;
import com.sdk.session.TlvDatabase;
import com.sdk.step.ProcessStep;
import com.lantafen.emv.ItemMap;
import com.lantafen.emv.TerminalItem;
import com.lantafen.emv.TlvFactory;
import com.sdk.util.ByteArray;

public final class RelayResistanceStep extends ProcessStep {
    private TlvDatabase transactions;
    private EntropySource cardDataSource;

    @Override
    public final void process(KernelMessage connectionID, BillingRequest parameters, BillingContext stateManager) {
        MessageContext messageContext = (MessageContext) parameters;
        TerminalItem entropyItem;
        try {
            byte[] entropy = this.cardDataSource.nextBytes();
            TerminalItem unpredictableNumber = TlvFactory.fromBytes(40759, entropy);
            this.transactions.update(unpredictableNumber);
            // The check runs after tag 40759 is updated but before tag 14648065 is added, so a
            // failure leaves only the first of the two written.
            ByteArray.wrap(entropy).verify();
            entropyItem = TlvFactory.fromBytes(14648065, entropy);
            this.transactions.add(entropyItem);
        } catch (KernelException e) {
            stateManager.onError(connectionID, e);
            return;
        }
        // The command carries only the 14648065 item.
        ItemMap itemList = new ItemMap();
        itemList.add(entropyItem);
        sendCommand(CommandType.RELAY_RESISTANCE, messageContext.command.getHeader(), messageContext, messageContext.kernelInfo.getPayload(), itemList);
    }

    public RelayResistanceStep(KernelContext context, EntropySource dataSource) {
        super(context);
        this.transactions = ((Session) context.getSession()).getKernelData();
        this.cardDataSource = dataSource;
    }
}
