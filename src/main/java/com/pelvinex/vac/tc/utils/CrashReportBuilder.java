/*
 * Builds the parameter map for a crash report from a throwable and a note of the action under way.
 * The host of the stored transaction URL serves as the environment.
 */
package com.pelvinex.vac.tc.utils;

import android.util.ArrayMap;

import java.net.URL;
import java.util.Map;

public class CrashReportBuilder extends BaseDeviceInfoBuilder {

    public static Map <String, String> fromException(Throwable exception, String actionDuringCrash) {
        Map <String, String> parameters = new ArrayMap <>();
        try {
            // getString returns "" for a missing key, so new URL throws. The catch prints the
            // error, and the map is returned empty rather than null.
            URL transactionUrl = new URL(PreferenceManager.INSTANCE().getString("transactionUrl"));
            populate(parameters, transactionUrl.getHost());
            parameters.put("TY", "RESPONSE");
            parameters.put("LL", "SEVERE");
            parameters.put("E", "CRASH");
            parameters.put("ENV", transactionUrl.getHost());
            parameters.put("X", (sanitize(Util.toString(exception))));
            String action = sanitize(actionDuringCrash);
            // The action is cut after sanitizing, so a 60-character action keeps its first 50
            // characters.
            if (action.length() >= 50) {
                action = action.substring(0, 50);
            }
            parameters.put("ACTION_DURING_CRASH", action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return parameters;
    }
}
