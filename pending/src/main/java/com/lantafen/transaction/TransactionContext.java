/*
 * Holds the per-transaction state that handlers read: the settings, the step and range
 * configuration built by TransactionProcessor, and the application identifier node.
 */
package com.lantafen.transaction;

import com.s.api.TlvNode;
import com.lantafen.model.Settings;

public final class TransactionContext extends com.lantafen.process.ProcessContext {


    /**
     * Application configuration
     */
    public final Settings settings;
    /**
     * These are package-private so that TransactionProcessor can read the step ids and ranges when
     * it builds the billing context.
     */
    com.lantafen.gmv.GmvConfig gmvConfig;
    com.lantafen.range.RangeConfig rangeConfig;

    /**
     * Constructor
     *
     */
    public TransactionContext (com.lantafen.workflow.WorkFlowExtensions workFlowExtensions,
                             com.lantafen.gmv.GmvConfig gmvConfig,
                             com.lantafen.range.RangeConfig rangeConfig,
                             TlvNode aid,
                             Settings settings) {

        super(workFlowExtensions);

        this.gmvConfig = gmvConfig;
        this.rangeConfig = rangeConfig;
        this.aid = aid;
        this.settings = settings;
    }

    /**
     * This field is not final, and ErrorIndicationHandler records errors or a stop through this
     * node.
     */
    public TlvNode aid;

}
