/*
 * Reads and writes values in nested org.json objects addressed by dot-separated paths such as
 * "a.b.c", where every segment but the last names a nested object and the last names the key.
 * Getters walk the path with optJSONObject, stop at the first missing or non-object segment and
 * fall back to a default; the private getObject picks a typed opt call from the runtime type of
 * that default. Setters share setValue, which walks the same way but never creates missing
 * parents. List conversion helpers and a SHA-256 hex helper sit alongside.
 */
package com.fenvevo.merchant.reader.jsonRpcUtilities;

import java.security.MessageDigest;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class jsonUtil {
    /**
     * Regex for String.split, so the dot must be escaped; a bare "." would match every character
     * and yield no keys.
     */
    private static final String PATH_DELIMITER = "\\.";

    // Generate a Json Array from an ArrayList
    public static <T> JSONArray arrayList2jsonArray(ArrayList<T> arrayList) {
        JSONArray result = new JSONArray();
        for (T item : arrayList) {
            result.put(item);
        }
        return result;
    }

    /**
     * Same lookup as getArrayObjectOrNull but returns a fresh empty array when nothing is found;
     * that array is not attached to dict, so adding to it does not change dict.
     */
    public static JSONArray getArrayObject(JSONObject dict, String path) {
        JSONArray arrayObjectOrNull = getArrayObjectOrNull(dict, path);
        if (arrayObjectOrNull == null) {
            arrayObjectOrNull = new JSONArray();
        }
        return arrayObjectOrNull;
    }

    public static JSONArray getArrayObjectOrNull(JSONObject dict, String path) {
        if (dict != null) {
            // Path "." splits to zero keys, so the guard below returns null; a null path throws
            // from split whenever dict is non-null.
            String[] keys = path.split(PATH_DELIMITER);
            // Walks only the parent segments; the loop ends early once a segment is missing or not
            // an object, leaving dict null.
            for (int i = 0; i < keys.length - 1 && dict != null; i++) {
                dict = dict.optJSONObject(keys[i]);
            }

            if (keys.length > 0 && dict != null) {
                // optJSONArray yields null when the final key is absent or holds something other
                // than an array.
                return dict.optJSONArray(keys[keys.length-1]);
            } else {
                return null;
            }
        }

        return null;
    }

    public static Boolean getBool(JSONObject dict, String path, Boolean defaultValue) {
        // A Boolean default makes getObject use optBoolean; with a null default the raw value
        // comes back, and the cast needs it to already be a Boolean.
        return (Boolean) getObject(dict, path, defaultValue);
    }

    public static Boolean getBool(JSONObject dict, String path) {
        return getBool(dict, path, Boolean.FALSE);
    }

    public static Double getDouble(JSONObject dict, String path, Double defaultValue) {
        return (Double) getObject(dict, path, defaultValue);
    }

    public static Integer getInt(JSONObject dict, String path, Integer defaultValue) {
        return (Integer) getObject(dict, path, defaultValue);
    }

    public static Integer getInt(JSONObject dict, String path) {
        return getInt(dict, path, Integer.valueOf(0));
    }

    public static JSONObject getJSONObject(JSONObject dict, String path) {
        return getJSONObject(dict, path, null);
    }

    /**
     * Unlike the value getters, every segment including the last must be an object: "a.b" on
     * {"a":{"b":{}}} returns the inner {}, and "." has no segments and returns dict itself.
     */
    public static JSONObject getJSONObject(JSONObject dict, String path, JSONObject defaultValue) {
        if (dict != null) {
            String[] keys = path.split(PATH_DELIMITER);
            for (int i = 0; i < keys.length && dict != null; i++) {
                dict = dict.optJSONObject(keys[i]);
            }
        }
        return dict != null ? dict : defaultValue;
    }

    public static Long getLong(JSONObject dict, String path, Long defaultValue) {
        return (Long) getObject(dict, path, defaultValue);
    }

    public static Long getLong(JSONObject dict, String path) {
        return (Long) getObject(dict, path, Long.valueOf(0L));
    }

    public static Object getObject(JSONObject dict, String path) {
        return getObject(dict, path, null);
    }

    public static JSONObject getObjectFrom(String jsonString) {
        JSONObject json = null;
        try {
            // Any exception thrown while parsing is swallowed and reported as a null result.
            json = new JSONObject(jsonString);
        } catch (Exception e) {
        }
        return json;
    }

    public static Object getObjectFrom(JSONArray array, int index) {
        // The bounds check keeps out-of-range indexes from reaching opt; in range, an explicit
        // JSON null comes back as JSONObject.NULL, not Java null.
        if (index < 0 || array.length() <= index) {
            return null;
        }
        return array.opt(index);
    }

    // Copy all elements of a Json Array into an ArrayList
    public static <T extends ArrayList> T jsonAnyArray2arrayList(JSONArray jsonArray, T a) {
        // Appends to whatever a already holds, in array order, and returns the same list; elements
        // keep their org.json types.
        for (int i = 0; i < jsonArray.length(); i++) {
            a.add(jsonArray.opt(i));
        }
        return a;
    }

    // Copy all elements  of a Json Array into an ArrayList
    public static <T extends ArrayList> T jsonArray2arrayList(JSONArray jsonArray, T a) {
        // Gives the same result as jsonAnyArray2arrayList, since every index here is in range and
        // the bounds check in getObjectFrom never trips.
        for (int i = 0; i < jsonArray.length(); i++) {
            Object element = getObjectFrom(jsonArray, i);
            a.add(element);
        }
        return a;
    }

    public static Object getRawObject(JSONObject dict, String path) {
        return getObject(dict, path, null);
    }

    public static String getString(JSONObject dict, String path, String defaultValue) {
        Object value = getObject(dict, path, defaultValue);
        // Any value other than null or JSONObject.NULL is turned into text with toString, so
        // {"n":5} read with a null default gives "5" via the raw opt, while a String default goes
        // through optString.
        return value != null && JSONObject.NULL != value ? value.toString() : defaultValue;
    }

    public static String getString(JSONObject dict, String path) {
        return getString(dict, path, null);
    }

    private static Object getObject(JSONObject dict, String path, Object defaultValue) {
        Object retObj = null;
        if (dict != null) {
            String[] keys = path.split(PATH_DELIMITER);
            for (int i = 0; i < keys.length - 1 && dict != null; i++) {
                dict = dict.optJSONObject(keys[i]);
            }
            if (keys.length > 0 && dict != null) {
                String key = keys[keys.length-1];
                // isNull is true for a missing key and for JSON null, and only then does the
                // default win; a present but unconvertible value still goes through the opt call,
                // so {"n":"x"} read by getInt with default 5 yields 0, and getDouble yields NaN.
                if (!dict.isNull(key)) {
                    // The order of instanceof tests decides the coercion; a null default or one of
                    // any other type falls through to the untyped opt.
                    if (defaultValue instanceof String) {
                        retObj = dict.optString(key);
                    }
                    else if (defaultValue instanceof Double) {
                        retObj = dict.optDouble(key);
                    }
                    else if (defaultValue instanceof Long) {
                        retObj = dict.optLong(key);
                    }
                    else if (defaultValue instanceof Integer) {
                        retObj = dict.optInt(key);
                    }
                    else if (defaultValue instanceof Boolean) {
                        retObj = dict.optBoolean(key);
                    }
                    else {
                        retObj = dict.opt(key);
                    }
                }
            }
        }
        // A Double default of 1.5 on a missing key leaves retObj null, so 1.5 is returned.
        return retObj != null ? retObj : defaultValue;
    }

    public static void setArrayObject(JSONObject dict, String path, JSONArray value) {
        setValue(dict, path, value);
    }

    public static void setBool(JSONObject dict, String path, Boolean value) {
        setValue(dict, path, value);
    }

    public static void setDouble(JSONObject dict, String path, Double value) {
        setValue(dict, path, value);
    }

    public static void setInt(JSONObject dict, String path, Integer value) {
        setValue(dict, path, value);
    }

    public static void setLong(JSONObject dict, String path, Long value) {
        setValue(dict, path, value);
    }

    public static void setObject(JSONObject dict, String path, JSONObject value) {
        setValue(dict, path, value);
    }

    /**
     * Catches any value type, including Strings and Java null; JSONObject and JSONArray arguments
     * bind to the more specific overloads, all of which end in setValue.
     */
    public static void setObject(JSONObject dict, String path, Object value) {
        setValue(dict, path, value);
    }

    public static void setObject(JSONObject dict, String path, JSONArray value) {
        setValue(dict, path, value);
    }

    /**
     * Missing or non-object parent segments make the write a silent no-op; parents are never
     * created, so "a.b" on {} leaves {} unchanged.
     */
    private static void setValue(JSONObject dict, String path, Object value) {
        try {
            String[] keys = path.split(PATH_DELIMITER);
            if (keys.length > 0) {
                for (int i = 0; i < keys.length - 1 && dict != null; i++) {
                    dict = dict.optJSONObject(keys[i]);
                }

                if (dict != null) {
                    String key = keys[keys.length-1];
                    // Remove then put replaces any existing value under the key; a null value
                    // leaves the key absent, since org.json put removes the mapping for null.
                    dict.remove(key);
                    dict.put(key, value);
                }
            }
        }
        catch (JSONException e) {
        }
    }

    public static void setString(JSONObject dict, String path, String value) {
        setValue(dict, path, value);
    }

    /**
     * Hashes the UTF-8 bytes of base and returns 64 lowercase hex characters, two per byte; %02x
     * prints each signed byte as its unsigned value, so -1 becomes "ff". Any exception, including
     * one from a null base, yields the empty string.
     */
    public static String sha256(String base) {
        String hash = "";
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            final byte[] hashBytes = digest.digest(base.getBytes("UTF-8"));
            for(byte character : hashBytes)
                hash += String.format("%02x", character);

        } catch (Exception ex) {
            // do nothing !
        }
        return hash;
    }

}
