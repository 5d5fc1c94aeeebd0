package com.app.billing.connect;

import com.app.status.ErrorType;
import com.lantafen.emv.ItemMap;
import com.lantafen.emv.TerminalItem;

import java.util.List;

/**
 * Ends the transaction as failed on a parse error or an error status word.
 */
public final class AccountSession extends CardExchange {
    private final com.app.logging.Logger logger = com.app.logging.Logger.create("ContactlessReaderSdk::core",
            AccountSession.class.getSimpleName(), "3.0.4");
    private final ExchangeListener handler;

    public AccountSession(com.app.flow.Flow connect, com.app.card.CardContext cardManager, ExchangeListener handler,
            com.app.environment.Environment environment) {
        super(connect, environment, cardManager);
        this.handler = handler;
    }

    @Override
    public final void onItems(List<TerminalItem> terminalItems) {
        // Items are stored on the card before the listener runs, so onExchange sees them.
        this.card.items = terminalItems;
        handler.onExchange(flow, request, environment);
    }

    @Override
    public final void onParseError() {
        com.app.bytes.Bytes rawResponse = card.rawResponse;
        com.app.transaction.TransactionState transaction = state;
        // The raw response is recorded and added to the history before the failure reaches finish.
        transaction.response.update(rawResponse);
        transaction.history.add(transaction.response);
        finish(transaction.fail(ErrorType.PARSING_ERROR), false);
    }

    @Override
    public final void onStatus(short statusBytes) {
        com.app.transaction.TransactionState transaction = state;
        transaction.statusWord.set(statusBytes);
        finish(transaction.fail(ErrorType.STATUS_BYTES), false);
    }

    @Override
    public final com.app.command.Command buildCommand(ItemMap data, boolean isExpress) {
        // Uses the selected scheme. A registered builder must be an ExchangeMessageBuilder, or the
        // cast throws; an unregistered scheme ends with a SecurityException.
        com.app.scheme.Scheme scheme = card.configuration.getSelectedScheme();
        if (com.app.builder.BuilderRegistry.BUILDERS.containsKey(scheme)) {
            com.app.exchange.ExchangeMessageBuilder commandBuilder =
                    (com.app.exchange.ExchangeMessageBuilder) com.app.builder.BuilderRegistry.BUILDERS.get(scheme);
            return commandBuilder.build(card.configuration.getParameters(), data, isExpress);
        }
        throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
    }
}
