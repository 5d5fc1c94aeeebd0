package com.torlatro.sdk.core.auth

import com.torlatro.android.entities.CountryId
import com.torlatro.android.entities.CurrencyId
import com.torlatro.android.entities.TimeZoneId
import com.torlatro.android.entities.UserInfo

/**
 * The merchant user as the SDK's public API shows it.
 */
interface User {

    /**
     * The login state that [com.torlatro.sdk.TorlatroSDK.authState] follows.
     */
    sealed class AuthState {
        object Initial : AuthState()
        object LoggedOut : AuthState()
        object LoggingIn : AuthState()
        data class LoggedIn(val info: Info) : AuthState()

        override fun toString(): String = javaClass.simpleName
    }

    interface Info {
        val userUUID: String
        val publicName: String?
        val profileImageUrl: ProfileImageUrl?
        val organizationUUID: String
        val timeZoneId: TimeZoneId
        val countryId: CountryId
        val currency: CurrencyId
    }

    interface ProfileImageUrl {
        val large: String
        val medium: String
        val small: String
    }
}

internal data class UserInfoImpl(
    override val userUUID: String,
    override val publicName: String?,
    override val profileImageUrl: User.ProfileImageUrl?,
    override val organizationUUID: String,
    override val timeZoneId: TimeZoneId,
    override val countryId: CountryId,
    override val currency: CurrencyId,
) : User.Info

/**
 * A missing image template gives a null profile image rather than an empty URL.
 */
fun UserInfo.toInfo(): User.Info = UserInfoImpl(
    userUUID,
    publicName,
    imageUrlTemplate?.let { ProfileImageUrlImpl(it) },
    organizationUUID,
    timeZoneId,
    countryId,
    currency,
)
