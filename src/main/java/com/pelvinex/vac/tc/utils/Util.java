/*
 * Static helpers that form-encode text, turn a throwable into its printed stack trace, build a
 * correlation id and compute a hex HMAC digest.
 */
package com.pelvinex.vac.tc.utils;

import android.content.Context;
import android.provider.Settings;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Util {

    public static String urlEncodeUTF8(String partial) {
        // Null maps to "" instead of throwing; other text is form-encoded, so a space becomes "+".
        if (partial == null) {
            return "";
        }
        try {
            return URLEncoder.encode(partial, "UTF-8");
        } catch (UnsupportedEncodingException uee) {
            // Every Java platform must support UTF-8, so this line only converts the checked
            // exception.
            throw new UnsupportedOperationException(uee);
        }
    }

    public static String toString(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The printed trace includes the exception's causes, each on its own lines.
        throwable.printStackTrace(pw);
        sb.append(sw.toString());
        pw.close();
        return sb.toString();
    }

    public static String generateCorrelationId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The id takes the form randomUUID_ANDROID_ID_VACTC_ANDROID_MBL, so every call returns a
        // different value on the same device.
        return UUID.randomUUID().toString()+ "_" + deviceId + "_VACTC_ANDROID_MBL";
    }

    public static String hmacDigest(String msg, String keyString, String algo) {

        String digest = null;
        try {
            // Key and message bytes use the platform's default charset. algo names both the key
            // type and the Mac, for example HmacSHA256.
            SecretKeySpec key = new SecretKeySpec(keyString.getBytes(), algo);
            Mac mac = Mac.getInstance(algo);
            mac.init(key);

            byte[] bytes = mac.doFinal(msg.getBytes());

            StringBuffer hash = new StringBuffer();
            for (int j = 0; j < bytes.length; j++) {
                // The 0xff mask keeps negative bytes from sign-extending. The single-digit case
                // adds a leading zero, so byte 0x0a gives "0a" and each byte becomes exactly two
                // hex characters.
                String hex = Integer.toHexString(0xff & bytes[j]);
                if (hex.length() == 1) {
                    hash.append('0');
                }
                hash.append(hex);
            }
            digest = hash.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return digest;
    }
}
