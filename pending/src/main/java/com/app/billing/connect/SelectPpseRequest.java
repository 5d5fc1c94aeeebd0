package com.app.billing.connect;

import com.app.apdu.CommandType;
import com.app.select.SelectPayment;
import com.lantafen.emv.ItemMap;

/**
 * Selects the PPSE by the name stored under tag 0xFF000008.
 */
public final class SelectPpseRequest extends SelectPayment {
    public SelectPpseRequest(com.app.flow.Flow connect) {
        super(connect);
    }

    @Override
    public final void execute(com.app.command.Command command, com.app.flow.FlowState billRequest,
            com.billing.state.BillingContext BillingContext) {
        com.app.card.CardContext billingCard = (com.app.card.CardContext) billRequest;

        ItemMap data = new ItemMap();
        data.put(0xFF000008, com.app.bytes.Ascii.toBytes("2PAY.SYS.DDF01"));
        // Each call takes the next value from commandSequence.
        sendCommand(CommandType.SELECT_PPSE, billingCard.commandSequence.next(), billingCard,
                billingCard.configuration.getParameters(), data);
    }
}
