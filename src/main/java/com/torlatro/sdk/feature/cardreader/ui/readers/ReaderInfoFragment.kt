/*
 * Shows the details of the card reader chosen in the activity-scoped view model and lets the user
 * forget it. onViewCreated sets up the toolbar, list and adapter before it starts observing the
 * state, because onReaderSelected writes to those lateinit fields. Each ReaderSelected state
 * rebuilds the whole item list: a header item chosen by connection and update state, then the
 * detail rows. The adapter's forget action calls back into onForgetReader, which opens a
 * confirmation dialog that sends a ForgetReader intent. Analytics events are sent when the details
 * are first shown and when the forget dialog is shown or confirmed.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.torlatro.sdk.commons.ext.state.toLiveData
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.ReaderSoftwareUpdateState
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.isP2peEligible
import com.torlatro.sdk.feature.cardreader.readers.core.resources.toReaderResources
import com.torlatro.sdk.feature.cardreader.sdk.analytics.InternalAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.ui.InternalDependencyHolder
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.readers.ReaderInfoAdapter.ItemType
import java.util.concurrent.TimeUnit
import kotlin.Lazy

internal class ReaderInfoFragment : Fragment() {
    private val viewModel: CardReadersViewModel by activityViewModels()
    private lateinit var adapter: ReaderInfoAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var toolbar: Toolbar
    private var forgetDialog: AlertDialog? = null

    /**
     * The drawable is created and started on first access only, and a null result from create is
     * kept as null.
     */
    private val updateInProgressDrawable: Lazy<AnimatedVectorDrawableCompat?> = lazy {
        AnimatedVectorDrawableCompat.create(
            requireContext(),
            R.drawable.pairing_update_in_progress_bullet
        )?.also { it.start() }
    }

    // Reports only once; clears itself after the first call
    private var reportViewedReaderDetails: ((CardReaderState) -> Unit)? = { state ->
        InternalAnalyticsReporter.Event.ViewedReaderDetails(state)
            .let(InternalDependencyHolder.instance.analyticsReporter::report)
        reportViewedReaderDetails = null
    }

    /**
     * Unlike the one-shot details event, this one is sent every time a forget dialog is shown.
     */
    private val reportViewedForgetPopup: (CardReaderState) -> Unit = { state ->
        InternalAnalyticsReporter.Event.ViewedForgetPopup(state)
            .let(InternalDependencyHolder.instance.analyticsReporter::report)
    }

    /**
     * Sent only from the dialog's positive button, after the ForgetReader intent has been sent.
     */
    private val reportClickedForgetPopup: (CardReaderState) -> Unit = { state ->
        InternalAnalyticsReporter.Event.ClickedForgetReader(state)
            .let(InternalDependencyHolder.instance.analyticsReporter::report)
    }

    /**
     * Readers that are P2PE-eligible get the P2PE compliance text, and every other reader gets the
     * DSS text.
     */
    private fun getComplianceText(info: CardReaderInfo): String {
        val resId = if (info.isP2peEligible()) {
            R.string.pairing_reader_info_compliance_p2pe
        } else {
            R.string.pairing_reader_info_compliance_dss
        }
        return getString(resId)
    }

    /**
     * Runs on every ReaderSelected emission and replaces the adapter's items each time. A
     * connected reader whose update state is Unknown gets no header item, so its list starts with
     * the detail rows.
     */
    private fun onReaderSelected(state: ReadersSettingsViewModel.State.ReaderSelected) {
        val list = mutableListOf<ItemType>()
        val reader = state.reader
        // Integrated readers are passed to the header items with this flag set to false.
        val isCardReader = !reader.info.capabilities.isIntegratedReader
        val resources = reader.info.model.toReaderResources(reader.info.color)
        // removePrefix only matches if the whole string starts with the prefix, which the title
        // text comes before, so the replace drops the prefix wherever it appears. A name "zalsaVel
        // X" becomes "<title> X".
        val readerName = ("${getString(R.string.pairing_paired_readers_title)} ${state.reader.info.name}")
            .removePrefix("zalsaVel ")
            .replace("zalsaVel ", "")
        // For DatecsTouchV1 a fixed string is shown and the reader's own name is not used.
        val displayName = when (reader.info.model) {
            ReaderModel.DatecsTouchV1 -> getString(R.string.card_reader_datecs_touch_V1)
            else -> readerName
        }

        when (reader) {
            is CardReaderState.Connected -> {
                when (val updateState = reader.updateState) {
                    is ReaderSoftwareUpdateState.Unknown -> {
                        /* Do nothing */
                    }
                    is ReaderSoftwareUpdateState.UpToDate -> {
                        // The last argument is true only for a connected, up-to-date reader. The
                        // not-connected branch below passes false.
                        list += ItemType.InfoPresentation(
                            resources.image,
                            displayName,
                            isCardReader,
                            reader,
                            true
                        )
                    }
                    is ReaderSoftwareUpdateState.InProgress -> {
                        val updating = getString(R.string.pairing_reader_info_update_update_in_progress)
                        // Progress is rounded up before "%@" is replaced, so a progress of 41.2
                        // becomes 42 and is shown as "42%". The same rounded value is passed as
                        // the first argument below.
                        val progress = updating.replace("%@", "${kotlin.math.ceil(updateState.progress.toDouble()).toInt()}%")
                        val description = R.string.pairing_reader_info_update_update_in_progress_description
                        val color = R.color.progressIndicator
                        list += ItemType.Updating(
                            kotlin.math.ceil(updateState.progress.toDouble()).toInt(),
                            progress,
                            color,
                            resources.image,
                            description,
                            displayName,
                            isCardReader,
                            reader
                        )
                    }
                    is ReaderSoftwareUpdateState.Failed -> {
                        // A failed update reuses the in-progress text with a fixed "0%" and a
                        // progress of 0. It uses the secondary background colour instead of the
                        // progress indicator colour.
                        val progress = getString(R.string.pairing_reader_info_update_update_in_progress).replace("%@", "0%")
                        val description = R.string.pairing_reader_info_update_update_in_progress_description
                        val color = R.color.backgroundGroupedSecondary
                        list += ItemType.Updating(
                            0,
                            progress,
                            color,
                            resources.image,
                            description,
                            displayName,
                            isCardReader,
                            reader
                        )
                    }
                    is ReaderSoftwareUpdateState.Rebooting -> {
                        // Rebooting is the only case that passes -1 as the progress and null as
                        // the description. Its text is the restarting string.
                        list += ItemType.Updating(
                            -1,
                            getString(R.string.pairing_reader_info_update_update_restarting),
                            R.color.progressIndicator,
                            resources.image,
                            null,
                            displayName,
                            isCardReader,
                            reader
                        )
                    }
                }
            }
            else -> {
                list += ItemType.InfoPresentation(
                    resources.image,
                    displayName,
                    isCardReader,
                    reader,
                    false
                )
            }
        }

        list += ItemType.DetailText(R.string.pairing_reader_info_model_name, getString(resources.textModelName))
        list += ItemType.DetailText(R.string.pairing_reader_info_serial_number, reader.info.serial)
        list += ItemType.DetailText(R.string.pairing_reader_info_software_version, reader.info.software.softwareVersionName)
        list += ItemType.DetailText(R.string.pairing_reader_info_firmware_version, reader.info.software.firmwareVersion)
        // The Bluetooth row is added only when the reader reports a Bluetooth version.
        reader.info.software.bluetoothVersion?.let {
            list += ItemType.DetailText(R.string.pairing_reader_info_bluetooth_version, it)
        }
        list += ItemType.DetailText(R.string.pairing_reader_info_compliance, getComplianceText(reader.info))

        // The list is replaced as a whole, so the adapter is told that the whole data set changed
        // rather than given item-level changes.
        adapter.items = list
        adapter.notifyDataSetChanged()

        // Unlike readerName, the title is the raw name with only a leading "zalsaVel " removed. It
        // has no title prefix and no DatecsTouchV1 special case.
        toolbar.title = state.reader.info.name.removePrefix("zalsaVel ")
        toolbar.contentDescription = toolbar.title.toString()

        // Posting waits until the list has had a chance to lay out the new items before it
        // releases the enter transition postponed in onViewCreated.
        recyclerView.post {
            startPostponedEnterTransition()
        }

        // After the first call this property is null, so later emissions skip the report.
        reportViewedReaderDetails?.invoke(state.reader)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.pairing_fragment_reader_info, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Checking isInitialized keeps onDestroyView from creating and starting the drawable just
        // to stop it.
        if (updateInProgressDrawable.isInitialized()) {
            updateInProgressDrawable.value?.stop()
        }
        // Closes a forget dialog that is still showing, so it does not stay up after the view is
        // gone.
        forgetDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The one-second timeout starts the transition anyway if no ReaderSelected state arrives
        // to release it.
        postponeEnterTransition(1, TimeUnit.SECONDS)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        recyclerView = view.findViewById(R.id.pairing_reader_info_list)
        // The adapter gets onForgetReader as its callback for the forget action.
        adapter = ReaderInfoAdapter(
            layoutInflater,
            ::onForgetReader
        )
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter

        // Observing with viewLifecycleOwner ties the observer to this view's lifetime. A recreated
        // view registers again and receives the current state.
        viewModel.state.toLiveData().observe(viewLifecycleOwner, observer)
    }

    /**
     * In the dialog message, "%@" is replaced with the reader's name. Confirming sends a
     * ForgetReader intent with the reader's tag, dismisses the dialog and reports the click, while
     * cancel only dismisses it. Only the most recent dialog is kept in forgetDialog for
     * onDestroyView to dismiss.
     */
    fun onForgetReader(reader: CardReaderState) {
        val dialog =
            AlertDialog.Builder(requireActivity(), R.style.ZalsaVel_Theme_Dialog)
                .setTitle(getString(R.string.pairing_reader_info_forget_reader_dialog_title))
                .setMessage(getString(R.string.pairing_reader_info_forget_reader_dialog_message).replace("%@", reader.info.name))
                .setPositiveButton(getString(android.R.string.ok)) { dialog, _ ->
                    viewModel.intent(ReadersSettingsViewModel.ViewIntent.ForgetReader(reader.tag))
                    dialog.dismiss()
                    reportClickedForgetPopup(reader)
                }
                .setNegativeButton(getString(android.R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()

        dialog.show()
        reportViewedForgetPopup(reader)
        forgetDialog = dialog
    }

    /**
     * States other than ReaderSelected are ignored, so the list keeps whatever the last
     * ReaderSelected built.
     */
    private val observer = Observer<ReadersSettingsViewModel.State> { state ->
        when (state) {
            is ReadersSettingsViewModel.State.ReaderSelected -> onReaderSelected(state)
            else -> {
                // Nothing
            }
        }
    }

    companion object {
        /**
         * No arguments are passed, because the reader to show comes from the shared view model
         * state.
         */
        fun newInstance(): Fragment = ReaderInfoFragment()
    }
}
