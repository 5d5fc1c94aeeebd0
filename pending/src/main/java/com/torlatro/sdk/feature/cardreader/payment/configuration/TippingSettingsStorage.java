/*
 * Persists tipping settings keyed by a string id and, for most settings, also by reader model:
 * whether tipping is on, the tipping style as an int, and custom and tipping percentage lists. The
 * refund tipping flag is keyed by id alone. The companion's create builds the implementation
 * backed by an Android Context.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration;

import android.content.Context;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

import java.util.List;

public interface TippingSettingsStorage {

    List getCustomPercentages(ReaderModel readerModel, String id);

    List getTippingPercentages(ReaderModel readerModel, String id, List defaultPercentages);

    int getTippingStyle(ReaderModel readerModel, String id);

    boolean isRefundTippingEnabled(String id);

    boolean isTippingEnabled(ReaderModel readerModel, String id);

    void setRefundTippingEnabled(String id, boolean enabled);

    void setTippingEnabled(ReaderModel readerModel, String id, boolean enabled);

    void setTippingPercentages(ReaderModel readerModel, String id, List percentages);

    void setTippingStyle(ReaderModel readerModel, String id, int style);

    public static final Companion Companion_2 = Companion.$$INSTANCE;

    static final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {}

        public final TippingSettingsStorage create(Context context) {
            return new TippingSettingsStorageImpl(context);
        }
    }
}
