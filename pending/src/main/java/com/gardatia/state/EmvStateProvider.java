/*
 * Builds a TagSet from the select-application response held in the session. It takes the DF name
 * from the FCI, plus the proprietary template, that template's discretionary data and its own DF
 * name, and a flag tied to the entry-point config. Nested null checks fall back to an empty TagSet
 * when the response or its FCI is absent. A missing template or missing discretionary data becomes
 * a null field.
 */
package com.gardatia.state;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Connect;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.gardatia.emvdata.FlowContext;
import com.s.emvdata.ValueProvider;
import com.gardatia.fci.DiscretionaryData;
import com.gardatia.fci.FciTemplate;
import com.s.r.ProprietaryTemplateDataSelect;
import com.s.z.SelectApplicationResponse;
import com.gardatia.template.ProprietaryTemplateData;

/**
 * Returns the EMV state built from the selected application's FCI.
 */
public final class EmvStateProvider implements ValueProvider {

    @Override
    public final Object getValue(FlowContext context) {
        Object state;
        SelectApplicationResponse response = context.session().selectResponse;
        if (response != null) {
            FciTemplate fci = response.fci;
            if (fci != null) {
                Tlv dfName = fci.dfName;
                ProprietaryTemplateData template = fci.proprietaryTemplate;
                // The cast holds for null and for a ProprietaryTemplateDataSelect; any other
                // ProprietaryTemplateData subtype throws ClassCastException here.
                ProprietaryTemplateDataSelect selectTemplate = (ProprietaryTemplateDataSelect) template;
                DiscretionaryData discretionaryData;
                Tlv discretionaryTlv;
                if (selectTemplate != null && (discretionaryData = selectTemplate.discretionaryData) != null) {
                    discretionaryTlv = discretionaryData.data;
                } else {
                    discretionaryTlv = null;
                }

                Tlv selectDfName = selectTemplate != null ? selectTemplate.dfName : null;
                Connect config = context.session().entryPoint.config;
                // Without an entry-point config the flag is false; only a present config reaches
                // the Stripe call.
                boolean entryPointFlag = config != null ? com.s.emvdata.Stripe() : false;
                state = new TagSet(dfName, selectTemplate, discretionaryTlv, selectDfName, entryPointFlag);
            } else {
                state = new TagSet();
            }
        } else {
            state = new TagSet();
        }

        return state;
    }

}
