/*
 * Exposes the TLV list read from a card record, and can be cleared.
 */
package com.sdk.readrecord;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.sdk.clearable.ClearableData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ReadRecordData
        extends ClearableData
{
    @NotNull
    public List<Tlv> getTlvs();
}
