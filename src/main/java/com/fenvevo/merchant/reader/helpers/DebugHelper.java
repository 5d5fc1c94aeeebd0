/*
 * Holds two compile-time constants; IS_DEBUGGING_ON is fixed at false.
 */
package com.fenvevo.merchant.reader.helpers;

public class DebugHelper {
    public static final boolean IS_DEBUGGING_ON = false;
    public static final String FIX_YOUR_CODE = "";
}
