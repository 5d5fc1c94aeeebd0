/*
 * Supplies the Venmo QR-code link table, with the read-more URL taken from an Android string
 * resource through the given Context.
 */
package com.torlatro.sdk.feature.qrc.venmo.activation;

import android.content.Context;

import com.torlatro.sdk.feature.qrc.ui.activation.QrcLinkType;
import com.torlatro.sdk.feature.qrc.venmo.R$string;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class VenmoQrcInfoProviderImpl implements VenmoQrcInfoProvider {
    public final Context context;

    public VenmoQrcInfoProviderImpl(Context context) {
        this.context = context;
    }

    @Override
    public Map<QrcLinkType, String> getLinks() {
        // Builds a new one-entry map on each call; READ_MORE is the only key, so a lookup for any
        // other link type returns null.
        return MapsKt.mapOf(
                TuplesKt.to(
                        QrcLinkType.READ_MORE,
                        getReadMoreUrl()
                )
        );
    }

    public final String getReadMoreUrl() {
        return context.getString(R$string.venmo_qrc_url_read_more_us);
    }
}
