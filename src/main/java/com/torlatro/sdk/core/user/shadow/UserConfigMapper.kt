/*
 * Builds a UserConfig from a decoded UserConfigShadow, handing user info and transaction config to
 * their own mappers and copying both hashes unchanged.
 */
package com.torlatro.sdk.core.user.shadow

import com.torlatro.android.entities.UserConfig

/**
 * Both nested mappers default to fresh instances unless passed in.
 */
internal class UserConfigMapper(
    private val userInfoMapper: UserInfoMapper = UserInfoMapper(),
    private val transactionConfigMapper: TransactionConfigMapper = TransactionConfigMapper(),
) {
    fun map(shadow: UserConfigShadow): UserConfig {
        return UserConfig(
            userInfo = userInfoMapper.map(shadow.userInfo),
            userInfoHash = shadow.userInfoHash,
            transactionConfigHash = shadow.transactionConfigHash,
            transactionConfig = transactionConfigMapper.map(shadow.transactionConfig)
        )
    }
}
