/*
 * Command step driven by the session's read-record storage. The constructor converts the storage's
 * Billing field to an int once, and that value feeds both commandParameter and the builder call.
 * executeStep loads the stored Dashboard data. buildCommand appends trailingData after a
 * COMMAND_TEMPLATE TLV that wraps templateContent.
 */
package com.s.bi;

import com.talrolio.mpos.sdk.core.emv.tlv.Billing;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.data.readdatarecord.DataStorage;
import com.gardatia.apdu.Apdu;
import com.gardatia.emvdata.FlowContext;
import com.gardatia.model.ReadRecordState;
import com.gardatia.util.HexUtils;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

/**
 * Command step that wraps its data in a command template, using the stored read-record data.
 */
public final class TerminalCommand extends CommandStep {

    private final FlowContext<ReadRecordState> context;
    private final int flagBits = 128;
    private final int hexValue;

    public TerminalCommand(@NotNull FlowContext<ReadRecordState> context) {
        super(context);
        this.context = context;
        DataStorage storage = context.session().dataStorage;
        // This value is computed once, at construction. With no storage it is 0, and later changes
        // to the storage do not alter it.
        this.hexValue = (storage != null ? HexUtils.hexOf(storage.Billing) : 0);
    }

    @Override
    protected final void executeStep() {
        DataStorage storage = this.context.session().dataStorage;
        this.loadData(storage != null ? storage.Dashboard : null);
    }

    @Override
    protected final int commandParameter() {
        // Sets bit 0x80 on the stored value; for example, 0x05 becomes 0x85. The final OR with 0
        // has no effect.
        return this.hexValue | this.flagBits | 0;
    }

    @Override
    @NotNull
    protected final Apdu buildCommand() {
        // The TLV bytes come first and trailingData is concatenated after them.
        return this.commandFactory.builder().build(this.hexValue,
                ArraysKt.plus(new Tlv(Billing.COMMAND_TEMPLATE.Build(), this.templateContent()).toByteArray(), this.trailingData()));
    }

}
