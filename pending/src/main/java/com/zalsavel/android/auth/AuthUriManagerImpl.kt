/*
 * Builds, saves and decodes the OAuth authorization URIs for the login and verify browser flows.
 * getVerifyUri and getLoginUri first reuse the saved URI of their kind, but only when its client
 * id and redirect URI still match clientDataProvider. Otherwise they fetch the current OAuth2
 * service URL, make a new random code verifier and its SHA-256 challenge, encode an AuthUri.State,
 * and save the new URI before returning it. decodeState reads the returned state string back, and
 * clear drops both saved URIs.
 */
package com.zalsavel.android.auth

import android.app.Activity
import android.os.Build

import com.zalsavel.android.a.d as JsonDeserializer
import com.zalsavel.android.a.n as JsonSerializer
import com.zalsavel.android.auth.model.UserConfigImpl
import com.zalsavel.android.auth.repository.AuthUriRepository
import com.zalsavel.android.auth.repository.BaseUriRepository
import com.zalsavel.android.auth.repository.UserConfigRepository

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale

import kotlin.reflect.KClass

internal class AuthUriManagerImpl(
    private val baseUriRepository: BaseUriRepository,
    private val authUriRepository: AuthUriRepository,
    private val clientDataProvider: ClientDataProvider,
    private val userConfigRepository: UserConfigRepository,
    private val jsonSerializer: JsonSerializer = JsonSerializer.instance()
) : AuthUriManager {

    override fun getVerifyUri(location: KClass<out Activity>, scopes: Array<String>): Result<AuthUri> {
        val savedUri = authUriRepository.getAuthUri(AuthUri.Verify::class)
        // A matching saved Verify URI is returned unchanged, so the location and scopes passed in
        // this call are not applied; a change of client id or callback URL makes it stale and a
        // new URI is built.
        if (savedUri != null && savedUri.clientId == clientDataProvider.clientId && savedUri.redirectUri == clientDataProvider.oAuthCallbackUrl) {
            return asResult(savedUri)
        }
        // Both lookups run before any check, and a new URI needs both to succeed; if both fail,
        // the userConfig failure is the one returned.
        val userConfig = userConfigRepository.getUserConfig()
        val serviceUrls = baseUriRepository.getOAuth2ServiceUrls()
        return try {
            if (userConfig is Result.Success && serviceUrls is Result.Success) {
                // Any UserConfig that is not UserConfigImpl throws ClassCastException here, which
                // the catch below turns into Result.Failure.
                val impl = userConfig.data as UserConfigImpl
                // A missing email becomes an empty username rather than failing the call.
                val email = impl.userInfo.emailAddress ?: ""
                val codeVerifier = getRandomString()
                // The state records the flow type, the Activity class to return to and the scopes;
                // it goes through jsonSerializer.serialize and then toBase64, which decodeState
                // undoes.
                val state = AuthUri.State(
                        action = AuthUri.Verify::class,
                        location = location,
                        scopes = scopes)
                // Verify extras use the terminal locale from the user's info, while getLoginUri
                // uses Locale.getDefault() at call time.
                val verifyUri = AuthUri.Verify(
                        baseUri = serviceUrls.data.current.url,
                        clientId = clientDataProvider.clientId,
                        redirectUri = clientDataProvider.oAuthCallbackUrl,
                        state = jsonSerializer.serialize(state).toBase64(),
                        codeVerifier = codeVerifier,
                        codeChallenge = getCodeChallenge(codeVerifier),
                        scopes = scopes,
                        username = email,
                        extras = getUriExtras(impl.userInfo.terminalLocale)
                )

                // Save so we can re-use this uri if the user aborts the flow.
                authUriRepository.saveAuthUri(verifyUri)

                Result.Success(verifyUri)
            } else if (userConfig is Result.Failure) {
                userConfig
            } else if (serviceUrls is Result.Failure) {
                serviceUrls
            } else {
                Result.Failure()
            }
        } catch (e: Exception) {
            Result.Failure(throwable = e)
        }
    }

    override fun getLoginUri(
        location: KClass<out Activity>,
        scopes: Array<String>,
        username: String?,
        queryParams: Map<String, String>
    ): Result<AuthUri> {
        val savedUri = authUriRepository.getAuthUri(AuthUri.Login::class)
        if (savedUri != null && savedUri.clientId == clientDataProvider.clientId && savedUri.redirectUri == clientDataProvider.oAuthCallbackUrl) {
            // A reused Login URI takes scopes, username and queryParams from this call but keeps
            // baseUri, state, challenge, verifier and extras from the saved one, so the encoded
            // state still holds the scopes it was first built with.
            return asResult(
                    AuthUri.Login(
                            baseUri = savedUri.baseUri,
                            clientId = savedUri.clientId,
                            scopes = scopes,
                            state = savedUri.state,
                            redirectUri = savedUri.redirectUri,
                            codeChallenge = savedUri.codeChallenge,
                            codeVerifier = savedUri.codeVerifier,
                            extras = savedUri.extras,
                            username = username,
                            queryParams = queryParams
                    )
            )
        }
        val serviceUrls = baseUriRepository.getOAuth2ServiceUrls()
        return try {
            when (serviceUrls) {
                is Result.Success -> {
                    val oAuth2ServiceUrls = serviceUrls.data
                    val codeVerifier = getRandomString()
                    val state = AuthUri.State(
                            action = AuthUri.Login::class,
                            location = location,
                            scopes = scopes)
                    val loginUri = AuthUri.Login(
                            baseUri = oAuth2ServiceUrls.current.url,
                            clientId = clientDataProvider.clientId,
                            redirectUri = clientDataProvider.oAuthCallbackUrl,
                            state = jsonSerializer.serialize(state).toBase64(),
                            codeChallenge = getCodeChallenge(codeVerifier),
                            codeVerifier = codeVerifier,
                            scopes = scopes,
                            extras = getUriExtras(Locale.getDefault()),
                            username = username,
                            queryParams = queryParams
                    )

                    /*
                     * Save so we can re-use this uri if the user aborts the flow.
                     */
                    authUriRepository.saveAuthUri(loginUri)

                    Result.Success(loginUri)
                }
                is Result.Failure -> serviceUrls
            }
        } catch (e: Exception) {
            Result.Failure(throwable = e)
        }
    }

    override fun deleteLoginUri() {
        authUriRepository.deleteAuthUri(AuthUri.Login::class)
    }

    override fun deleteVerifyUri() {
        authUriRepository.deleteAuthUri(AuthUri.Verify::class)
    }

    /**
     * Bad Base64, a failed deserialize, or a result that is not an AuthUri.State (including null)
     * all end in Result.Failure instead of throwing.
     */
    override fun decodeState(state: String): Result<AuthUri.State> {
        return try {
            val stateJson = state.fromBase64()
            Result.Success(JsonDeserializer.instance().deserialize(stateJson, AuthUri.State::class) as AuthUri.State)
        } catch (e: Exception) {
            Result.Failure(throwable = e)
        }
    }

    /**
     * After this, the next getLoginUri or getVerifyUri builds a new URI with a fresh verifier.
     */
    override fun clear() {
        deleteLoginUri()
        deleteVerifyUri()
    }

    /**
     * Example: Locale("de", "AT") on SDK 33 gives locale "de-AT" and os_version "33"; a locale
     * with no country gives "de-".
     */
    private fun getUriExtras(locale: Locale): Map<String, String> =
        mapOf(
                Pair("locale", "${locale.language}-${locale.country}"),
                Pair("app_version", clientDataProvider.appVersion),
                Pair("os", "android"),
                Pair("os_version", "${Build.VERSION.SDK_INT}"),
                Pair("udid", clientDataProvider.clientInfo.uniqueDeviceId)
        )

    /**
     * 32 bytes from a new SecureRandom, Base64-encoded, serve as the code verifier.
     */
    private fun getRandomString(): String {
        val sr = SecureRandom()
        val code = ByteArray(32)
        sr.nextBytes(code)
        return code.toBase64()
    }

    /**
     * The challenge is the SHA-256 digest of the verifier's US-ASCII bytes, always 32 bytes before
     * toBase64, so a given verifier always yields the same challenge.
     */
    private fun getCodeChallenge(codeVerifier: String): String {
        val bytes = codeVerifier.toByteArray(charset("US-ASCII"))
        val md = MessageDigest.getInstance("SHA-256")
        md.update(bytes, 0, bytes.size)
        val digest = md.digest()
        return digest.toBase64()
    }
}
