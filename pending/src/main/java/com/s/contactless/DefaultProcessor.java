/*
 * Answers a bypassed outcome with an error message: execute takes the ErrorFactory registered
 * under the config's choice id, builds a message from its kind and encoded payload with the
 * config's origin and a new DefaultAction, sends it, and only then sets the context state to
 * direct. It needs process to have stored config, context and channel first, and a missing factory
 * throws SecurityException.
 */
package com.s.contactless;

/**
 * 默认处理
 */
public final class DefaultProcessor extends BaseProcessor {
    public DefaultProcessor(com.s.flow.MessageChannel channel) {
        super(channel);
    }

    @Override
    public final void execute() {
        com.s.messageid.MessageId messageId = config.messageIds.choice();
        if (com.s.registry.FactoryRegistry.factories.containsKey(messageId)) {
            com.s.error.ErrorFactory processor = (com.s.error.ErrorFactory) com.s.registry.FactoryRegistry.factories.get(messageId);
            com.s.messageid.MessageId origin = config.messageIds.origin();
            com.s.message.MessageBuilder cb = new com.s.message.MessageBuilder();
            cb.origin = origin;
            cb.kind = processor.kind;
            cb.content = processor.payload.encode();
            cb.action = new com.s.hc.DefaultAction();
            com.s.message.Message err = cb.build();
            channel.send(err);
            context.setState(config.states.direct());
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }
    }
}
