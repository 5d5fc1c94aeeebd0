/*
 * Declares two operations that both return Object: forConnector, which takes a CardConnector, and
 * create, which takes nothing.
 */
package com.talrolio.mpos.sdk.card.apdu.base;

import com.talrolio.mpos.sdk.card.connectors.CardConnector;

public interface ConnectorCommand {
    Object forConnector(CardConnector cardConnector);

    Object create();
}
