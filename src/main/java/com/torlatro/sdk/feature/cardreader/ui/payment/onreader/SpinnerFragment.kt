/*
 * Shows the on-reader spinner screen and switches its status texts, app-choice list dialog and
 * accessibility layer according to which PaymentViewModel state callback arrives. The enter
 * transition is postponed in onCreate for up to a second, and the state callbacks call
 * startPostponedEnterTransition to release it sooner. A listener on the enter transition reveals
 * the app list once the transition ends, and enterTransitionPostponed records that point. For the
 * connecting state, the root stays invisible while a main-thread message, delayed two seconds,
 * runs the connecting transition once. onViewCreated must run before any state callback, because
 * it binds the lateinit views and the adapter.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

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

import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.payment.AccessibilityMode
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.cardreader.ui.transition.SlideIn

import java.util.concurrent.TimeUnit

internal class SpinnerFragment : OnReaderPaymentFragment() {

  /**
   * One-shot connecting transition. It is cleared after the handler runs it, so null means it
   * already fired, and prepareConnectingToReader then does nothing.
   */
  private var postponedTransition: (() -> Unit)? = { showConnectingToReader() }

  // Runs the postponed "connecting to reader" transition once, when the delayed message arrives
  private val handler = Handler(Looper.getMainLooper()) {
    postponedTransition?.invoke()
    postponedTransition = null
    // Returning true marks the message as handled.
    true
  }

  /**
   * Stays true until the enter transition ends. onPaymentAppsList reads it to decide between
   * showing the dialog at once and leaving that to the transition-end listener.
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
   * Combines a slide and a fade-in on both status texts, with the slide distance taken from a
   * dimension resource.
   */
  private fun createStatusSubtitleTransition() = TransitionSet().apply {
    addTransition(SlideIn().apply {
      addTarget(statusSubtitleText)
      addTarget(statusText)
      val offset = resources.getDimension(R.dimen.payment_onreader_transition_translate_offset)
      setDelta(offset)
    })

    addTransition(Fade().apply {
      mode = Fade.IN
      addTarget(statusText)
      addTarget(statusSubtitleText)
    })
  }

  /**
   * Sets the connecting texts but keeps the root invisible, then releases the enter transition and
   * schedules message 0. The hasMessages check stops repeated ConnectingToReader states from
   * queuing more messages: states at 0 s and 1 s still give one message, at 2 s.
   */
  private fun prepareConnectingToReader() {
    if (postponedTransition == null) {
      return
    }

    root.visibility = View.INVISIBLE

    statusText.visibility = View.VISIBLE
    statusSubtitleText.visibility = View.VISIBLE

    statusText.setText(R.string.please_wait_no_dots)
    statusSubtitleText.setText(R.string.payment_configuring_reader)

    startPostponedEnterTransition()

    if (!handler.hasMessages(0)) {
      handler.sendEmptyMessageDelayed(0, TimeUnit.SECONDS.toMillis(2))
    }
  }

  protected fun showConnectingToReader() {
    // The delayed message can arrive after the fragment is detached or while it is being removed,
    // and these checks skip the transition in that case.
    val context = context ?: return

    if (isRemoving) {
      return
    }

    val transition =
      TransitionInflater.from(context).inflateTransition(R.transition.payment_onreader_spinner_enter_default)
    root.visibility = View.VISIBLE

    TransitionManager.beginDelayedTransition(root, transition)
  }

  /**
   * Status texts slide and fade in only when they were INVISIBLE, as after CardPresented or
   * PaymentAppsList; otherwise only the text changes. beginDelayedTransition runs before the
   * visibility change so the transition captures the hidden state first.
   */
  override fun onAuthorizing(state: PaymentViewModel.State.Authorizing) {
    root.visibility = View.VISIBLE

    statusText.setText(R.string.please_wait_no_dots)
    statusSubtitleText.setText(R.string.processing_payment)

    if (statusText.visibility == View.INVISIBLE) {
      TransitionManager.beginDelayedTransition(root, createStatusSubtitleTransition())

      statusText.visibility = View.VISIBLE
      statusSubtitleText.visibility = View.VISIBLE
    }

    appListDialog.visibility = View.GONE
    appListOverlayBackground.visibility = View.GONE
    appListOverlaySpeech.visibility = View.GONE

    // Emptying the adapter also makes the transition-end listener skip showing the dialog.
    appListAdapter.apps = emptyList()
    appListAdapter.notifyDataSetChanged()

    accessibilityHelper.visibility = View.GONE
    startPostponedEnterTransition()
  }

  override fun onCardPresented(state: PaymentViewModel.State.CardPresented) {
    root.visibility = View.VISIBLE

    // Texts are hidden but already set to the processing message, so a later Authorizing state
    // only has to reveal them.
    statusText.visibility = View.INVISIBLE
    statusSubtitleText.visibility = View.INVISIBLE

    statusText.setText(R.string.please_wait_no_dots)
    statusSubtitleText.setText(R.string.processing_payment)

    appListDialog.visibility = View.GONE
    appListOverlayBackground.visibility = View.GONE
    appListOverlaySpeech.visibility = View.GONE
    accessibilityHelper.visibility = View.GONE

    appListAdapter.apps = emptyList()
    appListAdapter.notifyDataSetChanged()

    startPostponedEnterTransition()
  }

  override fun onConnectingToReader(state: PaymentViewModel.State.ConnectingToReader) {
    prepareConnectingToReader()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    (enterTransition as? Transition)?.addListener(object : TransitionListenerAdapter() {
      override fun onTransitionEnd(transition: Transition) {
        if (appListAdapter.apps.isNotEmpty() && !isRemoving) {
          appListDialog.visibility = View.VISIBLE
          appListOverlayBackground.visibility = View.VISIBLE
          appListOverlaySpeech.visibility = View.VISIBLE
        }

        enterTransitionPostponed = false
      }
    })

    // The framework starts the postponed transition after one second even if no state callback has
    // released it.
    postponeEnterTransition(1, TimeUnit.SECONDS)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
    inflater.inflate(R.layout.payment_fragment_onreader_spinner, container, false)

  override fun onPaymentAppsList(state: PaymentViewModel.State.PaymentAppsList) {
    root.visibility = View.VISIBLE

    statusText.visibility = View.INVISIBLE
    statusSubtitleText.visibility = View.INVISIBLE

    statusText.setText(R.string.please_wait_no_dots)
    statusSubtitleText.setText(R.string.processing_payment)

    appListAdapter.apps = state.apps.map { it as String }
    appListAdapter.notifyDataSetChanged()
    // The accessibility layer is shown only in speech mode.
    accessibilityHelper.visibility = if (state.info.accessibilityMode is AccessibilityMode.SpeechMode) {
      View.VISIBLE
    } else {
      View.GONE
    }

    startPostponedEnterTransition()

    // If the enter transition has already ended, show the dialog now; otherwise the
    // onTransitionEnd listener shows it.
    if (!enterTransitionPostponed) {
      appListDialog.visibility = View.VISIBLE
      appListOverlayBackground.visibility = View.VISIBLE
      appListOverlaySpeech.visibility = View.VISIBLE
    }
  }

  /**
   * During PIN entry only the empty root stays visible, and the app list is cleared.
   */
  override fun onPinEntrance(state: PaymentViewModel.State.PinEntrance) {
    root.visibility = View.VISIBLE

    statusText.visibility = View.INVISIBLE
    statusSubtitleText.visibility = View.INVISIBLE

    appListDialog.visibility = View.GONE
    appListOverlayBackground.visibility = View.GONE
    appListOverlaySpeech.visibility = View.GONE
    accessibilityHelper.visibility = View.GONE

    appListAdapter.apps = emptyList()
    appListAdapter.notifyDataSetChanged()

    startPostponedEnterTransition()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    root = view.findViewById(R.id.payment_spinner_card_root_view)

    statusText = view.findViewById(R.id.payment_spinner_type_status)
    statusSubtitleText = view.findViewById(R.id.payment_spinner_type_status_subtitle)

    // Starts with the dotted wording; the state callbacks switch to the no-dots variant.
    statusText.setText(R.string.please_wait)

    // Hidden until a state callback or the delayed connecting transition makes it visible.
    root.visibility = View.INVISIBLE

    appListDialog = view.findViewById(R.id.apps_list_dialog)
    appListOverlayBackground = view.findViewById(R.id.apps_list_dialog_overlay_background)
    appListOverlaySpeech = view.findViewById(R.id.apps_list_dialog_overlay_speech)
    appListDialogCancel = view.findViewById(R.id.apps_list_cancel)
    accessibilityHelper = view.findViewById(R.id.apps_list_accessibility_layer)

    appListAdapter = AppTypesAdapter(layoutInflater)

    appListDialogCancel.setOnClickListener {
      // Cancel goes through the activity's back handling rather than sending a view intent.
      activity?.onBackPressed()
    }

    view.findViewById<RecyclerView>(R.id.card_types_list).run {
      layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
      adapter = appListAdapter
    }

    // -1.0f marks "no value": the inline also lets return leave onViewCreated, so the layout's
    // guideline stays unchanged. Any other value sets the guideline percent.
    getGuideLineStartPercentOrDefault(this, -1.0f).also { if (it == -1.0f) return }.let {
      view.findViewById<Guideline>(R.id.guide_line_outer_area_bottom).setGuidelinePercent(it)
    }
  }

  /**
   * The state callbacks replace apps wholesale and follow each change with notifyDataSetChanged.
   */
  inner class AppTypesAdapter(val layoutInflater: LayoutInflater) :
    RecyclerView.Adapter<AppTypeViewHolder>() {
    var apps = emptyList<String>()

    override fun getItemCount() = apps.size

    override fun onBindViewHolder(holder: AppTypeViewHolder, position: Int) {
      holder.bind(apps[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
      layoutInflater.inflate(R.layout.payment_dialog_item_app, parent, false).let { AppTypeViewHolder(it) }
  }

  inner class AppTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView = itemView.findViewById<TextView>(R.id.app_name)

    fun bind(cardType: String) {
      textView.text = cardType
      // Gives screen readers the app name as the item's description.
      itemView.contentDescription = cardType
    }

    init {
      itemView.setOnClickListener {
        // Sends the tapped row's index, which matches the order of state.apps because the adapter
        // keeps that order.
        viewIntent(PaymentViewModel.ViewIntent.SelectApp(adapterPosition))
      }
    }
  }

  /**
   * The companion, named Factory, is itself a () -> PaymentFragment, so the class can be passed
   * wherever such a factory function is expected.
   */
  companion object Factory : () -> PaymentFragment {
    override fun invoke(): PaymentFragment = SpinnerFragment()
  }
}
