/*
 * A card command builds its own response object and runs over a CardConnector.
 */
package com.talrolio.mpos.sdk.card.apdu.base;

import com.talrolio.mpos.sdk.card.connectors.CardConnector;

public abstract interface ApduCommand {
    abstract Object createResponse();

    abstract Object execute(CardConnector connector);
}
