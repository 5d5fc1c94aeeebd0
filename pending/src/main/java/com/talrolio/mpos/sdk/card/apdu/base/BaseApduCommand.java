/*
 * Runs a fixed request over a connector. The validator then checks the raw reply bytes, and the
 * parser turns them into either content or an error. The result goes into the response object the
 * subclass creates, so the subclass decides the concrete response type.
 */
package com.talrolio.mpos.sdk.card.apdu.base;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.connectors.CardConnector;
import com.s.dt.Validator;
import com.s.v.ApduParser;

public abstract class BaseApduCommand implements ApduCommand {
    private final ApduRequest<Object> request;
    private final ApduParser<Object, ApduError> parser;
    private final Validator<byte[]> validator;

    public BaseApduCommand(ApduRequest apduRequest, ApduParser apduParser, Validator validator) {
        this.request = apduRequest;
        this.parser = apduParser;
        this.validator = validator;
    }

    // Sends the request and fills a fresh response with parsed content or an error.
    @Override
    public final Object execute(CardConnector cardConnector) {
        ApduResponse response = (ApduResponse) createResponse();
        ApduResponse transmit = cardConnector.execute(this.request);
        // A null reply from the connector still yields an error response, because the parser is
        // given null bytes to build it from.
        if (transmit != null) {
            // Validation alone picks the branch, so a response carries parsed content or a parsed
            // error, never both from one call.
            if (((Validator) this.validator).isValid(transmit.getContent())) {
                response.setContent(this.parser.parseContent((byte[]) transmit.getContent()));
            } else {
                response.setError(this.parser.parseError((byte[]) transmit.getContent()));
            }
        } else {
            response.setError(this.parser.parseError(null));
        }
        response.isSuccessful();
        return response;
    }
}
