/*
 * Builds an IssuerData holding a list of DirectoryEntry objects read from repeated application
 * templates. parseEntries loops over the data: it finds the next application template value in the
 * remaining bytes and reads its ADF name, label, priority indicator, kernel id and extended
 * selection. It then appends an entry numbered by position from zero, trims the front of the data
 * and repeats. A template with no priority indicator gets the default built from defaultValueHex.
 */
package com.s.ac;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.gardatia.model.Aid;
import com.s.r.DirectoryEntry;
import com.gardatia.model.IssuerData;
import com.gardatia.parser.TlvParser;
import com.gardatia.tlv.TlvUtils;
import com.gardatia.util.HexUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

public final class ApplicationTemplateParser extends TlvParser {
    /**
     * Parsed into defaultTlv's value when the instance is built, so editing it changes the
     * priority given to every entry that lacks one.
     */
    private final String defaultValueHex = "0F";
    /**
     * Extra bytes skipped beyond the entry's value length when the loop advances through data.
     */
    private final int step = 1;

    private final Tlv defaultTlv = new Tlv(
            com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PRIORITY_INDICATOR.Build(),
            HexUtils.hexToBytes(defaultValueHex)
    );

    /**
     * Appends to the caller's list in place and returns nothing; index is the number given to the
     * first entry found.
     */
    private void parseEntries(byte[] data, List<DirectoryEntry> aidTlvList, int index) {
        while (true) {
            byte[] applicationTemplateEntry =
                    TlvUtils.findValue(data, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_TEMPLATE.Build());

            // This is one of two exits; the other is when the data cannot be advanced past the
            // current entry.
            if (applicationTemplateEntry == null) {
                break;
            }

            // application description tlv contains adf, label,
            // application priority indicator, kernel id and extended selection tlvs
            List<Tlv> collectionData =
                    TlvUtils.parseTags(
                            applicationTemplateEntry,
                            new String[]{
                                    com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_DEDICATED_FILE_ADF_NAME.Build(),
                                    com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_LABEL.Build(),
                                    com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PRIORITY_INDICATOR.Build(),
                                    com.talrolio.mpos.sdk.core.emv.tlv.Billing.KERNEL_ID.Build(),
                                    com.talrolio.mpos.sdk.core.emv.tlv.Billing.EXTENDED_SELECTION.Build()
                            }
                    );

            Tlv adf = TlvParser.findTlv(collectionData, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_DEDICATED_FILE_ADF_NAME.Build());
            Tlv label = TlvParser.findTlv(collectionData, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_LABEL.Build());
            Tlv applicationPriorityTlv = TlvParser.findTlv(collectionData, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PRIORITY_INDICATOR.Build());

            // Substitutes the shared defaultTlv instance, so every entry without a priority
            // indicator refers to the same Tlv object.
            if (applicationPriorityTlv.getContent() == null) {
                applicationPriorityTlv = defaultTlv;
            }

            Aid applicationDescription = new Aid(label, applicationPriorityTlv);
            Tlv kernelId = TlvParser.findTlv(collectionData, com.talrolio.mpos.sdk.core.emv.tlv.Billing.KERNEL_ID.Build());
            Tlv extendedSelectionTlv = TlvParser.findTlv(collectionData, com.talrolio.mpos.sdk.core.emv.tlv.Billing.EXTENDED_SELECTION.Build());

            // The entry is added before the advance check, so the last template found is still
            // recorded when the loop stops after it.
            aidTlvList.add(new DirectoryEntry(adf, applicationDescription, kernelId, extendedSelectionTlv, index));

            // advance past the current entry, or stop when no further entries follow
            if (applicationTemplateEntry.length > 0
                    && applicationTemplateEntry.length + step <= data.length) {
                // Reached only for a non-empty entry that fits with the step byte. For example,
                // data 20 and entry 8 keeps bytes 9 to 19 (11 bytes), and data 16 and entry 8
                // keeps bytes 9 to 15 (7 bytes).
                data =
                        ArraysKt.copyOfRange(
                                data,
                                applicationTemplateEntry.length + step,
                                data.length
                        );
            } else {
                break;
            }

            // Incremented only after a successful advance, so indices run consecutively in the
            // order the templates were found.
            index++;
        }
    }

    @Override
    public Object parseChild(byte[] bytes) {
        ArrayList<DirectoryEntry> aidTlvList = new ArrayList<>();

        parseEntries(bytes, aidTlvList, 0);

        return new IssuerData(aidTlvList);
    }
}
