/*
 * Turns raw integer codes from the reader into tipping events. One function picks the event kind
 * from a small index. The others translate tag codes into style, error, method, screen and option
 * values, the kinds of argument toTippingEvent takes. No function throws on an unexpected code:
 * each falls back to Unknown, or to NotSelect for options.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.v3;

import com.torlatro.sdk.feature.tipping.core.v3.TippingEvent;
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagError;
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagMethod;
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagOptionNumber;
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagScreen;
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagStyle;

public abstract class TippingEventMapperKt {
    /**
     * Only i picks the kind: 0 custom tip clicked, 1 style changed, 2 amount error, 3 tip cleared,
     * 4 go back, 5 pay-with error, 6 add tip, and anything else Unknown. Each kind keeps only the
     * tags it needs. For example, i = 3 uses screen and style and ignores error and method.
     */
    public static final TippingEvent toTippingEvent(int i, TippingEventTagError tippingEventTagError, TippingEventTagStyle tippingEventTagStyle, TippingEventTagMethod tippingEventTagMethod, TippingEventTagScreen tippingEventTagScreen) {
        if (i == 0) {
            return TippingEvent.CustomTipClicked.INSTANCE;
        }
        if (i == 1) {
            return new TippingEvent.ExtraAmountStyleChanged(tippingEventTagStyle);
        }
        if (i == 2) {
            return new TippingEvent.AmountError(tippingEventTagError, tippingEventTagStyle);
        }
        if (i == 3) {
            return new TippingEvent.TipCleared(tippingEventTagScreen, tippingEventTagStyle);
        }
        if (i == 4) {
            return new TippingEvent.GoBackClicked(tippingEventTagScreen, tippingEventTagStyle);
        }
        // This test is inverted. i = 5 falls through to PayWithError below, i = 6 gives
        // AddTipClicked, and every other value, negatives included, gives Unknown.
        if (i != 5) {
            return i != 6 ? TippingEvent.Unknown.INSTANCE : new TippingEvent.AddTipClicked(tippingEventTagMethod);
        }
        return new TippingEvent.PayWithError(tippingEventTagError, tippingEventTagStyle);
    }


    /**
     * Compares i with each candidate's hex code in turn and returns the first match. A code equal
     * to neither TooHigh nor TooLow gives Unknown. If two candidates shared a code, the earlier
     * one would win.
     */
    public static final TippingEventTagError toTippingEventTagError(int i) {
        TippingEventTagError tippingEventTagError = TippingEventTagError.TooHigh.INSTANCE;
        if (i == tippingEventTagError.getHexCode()) {
            return tippingEventTagError;
        }
        TippingEventTagError tippingEventTagError2 = TippingEventTagError.TooLow.INSTANCE;
        return i == tippingEventTagError2.getHexCode() ? tippingEventTagError2 : TippingEventTagError.Unknown.INSTANCE;
    }


    /**
     * Tries OnReaderButton, PositiveButton, NegativeButton, then Timeout, and returns Unknown when
     * none matches.
     */
    public static final TippingEventTagMethod toTippingEventTagMethod(int i) {
        TippingEventTagMethod tippingEventTagMethod = TippingEventTagMethod.OnReaderButton.INSTANCE;
        if (i == tippingEventTagMethod.getHexCode()) {
            return tippingEventTagMethod;
        }
        TippingEventTagMethod tippingEventTagMethod2 = TippingEventTagMethod.PositiveButton.INSTANCE;
        if (i == tippingEventTagMethod2.getHexCode()) {
            return tippingEventTagMethod2;
        }
        TippingEventTagMethod tippingEventTagMethod3 = TippingEventTagMethod.NegativeButton.INSTANCE;
        if (i == tippingEventTagMethod3.getHexCode()) {
            return tippingEventTagMethod3;
        }
        TippingEventTagMethod tippingEventTagMethod4 = TippingEventTagMethod.Timeout.INSTANCE;
        return i == tippingEventTagMethod4.getHexCode() ? tippingEventTagMethod4 : TippingEventTagMethod.Unknown.INSTANCE;
    }


    /**
     * A code that matches none of the three options maps to NotSelect, not to an Unknown value, so
     * an unknown code cannot be told apart from no selection.
     */
    public static final TippingEventTagOptionNumber toTippingEventTagOptionNumber(int i) {
        TippingEventTagOptionNumber tippingEventTagOptionNumber = TippingEventTagOptionNumber.Option1.INSTANCE;
        if (i == tippingEventTagOptionNumber.getHexCode()) {
            return tippingEventTagOptionNumber;
        }
        TippingEventTagOptionNumber tippingEventTagOptionNumber2 = TippingEventTagOptionNumber.Option2.INSTANCE;
        if (i == tippingEventTagOptionNumber2.getHexCode()) {
            return tippingEventTagOptionNumber2;
        }
        TippingEventTagOptionNumber tippingEventTagOptionNumber3 = TippingEventTagOptionNumber.Option3.INSTANCE;
        return i == tippingEventTagOptionNumber3.getHexCode() ? tippingEventTagOptionNumber3 : TippingEventTagOptionNumber.NotSelect.INSTANCE;
    }


    /**
     * Tries the four screens in order, and any other code maps to Unknown.
     */
    public static final TippingEventTagScreen toTippingEventTagScreen(int i) {
        TippingEventTagScreen tippingEventTagScreen = TippingEventTagScreen.PredefinedOptions.INSTANCE;
        if (i == tippingEventTagScreen.getHexCode()) {
            return tippingEventTagScreen;
        }
        TippingEventTagScreen tippingEventTagScreen2 = TippingEventTagScreen.CustomAmount.INSTANCE;
        if (i == tippingEventTagScreen2.getHexCode()) {
            return tippingEventTagScreen2;
        }
        TippingEventTagScreen tippingEventTagScreen3 = TippingEventTagScreen.TotalAmount.INSTANCE;
        if (i == tippingEventTagScreen3.getHexCode()) {
            return tippingEventTagScreen3;
        }
        TippingEventTagScreen tippingEventTagScreen4 = TippingEventTagScreen.RequestTipping.INSTANCE;
        return i == tippingEventTagScreen4.getHexCode() ? tippingEventTagScreen4 : TippingEventTagScreen.Unknown.INSTANCE;
    }

    /**
     * Tries Total, Extra and Percent in turn, and returns Unknown when none matches.
     */
    public static final TippingEventTagStyle toTippingEventTagStyle(int i) {
        TippingEventTagStyle tippingEventTagStyle = TippingEventTagStyle.Total.INSTANCE;
        if (i == tippingEventTagStyle.getHexCode()) {
            return tippingEventTagStyle;
        }
        TippingEventTagStyle tippingEventTagStyle2 = TippingEventTagStyle.Extra.INSTANCE;
        if (i == tippingEventTagStyle2.getHexCode()) {
            return tippingEventTagStyle2;
        }
        TippingEventTagStyle tippingEventTagStyle3 = TippingEventTagStyle.Percent.INSTANCE;
        return i == tippingEventTagStyle3.getHexCode() ? tippingEventTagStyle3 : TippingEventTagStyle.Unknown.INSTANCE;
    }
}
