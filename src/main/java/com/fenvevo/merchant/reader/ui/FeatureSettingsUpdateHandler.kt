/*
 * Sends a request to turn the reader_payment feature setting on or off and reports the outcome to
 * a caller's callback. The flag maps to FeatureSetting.ON or OFF, whose enum name becomes the
 * value in an update-settings RPC action. ReaderConfigurationModel sends that action through
 * rpcReaderManager, with a response handler that shows a processing dialog for the given activity.
 * The handler's error and success callbacks become Result.failure or Result.success(Unit) for the
 * caller.
 */
package com.fenvevo.merchant.reader.ui

import android.app.Activity
import com.fenvevo.merchant.reader.helpers.ProgressDialogHelper
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper
import com.fenvevo.merchant.reader.models.FeatureSetting
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionUpdateSettings
import com.fenvevo.merchant.reader.network.rpcEventGetReaderConfigurationDetails
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent
import com.fenvevo.merchant.reader.network.rpcReaderManager
import javax.inject.Inject

class FeatureSettingsUpdateHandler @Inject constructor(
    val readerConfigurationModel: ReaderConfigurationModel,
    val rpcReaderManager: rpcReaderManager,
) {
    fun updateReaderFeatureSettings(
        isEnabled: Boolean,
        activity: Activity,
        onReaderSettingsReceived: (Result<Unit>) -> Unit
    ) {
        val readerSetting = if (isEnabled) FeatureSetting.ON else FeatureSetting.OFF
        readerConfigurationModel.sendUserSettingsUpdate(
            rpcActionUpdateSettings.changeFeatureSetting(
                "reader_payment",
                readerSetting.name,
            ),
            object :
                RpcEventProgressHelper.ResponseProgressHandler<rpcEventGetReaderConfigurationDetails>(
                    ProgressDialogHelper.getProcessingDialog(activity)
                ) {
                override fun onError(event: rpcEvent?) {
                    event?.printableErrorMessage
                    // The failure carries the event's printable error message, and that message is
                    // null when the event itself is null.
                    onReaderSettingsReceived.invoke(Result.failure(Throwable(event?.printableErrorMessage)))
                }

                // The returned configuration details are not passed on, so the caller only learns
                // that the update succeeded.
                override fun onSuccess(event: rpcEventGetReaderConfigurationDetails?) {
                    onReaderSettingsReceived.invoke(Result.success(Unit))
                }
            },
            rpcReaderManager,
        )

    }
}
