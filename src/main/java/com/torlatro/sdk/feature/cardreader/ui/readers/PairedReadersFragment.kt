/*
 * Shows the paired card readers in a RecyclerView and keeps the list in step with the reader state
 * held by an activity-scoped view model. listenReaders collects the view model's Readers states
 * and re-emits them when a connected multi-transport reader changes transport. onReaders sorts the
 * readers, builds one adapter row per reader through toReaderInfo, and refreshes the list only
 * when the rows change. A change of rows also starts the postponed enter transition, sends a
 * one-time analytics event and speaks accessibility announcements. When the state carries
 * direct-pair data, a dialog asks whether to forget the current reader, and its result listener
 * sends the chosen intent back to the view model.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.zalsavel.ui.components.modal.OttoDialogComponent
import com.torlatro.sdk.commons.state.asFlow
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.ReaderSoftwareUpdateState
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderBatteryState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.resources.toReaderResources
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.pairing.DirectPairData
import com.torlatro.sdk.feature.cardreader.readers.pairing.DirectPairType
import com.torlatro.sdk.feature.cardreader.sdk.analytics.InternalAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.ui.InternalDependencyHolder
import com.torlatro.sdk.feature.cardreader.ui.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.asFlow

internal class PairedReadersFragment : Fragment() {
    /**
     * Scoped to the activity, so the state and intents are shared with other screens of that
     * activity; every user action here goes back through intent().
     */
    private val viewModel: CardReadersViewModel by activityViewModels()
    private lateinit var recyclerView: RecyclerView
    private lateinit var toolbar: Toolbar
    private lateinit var adapter: PairedReadersAdapter
    /**
     * The last list handed to the adapter. onReaders compares against it to skip redundant
     * refreshes, because the flow in listenReaders emits the same state several times.
     */
    private var readerInfos: List<PairedReadersAdapter.ReaderInfo> = emptyList()
    /**
     * Created on first use and shared by every row that shows an update or configuring indicator.
     * It lives as long as the fragment, not just its view.
     */
    private val updateInProgressDrawable = lazy { AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.pairing_update_in_progress_bullet) }
    /**
     * Nulls itself after the first call, so the viewed-list event is sent at most once per
     * fragment instance, even when the view is re-created.
     */
    private var reportViewedReaderList: ((readers: List<CardReaderState>) -> Unit)? = { readers ->
        report(InternalAnalyticsReporter.Event.ViewedReaderList(readers))
        reportViewedReaderList = null
    }

    private var accessibilityManager: AccessibilityManager? = null
    /**
     * Gate for announceText. The first announcement after each view creation is swallowed and only
     * flips this to true.
     */
    private var shouldSpeech = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.pairing_fragment_paired_readers, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Checking isInitialized avoids creating the drawable only to stop it when no row ever
        // needed it.
        if (updateInProgressDrawable.isInitialized()) {
            updateInProgressDrawable.value?.stop()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The enter transition waits until onReaders has filled the list, or for one second at
        // most if no readers state arrives.
        postponeEnterTransition(1L, TimeUnit.SECONDS)
        recyclerView = view.findViewById(R.id.pairing_paired_reader_list)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        accessibilityManager = requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        // Fields outlive the view, so both are reset here. Otherwise the new, empty adapter would
        // not be filled when the readers are unchanged, and the first announcement would not be
        // skipped.
        shouldSpeech = false
        readerInfos = emptyList()
        // Row clicks pass the reader's tag to the view model as a SelectReader intent.
        adapter = PairedReadersAdapter(layoutInflater) { tag ->
            viewModel.intent(ReadersSettingsViewModel.ViewIntent.SelectReader(tag))
        }
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        // Runs after the adapter is set, because onReaders writes into it.
        listenReaders()
    }

    private fun listenReaders() {
        viewModel.state
            .asFlow()
            .filterIsInstance<ReadersSettingsViewModel.State.Readers>()
            .transformLatest { readers ->
                // Re-emit the readers state whenever a connected reader switches transport
                if (readers.readers.isEmpty()) emit(readers)
                // Each new Readers state cancels the flows built for the previous one. An empty
                // list is emitted once on its own, because merging over no readers would emit
                // nothing and the list would never clear. Each reader adds one emission of the
                // same state. A connected MultiTransportReader adds one more for every value its
                // activeTransportType emits, because getConnectionTypeIcon reads the current
                // transport when the rows are built.
                emitAll(readers.readers.asFlow()
                    .flatMapMerge { state ->
                        (state as? CardReaderState.Connected)?.reader
                            .let {
                                when (it) {
                                    is MultiTransportReader -> it.activeTransportType.map { readers }
                                    else -> flowOf(readers)
                                }
                            }
                    })
            }
            .onEach { onReaders(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onReaders(readers: ReadersSettingsViewModel.State.Readers) {
        // The two stable sorts together order rows by name, and readers with equal names by model:
        // DatecsV3, then V2, then V1. For example, B(V1), A(V1), A(V3) become A(V3), A(V1), B(V1).
        // A DatecsTouchV1 in the list throws while sorting.
        val readerInfos =
            readers.readers.asSequence()
                .sortedWith { reader, another ->
                    fun order(model: ReaderModel) = when (model) {
                        ReaderModel.DatecsV1 -> 2
                        ReaderModel.DatecsV2 -> 1
                        ReaderModel.DatecsV3 -> 0
                        ReaderModel.DatecsTouchV1 -> throw IllegalStateException("Should not appear in paired list")
                    }
                    compareValues(order(reader.info.model), order(another.info.model))
                }
                .sortedWith { reader, another ->
                    compareValues(reader.info.name, another.info.name)
                }
                .map { reader -> toReaderInfo(reader) }
                .toList()
        // Relies on the rows' equals. When nothing changed, the adapter update, transition,
        // analytics and announcements are all skipped.
        if (readerInfos != this.readerInfos) {
            this.readerInfos = readerInfos
            adapter.readersInfo = readerInfos
            adapter.notifyDataSetChanged()
            // Posted to the RecyclerView's queue rather than run at once, so the transition starts
            // after the current update returns.
            recyclerView.post {
                startPostponedEnterTransition()
            }
            reportViewedReaderList?.invoke(readers.readers)
            // Each row is announced in turn. Because of the shouldSpeech gate, the first row after
            // view creation is not spoken.
            this.readerInfos.forEach { announceState(it) }
        }

        // Uses the freshly built, sorted rows, so the first row is the reader offered for
        // forgetting. The dialog is skipped only for USB direct pairing whose code equals that
        // reader's name, and nothing happens when the list is empty.
        readers.directPair?.let { directPairData ->
            readerInfos.firstOrNull()?.let { currentReader ->
                if (directPairData.type != DirectPairType.USB || directPairData.code != currentReader.readerName) {
                    showForgetReaderDialog(currentReader.tag, directPairData.code, directPairData)
                }
            }
        }
    }

    /**
     * Sleeping readers get the Bluetooth icon. Connected MultiTransportReaders get USB for the Usb
     * and Dock transports and Bluetooth otherwise. Other connected readers get Bluetooth, and
     * disconnected readers get no icon.
     */
    private fun getConnectionTypeIcon(state: CardReaderState): Int? {
        return when (state) {
            is CardReaderState.Sleeping -> R.drawable.pairing_connection_type_bluetooth
            is CardReaderState.Connected -> {
                when (val reader = state.reader) {
                    is MultiTransportReader -> {
                        when (reader.activeTransportType.value) {
                            TransportType.Usb -> R.drawable.pairing_connection_type_usb
                            TransportType.Dock -> R.drawable.pairing_connection_type_usb
                            else -> R.drawable.pairing_connection_type_bluetooth
                        }
                    }
                    else -> R.drawable.pairing_connection_type_bluetooth
                }
            }
            is CardReaderState.Disconnected -> null
        }
    }

    private fun showForgetReaderDialog(
        forgetReaderTag: String,
        newReaderCode: String,
        directPairData: DirectPairData
    ) {
        // Registered on every call, even while the dialog already shows, so the listener holds the
        // tag and pair data of the latest state.
        setFragmentResultListener(forgetReaderTag, directPairData)
        // The tag lookup keeps to a single dialog and a single analytics event while repeated
        // states arrive.
        if (childFragmentManager.findFragmentByTag("ForgetReaderDialog:TAG") == null) {
            val dialog = OttoDialogComponent.Builder(requireContext())
                .setDialogFragmentRequestKey("ForgetReaderDialog:REQUEST_KEY")
                .setTitleText(R.string.qr_pairing_forget_old_reader_title)
                .setMessageText(R.string.qr_pairing_forget_old_reader_desc)
                .setPrimaryBtn(getString(R.string.qr_pairing_connect_new_reader_button, newReaderCode))
                .setSecondaryBtn(R.string.qr_pairing_keep_current_reader_button)
                .setCancelable(false)
                .build()
            dialog.show(childFragmentManager, "ForgetReaderDialog:TAG")
            report(InternalAnalyticsReporter.Event.ViewedReaderAlreadyConnected(directPairData))
        }
    }

    private fun setFragmentResultListener(
        forgetReaderTag: String,
        directPairData: DirectPairData
    ) {
        // Tied to this fragment's lifecycle. The dialog reports the pressed button under
        // BUNDLE_KEY_CTA_CLICKED, and the listener removes itself after any result, so showing a
        // new dialog needs a fresh registration.
        childFragmentManager.setFragmentResultListener(
            "ForgetReaderDialog:REQUEST_KEY",
            this
        ) { _, bundle ->
            bundle.getString("BUNDLE_KEY_CTA_CLICKED")?.let { clickEvent ->
                when (clickEvent) {
                    "BUNDLE_KEY_RESULT_SECONDARY_CTA_CLICKED" -> {
                        // The secondary button keeps the current reader and sends ResetDirectPair.
                        // The primary button sends ForgetReader with the tag of the first row.
                        report(InternalAnalyticsReporter.Event.ClickedKeepCurrentReader(directPairData))
                        viewModel.intent(ReadersSettingsViewModel.ViewIntent.ResetDirectPair)
                    }
                    "BUNDLE_KEY_RESULT_PRIMARY_CTA_CLICKED" -> {
                        report(InternalAnalyticsReporter.Event.ClickedConnectNewReader(directPairData))
                        viewModel.intent(ReadersSettingsViewModel.ViewIntent.ForgetReader(forgetReaderTag))
                    }
                }
            }
            childFragmentManager.clearFragmentResultListener("ForgetReaderDialog:REQUEST_KEY")
        }
    }

    /**
     * Builds one adapter row from a reader state. Image and model name come from the model and
     * color, text color and status string come from the connection state, and update and battery
     * indicators appear only for connected readers.
     */
    private fun toReaderInfo(state: CardReaderState): PairedReadersAdapter.ReaderInfo {
        val resources = state.info.model.toReaderResources(state.info.color)
        return PairedReadersAdapter.ReaderInfo(
            tag = state.tag,
            readerName = state.info.name,
            readerImage = resources.image,
            readerModelName = resources.textModelName,
            connectionStateTextColor = when (state) {
                is CardReaderState.Disconnected -> ContextCompat.getColor(requireContext(), R.color.textSecondary)
                is CardReaderState.Sleeping -> ContextCompat.getColor(requireContext(), R.color.textSecondary)
                is CardReaderState.Connected -> ContextCompat.getColor(requireContext(), R.color.textDefault)
            },
            connectionStateDescription = when (state) {
                is CardReaderState.Disconnected -> R.string.pairing_reader_status_disconnected
                is CardReaderState.Sleeping -> R.string.pairing_reader_status_sleeping
                is CardReaderState.Connected -> R.string.pairing_reader_status_connected
            },
            updateStateImage = when {
                state is CardReaderState.Connected -> {
                    when {
                        // Configuring takes precedence over the update state. In-progress, failed
                        // and rebooting updates all reuse the one animated drawable, while unknown
                        // and up-to-date show none.
                        state.configuring -> updateInProgressDrawable.value
                        else -> when (state.updateState) {
                            is ReaderSoftwareUpdateState.Unknown -> null
                            is ReaderSoftwareUpdateState.UpToDate -> null
                            is ReaderSoftwareUpdateState.InProgress -> updateInProgressDrawable.value
                            is ReaderSoftwareUpdateState.Failed -> updateInProgressDrawable.value
                            is ReaderSoftwareUpdateState.Rebooting -> updateInProgressDrawable.value
                        }
                    }
                }
                else -> null
            },
            connectionTypeImage = getConnectionTypeIcon(state),
            batteryLevelImage = when (state) {
                is CardReaderState.Connected ->
                    when (val batteryState = state.batteryState) {
                        is ReaderBatteryState.Unknown -> null
                        is ReaderBatteryState.Charging -> R.drawable.pairing_battery_charging
                        is ReaderBatteryState.NotCharging -> {
                            when {
                                // Strict thresholds: 86 and above shows three bars, 26 to 85 two,
                                // 11 to 25 one, 1 to 10 critical, and 0 or below empty. For
                                // example, 25 shows one bar and 85 shows two.
                                batteryState.level > 85 -> R.drawable.pairing_battery_three_bars
                                batteryState.level > 25 -> R.drawable.pairing_battery_two_bars
                                batteryState.level > 10 -> R.drawable.pairing_battery_one_bar
                                batteryState.level > 0 -> R.drawable.pairing_battery_critical
                                else -> R.drawable.pairing_battery_empty
                            }
                        }
                    }
                else -> null
            },
            batteryStateContentDescription = when (state) {
                is CardReaderState.Connected ->
                    when (val batteryState = state.batteryState) {
                        is ReaderBatteryState.Unknown -> null
                        is ReaderBatteryState.Charging -> getString(R.string.speech_battery_status_charging)
                        is ReaderBatteryState.NotCharging -> getBatteryLevelContentDescription(batteryState)
                    }
                else -> null
            }
        )
    }

    /**
     * Puts the level into the %@ placeholder of the percentage text and appends the not-charging
     * text. For example, level 40 gives the percentage phrase with 40, a comma, then the
     * not-charging phrase.
     */
    private fun getBatteryLevelContentDescription(batteryState: ReaderBatteryState.NotCharging) =
        getString(R.string.speech_battery_status_percentage)
            .replace("%@", batteryState.level.toString()) +
            ", " +
            getString(R.string.speech_battery_status_not_charging)

    private fun announceState(info: PairedReadersAdapter.ReaderInfo) {
        // Joins model name, reader name without its fixed prefix, status and battery description
        // with commas. listOfNotNull drops the battery part for readers that are not connected or
        // whose battery state is unknown.
        val announcement = listOfNotNull(
            getString(info.readerModelName),
            info.readerName.removePrefix("zalsaVel "),
            getString(info.connectionStateDescription),
            info.batteryStateContentDescription
        ).joinToString(separator = ", ")
        announceText(announcement)
    }

    private fun announceText(message: String?) {
        if (message != null) {
            // Nothing is sent or counted while accessibility is off, so the skip applies to the
            // first message after it is turned on.
            if (accessibilityManager?.isEnabled == true) {
                // The first announcement after the view is created is skipped
                if (shouldSpeech) {
                    // Announcements go straight to the AccessibilityManager as TYPE_ANNOUNCEMENT
                    // events rather than through a view.
                    AccessibilityEvent.obtain().apply {
                        eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                        text.add(message)
                    }.also { accessibilityManager?.sendAccessibilityEvent(it) }
                } else {
                    shouldSpeech = true
                }
            }
        }
    }

    private fun report(event: InternalAnalyticsReporter.Event) {
        // Every analytics event in this fragment goes through the reporter held by
        // InternalDependencyHolder.instance.
        InternalDependencyHolder.instance.analyticsReporter.report(event)
    }

    companion object {
        /**
         * Takes no arguments; the screen gets all its data from the activity-scoped view model.
         */
        fun newInstance(): Fragment = PairedReadersFragment()
    }
}
