/*
 * Waiting screen that inflates its layout and then, in onViewCreated, binds the title, subtitle
 * and icon views. It puts a spinning circular progress drawable into the icon and fills in the
 * fixed payment-in-progress texts. The drawable is kept in a field so onDestroyView can stop its
 * animation.
 */
package com.torlatro.android.sdk.core.devmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.torlatro.android.sdk.core.R

class DevModeLoadingFragment : Fragment() {

    private lateinit var titleText: TextView
    private lateinit var subTitleText: TextView
    private lateinit var icon: ImageView
    /**
     * Null until onViewCreated runs, so onDestroyView uses a safe call.
     */
    private var progressIcon: CircularProgressDrawable? = null

    private fun updateLoadingViews() {
        titleText.setText(R.string.dev_mode_loading_payment_in_progress)
        subTitleText.setText(R.string.dev_mode_loading_payment_please_wait)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dev_mode_loading_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the animation started in onViewCreated so it does not keep running after the view
        // is gone.
        progressIcon?.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleText = view.findViewById(R.id.dev_mode_loading_title)
        subTitleText = view.findViewById(R.id.dev_mode_loading_sub_title)
        icon = view.findViewById(R.id.dev_mode_loading_icon)
        progressIcon = CircularProgressDrawable(requireContext()).apply {
            setStrokeWidth(resources.getDimension(R.dimen.dev_mode_loading_stroke_width))
            setColorSchemeColors(
                ResourcesCompat.getColor(resources, R.color.actionPrimaryBackgroundDefault, null)
            )
            start()
        }
        icon.setImageDrawable(progressIcon)
        // Must stay after the findViewById calls, since it writes to the lateinit text fields.
        updateLoadingViews()
    }
}
