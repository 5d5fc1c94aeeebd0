/*
 * Defines the state machine that owns the payment configuration: State values describe where it is
 * in its lifecycle, and Action values are the inputs fed to it through action(). Callers observe
 * progress through the state holder, which is imported under an alias so it does not clash with
 * the nested State. create builds the implementation, wiring in a fresh response parser, tipping
 * storage, analytics reporter and debugger. The toString overrides print the user only by UUID and
 * info hash.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.feature.cardreader.payment.PaymentConfigurationDebugger
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.Platform
import java.io.File
import com.torlatro.sdk.commons.state.State as StateHolder

internal interface PaymentConfigurationManager {
    sealed class State {
        object Offline : State() {
            override fun toString() = "Offline"
        }

        class WaitingForNetwork(
            internal val user: UserConfig
        ) : State() {
            /**
             * Printing only the UUID and hash keeps the UserConfig out of log lines.
             */
            override fun toString() =
                "WaitingForNetwork(user = (${user.userInfo.userUUID}, ${user.userInfoHash}))"
        }

        object NoConfiguration : State() {
            override fun toString() = "NoConfiguration"
        }

        class Loading(
            val user: UserConfig
        ) : State() {
            override fun toString() = "Loading(user = (${user.userInfo.userUUID}, ${user.userInfoHash}))"
        }

        class WaitingForRetry(
            val user: UserConfig
        ) : State() {
            override fun toString() =
                "WaitingForRetry(user = (${user.userInfo.userUUID}, ${user.userInfoHash}))"
        }

        /**
         * The only state that carries a PaymentConfiguration, and the analytics reporter compares
         * two of these; its toString leaves out configuration, readerModel and isUpdatedByApi.
         */
        class HasConfiguration(
            val user: UserConfig,
            val configuration: PaymentConfiguration,
            internal val isOffline: Boolean,
            val readerModel: ReaderModel? = null,
            val isUpdatedByApi: Boolean = false
        ) : State() {
            override fun toString(): String {
                return "HasConfiguration(user = (${user.userInfo.userUUID}, ${user.userInfoHash}), offline = $isOffline)"
            }
        }
    }

    /**
     * Object actions compare by identity, the tipping actions are data classes and compare by
     * value, and the other classes use default reference equality.
     */
    sealed class Action {
        object IsOnline : Action() {
            override fun toString() = "IsOnline"
        }

        object IsOffline : Action() {
            override fun toString() = "IsOffline"
        }

        class Retry(val user: UserConfig) : Action() {
            /**
             * Unlike the other user-carrying actions, its string form leaves out the user.
             */
            override fun toString() = "Retry"
        }

        class UserUpdate(val user: UserConfig) : Action() {
            override fun toString() = "UserUpdate(user = (${user.userInfo.userUUID}, ${user.userInfoHash}))"
        }

        object UserLogout : Action() {
            override fun toString() = "UserLogout"
        }

        class RequestFailed(val user: UserConfig) : Action() {
            override fun toString() = "RequestFailed(user = (${user.userInfo.userUUID}, ${user.userInfoHash}))"
        }

        class ConfigData(val user: UserConfig, val data: PaymentConfiguration) : Action() {
            override fun toString() = "ConfigData(user = (${user.userInfo.userUUID}, ${user.userInfoHash}))"
        }

        /**
         * No toString override here, so the generated data-class toString prints the reader model.
         */
        data class EnableTipping(val readerModel: ReaderModel) : Action()
        /**
         * Refund-tipping actions carry no reader model.
         */
        object EnableRefundTipping : Action()

        data class DisableTipping(val readerModel: ReaderModel) : Action()
        object DisableRefundTipping : Action()

        data class SelectSettingsTippingStyle(
            val readerModel: ReaderModel,
            val style: GratuityRequestType
        ) : Action()

        /**
         * Unlike SelectSettingsTippingStyle, style here may be null.
         */
        data class SelectApiTippingStyle(
            val readerModel: ReaderModel,
            val style: GratuityRequestType?
        ) : Action()

        /**
         * percentages is a position-by-position preset list; the reporter diffs old and new lists
         * by index.
         */
        data class UpdateTippingPresets(
            val readerModel: ReaderModel,
            val percentages: List<Int>
        ) : Action()
    }

    val state: StateHolder<State>

    fun action(action: Action)

    companion object {
        // Maps stateDispatcher to userState and databaseDirectory to cacheFile, and creates a new
        // parser on every call.
        internal fun create(
            info: AppInfo,
            platform: Platform,
            databaseDirectory: File,
            networkModule: NetworkModule,
            stateDispatcher: StateHolder<UserConfig?>,
            tippingSettingsStorage: TippingSettingsStorage,
            paymentConfigurationAnalyticsReporter: PaymentConfigurationAnalyticsReporter,
            paymentConfigurationDebugger: PaymentConfigurationDebugger
        ): PaymentConfigurationManager {
            return PaymentConfigurationManagerImpl(
                appInfo = info,
                platform = platform,
                cacheFile = databaseDirectory,
                networkModule = networkModule,
                userState = stateDispatcher,
                storage = tippingSettingsStorage,
                parser = PaymentConfigurationResponseParser.create(),
                reporter = paymentConfigurationAnalyticsReporter,
                debugger = paymentConfigurationDebugger
            )
        }
    }
}
