/*
 * Reads reader-pairing details from the query parameters of an incoming app-link Uri and packs
 * them into an AppLinkReaderPairData. Each field has its own extractor. isActionValid and
 * toAppLinkReaderPairData both depend on the reader code taken from the device parameter. Color,
 * model and pair type fall back to defaults when they are missing or not recognised.
 */
package com.torlatro.sdk.feature.cardreader.ui.applink;

import android.net.Uri;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.pairing.DirectPairType;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public abstract class ReaderAppLinkManagerKt {
    /**
     * Returns the value boxed when it lies inside the inclusive range and null otherwise, without
     * clamping: with 0..3, 3 gives 3 and 4 gives null.
     */
    public static final Integer coerceInOrNull(int i, IntRange intRange) {
        int first = intRange.getFirst();
        if (i > intRange.getLast() || first > i) {
            return null;
        }
        return Integer.valueOf(i);
    }

    public static final String extractBluetoothAddress(Uri uri) {
        return uri.getQueryParameter("bt-address");
    }

    public static final DirectPairType extractPairType(Uri uri) {
        String queryParameter = uri.getQueryParameter("pair-type");
        // Only the exact value usb selects USB, since the hash comparison is followed by equals; a
        // missing or any other value gives QRC.
        return (queryParameter == null || queryParameter.hashCode() != 116100 || !queryParameter.equals("usb")) ? DirectPairType.QRC : DirectPairType.USB;
    }

    public static final String extractReaderCode(Uri uri) {
        String queryParameter = uri.getQueryParameter("device");
        if (queryParameter != null) {
            // Keeps the last three characters, e.g. device=ABC12345 gives 345; a shorter value is
            // kept whole.
            return StringsKt.takeLast(queryParameter, 3);
        }
        return null;
    }

    public static final int extractReaderColor(Uri uri) {
        String queryParameter = uri.getQueryParameter("color");
        if (queryParameter != null) {
            Integer intOrNull = StringsKt.toIntOrNull(queryParameter);
            if (intOrNull != null) {
                // A non-numeric or out-of-range color falls back to 0, e.g. color=7 or color=red
                // both give 0.
                Integer coerceInOrNull = coerceInOrNull(intOrNull.intValue(), new IntRange(0, 3));
                if (coerceInOrNull != null) {
                    return coerceInOrNull.intValue();
                }
            }
        }
        return 0;
    }

    public static final ReaderModel extractReaderModel(Uri uri) {
        String queryParameter = uri.getQueryParameter("model");
        if (queryParameter != null) {
            // v2 maps to DatecsV2; v3, any other value or a missing parameter maps to DatecsV3.
            int hashCode = queryParameter.hashCode();
            if (hashCode != 3708) {
                if (hashCode == 3709 && queryParameter.equals("v3")) {
                    return ReaderModel.DatecsV3;
                }
            } else if (queryParameter.equals("v2")) {
                return ReaderModel.DatecsV2;
            }
        }
        return ReaderModel.DatecsV3;
    }

    public static final boolean isActionValid(Uri uri) {
        String extractReaderCode = extractReaderCode(uri);
        return !(extractReaderCode == null || StringsKt.isBlank(extractReaderCode));
    }

    public static final AppLinkReaderPairData toAppLinkReaderPairData(Uri uri) {
        String extractReaderCode = extractReaderCode(uri);
        // A blank device value still builds data here, although isActionValid rejects it.
        if (extractReaderCode != null) {
            return new AppLinkReaderPairData(extractReaderCode, extractReaderColor(uri), extractReaderModel(uri), extractBluetoothAddress(uri), extractPairType(uri));
        }
        return null;
    }
}
