/*
 * Describes a serialized user configuration payload that pairs user info and transaction config
 * with their hash strings, read under upper-case keys.
 */
package com.torlatro.sdk.core.user.shadow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class UserConfigShadow(
    @SerialName("USER_INFO")
    val userInfo: UserInfoShadow,

    @SerialName("USER_INFO_HASH")
    val userInfoHash: String,

    @SerialName("TRANSACTION_CONFIG_HASH")
    val transactionConfigHash: String,

    @SerialName("TRANSACTION_CONFIG")
    val transactionConfig: TransactionConfigShadow
)
