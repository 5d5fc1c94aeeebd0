/*
 * Static helpers for JSON settings text and raw bytes: one reads a single value out of a JSON
 * string by a dotted key path, one rewrites the Wi-Fi WPA PSK key entry and appends a password
 * through EposSdkJson, and one tests whether bytes decode strictly as UTF-8. The methods share no
 * state and can be called in any order.
 */
package com.epson.epos2.commonHelperUtility;

import com.epson.epos2.printer.EposSdkJson;
import com.epson.epos2.printer.tmutility.data.JSONData;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonHelperUtility {

    /**
     * Returns null when either argument is null or the text does not parse as a JSON object.
     * Otherwise the parsed object is wrapped in JSONData and the key is resolved there, so "a.b"
     * is looked up as "a/b".
     */
    public static final String getJsonValue(String json, String key) {
        JSONObject jSONObject;
        if (json != null && key != null) {
            try {
                jSONObject = new JSONObject(json);
            } catch (JSONException unused) {
                return null;
            }
            JSONData jSONData = new JSONData();
            jSONData.setJSONObj(jSONObject);
            // Keys are given dot-separated, the lookup expects slash-separated paths
            return jSONData.getJSONValue2(key.replace('.', '/'));
        }
        return null;
    }

    /**
     * A null json returns null at once. Both branches pass the fixed WPA PSK key path to
     * convertJsonValue, with encode choosing its mode, and a null result is returned as is with no
     * password appended. When encode is true the password first goes through EposSdkJson.ZMKLWTQV,
     * and a null from that call is appended as an empty string. When encode is false the password
     * is appended unchanged. A null password leaves the converted JSON without an appended
     * password.
     */
    public static final String getSettingExJsonWithPassword(boolean encode, String json, String password) {
        String convertedJson;
        if (json == null) {
            return null;
        }
        if (encode) {
            convertedJson = EposSdkJson.convertJsonValue(json, "Setting/WifiCfg/WpaPsk/Key", true);
            if (convertedJson != null && password != null) {
                String encodedPassword = EposSdkJson.ZMKLWTQV(password);
                String passwordValue;
                if (encodedPassword != null) {
                    passwordValue = encodedPassword;
                } else {
                    passwordValue = "";
                }
                convertedJson = EposSdkJson.appendPasswordToJson(convertedJson, passwordValue);
            }
        } else {
            convertedJson = EposSdkJson.convertJsonValue(json, "Setting/WifiCfg/WpaPsk/Key", false);
            if (convertedJson != null && password != null) {
                convertedJson = EposSdkJson.appendPasswordToJson(convertedJson, password);
            }
        }
        return convertedJson;
    }

    /**
     * REPORT on both malformed and unmappable input makes decode throw instead of substituting
     * replacement characters, so any invalid sequence yields false. Null yields false and an empty
     * array yields true.
     */
    public static final  boolean isValidUtf8(byte[] bytes) {
        if (bytes == null) {
            return false;
        }
        CharsetDecoder newDecoder = Charset.forName("UTF-8").newDecoder();
        CodingErrorAction codingErrorAction = CodingErrorAction.REPORT;
        try {
            newDecoder.onMalformedInput(codingErrorAction).onUnmappableCharacter(codingErrorAction).decode(ByteBuffer.wrap(bytes));
            return true;
        } catch (CharacterCodingException unused) {
            return false;
        }
    }
}
