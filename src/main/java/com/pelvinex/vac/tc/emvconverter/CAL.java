package com.pelvinex.vac.tc.emvconverter;

import android.util.Log;

/** Log entry point of the card application layer, as the converter's models call it. */
public class CAL {
    public static void Logit(String text) {
        Log.d("CAL", text);
    }
}
