/*
 * Shows the screen that asks the user to connect a card reader, then hands off to the card reader
 * list. The enter transition is held back for up to one second and released when the ConnectReader
 * state arrives. The back button sends a Cancel intent, and the connect button puts
 * CardReadersActivity in this fragment's place in the root container.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import com.torlatro.sdk.commons.accessibility.announceText
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.cardreader.ui.readers.CardReadersActivity
import java.util.concurrent.TimeUnit

internal class ConnectReaderFragment : PaymentFragment() {
    companion object Factory : () -> ConnectReaderFragment {
        override fun invoke() = ConnectReaderFragment()
    }

    override fun onConnectReader(state: PaymentViewModel.State.ConnectReader) {
        startPostponedEnterTransition()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        postponeEnterTransition(1, TimeUnit.SECONDS)
        return inflater.inflate(
            R.layout.payment_fragment_connect_card_reader,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.let {
            announceText(
                it,
                getString(R.string.insert_card_reader_text),
            )
        }

        view.findViewById<View>(R.id.back_button)
            .setOnClickListener { viewIntent(PaymentViewModel.ViewIntent.Cancel) }
        view.findViewById<View>(R.id.payment_connect_card_reader_button)
            .setOnClickListener { navigateToCardReaders() }
    }

    private fun navigateToCardReaders() {
        val fragment = CardReadersActivity()
        val arguments = Bundle().apply {
            prepareArguments(this)
        }
        // Arguments from prepareArguments are merged over any the fragment already holds, so a key
        // present in both takes the new value.
        fragment.arguments = (fragment.arguments ?: Bundle()).apply { putAll(arguments) }

        // onDetaching runs before the transaction because the synchronous commit below removes
        // this fragment at once.
        onDetaching()

        // commitNowAllowingStateLoss performs the replacement immediately and does not throw if
        // the host state has already been saved.
        parentFragmentManager
            .beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.cardreader_root_container, fragment)
            .commitNowAllowingStateLoss()
    }
}
