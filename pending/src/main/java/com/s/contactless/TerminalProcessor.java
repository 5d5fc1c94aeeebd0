/*
 * Passes terminal setup on to the processor: process casts the request to ProcessConfig, copies
 * the terminal from the SetupData payload into it, then builds a setup message with the factory
 * registered under the terminal id set's processor id and sends it over the channel. A missing
 * factory throws SecurityException.
 */
package com.s.contactless;

import com.s.routing.BillingRequest;
import com.billing.state.BillingContext;

/**
 * 终端参数配置
 */
public final class TerminalProcessor implements com.s.processor.MessageProcessor {
    private com.s.logging.Logger logger = com.s.logging.Logger.create("ContactlessReaderSdk::core", TerminalProcessor.class.getSimpleName(), "3.0.4");
    private com.s.flow.MessageChannel channel;
    private com.s.terminal.MessageIdSet terminal;
    public TerminalProcessor(com.s.flow.MessageChannel channel, com.s.terminal.MessageIdSet terminal) {
        this.channel = channel;
        this.terminal = terminal;
    }

    @Override
    public final void process(com.s.message.Message connect, BillingRequest request, BillingContext context) {
        com.s.ga.ProcessConfig provider = (com.s.ga.ProcessConfig) request;
        // The terminal is stored on the request before the factory check, so it stays set even
        // when SecurityException is thrown.
        provider.terminal = ((com.s.data.SetupData) connect.getPayload()).terminal;
        com.s.messageid.MessageId messageId = terminal.processorMessageId();
        if (com.s.registry.FactoryRegistry.factories.containsKey(messageId)) {
            com.s.factory.ProcessorMessageFactory processor = (com.s.factory.ProcessorMessageFactory) com.s.registry.FactoryRegistry.factories.get(messageId);
            // The origin comes from the terminal id set, not the request, and the parameters from
            // provider.parameters.forSetup(), read after the terminal assignment above.
            com.s.message.Message request2processor = processor.createSetup(terminal.origin(), provider.parameters.forSetup());
            channel.send(request2processor);
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }

    }
}
