/*
 * Fills a caller's map with the fields shared by log reports: OS release and API level, a fixed
 * SDK version label, brand and model, the caller's environment and several "NA" placeholders. It
 * then adds the base log fields from createBaseLogInfo, which overwrite any earlier values under
 * the same keys.
 */
package com.pelvinex.vac.tc.utils;

import android.os.Build;

import java.util.Map;

public abstract class BaseDeviceInfoBuilder {

    protected BaseDeviceInfoBuilder() {}

    protected static void populate(Map <String, String> parameters, String env) {
        parameters.put("MOBILE_OS_VERSION", Build.VERSION.RELEASE);
        parameters.put("MOBILE_OS_API_LEVEL", String.valueOf(Build.VERSION.SDK_INT));
        parameters.put("MOBILE_SDK_VERSION", "19.10-beta");
        parameters.put("MOBILE_DEVICE", Build.BRAND + " " + Build.MODEL);
        parameters.put("MOBILE_OS", "ANDROID");
        parameters.put("ENV", env);
        parameters.put("x-merchant-api-key", "NA");
        parameters.put("XCL", "NA");
        parameters.put("ME", "NA");

        createBaseLogInfo(parameters);
    }

    protected static void createBaseLogInfo(Map <String, String> parameters) {
        parameters.put("O", "VACTC_MOBILESDK");
        parameters.put("T", "E");
        parameters.put("RTY", "OUT");
        // TS is the wall-clock time in milliseconds at the moment the map is filled.
        parameters.put("TS", String.valueOf(System.currentTimeMillis()));
        parameters.put("U", "CRASH");
    }

    protected static String sanitize(String toSanitize) {
        // Each run of tabs, newlines and carriage returns becomes one space, so "a\r\n\tb" becomes
        // "a b". Null becomes "", which keeps every value on a single line.
        return toSanitize == null ? "" : toSanitize.replaceAll("[\\t\\n\\r]+", " ");
    }

}
