/*
 * Drives the on-reader payment screen: a pair of status texts inside a root layout, plus an
 * overlay dialog that lists payment apps to pick from. Each state callback sets visibilities and
 * texts for its state and releases the enter transition, which onCreate postpones for up to one
 * second. The transition's end listener clears enterTransitionPostponed and opens the app dialog
 * if a non-empty list arrived before the transition ended. For the connecting state the root stays
 * hidden, and a main-thread handler message reveals it once, 2000 ms later, through
 * postponedTransition. The views are bound in onViewCreated, so every state callback relies on it
 * having run first.
 */
package com.zalsavel.payments.android.ui.payment.onreader

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.zalsavel.payments.android.models.payment.PaymentViewModel
import com.zalsavel.payments.android.payment.AccessibilityMode
import com.zalsavel.payments.android.ui.R
import com.zalsavel.payments.android.ui.payment.PaymentFragment
import com.zalsavel.payments.android.ui.transition.SlideIn
import java.util.concurrent.TimeUnit

class SpinnerFragment : OnReaderPaymentFragment() {

    // Cleared once it has run, so the connecting state is only prepared once
    private var postponedTransition: (() -> Unit)? = { showConnectingToReader() }

    /**
     * Stays true until the enter transition ends. onPaymentAppsList reads it to decide whether to
     * open the dialog itself or leave that to the end listener.
     */
    private var enterTransitionPostponed = true

    private lateinit var root: ConstraintLayout
    private lateinit var statusText: TextView
    private lateinit var statusSubtitleText: TextView

    private lateinit var appListDialog: View
    private lateinit var appListOverlayBackground: View
    private lateinit var appListOverlaySpeech: View
    private lateinit var appListDialogCancel: View
    private lateinit var accessibilityHelper: View
    private lateinit var appListAdapter: AppTypesAdapter

    /**
     * Any message on the main looper runs the pending reveal at most once and then nulls it.
     * prepareConnectingToReader treats that null as "already revealed".
     */
    private val handler = Handler(Looper.getMainLooper()) {
        postponedTransition?.invoke()
        postponedTransition = null
        true
    }

    /**
     * Because the companion is a () -> PaymentFragment, the class name itself can be passed
     * wherever such a factory function is expected.
     */
    companion object Factory : () -> PaymentFragment {
        override fun invoke(): PaymentFragment {
            return SpinnerFragment()
        }
    }

    inner class AppTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val textView = view.findViewById<TextView>(R.id.app_name)

        init {
            // adapterPosition is read at click time, so the index sent matches the row's current
            // place in the list.
            view.setOnClickListener { viewIntent(PaymentViewModel.ViewIntent.SelectApp(adapterPosition)) }
        }

        fun bind(name: String) {
            textView.text = name
            // Setting the content description lets accessibility services read the app name on the
            // whole row.
            itemView.contentDescription = name
        }
    }

    inner class AppTypesAdapter(private val layoutInflater: LayoutInflater) :
        RecyclerView.Adapter<AppTypeViewHolder>() {

        private var apps: List<String> = emptyList()

        override fun getItemCount(): Int = apps.size

        fun isEmpty(): Boolean = apps.isEmpty()

        fun update(apps: List<String>) {
            this.apps = apps
            // notifyDataSetChanged rebinds every row. Passing an empty list also makes isEmpty
            // true, and the transition end listener checks that.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: AppTypeViewHolder, position: Int) =
            holder.bind(apps[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AppTypeViewHolder(
            layoutInflater.inflate(
                R.layout.payment_dialog_item_app,
                parent,
                false
            )
        )
    }

    override fun onAuthorizing(state: PaymentViewModel.State.Authorizing) {
        root.visibility = View.VISIBLE

        statusText.setText(R.string.please_wait_no_dots)
        statusSubtitleText.setText(R.string.processing_payment)

        // The texts only animate in when they are hidden, as after the card-presented, app-list or
        // PIN states. If they are already visible, only their text changes.
        if (statusText.visibility == View.INVISIBLE) {
            TransitionManager.beginDelayedTransition(root, createStatusSubtitleTransition())
            statusText.visibility = View.VISIBLE
            statusSubtitleText.visibility = View.VISIBLE
        }

        appListDialog.visibility = View.GONE
        appListOverlayBackground.visibility = View.GONE
        appListOverlaySpeech.visibility = View.GONE
        // Emptying the adapter keeps the enter transition's end listener from reopening the dialog
        // after this state.
        appListAdapter.update(emptyList())
        accessibilityHelper.visibility = View.GONE

        startPostponedEnterTransition()
    }

    override fun onCardPresented(state: PaymentViewModel.State.CardPresented) {
        root.visibility = View.VISIBLE

        statusText.visibility = View.INVISIBLE
        statusSubtitleText.visibility = View.INVISIBLE

        statusText.setText(R.string.please_wait_no_dots)
        statusSubtitleText.setText(R.string.processing_payment)

        appListDialog.visibility = View.GONE
        appListOverlayBackground.visibility = View.GONE
        appListOverlaySpeech.visibility = View.GONE
        accessibilityHelper.visibility = View.GONE

        appListAdapter.update(emptyList())
        startPostponedEnterTransition()
    }

    override fun onConnectingToReader(state: PaymentViewModel.State.ConnectingToReader) {
        prepareConnectingToReader()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (enterTransition as? Transition)?.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                // A non-empty adapter here means onPaymentAppsList ran while the transition was
                // still postponed or running. The dialog is opened now, but not on a fragment that
                // is being removed.
                if (!appListAdapter.isEmpty() && !isRemoving) {
                    appListDialog.visibility = View.VISIBLE
                    appListOverlayBackground.visibility  = View.VISIBLE
                    appListOverlaySpeech.visibility = View.VISIBLE
                }
                enterTransitionPostponed = false
            }
        })

        // If no state calls startPostponedEnterTransition within one second, the framework starts
        // the transition anyway.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.payment_fragment_onreader_spinner, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        root = view.findViewById(R.id.payment_spinner_card_root_view)
        statusText = view.findViewById(R.id.payment_spinner_type_status)
        statusSubtitleText = view.findViewById(R.id.payment_spinner_type_status_subtitle)

        statusText.setText(R.string.please_wait)
        // The root stays invisible until a state callback or the delayed connecting reveal shows
        // it.
        root.visibility = View.INVISIBLE

        appListDialog = view.findViewById(R.id.apps_list_dialog)
        appListOverlayBackground = view.findViewById(R.id.apps_list_dialog_overlay_background)
        appListOverlaySpeech = view.findViewById(R.id.apps_list_dialog_overlay_speech)
        appListDialogCancel = view.findViewById(R.id.apps_list_cancel)
        accessibilityHelper = view.findViewById(R.id.apps_list_accessibility_layer)
        appListAdapter = AppTypesAdapter(layoutInflater)
        // Cancel behaves like a back press, so the activity decides how to leave the app list.
        appListDialogCancel.setOnClickListener { activity?.onBackPressed() }

        view.findViewById<RecyclerView>(R.id.card_types_list).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = appListAdapter
        }

        // -1 means no start percent is set for this fragment
        val guideLineStartPercent = getGuideLineStartPercentOrDefault(-1f)
        // For example, a value of 0.7 moves the bottom guideline of the outer area to 70% of the
        // parent.
        if (guideLineStartPercent != -1f) {
            view.findViewById<Guideline>(R.id.guide_line_outer_area_bottom)
                .setGuidelinePercent(guideLineStartPercent)
        }
    }

    override fun onPaymentAppsList(state: PaymentViewModel.State.PaymentAppsList) {
        root.visibility = View.VISIBLE

        statusText.visibility = View.INVISIBLE
        statusSubtitleText.visibility = View.INVISIBLE

        statusText.setText(R.string.please_wait_no_dots)
        statusSubtitleText.setText(R.string.processing_payment)

        appListAdapter.update(state.apps)
        // The accessibility layer is shown only in speech mode. Every other state hides it.
        accessibilityHelper.visibility = when (state.info.accessibilityMode) {
            is AccessibilityMode.SpeechMode -> View.VISIBLE
            else -> View.GONE
        }

        startPostponedEnterTransition()
        // If the transition has already ended, the dialog opens right away. Otherwise the end
        // listener registered in onCreate opens it, since the adapter is now non-empty.
        if (!enterTransitionPostponed) {
            appListDialog.visibility = View.VISIBLE
            appListOverlayBackground.visibility  = View.VISIBLE
            appListOverlaySpeech.visibility = View.VISIBLE
        }
    }

    override fun onPinEntrance(state: PaymentViewModel.State.PinEntrance) {
        root.visibility = View.VISIBLE
        statusText.visibility = View.INVISIBLE
        statusSubtitleText.visibility = View.INVISIBLE
        appListDialog.visibility = View.GONE
        appListOverlayBackground.visibility = View.GONE
        appListOverlaySpeech.visibility = View.GONE
        accessibilityHelper.visibility = View.GONE
        appListAdapter.update(emptyList())
        startPostponedEnterTransition()
    }

    /**
     * Both status texts slide in by the dimension offset while fading in, and the two transitions
     * run together.
     */
    private fun createStatusSubtitleTransition(): Transition =
        TransitionSet()
            .addTransition(SlideIn().apply {
                addTarget(statusSubtitleText)
                addTarget(statusText)
                setDelta(resources.getDimension(R.dimen.payment_onreader_transition_translate_offset))
            })
            .addTransition(Fade().apply {
                mode = Fade.IN
                addTarget(statusText)
                addTarget(statusSubtitleText)
            })

    private fun prepareConnectingToReader() {
        // Once the handler has run the reveal, later connecting states do nothing, so the root is
        // not hidden again.
        if (postponedTransition == null) return

        // The root is hidden while the texts are filled in, so the delayed reveal shows them
        // already set.
        root.visibility = View.INVISIBLE

        statusText.visibility = View.VISIBLE
        statusSubtitleText.visibility = View.VISIBLE

        statusText.setText(R.string.please_wait_no_dots)
        statusSubtitleText.setText(R.string.payment_configuring_reader)

        startPostponedEnterTransition()
        // The hasMessages check stops a repeated connecting state from queueing a second reveal.
        // The reveal still fires 2000 ms after the first request.
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 2000)
        }
    }

    private fun showConnectingToReader() {
        // run returns null when the fragment has no context, and == true treats that as false, so
        // nothing is revealed on a detached or removing fragment.
        if (context?.run { !isRemoving } == true) {
            val transition = TransitionInflater.from(requireContext())
                .inflateTransition(R.transition.payment_onreader_spinner_enter_default)
            root.visibility = View.VISIBLE
            TransitionManager.beginDelayedTransition(root, transition)
        }
    }
}
