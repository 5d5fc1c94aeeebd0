/*
 * Small string helpers that classify URL schemes, normalise non-breaking spaces and parse JSON
 * with Moshi or Gson into reified types. The parsers turn parse failures into null rather than
 * throwing: the Moshi object parser catches only IOException, the Moshi list parser also catches
 * JsonDataException, and the Gson parser catches JsonSyntaxException.
 */
package com.fenvevo.core.validatorsformatters.text

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.fenvevo.android.logging.Log
import java.io.IOException

fun String.isHttpUrl(): Boolean = Regex("^http[s]*://").containsMatchIn(this)

fun String.isMailtoUrl(): Boolean = startsWith("mailto://")

fun String.isSmsUrl(): Boolean = startsWith("sms://")

fun String.replaceNonBreakingSpaceForSpaceString(): String = replace("\u00A0", " ")

inline fun <reified T> String.parseJsonFromMoshi(moshi: Moshi): T? {
    return try {
        val moshiInstance = moshi.newBuilder().build()
        val adapter = moshiInstance.adapter(T::class.java)
        adapter.fromJson(this)
    } catch (e: IOException) {
        Log.dAndCrashTracker(e.message)
        null
    }
}

@Throws(IOException::class)
inline fun <reified T> String?.parseJsonListFromMoshi(moshi: Moshi): List<T>? {
    // A null receiver returns null before any adapter is built.
    if (this == null) return null
    return try {
        val moshiInstance = moshi.newBuilder().build()
        // Builds the runtime type List<T> so Moshi can pick the element adapter, which a plain
        // List class would not give.
        val adapterListType = Types.newParameterizedType(List::class.java, T::class.java)
        val adapterList = moshiInstance.adapter<List<T>>(adapterListType)
        adapterList.fromJson(this)
    } catch (ex: IOException) {
        null
    } catch (ex: JsonDataException) {
        null
    }
}

inline fun <reified T> String?.parseJsonFromGson(gson: Gson): T? {
    return try {
        // The anonymous TypeToken subclass captures the full reified type, including generic
        // arguments, for Gson.
        gson.fromJson(this, object : TypeToken<T>() {}.type)
    } catch (e: JsonSyntaxException) {
        Log.dAndCrashTracker(e.message)
        null
    }
}
