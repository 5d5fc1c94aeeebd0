package com.zalsavel.android.auth.dto

import android.util.Base64
import org.json.JSONException
import org.json.JSONObject

/**
 * The claims of a JWT that the token holders read: the scopes it grants.
 */
class JwtPayload(val scopes: List<String>)

/**
 * Reads the payload (second, base64url part) of a JWT without checking its signature. The "scope"
 * claim is a space-separated string or an array. Returns null when the string is no JWT.
 */
fun String.decodeAsJwtOrNull(): JwtPayload? {
    val part = split('.').takeIf { it.size == 3 }?.get(1) ?: return null
    return try {
        val json = JSONObject(String(Base64.decode(part, Base64.URL_SAFE or Base64.NO_WRAP), Charsets.UTF_8))
        val array = json.optJSONArray("scope")
        val scopes = if (array != null) {
            (0 until array.length()).map { array.getString(it) }
        } else {
            json.optString("scope").split(' ').filter { it.isNotEmpty() }
        }
        JwtPayload(scopes)
    } catch (e: IllegalArgumentException) {
        null
    } catch (e: JSONException) {
        null
    }
}
