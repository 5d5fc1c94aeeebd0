/*
 * Shows a help screen for card readers with a link to buy a reader and a link to reader support.
 * Both links turn a string resource into a URL through the shared translations, using the account
 * locale, and open it with an ACTION_VIEW intent. Each tap reports its analytics event before
 * opening the link. The support link depends on the reader model, so its click handler is attached
 * only once the shared view model emits an Info state. Until then, tapping the support text does
 * nothing.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.text.buildSpannedString
import androidx.core.text.underline
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.commons.ext.state.toLiveData
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.State
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations.LocaleSource
import com.torlatro.sdk.feature.cardreader.sdk.analytics.InternalAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.ui.InternalDependencyHolder
import com.torlatro.sdk.feature.cardreader.ui.R

internal class InfoFragment : Fragment() {
    companion object {
        fun newInstance(): Fragment {
            return InfoFragment()
        }
    }

    private val viewModel by activityViewModels<CardReadersViewModel>()

    private lateinit var toolbar: Toolbar

    private lateinit var buyCardReader: Button
    private lateinit var contactSupport: TextView

    /**
     * Every state other than Info is ignored.
     */
    private val observer = Observer<State> { state ->
        (state as? State.Info)?.let { onInfo(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pairing_fragment_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        toolbar.setTitle(R.string.pairing_scanning_reader_help_title)

        buyCardReader = view.findViewById(R.id.pairing_available_reader_buy_reader_button)
        buyCardReader.setOnClickListener {
            reportClickedBuyReader()
            onBuyReaderClick()
        }
        contactSupport = view.findViewById(R.id.pairing_info_text_contact_support)
        // Underlining the support text is the only cue that it is a tappable link, since it is a
        // plain TextView.
        contactSupport.text = buildSpannedString {
            underline {
                append(getString(R.string.pairing_scanning_reader_help_contact))
            }
        }

        // Observed after all views are bound, because onInfo sets a listener on contactSupport.
        viewModel.state.toLiveData().observe(viewLifecycleOwner, observer)
    }

    private fun onBuyReaderClick() {
        val url =
            InternalDependencyHolder.instance.translations.translate(LocaleSource.Account, R.string.url_buy_card_reader)

        // If no installed app handles the view intent, startActivity throws. The error is logged
        // and the screen stays as it is.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.infoFragment.e("Error, no activity found to handle $url", e)
        }
    }

    /**
     * Each Info state replaces the previous listener, so a tap always uses the model from the
     * latest state.
     */
    private fun onInfo(state: State.Info) {
        val isV2Reader = state.model == ReaderModel.DatecsV2

        contactSupport.setOnClickListener {
            reportClickedContactSupport()
            onReaderSupportClick(isV2Reader)
        }
    }

    private fun onReaderSupportClick(isV2Reader: Boolean) {
        // A DatecsV2 model gives the v2 support URL. Any other model, including one added later,
        // falls back to the v1 support URL.
        val resId = if (isV2Reader) R.string.url_reader_v2_support else R.string.url_reader_v1_support
        val url = InternalDependencyHolder.instance.translations.translate(LocaleSource.Account, resId)

        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.infoFragment.e("Error, no activity found to handle $url", e)
        }
    }

    /**
     * Looked up from the global dependency holder on every click rather than cached in a field.
     */
    private fun reportClickedBuyReader() {
        val reporter = InternalDependencyHolder.instance.analyticsReporter
        reporter.report(InternalAnalyticsReporter.Event.ClickedBuyReaderInHelpView)
    }

    private fun reportClickedContactSupport() {
        val reporter = InternalDependencyHolder.instance.analyticsReporter
        reporter.report(InternalAnalyticsReporter.Event.ClickedContactSupport)
    }
}
