/*
 * Wraps the single JSONObject supplied at construction and returns that same reference from
 * getJSONObject; no parsing or validation happens here.
 */
package com.fenvevo.merchant.reader.identitylib.event;

import org.json.JSONObject;

@SuppressWarnings({"PublicConstructor", "unused"})
public class AuthLoginSuccessEvent {

    private JSONObject mJSONObject;

    public AuthLoginSuccessEvent(final JSONObject jsonObject) {
        mJSONObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return mJSONObject;
    }
}
