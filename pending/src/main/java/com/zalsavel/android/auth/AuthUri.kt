package com.zalsavel.android.auth

import android.app.Activity
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalsavel.android.json.Json
import com.zalsavel.android.net.HttpUrl
import kotlin.reflect.KClass

/**
 * Login and Verify differ only in the prompt constant they pass and in how they add username.
 */
@Keep
/**
 * This class holds the data necessary for authorization and content injection that needs to be persisted
 * 
 * @property baseUri Base URI for the auth server
 * @property clientId Client identifier
 * @property scopes Scopes required for auth call
 * @property state State string that contains encoded class and scope names
 * @property redirectUri Url to be redirected to by the IdP
 * @property codeVerifier Related to PKCE
 * @property codeChallenge Related to PKCE
 * @property extras Injected content configuration
 * @property prompt Identifier for the prompt to be handled by the IdP
 */
sealed class AuthUri(
        val baseUri: String,
        val clientId: String,
        val scopes: Array<String>,
        val state: String,
        val redirectUri: String,
        val codeVerifier: String,
        val codeChallenge: String,
        val extras: Map<String, String>,
        val prompt: String
) : Parcelable {

    /**
     * Scopes are space separated, e.g. ["read", "write"] gives "read write".
     */
    private val scopesString: String get() = scopes.joinToString(" ")

    protected open fun browserUriBuilder(): Uri.Builder {
        // The authorize path comes from HttpUrl; Uri.Builder then encodes each appended query
        // value.
        return Uri.parse(HttpUrl.parse(baseUri)
            .newBuilder()
            .pathSegments("authorize")
            .build().url)
            .buildUpon()
            .appendQueryParameter("client_id", clientId)
            .appendQueryParameter("state", state)
            .appendQueryParameter("scope", scopesString)
            .appendQueryParameter("redirect_uri", redirectUri)
            .appendQueryParameter("code_challenge", codeChallenge)
            .appendQueryParameter("prompt", prompt)
            .appendQueryParameter("code_challenge_method", "S256")
            .appendQueryParameter("response_type", "code").apply {
                // "app" defaults to "izgo" only when extras lack it. Extras come after the
                // standard parameters, and appendQueryParameter adds rather than replaces, so a
                // repeated key appears twice.
                if (!extras.containsKey("app")) appendQueryParameter("app", "izgo")
                extras.entries.forEach { appendQueryParameter(it.key, it.value) }
            }
    }

    fun getBrowserUri(): Uri {
        return browserUriBuilder().build()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in each subclass Parcel constructor: these base
     * fields first, then subclass fields. prompt is not written; each subclass restores its own
     * constant. With a null dest nothing is written.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(baseUri)
        dest?.writeString(clientId)
        dest?.writeStringArray(scopes)
        dest?.writeString(state)
        dest?.writeString(redirectUri)
        dest?.writeString(codeVerifier)
        dest?.writeString(codeChallenge)
        dest?.writeMap(extras)
    }

    /**
     * Class to hold all data for login prompt
     *
     * @property queryParams Key-Value strings for backend filter
     * @property username Username to be prefilled in the IdP
     */
    @Keep
    class Login(
            @Json(name = "baseUrl")
            baseUri: String,
            @Json(name = "clientId")
            clientId: String,
            @Json(name = "scopes")
            scopes: Array<String>,
            @Json(name = "state")
            state: String,
            @Json(name = "redirectUri")
            redirectUri: String,
            @Json(name = "codeVerifier")
            codeVerifier: String,
            @Json(name = "codeChallenge")
            codeChallenge: String,
            @Json(name = "extras")
            extras: Map<String, String>,
            @Json(name = "queryParams")
            val queryParams: Map<String, String> = mapOf(),
            @Json(name = "username")
            val username: String?
    ) : AuthUri(
            baseUri,
            clientId,
            scopes,
            state,
            redirectUri,
            codeVerifier,
            codeChallenge,
            extras.plus(queryParams),
            PROMPT_LOGIN) {

        /**
         * Reads in writeToParcel order. A null required string makes requireNotNull throw
         * IllegalArgumentException; a missing map becomes empty. The extras read back already
         * contain queryParams, because the base stores the merged map, so merging again leaves it
         * unchanged. On a key clash queryParams win: extras {a=1} plus queryParams {a=2} gives
         * a=2.
         */
        constructor(parcel: Parcel) : this(
                requireNotNull(parcel.readString()),
                requireNotNull(parcel.readString()),
                requireNotNull(parcel.createStringArray()),
                requireNotNull(parcel.readString()),
                requireNotNull(parcel.readString()),
                requireNotNull(parcel.readString()),
                requireNotNull(parcel.readString()),
                parcel.readHashMap(ClassLoader.getSystemClassLoader()) as? Map<String, String> ?: mapOf<String, String>(),
                parcel.readHashMap(ClassLoader.getSystemClassLoader()) as? Map<String, String> ?: mapOf<String, String>(),
                parcel.readString())

        override fun browserUriBuilder(): Uri.Builder {
            return super.browserUriBuilder().apply {
                // The username parameter is added only when a username is set.
                username?.let { appendQueryParameter("username", username) }
            }
        }

        override fun writeToParcel(dest: Parcel?, flags: Int) {
            super.writeToParcel(dest, flags)
            dest?.writeMap(queryParams)
            dest?.writeString(username)
        }

        /**
         * Android locates a Parcelable's creator through the static field CREATOR, so the
         * companion must keep that name.
         */
        companion object CREATOR : Parcelable.Creator<Login> {
            override fun createFromParcel(parcel: Parcel): Login {
                return Login(parcel)
            }

            override fun newArray(size: Int): Array<Login?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Class to hold all data for verify prompt
     *
     * @property username Username to be prefilled in the IdP
     */
    @Keep
    class Verify(
            @Json(name = "baseUrl")
            baseUri: String,
            @Json(name = "clientId")
            clientId: String,
            @Json(name = "scopes")
            scopes: Array<String>,
            @Json(name = "state")
            state: String,
            @Json(name = "redirectUri")
            redirectUri: String,
            @Json(name = "codeVerifier")
            codeVerifier: String,
            @Json(name = "codeChallenge")
            codeChallenge: String,
            @Json(name = "extras")
            extras: Map<String, String>,
            @Json(name = "username")
            val username: String
    ) : AuthUri(
            baseUri,
            clientId,
            scopes,
            state,
            redirectUri,
            codeVerifier,
            codeChallenge,
            extras,
            PROMPT_VERIFY) {

        /**
         * Reads base fields, then username, which is required here.
         */
        constructor(parcel: Parcel) : this(
                requireNotNull(parcel.readString()),
                requireNotNull(parcel.readString()),
                requireNotNull(parcel.createStringArray()),
                requireNotNull(parcel.readString()),
                requireNotNull(parcel.readString()),
                requireNotNull(parcel.readString()),
                requireNotNull(parcel.readString()),
                parcel.readHashMap(ClassLoader.getSystemClassLoader()) as? Map<String, String> ?: mapOf<String, String>(),
                requireNotNull(parcel.readString()))

        override fun browserUriBuilder(): Uri.Builder {
            // Verify always sends a username.
            return super.browserUriBuilder().appendQueryParameter("username", username)
        }

        override fun writeToParcel(dest: Parcel?, flags: Int) {
            super.writeToParcel(dest, flags)
            dest?.writeString(username)
        }

        companion object CREATOR : Parcelable.Creator<Verify> {
            override fun createFromParcel(parcel: Parcel): Verify {
                return Verify(parcel)
            }

            override fun newArray(size: Int): Array<Verify?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Data class to be encoded into state string
     *
     * @property type The specific AuthUri extension to be instantiated
     * @property location The activity to be used by deep link or manifest definition
     * @property scopes Array of scopes required for the auth call
     */
    class State(
            @Json(name = "type")
            val type: KClass<out AuthUri>,
            @Json(name = "location")
            val location: KClass<out Activity>,
            @Json(name = "scopes")
            val scopes: Array<String>)

    /**
     * These become the prompt query parameter; they are not parcelled.
     */
    companion object {
        private const val PROMPT_LOGIN = "login"
        private const val PROMPT_VERIFY = "verify"
    }
}
