/*
 * Shows the outcome of a reader bonding attempt. It observes the activity-scoped
 * CardReadersViewModel state. On a success or failure state it sets the toolbar title, status
 * image and title text, announces the result for accessibility, and schedules a delayed message
 * that navigates back. Any other state cancels that pending message. The enter transition is
 * postponed when the view is created and started once a result has been rendered, or after at most
 * one second.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.transition.TransitionInflater
import com.torlatro.sdk.commons.accessibility.announceText
import com.torlatro.sdk.commons.accessibility.getAccessibilityManager
import com.torlatro.sdk.commons.ext.state.toLiveData
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.resources.toReaderResources
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderBonder
import com.torlatro.sdk.feature.cardreader.ui.R
import java.util.concurrent.TimeUnit

class BondStatusFragment : Fragment() {

    companion object {

        /**
         * Single "what" code for the auto-dismiss message. The hasMessages checks on it keep at
         * most one dismissal pending at a time.
         */
        private const val BOND_STATUS_MESSAGE_ID = 101010
        /**
         * Cap, in seconds, passed to postponeEnterTransition. If no result state arrives, the
         * transition starts after this anyway.
         */
        private const val APPEAR_ATTENTION_DURATION = 1L

        fun newInstance(): Fragment {
            return BondStatusFragment()
        }
    }

    /**
     * Scoped to the activity, so this fragment sees the same bonding state as the other reader
     * screens that share that activity.
     */
    private val viewModel by activityViewModels<CardReadersViewModel>()
    private lateinit var titleText: TextView
    private lateinit var statusImage: ImageView
    private lateinit var toolbar: Toolbar

    /**
     * BondSuccess and BondFailed render a result; every other state cancels a pending
     * auto-dismiss.
     */
    private val observer = Observer<ReadersSettingsViewModel.State> {
        when (it) {
            is ReadersSettingsViewModel.State.BondSuccess -> onBondSuccess(it)
            is ReadersSettingsViewModel.State.BondFailed -> onBondFailed(it)
            else -> onNotReady()
        }
    }

    private val handler = Handler { msg -> onMessage(msg) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.pairing_bonding_status_enter_animation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.pairing_fragment_bonding_status, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending dismissal so onBackPressed is not called after the view has gone.
        handler.removeMessages(BOND_STATUS_MESSAGE_ID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Holds the enter animation until a result is rendered (startPostponedEnterTransition
        // below), for at most APPEAR_ATTENTION_DURATION seconds.
        postponeEnterTransition(APPEAR_ATTENTION_DURATION, TimeUnit.SECONDS)
        titleText = view.findViewById(R.id.pairing_bonding_status_title)
        statusImage = view.findViewById(R.id.pairing_bonding_status_image)
        toolbar = view.findViewById(R.id.toolbar)

        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // Observing with viewLifecycleOwner stops delivery after onDestroyView, so the lateinit
        // views are only touched while they exist.
        viewModel.state.toLiveData().observe(viewLifecycleOwner, observer)
    }

    private fun onBondFailed(event: ReadersSettingsViewModel.State.BondFailed) {
        // Only CodeRejected and ConfirmCodeTimeout get their own message; any other error shows
        // the generic connection-problem text.
        val textResId = when (event.error) {
            ReaderBonder.Error.CodeRejected -> R.string.pairing_bonding_failed_code_rejected
            ReaderBonder.Error.ConfirmCodeTimeout -> R.string.pairing_bonding_failed_session_timeout
            else -> R.string.pairing_bonding_failed_connection_problem
        }
        announceText(requireContext().getAccessibilityManager(), getString(textResId))

        val resources = event.model.toReaderResources(event.device.color)
        toolbar.setTitle(resources.textModelName)
        statusImage.setImageResource(R.drawable.pairing_bonding_failed_cross)
        titleText.setText(textResId)
        // Posting to the view queues the start behind the text update, so the transition starts
        // with the new content in place.
        titleText.post { startPostponedEnterTransition() }
        // If a dismissal is already pending, for example when a second failure state arrives, the
        // existing timer is kept rather than restarted.
        if (!handler.hasMessages(BOND_STATUS_MESSAGE_ID)) {
            handler.sendMessageDelayed(
                handler.obtainMessage(BOND_STATUS_MESSAGE_ID),
                this.resources.getInteger(R.integer.pairing_bonding_status_timeout_duration).toLong()
            )
        }
    }

    private fun onBondSuccess(event: ReadersSettingsViewModel.State.BondSuccess) {
        val resources = event.info.model.toReaderResources(event.info.color)
        toolbar.setTitle(resources.textModelName)
        statusImage.setImageResource(R.drawable.pairing_bonding_success_check)
        titleText.setText(R.string.pairing_bonding_success_title)
        titleText.post { startPostponedEnterTransition() }
        announceText(requireContext().getAccessibilityManager(), getString(R.string.pairing_bonding_success_title))
        if (!handler.hasMessages(BOND_STATUS_MESSAGE_ID)) {
            handler.sendMessageDelayed(
                handler.obtainMessage(BOND_STATUS_MESSAGE_ID),
                this.resources.getInteger(R.integer.pairing_bonding_status_timeout_duration).toLong()
            )
        }
    }

    /**
     * Returns true for every message, so the Handler treats each one as handled. Only the
     * bond-status id navigates back.
     */
    private fun onMessage(msg: Message): Boolean {
        if (msg.what == BOND_STATUS_MESSAGE_ID) {
            activity?.onBackPressed()
        }

        return true
    }

    private fun onNotReady() {
        handler.removeMessages(BOND_STATUS_MESSAGE_ID)
    }
}
