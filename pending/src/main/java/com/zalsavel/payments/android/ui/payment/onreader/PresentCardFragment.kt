/*
 * Screen asking the customer to present a card. Views are found and wired in onViewCreated: a
 * looping contactless pulse tinted from the theme, cancel and accessibility buttons that send view
 * intents, and the high-contrast or normal view group chosen from the theme. The enter transition
 * is postponed in onCreate and released once onPresentCard renders the first state. If a later
 * PresentCard state carries a different accessibility mode, the fragment is replaced by a fresh
 * instance so the theme-based layout choices are made again. As the bottom-sheet listener, it
 * forwards mode selection and dismissal to the view model as intents.
 */
package com.zalsavel.payments.android.ui.payment.onreader

import android.graphics.PorterDuff
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import com.zalsavel.android.tipping.ui.AccessibilityBottomSheet
import com.zalsavel.android.tipping.ui.AccessibilityBottomSheet.AccessibilityBottomSheetListener
import com.zalsavel.android.tipping.ui.utils.isHighContrast
import com.zalsavel.payments.android.models.payment.PaymentViewModel
import com.zalsavel.payments.android.payment.AccessibilityMode
import com.zalsavel.payments.android.payment.CardEntryStatus
import com.zalsavel.payments.android.payment.SelectedReaderInfo
import com.zalsavel.payments.android.payment.TransactionInfo
import com.zalsavel.payments.android.readers.core.AccessibilityModeType
import com.zalsavel.payments.android.ui.R
import com.zalsavel.payments.android.ui.payment.PaymentFragment
import com.zalsavel.payments.android.ui.util.RepeatableAnimatedVectorDrawable
import com.zalsavel.payments.android.ui.util.TouchDelegateComposite
import com.zalsavel.payments.android.ui.util.accessibleTouchDelegate
import com.zalsavel.payments.android.ui.util.obtainColor
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.text.CurrencyFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class PresentCardFragment : OnReaderPaymentFragment(), AccessibilityBottomSheetListener {

  /**
   * Null until the first onPresentCard; afterwards holds the mode of the last state so the next
   * one can be compared.
   */
  private var currentAccessibilityMode: AccessibilityMode? = null

  private lateinit var root: ViewGroup
  private lateinit var statusText: TextView
  private lateinit var animationView: ImageView
  private lateinit var viewAmount: OttoTotalAmountComponent
  private lateinit var gratuitySubtotal: TextView
  private lateinit var gratuityTip: TextView
  private lateinit var installmentsOptionView: TextView
  private lateinit var lowBatteryIcon: ImageView

  private lateinit var cancelButton: View
  private lateinit var accessibilityButton: View

  /**
   * Created in onViewCreated and stopped in onDestroy.
   */
  private var pulseAnimation: Animatable? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Waits up to one second for the first state; onPresentCard releases it sooner, otherwise the
    // transition starts on timeout.
    postponeEnterTransition(1L, TimeUnit.SECONDS)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(
      R.layout.payment_fragment_onreader_present_card,
      container,
      false
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    root = view.findViewById(R.id.payment_pulse_root_view)
    viewAmount = view.findViewById(R.id.payment_pulse_amount)
    gratuitySubtotal = view.findViewById(R.id.payment_pulse_gratuity_subtotal)
    gratuityTip = view.findViewById(R.id.payment_pulse_gratuity_tip)
    installmentsOptionView = view.findViewById(R.id.payment_pulse_installment_option)
    lowBatteryIcon = view.findViewById(R.id.payment_pulse_reader_battery_status)
    statusText = view.findViewById(R.id.payment_pulse_type_status)
    animationView = view.findViewById(R.id.payment_pulse_animation)
    cancelButton = view.findViewById(R.id.payment_pulse_back_button)
    accessibilityButton = view.findViewById(R.id.payment_pulse_accab_btn)

    pulseAnimation =
      RepeatableAnimatedVectorDrawable(
        animationView,
        R.drawable.payment_onreader_contactless_pulse_animation
      )

    context
      ?.theme
      ?.let { theme ->
        val tint = theme.obtainColor(R.attr.contrast_drawable_tint, 0)
        // SRC_ATOP paints the theme's tint over the drawable's opaque pixels, so the pulse takes
        // the contrast colour.
        animationView.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP)
      }
    pulseAnimation?.start()

    // The view groups are chosen from the theme here, while later updates read
    // info.accessibilityMode; a mode change is handled by replacing the fragment rather than
    // toggling these groups.
    val isHighContrast = isHighContrast(requireContext().theme)

    cancelButton.setOnClickListener { viewIntent(PaymentViewModel.ViewIntent.Cancel) }
    // The high-contrast group has its own back button, so both send Cancel and whichever group is
    // visible works.
    view
      .findViewById<View>(R.id.payment_pulse_back_button_contrast)
      .setOnClickListener { viewIntent(PaymentViewModel.ViewIntent.Cancel) }

    accessibilityButton.setOnClickListener {
      viewIntent(PaymentViewModel.ViewIntent.ShowAvailableAccessibilityModes)
    }

    // Deferred with post so the buttons have been laid out before their enlarged touch areas are
    // combined onto root.
    root.post {
      root.touchDelegate =
        TouchDelegateComposite(
          root,
          cancelButton.accessibleTouchDelegate(),
          accessibilityButton.accessibleTouchDelegate()
        )
    }

    view
      .findViewById<View>(R.id.payment_pulse_contrast_group)
      .visibility = if (isHighContrast) View.VISIBLE else View.GONE
    view
      .findViewById<View>(R.id.payment_pulse_non_contrast_group)
      .visibility = if (isHighContrast) View.GONE else View.VISIBLE

    // -1 marks that the enter transition has no guideline transition, leaving the layout's own
    // guideline percent in place.
    val guidePercent = getGuideLineStartPercentOrDefault(default = -1f)
    if (guidePercent != -1f) {
      view
        .findViewById<Guideline>(R.id.guide_line_outer_area_bottom)
        .setGuidelinePercent(guidePercent)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    pulseAnimation?.stop()
  }

  override fun onDialogSelectAccessibilityMode(mode: AccessibilityModeType) {
    viewIntent(PaymentViewModel.ViewIntent.SelectAccessibilityMode(mode))
  }

  override fun onDismiss() {
    viewIntent(PaymentViewModel.ViewIntent.HideAvailableAccessibilityModes)
  }

  override fun onPresentCard(state: PaymentViewModel.State.PresentCard) {

    val accessibilityMode = state.info.accessibilityMode
    // The first state finds no previous mode and never replaces; e.g. a switch from a standard to
    // a high-contrast mode gives true.
    val needsForcedRecreation = currentAccessibilityMode?.let { it != accessibilityMode } ?: false

    if (needsForcedRecreation) {
      // Trigger view switching via replacing the fragment:
      parentFragmentManager
        .beginTransaction()
        .replace(id, Factory())
        .commitNowAllowingStateLoss()
    } else {
      showPresentCard(state.info, state.cardReaderInfo)

      val isHighContrast = isHighContrast(state.info.accessibilityMode)
      accessibilityButton.visibility =
        if (state.hasAccessibilitySupport && !isHighContrast) {
          View.VISIBLE
        } else {
          View.GONE
        }

      // Called only on the rendering branch, ending the wait set up in onCreate.
      startPostponedEnterTransition()
    }

    currentAccessibilityMode = accessibilityMode
  }

  override fun onSelectAccessibilityMode(state: PaymentViewModel.State.SelectAccessibilityMode) {
    AccessibilityBottomSheet
      .Companion
      .newInstance(state.supportedAccessibilityModes)
      .apply { listener = this@PresentCardFragment }
      .show(
        parentFragmentManager,
        AccessibilityBottomSheet.TAG
      )
  }

  private fun showPresentCard(info: TransactionInfo, cardReaderInfo: SelectedReaderInfo) {
    // During a chip or SCA-challenge entry the views are left as the last render set them.
    if (info.cardEntryStatus == CardEntryStatus.ScaChallenge ||
      info.cardEntryStatus == CardEntryStatus.PresentChip
    ) {
      return
    }

    setLowBatteryIcon(lowBatteryIcon, cardReaderInfo)
    setGratuity(gratuitySubtotal, gratuityTip, info)
    setInstallments(installmentsOptionView, info, InstallmentsFormatter())
    setCardRequestMessage(statusText, cardReaderInfo, info)

    // The amount uses the device's default locale together with the transaction currency.
    viewAmount.setOttoAmount(
      CurrencyFormatter.Builder()
        .currency(info.currency)
        .locale(Locale.getDefault())
        .build()
        .formatAsOttoAmount(info.amount)
    )
  }

  /**
   * The companion object doubles as a factory, so Factory() or Factory.invoke() yields a new
   * instance, as the replacement above does.
   */
  companion object Factory : () -> PaymentFragment {
    override fun invoke(): PaymentFragment = PresentCardFragment()
  }
}
