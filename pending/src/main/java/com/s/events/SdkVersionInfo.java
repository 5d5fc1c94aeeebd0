/*
 * DefaultAction subclass whose clear does nothing; it holds only its own logger.
 */
package com.s.events;

import com.s.hc.DefaultAction;
import com.s.logging.Logger;

public final class SdkVersionInfo extends DefaultAction {
    private Logger logger = Logger.create("ContactlessReaderSdk::core",
            SdkVersionInfo.class.getSimpleName(), "3.0.4");

    @Override
    public final void clear() {
    }
}
