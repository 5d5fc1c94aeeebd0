/*
 * Exposes a raw, insertion-ordered LinkedHashMap of card connectors as a public final field.
 */
package com.talrolio.mpos.sdk.card.connectors;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CardConnectorRegistry {
	public final Map cardConnectors = new LinkedHashMap();

}
