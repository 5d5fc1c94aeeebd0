/*
 * Drives the direct-pairing scan screen from the activity-scoped readers view model. Each
 * DirectPairScanning state fills in the reader image, toolbar title and pairing code. It then
 * looks for a scanned device with that code: a powered device gets a bond request, and an
 * unpowered one shows a power-on hint and an analytics event. The views are bound before the state
 * is observed. A timer started with the view sends a failure intent after 30 seconds.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.torlatro.sdk.commons.ext.state.toLiveData
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.resources.toReaderResources
import com.torlatro.sdk.feature.cardreader.sdk.analytics.InternalAnalyticsReporter.Event
import com.torlatro.sdk.feature.cardreader.ui.InternalDependencyHolder
import com.torlatro.sdk.feature.cardreader.ui.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DirectPairScanningFragment : Fragment(), TransitionController {

    companion object {
        fun newInstance(): Fragment = DirectPairScanningFragment()
    }

    /**
     * Shared with the host activity, so intents sent here change the same state that other screens
     * observe.
     */
    private val viewModel: CardReadersViewModel by activityViewModels()

    override val sharedElementTags: MutableSet<String> = mutableSetOf()

    private lateinit var toolbar: Toolbar

    /**
     * Any other state is ignored, so the screen keeps whatever it last drew.
     */
    private val observer = Observer<ReadersSettingsViewModel.State> { state ->
        if (state is ReadersSettingsViewModel.State.DirectPairScanning) {
            onScanning(state)
        }
    }

    private fun onScanning(state: ReadersSettingsViewModel.State.DirectPairScanning) {

        val resources = state.model.toReaderResources(state.directPair.readerColor)

        toolbar.setTitle(resources.textModelName)

        readerImage.setImageResource(resources.image)

        subTitle.text = state.directPair.code

        // Only the first device whose code matches counts. With no match, nothing changes until a
        // later state includes one.
        val device = state.devices.firstOrNull { device -> device.code == state.directPair.code }

        if (device != null) {
            // This runs on every matching emission, so a powered device sends BondDevice each time
            // and an unpowered one reports the event each time.
            if (device.isPowerOn) {
                powerOnText.visibility = View.INVISIBLE
                viewModel.intent(ReadersSettingsViewModel.ViewIntent.BondDevice(address = device.address))
            } else {
                powerOnText.visibility = View.VISIBLE
                report(Event.ViewedDirectPairPoweredOff(state.directPair))
            }
        }
    }

    private lateinit var readerImage: ImageView

    private lateinit var subTitle: TextView

    private lateinit var powerOnText: TextView

    private fun report(event: Event) {
        InternalDependencyHolder.instance.analyticsReporter.report(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pairing_fragment_direct_pair_scanning, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)

        toolbar.setNavigationOnClickListener {

            @Suppress("DEPRECATION")
            this.activity?.onBackPressed()
        }

        readerImage = view.findViewById(R.id.direct_pair_reader_image)

        subTitle = view.findViewById(R.id.direct_pair_scanning_sub_title)

        powerOnText = view.findViewById(R.id.direct_pair_not_power_on)

        // The lateinit views above must be bound first because the observer writes to them.
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.state.toLiveData().observe(viewLifecycleOwner, observer)

        // Report direct pairing as failed once the scan timeout has passed.
        viewLifecycleOwner.lifecycleScope.launch {
            // 30 seconds converts to 30000 ms. The coroutine is cancelled with the view lifecycle,
            // so leaving the screen sooner sends no failure intent.
            TimeUnit.SECONDS.toMillis(30).apply {
                delay(this)
            }

            viewModel.intent(ReadersSettingsViewModel.ViewIntent.DirectPairFailed)
        }
    }
}
