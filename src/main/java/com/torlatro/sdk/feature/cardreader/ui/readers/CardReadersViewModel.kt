/*
 * Wraps a ReadersSettingsViewModel in an AndroidX ViewModel so the reader-settings state lasts as
 * long as the hosting scope. The state is exposed directly and intents are forwarded unchanged.
 * onStart sends Start only the first time, and onCleared sends Stop when the scope ends.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import androidx.lifecycle.ViewModel
import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel
import com.torlatro.sdk.feature.cardreader.readers.pairing.DirectPairData
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature

class CardReadersViewModel : ViewModel(),
    com.torlatro.sdk.feature.cardreader.models.ViewModel<ReadersSettingsViewModel.State, ReadersSettingsViewModel.ViewIntent> {

    private val viewModel = ReadersSettingsViewModel(CardReaderFeature.Configuration.pairingManager)
    override val state: State<ReadersSettingsViewModel.State> = viewModel.state
    /**
     * Guards against a second Start when onStart runs again for the same view model.
     */
    private var started = false

    override fun intent(intent: ReadersSettingsViewModel.ViewIntent) = viewModel.intent(intent)

    override fun onCleared() {
        super.onCleared()
        viewModel.intent(ReadersSettingsViewModel.ViewIntent.Stop)
    }

    /**
     * Example: onStart(null) then onStart(d) sends Start(null) then SwitchToDirectPair(d); a
     * further onStart(null) sends nothing.
     */
    internal fun onStart(data: DirectPairData? = null) {
        if (started) {
            if (data != null) {
                viewModel.intent(ReadersSettingsViewModel.ViewIntent.SwitchToDirectPair(data))
            }
        } else {
            started = true
            viewModel.intent(ReadersSettingsViewModel.ViewIntent.Start(data))
        }
    }
}
