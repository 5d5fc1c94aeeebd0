/*
 * Message strings for the conditions under which the SDK refuses to run.
 */
package com.pelvinex.vac.tc.emvconverter.Exception;

public interface TCErrorTypes {
    public static final String HOOK_DETECTED = "SDK not usable. Hook Detected";

    public static final String SUPER_USER_PERMISSION_DETECTED = "SDK not usable. Unknown error";
}
