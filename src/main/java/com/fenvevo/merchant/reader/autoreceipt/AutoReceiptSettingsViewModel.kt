/*
 * Backs the automatic-receipt settings screen by holding the on/off switch value in LiveData,
 * opening country-specific privacy pages and recording analytics. Each open method looks up a URL
 * from the merchant's business country through a resolver object. It then posts an event carrying
 * the parsed Uri and the Activity on the shared module bus, and tracks the action. Switch changes
 * must reach updateToggleState before trackActivityFinished runs, because that method reports only
 * a value that is already stored.
 */
package com.fenvevo.merchant.reader.autoreceipt

import android.app.Activity
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenvevo.analyticskit.Analytics
import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.events.OpenPrivacyPolicyEvent
import com.fenvevo.merchant.reader.events.OpenPrivacyRulesEvent
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.receipt.AutoReceiptToggleState
import com.fenvevo.merchant.reader.receipt.ReceiptEvent
import com.fenvevo.merchant.reader.receipt.ReceiptScreen
import com.fenvevo.merchant.reader.receipt.ReceiptScreenAction
import com.fenvevo.merchant.reader.receipt.trackReceiptEvent

import javax.inject.Inject

class AutoReceiptSettingsViewModel @Inject constructor(
    private val analytics: Analytics,
    private val identityModel: IdentityModel
) : ViewModel() {

    /**
     * Written only by updateToggleState and starts with no value, so toggleState.value stays null
     * until the first update.
     */
    private val _mutableToggleState = MutableLiveData<Boolean>()

    val toggleState: LiveData<Boolean> = _mutableToggleState

    fun openPrivacyPolicy(activity: Activity) {
        val url = PrivacyPolicyUrlResolver.resolvePrivacyPolicyUrl(identityModel.getBusinessCountryCode())
        ReaderModuleCoreState.getBus().post(OpenPrivacyPolicyEvent(Uri.parse(url), activity))
        analytics.trackReceiptEvent(
            ReceiptEvent.OpenPrivacyPolicyEvent(
                ReceiptScreenAction.OPEN_PRIVACY,
                ReceiptScreen.AUTO_RECEIPT_SETTINGS_SCREEN
            )
        )
    }

    fun openPrivacyPolicyRules(activity: Activity) {
        val url = PrivacyRulesUrlResolver.resolvePrivacyRulesUrl(identityModel.getBusinessCountryCode())
        ReaderModuleCoreState.getBus().post(OpenPrivacyRulesEvent(Uri.parse(url), activity))
        analytics.trackReceiptEvent(
            ReceiptEvent.OpenPrivacyRulesEvent(
                ReceiptScreenAction.OPEN_PRIVACY_RULES,
                ReceiptScreen.AUTO_RECEIPT_SETTINGS_SCREEN
            )
        )
    }

    fun trackActivityFinished() {
        // If updateToggleState was never called, the value is null and nothing is tracked; true
        // maps to ON and false maps to OFF.
        toggleState.value?.let {
            analytics.trackReceiptEvent(
                ReceiptEvent.AutoReceiptSettingsEvent(
                    toggleState = if (it) AutoReceiptToggleState.ON else AutoReceiptToggleState.OFF
                )
            )
        }
    }

    fun updateToggleState(isChecked: Boolean) {
        // setValue must be called on the main thread; a background caller would need postValue
        // instead.
        _mutableToggleState.value = isChecked
    }

    class AutoReceiptsViewModelFactory @Inject constructor(
        private val analytics: Analytics,
        private val identityModel: IdentityModel
    ) : ViewModelProvider.Factory {
        /**
         * Returns a new view model built from the injected dependencies whatever modelClass is
         * passed, so the unchecked cast holds only when AutoReceiptSettingsViewModel or one of its
         * supertypes is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AutoReceiptSettingsViewModel(analytics, identityModel) as T
        }
    }
}
