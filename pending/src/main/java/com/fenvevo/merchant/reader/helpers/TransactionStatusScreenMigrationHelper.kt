/*
 * Builds the fragments shown after a transaction, choosing between two builders depending on
 * whether the affiliate API information is populated. The screen data passed to
 * createTransactionSuccessScreen is kept on this singleton, so createSendReceiptScreen reuses
 * whatever the last success call stored. If that method runs before any success call, it gets
 * null. Every failure factory passes identical lambdas to both branches, so only the success
 * screen actually differs between the two paths.
 */
package com.fenvevo.merchant.reader.helpers

import androidx.fragment.app.Fragment
import com.fenvevo.base.network.serverdriven.cube.model.Screen
import com.fenvevo.contract.models.TransactionStatus
import com.fenvevo.merchant.reader.models.AffiliateModel
import com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment
import com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TransactionStatusScreenMigrationHelper @Inject constructor(
    private val affiliateModel: AffiliateModel,
    private val transactionSuccessScreenFactory: TransactionSuccessScreenFactory,
) {

    /**
     * Overwritten by every createTransactionSuccessScreen call, including calls that pass null.
     */
    private var successScreenData: Screen? = null
    /**
     * Runs actionIfEnabled when isApiInformationPopulated is false and actionIfDisabled when it is
     * true. Only the chosen lambda is invoked.
     */
    private fun switchBasedOnIsAppSwitch(
        actionIfEnabled: () -> Fragment,
        actionIfDisabled: () -> Fragment,
    ): Fragment = if (!affiliateModel.APIInformation().isApiInformationPopulated) {
        actionIfEnabled()
    } else {
        actionIfDisabled()
    }

    /**
     * Reads the data stored by the most recent createTransactionSuccessScreen call.
     */
    fun createSendReceiptScreen(): Fragment = TxSuccessFragment.newInstance(successScreenData, true)

    fun createTransactionFailedScreen(
        errorMessage: String?,
        status: TransactionStatus,
        errorCode: Int,
    ): Fragment = switchBasedOnIsAppSwitch(
        actionIfEnabled = {
            TxFailedFragment
                .newInstance(
                    errorMessage = errorMessage,
                    status = status,
                    errorCode = errorCode,
                )
        },
        actionIfDisabled = {
            TxFailedFragment
                .newInstance(
                    errorMessage = errorMessage,
                    status = status,
                    errorCode = errorCode,
                )
        },
    )

    fun createTransactionFailedScreenForAppUpdate(): Fragment = switchBasedOnIsAppSwitch(
        actionIfEnabled = { TxFailedFragment.newInstanceForAppUpdate() },
        actionIfDisabled = { TxFailedFragment.newInstanceForAppUpdate() },
    )

    fun createTransactionFailedScreenForConnectionLost(): Fragment = switchBasedOnIsAppSwitch(
        actionIfEnabled = { TxFailedFragment.newInstanceForConnectionLost() },
        actionIfDisabled = { TxFailedFragment.newInstanceForConnectionLost() },
    )

    /**
     * JvmOverloads gives Java callers a no-argument form that passes null.
     */
    @JvmOverloads
    fun createTransactionSuccessScreen(screenData: Screen? = null): Fragment {
        // The data is stored before branching, so a later receipt screen gets the same data
        // whichever builder runs.
        successScreenData = screenData
        return switchBasedOnIsAppSwitch(
            actionIfEnabled = {
                transactionSuccessScreenFactory.create(successScreenData = screenData)
            },
            actionIfDisabled = {
                TxSuccessFragment
                    .newInstance(
                        successScreenData = screenData,
                    )
            },
        )
    }

    fun createTransactionFailedScreen(screenData: Screen): Fragment = switchBasedOnIsAppSwitch(
        actionIfEnabled = { TxFailedFragment.newInstance(screenData) },
        actionIfDisabled = { TxFailedFragment.newInstance(screenData) },
    )
}
