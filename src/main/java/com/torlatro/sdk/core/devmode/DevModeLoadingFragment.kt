/*
 * Shows a loading screen with a spinning progress indicator and fixed title and subtitle texts.
 * onViewCreated binds the views from the inflated layout and starts the drawable's animation
 * there, and onDestroyView stops it.
 */
package com.torlatro.sdk.core.devmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.torlatro.sdk.R

class DevModeLoadingFragment : Fragment() {
    private lateinit var titleText: TextView

    private lateinit var subTitleText: TextView

    private lateinit var icon: ImageView

    private var progressIcon: CircularProgressDrawable? = null

    private fun updateLoadingViews() {
        titleText.setText(R.string.dev_mode_loading_payment_in_progress)
        subTitleText.setText(R.string.dev_mode_loading_payment_please_wait)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(
            R.layout.dev_mode_loading_fragment,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The drawable was started in onViewCreated, so stopping it here ends its animation when
        // the view goes away; a recreated view gets a new drawable.
        progressIcon?.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleText = view.findViewById(R.id.dev_mode_loading_title)
        subTitleText = view.findViewById(R.id.dev_mode_loading_sub_title)
        icon = view.findViewById(R.id.dev_mode_loading_icon)

        progressIcon = CircularProgressDrawable(requireContext()).apply {
            strokeWidth = resources.getDimension(R.dimen.loading_stroke_width)
            setColorSchemeColors(
                ResourcesCompat.getColor(resources, R.color.progressIndicator, null)
            )
            start()
        }
        icon.setImageDrawable(progressIcon)
        // The texts are set after the views are bound; both are fixed strings, so calling this
        // again changes nothing.
        updateLoadingViews()
    }
}
