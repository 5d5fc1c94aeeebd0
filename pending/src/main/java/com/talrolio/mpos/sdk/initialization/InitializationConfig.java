/*
 * Holds the CardReader given to the constructor in a public final field; null is not rejected.
 */
package com.talrolio.mpos.sdk.initialization;

import com.talrolio.mpos.sdk.cardreader.CardReader;

public final class InitializationConfig {
    public final CardReader cardReader;

    public InitializationConfig(CardReader CardReader) {
        this.cardReader = CardReader;
    }

}
