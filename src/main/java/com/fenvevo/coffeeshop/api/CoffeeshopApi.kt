/*
 * Declares the operations for a CFD connection. Its state is exposed as a StateFlow, and basket,
 * merchant and settings updates are suspend calls. A nested TipApi sends tip options and observes
 * the selected amount. TipWaitingScreenResult holds the keys for Intent extras of the tip waiting
 * screen result.
 */
package com.fenvevo.coffeeshop.api

import android.content.Context
import android.content.Intent
import com.fenvevo.coffeeshop.api.model.CfdBasketUpdate
import com.fenvevo.coffeeshop.api.model.CfdConnectionState
import com.fenvevo.coffeeshop.api.model.TipWaitingScreenData
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface CoffeeshopApi {
    val connectionStateFlow: StateFlow<CfdConnectionState?>

    /**
     * Reads the flow's current value without collecting it, and is null when the flow holds no
     * state.
     */
    fun getLatestConnectionState(): CfdConnectionState? = connectionStateFlow.value

    fun initializeTransport()

    suspend fun updateMerchantDetails()

    fun transactionSuccessful(saleId: String)

    suspend fun updateBasket(data: CfdBasketUpdate)

    suspend fun resetTransaction()

    fun tipApi(): TipApi

    suspend fun syncDeviceSettings()

    fun checkAndShowLowPowerDialog(context: Context)

    fun navigateToCfdSettings(context: Context): Intent

    fun openDeviceDisconnectedModal()

    fun isCfdFeatureEnabled(): Boolean

    interface TipApi {
        fun observeSelectedTipAmount(): Flow<BigDecimal>

        /**
         * Rates and amount are BigDecimal, so currency values are not rounded as floating point.
         */
        suspend fun sendTipData(
            tipRates: List<BigDecimal>,
            amount: BigDecimal,
            currencyIsoCode: String,
        )

        fun getTipWaitingScreenIntent(
            context: Context,
            data: TipWaitingScreenData,
        ): Intent
    }

    object TipWaitingScreenResult {
        const val EXTRA_DIRECTIVE = "coffeeshop.EXTRA_DIRECTIVE"
        const val EXTRA_TIP_AMOUNT = "coffeeshop.EXTRA_TIP_AMOUNT"
    }
}
