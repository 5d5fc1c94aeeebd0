/*
 * Decodes the content of a SELECT proprietary template into a ProprietaryTemplateDataSelect. Seven
 * known tags are collected in one pass with TlvUtils.parseTags and then looked up one by one in
 * that list. Only the issuer discretionary data goes further, through parseNested from the
 * TlvParser base. The application label and priority indicator are bundled into an Aid, and the
 * PDOL, language preference, code table index and preferred name are passed through as found.
 */
package com.s.ab;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.gardatia.model.Aid;
import com.gardatia.model.FCIIssuerDiscretionaryData;
import com.s.r.ProprietaryTemplateDataSelect;
import com.gardatia.parser.TlvListConverter;
import com.gardatia.parser.TlvParser;
import com.gardatia.tlv.TlvUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SelectResponseParser extends TlvParser {
    /**
     * The converter goes to the TlvParser base, which supplies the parseNested call used below.
     */
    public SelectResponseParser(@NotNull TlvListConverter tlvListConverter) {
        super(tlvListConverter);
    }

    @Override
    public Object parseChild(byte[] data) {
        // Each tlvHeader variable takes one position of the same seven-tag array: index 0 is the
        // application label and index 6 is the issuer discretionary data. Reordering the array
        // changes which tag every variable and its matching lookup refers to.
        com.talrolio.mpos.sdk.core.emv.tlv.Billing tlvHeader = new com.talrolio.mpos.sdk.core.emv.tlv.Billing[]{com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_LABEL, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PRIORITY_INDICATOR, com.talrolio.mpos.sdk.core.emv.tlv.Billing.PROCESSING_OPTIONS_DATA_OBJECT_LIST_PDOL, com.talrolio.mpos.sdk.core.emv.tlv.Billing.LANGUAGE_PREFERENCE, com.talrolio.mpos.sdk.core.emv.tlv.Billing.ISSUER_CODE_TABLE_INDEX, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PREFERRED_NAME, com.talrolio.mpos.sdk.core.emv.tlv.Billing.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA}[0];
        com.talrolio.mpos.sdk.core.emv.tlv.Billing tlvHeader2 = new com.talrolio.mpos.sdk.core.emv.tlv.Billing[]{com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_LABEL, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PRIORITY_INDICATOR, com.talrolio.mpos.sdk.core.emv.tlv.Billing.PROCESSING_OPTIONS_DATA_OBJECT_LIST_PDOL, com.talrolio.mpos.sdk.core.emv.tlv.Billing.LANGUAGE_PREFERENCE, com.talrolio.mpos.sdk.core.emv.tlv.Billing.ISSUER_CODE_TABLE_INDEX, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PREFERRED_NAME, com.talrolio.mpos.sdk.core.emv.tlv.Billing.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA}[1];
        com.talrolio.mpos.sdk.core.emv.tlv.Billing tlvHeader3 = new com.talrolio.mpos.sdk.core.emv.tlv.Billing[]{com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_LABEL, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PRIORITY_INDICATOR, com.talrolio.mpos.sdk.core.emv.tlv.Billing.PROCESSING_OPTIONS_DATA_OBJECT_LIST_PDOL, com.talrolio.mpos.sdk.core.emv.tlv.Billing.LANGUAGE_PREFERENCE, com.talrolio.mpos.sdk.core.emv.tlv.Billing.ISSUER_CODE_TABLE_INDEX, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PREFERRED_NAME, com.talrolio.mpos.sdk.core.emv.tlv.Billing.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA}[2];
        com.talrolio.mpos.sdk.core.emv.tlv.Billing tlvHeader4 = new com.talrolio.mpos.sdk.core.emv.tlv.Billing[]{com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_LABEL, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PRIORITY_INDICATOR, com.talrolio.mpos.sdk.core.emv.tlv.Billing.PROCESSING_OPTIONS_DATA_OBJECT_LIST_PDOL, com.talrolio.mpos.sdk.core.emv.tlv.Billing.LANGUAGE_PREFERENCE, com.talrolio.mpos.sdk.core.emv.tlv.Billing.ISSUER_CODE_TABLE_INDEX, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PREFERRED_NAME, com.talrolio.mpos.sdk.core.emv.tlv.Billing.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA}[3];
        com.talrolio.mpos.sdk.core.emv.tlv.Billing tlvHeader5 = new com.talrolio.mpos.sdk.core.emv.tlv.Billing[]{com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_LABEL, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PRIORITY_INDICATOR, com.talrolio.mpos.sdk.core.emv.tlv.Billing.PROCESSING_OPTIONS_DATA_OBJECT_LIST_PDOL, com.talrolio.mpos.sdk.core.emv.tlv.Billing.LANGUAGE_PREFERENCE, com.talrolio.mpos.sdk.core.emv.tlv.Billing.ISSUER_CODE_TABLE_INDEX, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PREFERRED_NAME, com.talrolio.mpos.sdk.core.emv.tlv.Billing.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA}[4];
        com.talrolio.mpos.sdk.core.emv.tlv.Billing tlvHeader6 = new com.talrolio.mpos.sdk.core.emv.tlv.Billing[]{com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_LABEL, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PRIORITY_INDICATOR, com.talrolio.mpos.sdk.core.emv.tlv.Billing.PROCESSING_OPTIONS_DATA_OBJECT_LIST_PDOL, com.talrolio.mpos.sdk.core.emv.tlv.Billing.LANGUAGE_PREFERENCE, com.talrolio.mpos.sdk.core.emv.tlv.Billing.ISSUER_CODE_TABLE_INDEX, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PREFERRED_NAME, com.talrolio.mpos.sdk.core.emv.tlv.Billing.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA}[5];
        com.talrolio.mpos.sdk.core.emv.tlv.Billing tlvHeader7 = new com.talrolio.mpos.sdk.core.emv.tlv.Billing[]{com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_LABEL, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PRIORITY_INDICATOR, com.talrolio.mpos.sdk.core.emv.tlv.Billing.PROCESSING_OPTIONS_DATA_OBJECT_LIST_PDOL, com.talrolio.mpos.sdk.core.emv.tlv.Billing.LANGUAGE_PREFERENCE, com.talrolio.mpos.sdk.core.emv.tlv.Billing.ISSUER_CODE_TABLE_INDEX, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PREFERRED_NAME, com.talrolio.mpos.sdk.core.emv.tlv.Billing.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA}[6];
        // Parses data once against all seven tag strings. Every findTlv below searches this same
        // list rather than the raw bytes.
        List<Tlv> collectionData = TlvUtils.parseTags(data, new String[]{tlvHeader.Build(), tlvHeader2.Build(), tlvHeader3.Build(), tlvHeader4.Build(), tlvHeader5.Build(), tlvHeader6.Build(), tlvHeader7.Build()});
        // The lookups are not null-checked. Absence of the issuer discretionary data is detected
        // further down through a null getContent().
        Tlv applicationLabel = TlvParser.findTlv(collectionData, tlvHeader.Build());
        Tlv applicationPriorityIndicator = TlvParser.findTlv(collectionData, tlvHeader2.Build());
        Tlv processingOptionsPdolTlv = TlvParser.findTlv(collectionData, tlvHeader3.Build());
        Tlv languagePreference = TlvParser.findTlv(collectionData, tlvHeader4.Build());
        Tlv issuerCodeTableIndex = TlvParser.findTlv(collectionData, tlvHeader5.Build());
        Tlv applicationPreferredName = TlvParser.findTlv(collectionData, tlvHeader6.Build());
        Tlv fciIssuerDiscretionaryDataTlv = TlvParser.findTlv(collectionData, tlvHeader7.Build());
        FCIIssuerDiscretionaryData parsed = null;
        // When this content is null, no nested parsing happens and the template carries null for
        // the discretionary data.
        byte[] parseResult = fciIssuerDiscretionaryDataTlv.getContent();
        if (parseResult != null) {
            // The cast means parseNested must return an FCIIssuerDiscretionaryData for this data,
            // or a ClassCastException is thrown.
            parsed = (FCIIssuerDiscretionaryData) parseNested(parseResult);
        }
        // Label and priority indicator travel together in an Aid. The other four elements are
        // handed over unchanged, including any that came back without content.
        return new ProprietaryTemplateDataSelect(
                new Aid(applicationLabel, applicationPriorityIndicator),
                processingOptionsPdolTlv,
                languagePreference,
                issuerCodeTableIndex,
                applicationPreferredName,
                parsed
        );
    }
}
