/*
 * Shows an indeterminate circular spinner while the refund container is loading or refunding. The
 * drawable is built and started when the view is created, and it is kept in a field so it can be
 * stopped when the view is destroyed.
 */
package com.torlatro.sdk.feature.qrc.ui.refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.torlatro.sdk.feature.qrc.R

internal class QrcRefundLoadingFragment : Fragment() {

    /**
     * Null until onViewCreated runs, and it stays set after the view is gone.
     */
    private var progressIcon: CircularProgressDrawable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.qrc_refund_loading_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        progressIcon?.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val spinnerIcon: ImageView = view.findViewById(R.id.qrc_refund_loading_icon)
        // The stroke width and the single spinner colour both come from resources.
        val drawable = CircularProgressDrawable(requireContext()).apply {
            strokeWidth = resources.getDimension(R.dimen.qrc_payment_loading_stroke_width)
            setColorSchemeColors(
                ResourcesCompat.getColor(resources, R.color.progressIndicator, null)
            )
        }
        progressIcon = drawable
        // Started before it is attached, so the spinner animates as soon as it is shown.
        drawable.start()

        spinnerIcon.setImageDrawable(progressIcon)
    }
}
