/*
 * Shows the remove-card prompt. Its enter transition is postponed for up to a second until the
 * first WaitingCardRemoval state arrives. That state loads an animated icon from a theme
 * attribute, starts it looping and releases the transition. The animation is stopped when the view
 * is destroyed.
 */
package com.zalsavel.payments.android.ui.payment.onreader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zalsavel.payments.android.models.payment.PaymentViewModel
import com.zalsavel.payments.android.ui.R
import com.zalsavel.payments.android.ui.util.RepeatableAnimatedVectorDrawable
import com.zalsavel.payments.android.ui.util.obtainResourceId
import java.util.concurrent.TimeUnit

internal class RemoveCardFragment : OnReaderPaymentFragment() {

  private lateinit var iconView: ImageView

  private var animatable: RepeatableAnimatedVectorDrawable? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    postponeEnterTransition(1L, TimeUnit.SECONDS)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val v =
      inflater.inflate(
        R.layout.payment_fragment_onreader_remove_card,
        container,
        false
      )
    return v
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    iconView = view.findViewById(R.id.payment_remove_card_icon)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Stopped with the view rather than the fragment, since the animation drives iconView.
    animatable?.stop()
  }

  override fun onWaitingCardRemoval(state: PaymentViewModel.State.WaitingCardRemoval) {
    // Null when the fragment has no context; then no animation runs but the transition is still
    // released.
    val drawableResId =
      context
        ?.theme
        ?.let { theme ->
          theme.obtainResourceId(R.attr.contrast_drawable_remove_card)
        }

    // Reassigned on each WaitingCardRemoval state with a new wrapper around iconView.
    animatable =
      drawableResId
        ?.toInt()
        ?.let { resourceId -> RepeatableAnimatedVectorDrawable(iconView, resourceId) }

    animatable?.start()

    startPostponedEnterTransition()
  }

  companion object Factory : () -> RemoveCardFragment {
    override fun invoke() = RemoveCardFragment()
  }
}
