/*
 * Selects the integrated card reader and shows its info. It watches the activity-scoped view
 * model's state from onViewCreated; a Readers state makes it send SelectReader for the first
 * integrated reader, and the following ReaderSelected state places ReaderInfoFragment in the
 * container. Invalid states finish the SDK flow.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import com.torlatro.sdk.commons.ext.state.toLiveData
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.State
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.ViewIntent
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.ui.TorlatroFragment

internal class TouchReaderInfoSettings : TorlatroFragment() {
    private val viewModel: CardReadersViewModel by activityViewModels()

    private val observer = Observer<State> { reader ->
        when (reader) {
            is State.Readers -> onReaders(reader)
            is State.ReaderSelected -> onReaderSelected()
            is State.Invalid -> onInvalid()
            else -> Unit
        }
    }

    private fun onInvalid() {
        sdkViewModel.finish()
    }

    private fun onReaderSelected() {
        // The tag check stops repeated ReaderSelected states from adding a second
        // ReaderInfoFragment; commitAllowingStateLoss lets the commit go through even after state
        // has been saved.
        if (childFragmentManager.findFragmentByTag(ReaderInfoFragment::class.java.canonicalName) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.cardreader_root_container, ReaderInfoFragment.newInstance(), ReaderInfoFragment::class.java.canonicalName)
                .commitAllowingStateLoss()
        }
    }

    private fun onReaders(readers: State.Readers) {
        // first throws NoSuchElementException when no listed reader is integrated.
        val tag = readers.readers.first { it.info.capabilities.isIntegratedReader }.tag
        viewModel.intent(ViewIntent.SelectReader(tag))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.cardreader_payment_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so the observer stops receiving states once the view is
        // destroyed.
        viewModel.state.toLiveData().observe(viewLifecycleOwner, observer)
        viewModel.onStart()
        // Registered enabled, so back presses finish the SDK flow while this view is shown.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) { sdkViewModel.finish() }
    }
}
